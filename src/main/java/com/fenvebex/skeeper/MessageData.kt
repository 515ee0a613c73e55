package com.fenvebex.skeeper

data class MessageParam(val mode: Int, val mtuSize: Int)

data class ErrorInfo(val id: Int, val action: Byte, val error: Int)

data class AudioOutputSource(val left: Int, val right: Int)

data class HeadphoneGain(val nsteps: Int, val steps: ArrayList<Int>)

data class HeadphoneGainInfo(val gains: ArrayList<HeadphoneGain>)

data class PdmGain(val min: Byte, val max: Byte)

data class PdmGainInfo(val gains: ArrayList<PdmGain>)

/**
 * qGain holds q in its low byte and gain in the next byte.
 */
data class Filter(val freq: Byte, val qGain: Int, val enabled: Boolean)

/**
 * A write response carries no filters, so filters is null there.
 */
data class FilterInfo(
    val action: Int, val status: Byte, val mode: Int, val gain: Int, val size: Int, val filters: ArrayList<Filter>?
)

data class Battery(val error: Int, val low: Int, val raw: Int, val level: Int, val status: Int)
