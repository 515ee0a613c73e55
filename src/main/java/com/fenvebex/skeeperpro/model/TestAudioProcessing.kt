/*
 * Feeds one 128-sample frame at a time from the shared pcmFrame through noise reduction, then
 * filtering, gain and compression, leaving results in the shared speaker and earjack frames.
 * create(mode) must run first: it resets native state, sizes pcmNoiseReductionFloat to 256 floats
 * and clears the captures. Each processing() call picks the heart or lung steps by mode, first
 * filling pcmSpeakerFrame and pcmEarjackFrame, then reading pcmSpeakerFrame to produce
 * audioSpeakerFrame and audioEarjackFrame. Each stage's output is appended to a capture list.
 */
package com.fenvebex.skeeperpro.model

import android.app.Activity
import com.fenvebex.skeeper.ImaAdpcm
import com.fenvebex.skeeper.NativeAudio
import com.fenvebex.skeeper.audioEarjackFrame
import com.fenvebex.skeeper.audioSpeakerFrame
import com.fenvebex.skeeper.pcmEarjackFrame
import com.fenvebex.skeeper.pcmEarjackFrameFloat
import com.fenvebex.skeeper.pcmFrame
import com.fenvebex.skeeper.pcmNoiseReductionFloat
import com.fenvebex.skeeper.pcmSpeakerFrame
import com.fenvebex.skeeper.pcmSpeakerFrameFloat

/**
 * Runs one 128-sample frame per call through the shared frame buffers imported from
 * com.fenvebex.skeeper; mode 0 takes the heart path, mode 2 the lung path.
 */
class TestAudioProcessing(private val activity: Activity) {

    private var mode = 0
    private var autoGain = 1.0f
    private var autoGainSamples = 0
    private var processResultBeatCount = 0
    private var processResultRpm = 0
    private var samplesProcessed = 0
    /**
     * Cleared by the first processing call and not reset by create, so only the first frame after
     * construction is printed.
     */
    private var testFirst = true
    private var capturePcm = arrayListOf<Short>()
    private var captureAfterNr = arrayListOf<Short>()
    private var captureAfterProcessing = arrayListOf<Short>()

    fun create(mode:Int){
        this.mode = mode
        ImaAdpcm.reset()
        NativeAudio.BTReset(mode, 1)
        NativeAudio.SetInputGain(0.0001125f, 1.0f)
        NativeAudio.InitNoiseRemoval(200.0f, 1.25893f, 0.06309f, 0.3981f)
        pcmNoiseReductionFloat = FloatArray(256)
        for (i in 0 until 256) {
            pcmNoiseReductionFloat[i] = 0.0f
        }
        // Primes the native noise removal with a frame of zeros, trying a second time if the first
        // call returns false.
        if(!NativeAudio.ProcessSamples(128, pcmNoiseReductionFloat)){
            NativeAudio.ProcessSamples(128, pcmNoiseReductionFloat)
        }
        autoGainSamples = 0
        autoGain = 1.0f
        capturePcm.clear()
        captureAfterNr.clear()
        captureAfterProcessing.clear()
    }

    fun destroy(){
        capturePcm.toShortArray()
        captureAfterNr.toShortArray()
        captureAfterProcessing.toShortArray()
    }

    fun processing(){
        testPrintArray(testFirst, "before NR-pcmFrame", pcmFrame)
        capturePcm.addAll(pcmFrame.toList())
        // noise reduction
        when (mode) {
            0 -> processNoiseReductionByHeart()
            2 -> processNoiseReductionByLung()
            else -> {
            }
        }
        testPrintArray(testFirst, "after NR", pcmSpeakerFrame)

        captureAfterNr.addAll(pcmSpeakerFrame.toList())

        when (mode) {
            0 -> processAudioByHeart()
            2 -> processAudioByLung()
            else -> {
            }
        }
        testPrintArray(testFirst, "after Process", pcmSpeakerFrame)
        captureAfterProcessing.addAll(pcmSpeakerFrame.toList())
        testFirst = false

    }

    private fun testPrintArray(isShow: Boolean, title: String, values: ShortArray?){
        if(!isShow)return
        Util.printArray(title, values)
    }

    private fun processNoiseReductionByHeart(){
        var count = 0
        //comb PCM data to NR buffer
        for (i in 0 until 128) {
            pcmNoiseReductionFloat[count++] = pcmFrame[i].toFloat()
        }
        //noise reduction
        var nrBufPos: Int
        // A true result means the reduced frame is already in the upper half, indices 128 to 255,
        // of the 256-float buffer; otherwise GetNRBuffer refills it and the frame is read from
        // index 0.
        if (NativeAudio.ProcessSamples(
                128,
                pcmNoiseReductionFloat
            )
        ) nrBufPos =
            128 else {
            nrBufPos = 0
            NativeAudio.GetNRBuffer(pcmNoiseReductionFloat)
        }
        // 下面右邊需注意需 cast Int -> Short
        for (i in 0 until 128) {
            // toInt truncates toward zero and toShort keeps the low 16 bits, so out-of-range
            // values wrap, for example 40000.7f becomes 40000 and then -25536.
            pcmSpeakerFrame[i] = pcmNoiseReductionFloat[nrBufPos].toInt().toShort()
            pcmEarjackFrame[i] = pcmNoiseReductionFloat[nrBufPos++].toInt().toShort()
        }
    }

