/*
 * Normalises samples against a ceiling, maxInput, that each instance keeps and that only ever
 * rises, so every graph needs its own instance.
 */
package com.fenvebex.skeeperpro.model

class SignalGraph2 {
    private var maxInput:Float = 6000f

    /**
     * The result is pcmValue/maxInput. Above 1 it returns 1 and moves the ceiling halfway to the
     * sample, e.g. 9000 gives a ceiling of 7500.
     */
    fun calcHeartByPcm(pcmValue: Float, height: Float): Float {
        val graphLevel:Float = height / maxInput * pcmValue / height
        if(graphLevel > 1f) {
            maxInput += (pcmValue-maxInput) / 2
            return 1f
        }
        return graphLevel
    }

    fun calcLungByPcm(pcmValue: Float, height: Float): Float {
        return calcHeartByPcm(pcmValue, height)
    }

}
