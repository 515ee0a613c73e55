/*
 * Holds optional callbacks as nullable function properties. A client assigns just the events it
 * wants, as ClientPlayer does inside apply before Response.registerEventListener, so one object
 * can take any subset.
 */
package com.fenvebex.skeeper

/**
 * Callbacks for the device's responses and notifications and for the processed audio. Response
 * and AudioProcessing invoke only the ones that are set.
 */
class EventListener {
    var onError: ((ErrorInfo) -> Unit)? = null
    var onAudioOutputSource: ((AudioOutputSource) -> Unit)? = null
    var onFrictionRemoval: ((Int) -> Unit)? = null
    var onTricon: ((Int) -> Unit)? = null
    var onHeadphoneGain: ((HeadphoneGainInfo) -> Unit)? = null
    var onPdmGain: ((PdmGainInfo) -> Unit)? = null
    var onFilter: ((FilterInfo) -> Unit)? = null
    var onUserDeviceName: ((String) -> Unit)? = null
    var onNVVersion: ((String) -> Unit)? = null
    var onProtocolVersion: ((String) -> Unit)? = null
    var onBattery: ((Battery) -> Unit)? = null
    var onBatteryClose: ((Int) -> Unit)? = null
    var onSystemInfo: ((SystemInfo) -> Unit)? = null
    var onSettings1: ((Settings1) -> Unit)? = null
    var onNotificationEvent: ((Int, Int) -> Unit)? = null
    /**
     * The arguments are the speaker frame, the earjack frame, the raw PCM frame and the levels, in
     * that order. The arrays are shared buffers that are refilled for each frame, so copy them
     * before the call returns.
     */
    var onAudioEvent2: ((ShortArray, ShortArray, ShortArray, FloatArray) -> Unit)? = null
    /**
     * The arguments are bpm, dBMA, regularity, beat count and measure time, in that order.
     */
    var onVitalEvent: ((Int, Int, Int, Int, Int) -> Unit)? = null
}

class AudioListener {
    var onPcmFrame: ((Int) -> Unit)? = null
}