    private fun processNoiseReductionByLung(){
        for (i in 0 until 128) {
            pcmSpeakerFrame[i] = pcmFrame[i]
            pcmEarjackFrame[i] = pcmFrame[i]
        }
    }

    private fun processAudioByHeart(){
        // process speaker audio point
        processAutoGain()
        processResultBeatCount = NativeAudio.ApplyBiquadGetHBAlt(
            pcmSpeakerFrame,
            pcmSpeakerFrameFloat,
            pcmEarjackFrameFloat
        )
        // give speaker an arbitrary fix gain
        var audioSpeakerGain = getGain(mode, 0)

        // for earjack (compressor in before save to audioEarjackFrame)
        for (i in 0 until 128) {
            // The earjack channel uses a fixed 30000 scale rather than getGain, while the speaker
            // uses getGain(0, 0), which is 300.
            val earR = pcmEarjackFrameFloat[i] * 30000f
            val speakerFloat = pcmSpeakerFrameFloat[i]
            val speakerR = speakerFloat * audioSpeakerGain
            audioEarjackFrame[i] =
                NativeAudio.compressor(earR).toInt().toShort()
            audioSpeakerFrame[i] =
                NativeAudio.compressor(speakerR).toInt().toShort()
        }
    }


    private fun processAutoGain(){
        var newGain: Float
        var avgLvlSamples: Long
        var levelSum: Long
        var lvl1: Long
        var lvl2: Long
        var lvl3: Long
        var lvl4: Long
        var reachLvlAvg = 24000
        // Level candidates are gathered for 188 frames, since 188 × 128 = 24064 is the first count
        // at or above 24000; the gain is then computed once and not again until create resets the
        // count.
        if (autoGainSamples < reachLvlAvg) {
            autoGainSamples += 128
            NativeAudio.InsertLvCandi(pcmSpeakerFrame)
            if (autoGainSamples>=reachLvlAvg) {
                avgLvlSamples = NativeAudio.GetAutoGain()
                // The packed result is split at bit offsets 0, 10 and 20, keeping 8 bits each,
                // with everything from bit 30 up in lvl1.
                lvl4 = avgLvlSamples and 0xFFL
                lvl3 = (avgLvlSamples shr 10) and 0xFFL
                lvl2 = (avgLvlSamples shr 20) and 0xFFL
                lvl1 = avgLvlSamples shr 30
                levelSum = lvl1 + lvl2 + lvl3 + lvl4
                // A level sum of 1000 gives 0.25, a sum of 50 gives 5.0, clamped to 2.5, and a sum
                // of 0 gives infinity, also clamped to 2.5.
                newGain = 250.0f / levelSum.toFloat()
                // limits of gain
                if (newGain < 0.1f) newGain = 0.1f
                else if (newGain > 2.5f) newGain = 2.5f
                autoGain = newGain
            }
        }
    }


    private fun processAudioByLung(){
        // give speaker an arbitrary fix gain
        NativeAudio.ApplyBiquadItoF(pcmSpeakerFrame, 1.0f, pcmEarjackFrameFloat)
        // Both outputs come from the same filtered frame in pcmEarjackFrameFloat, and for mode 2
        // getGain gives 3.0 to each channel, so the two frames come out equal.
        val audioSpeakerGain = getGain(mode, 0)
        val audioEarjackGain = getGain(mode, 1)
        for (i in 0 until 128) {
            val speakerR = pcmEarjackFrameFloat[i] * audioSpeakerGain
            val earR = pcmEarjackFrameFloat[i] * audioEarjackGain
            audioEarjackFrame[i] = NativeAudio.compressor(earR).toInt().toShort()
            audioSpeakerFrame[i] = NativeAudio.compressor(speakerR).toInt().toShort()
        }
        samplesProcessed += 128
    }


    // gain for after bandpass; ch 0 is the speaker, ch 1 the earjack
    private fun getGain(mode: Int, ch: Int): Float {
        when (mode) {
            0 -> if (ch == 0) {
                return 300.0f
            } else if (ch == 1) {
                return 20.0f
            }
            1 -> if (ch == 0) {
                return 187500.0f
            } else if (ch == 1) {
                return 3.0f
            }
            2 -> if (ch == 0) {
                return 3.0f
            } else if (ch == 1) {
                return 3.0f
            }
        }
        // Reached for any mode other than 0, 1 or 2 or any channel other than 0 or 1, so such
        // callers scale the signal to zero.
        return 0.0f
    }
}
