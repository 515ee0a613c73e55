/*
 * Runs a background coroutine that takes 128-sample frames from the shared PCM ring buffer,
 * filters and amplifies them for heart or lung listening, and reports audio and vital values to
 * the registered UI listeners. create cancels any previous loop, resets the native DSP and all
 * counters, then launches the loop. Each pass checks under the buffer's lock that a full frame is
 * waiting, then copies it, runs the mode's noise reduction and gain/compressor stage, and notifies
 * listeners. The pass then appends the results to capture buffers that getBuffer copies out. In
 * lung mode, breath onsets found from the power of 512-sample blocks of the raw buffer become a
 * breaths-per-minute figure. preprocessAutogain fills a ring of RMS values that calcAutogain turns
 * into a new input gain, and destroy stops the loop at its next check.
 */
package com.fenvebex.skeeper

import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.Util
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.coroutines.channels.Channel

/**
 *  Audio Data Processor
 */
object AudioProcessing {

    /**
     * Mode 0 takes the heart path in the loop and any other value takes the lung path, while
     * getGain gives gains only for 0, 1 and 2.
     */
    private var mode: Int = 0

    /**
     * Default dispatcher, so frames are processed off the caller's thread, and only the stored job
     * is ever cancelled, never the scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    private val channel = Channel<Int>(Channel.UNLIMITED)

    /**
     * Cleared by destroy and read once per loop pass, so the loop stops at the start of its next
     * pass rather than mid-frame.
     */
    private var isRunning = true

    private var job: Job? = null

    /**
     * Multiplies both native input gains, create resets it to 1, and calcAutogain sets it anew.
     */
    private var autoGain = 1f
    /**
     * Advances 128 per lung frame and serves as the time stamp of breath onsets, which the RPM
     * formula treats as samples at 8000 per second.
     */
    private var samplesProcessed = 0
    var maxBreathLv = 0f

    /**
     * Detector states, and the search starts by looking for a minimum.
     */
    val FIND_MIN_PEAK_LEVEL       = 0
    val FIND_MAX_PEAK_LEVEL       = 1
    val SEARCH_SEQ_FOR_APPROVE_MIN        = 3
    val SEARCH_SEQ_FOR_APPROVE_MAX        = 4
    /**
     * Counts blocks above the running average while a maximum is sought, and is zeroed whenever a
     * new maximum block power appears.
     */
    var conseqFindMax                   = 0
    var conseqFindMin                   = 0
    var toFindMinMax                    = FIND_MIN_PEAK_LEVEL
    private var autoGainSamples = 0
    private var audioCaptureIncrement = 0
    private var processResultRpm = 0
    private var processResultBeatCount = 0
    const val BUF_TYPE_SPEAKER = 0
    const val BUF_TYPE_EARJACK = 1
    const val BUF_TYPE_PCM = 2

    ////////////////////////////////////////////////////////////////////////////
    //  real time processing for Auto Gain
    var isCalcGain = false
    /**
     * 125 RMS values are kept for calcAutogain.
     */
    val COUNT_FOR_RMS_X_SEC = 125
    /**
     * Ring of RMS values where lastValueIdx is the next slot to write, and lastValueCount is never
     * capped, so once it reaches 125 every slot holds a value.
     */
    var lastValues = FloatArray(COUNT_FOR_RMS_X_SEC)
    var lastValueIdx = 0
    var lastValueCount = 0
    var isEndAutoGain = true

    /**
     * 480000 samples each, which is 3750 frames of 128, and capture stops once they are full.
     */
    private var audioSpeakerBuffer = ShortArray(480000)
    private var audioEarjackBuffer = ShortArray(480000)
    private var audioPcmBuffer = ShortArray(480000)

    private val audioListener: AudioListener by lazy {
        AudioListener()
    }

    var breathCnt           = 0
    /**
     * breathOnOff records the sample time of each accepted onset, and breathOn keeps the 1st, 3rd,
     * 5th and later ones at index (count-1)/2.
     */
    var breathOnOff         = IntArray(360)
    var breathOn            = IntArray(120)

    //  Breath Count
    var bcSampleProcessed    = 0
    /**
     * Running sum of block powers, which is divided by bcSampleProcessed to give the average power
     * per sample.
     */
    var totalSumBC          = 0f
    var prevSumBC           = 0f
    /**
     * Starts very high so that the first compared block becomes the minimum.
     */
    var minBreathLv         = 1e30f

    /**
     * Equals 20·log10(2^15), the level of a full-scale 16-bit sample, so getDecibel reports levels
     * relative to full scale.
     */
    private val db90                = 300.0*Math.log10(2.0)

    fun create(mode: Int) {
        // The previous session's loop ends before this one's state is reset.
        runBlocking { job?.cancelAndJoin() }
        AudioProcessing.mode = mode
        LLog.testPoint(LLog.TEST_RESULT_PLAY, "mode:${mode}")

        Response.registerAudioListener(audioListener)
        ImaAdpcm.reset()
        NativeAudio.BTReset(mode, 1)

        autoGain = 1.0f
        // The unit-gain call before InitBiquadOtherParam and the autoGain call after it follow the
        // same order as calcAutogain, and both pass the same values here because autoGain is 1.
        NativeAudio.SetInputGain(0.0001125f * 1.0f, 1.0f * 1.0f)
        NativeAudio.InitBiquadOtherParam()
        NativeAudio.SetInputGain(0.0001125f * autoGain, 1.0f * autoGain)
        NativeAudio.InitNoiseRemoval(200f, 1.25893f, 0.06309f, 0.3981f)
        // The buffer holds 256 values because noise reduction may return its output in the upper
        // half, at indices 128 to 255.
        pcmNoiseReductionFloat = FloatArray(256) { 0f }

        // A priming call on silence, repeated once if it returns false.
        if (!NativeAudio.ProcessSamples(128, pcmNoiseReductionFloat)) {
            NativeAudio.ProcessSamples(128, pcmNoiseReductionFloat)
        }

        // All read and capture cursors restart at zero so the new loop begins at the start of the
        // buffers.
        pcmIndex = 0
        pcmBuffer = ShortArray(256000)
        audioSpeakerBuffer = ShortArray(480000)
        audioEarjackBuffer = ShortArray(480000)
        audioPcmBuffer = ShortArray(480000)
        pcmAudioProcessingIndex = 0
        audioProcessedIncrement = 0
        beatCountPrev = 0
        audioCaptureIncrement = 0
        samplesProcessed = 0; bcSampleProcessed = 0; breathCnt = 0; totalSumBC = 0f

        isCalcGain = false

        isRunning = true
        autoGainSamples = 0

        lastValues = FloatArray(COUNT_FOR_RMS_X_SEC)
        lastValueIdx = 0
        lastValueCount = 0

        // The job is kept so that the next create can cancel and join it.
        job = coroutineScope.launch {
            //  Processing loop, one frame of 128 samples per pass
            while (isRunning && isActive) {
                // The loop polls without sleeping, and yield lets other coroutines on the
                // dispatcher run while too little data is waiting.
                if (!checkRemains()) {
                    yield()
                    continue
                }

                copyPcmFrame()
                // This reads the create parameter, so the branch is fixed for the whole session.
                if (mode == 0) {
                    processNoiseReductionByHeart()
                    processAudioByHeart()
                } else {
                    processNoiseReductionByLung()
                    processAudioByLung()
                }
                // Order matters because invokeResponse reads the frames the processing step just
                // wrote, capture stores those frames, and the cursor wraps only after the copy.
                processEarjack()
                invokeResponse()
                processAudioCapture()
                movePcmProcessingIndex()
            }
        }
    }

    private fun testPrintArray(isShow: Boolean, title: String, values: ShortArray) {
        if (isShow) {
            Util.printArray(title, values)
        }
    }

    //  Full x, Empty o
    private fun checkRemains(): Boolean {
        //  Full x, Empty o
        synchronized(pcmBuffer) {
            // The distance wraps around the ring, for example with size 256000, pcmIndex 100 and a
            // cursor at 255900 it gives -255800 + 256000 = 200, which is enough for a frame.
            var remains = pcmIndex - pcmAudioProcessingIndex
            remains = if (remains < 0) {
                remains + pcmBuffer.size
            } else {
                remains
            }

            //  Not enough data
            if (remains < 128) {
                return false
            }
        }

        return true
    }

    private fun copyPcmFrame() {
        // This runs outside the lock and depends on checkRemains having seen at least 128 samples.
        pcmBuffer.copyInto(pcmFrame, 0, pcmAudioProcessingIndex, pcmAudioProcessingIndex + 128)
        pcmAudioProcessingIndex += 128
    }

    private fun processEarjack() {
        //  Received from Earjack
    }

    private fun movePcmProcessingIndex() {
        // With 256000 samples, a whole number of 128-sample frames, the cursor lands exactly on
        // the size and is set back to 0.
        if (pcmAudioProcessingIndex > pcmBuffer.lastIndex) {
            pcmAudioProcessingIndex = 0
        }
    }

    //  Preprocessing for heart mode
    private fun processNoiseReductionByHeart() {
        // Copies one 128-sample frame, runs native noise reduction once, and stops through the
        // break.
        var index = 0
        for (i in pcmFrame.indices) {
            pcmNoiseReductionFloat[index] = pcmFrame[index++].toFloat()

            if (index >= 128) {
                var nrBufPos = 0
                val bRetval = NativeAudio.ProcessSamples(128, pcmNoiseReductionFloat)
                // On false the native buffer is fetched and output read from index 0, and on true
                // the output is read from index 128.
                if (!bRetval) {
                    nrBufPos = 0
                    NativeAudio.GetNRBuffer(pcmNoiseReductionFloat)
                } else
                    nrBufPos = 128

                var index2 = 0
                for (j in 0 until 128) {
                    // Float to Int truncates toward zero, and toShort keeps only the low 16 bits,
                    // so values outside the Short range wrap.
                    pcmSpeakerFrame[index2] = pcmNoiseReductionFloat[nrBufPos].toInt().toShort()
                    pcmEarjackFrame[index2] = pcmNoiseReductionFloat[nrBufPos].toInt().toShort()
                    nrBufPos++
                    index2++
                }

                break
            }
        }
    }

    //  Preprocessing for lung mode
    private fun processNoiseReductionByLung() {
        var index = 0
        for (i in pcmFrame.indices) {
            // Lung mode passes the raw frame through unchanged to both outputs.
            pcmSpeakerFrame[index] = pcmFrame[index]
            pcmEarjackFrame[index] = pcmFrame[index]
            index++

            if (index >= 128) {
                break
            }
        }
    }

    private fun invokeResponse() {
        if (mode == 0) {
            invokeResponseByHeart(processResultBeatCount)
        } else {
            invokeResponseByLung(processResultRpm)
        }
    }

    private fun invokeResponseByHeart(beatCount: Int) {
        var accumValue = 0f
        var index = 0
        for (i in pcmSpeakerFrame.indices) {
            // Sums the squares of the filtered speaker frame for the frame RMS sent in
            // onAudioEvent2.
            accumValue += pcmSpeakerFrameFloat[index] * pcmSpeakerFrameFloat[index]
            index++

            if (index >= 128) {
                break
            }
        }

        val rmsArr = floatArrayOf(sqrt(accumValue / 128))

        // Both listener passes run while holding the listener list's monitor.
        synchronized(Response.uiListeners) {
            for (listener in Response.uiListeners) {
                listener.get()?.onAudioEvent2?.invoke(
                    audioSpeakerFrame,
                    audioEarjackFrame,
                    pcmFrame,
                    rmsArr
                )
            }

            // Rounds by adding 0.5 and truncating, then clamps to 0..100, so 99.6 gives 100 and
            // 137.2 gives 100.
            var hr = (NativeAudio.getHR(0) + 0.5f).toInt()
            if (hr > 100) {
                hr = 100
            } else if (hr < 0) {
                hr = 0
            }

            for (listener in Response.uiListeners) {
                // Listeners whose reference is cleared or that have no onVitalEvent are skipped.
                val methodEvent = listener.get()?.onVitalEvent ?: continue
                methodEvent.invoke(
                    NativeAudio.getBeatMin(0),
                    getDecibel(pcmFrame).toInt(),
                    hr,
                    beatCount,
                    0
                )
            }

            beatCountPrev = beatCount
        }
    }

    private fun invokeResponseByLung(rpm: Int) {
        // Apart from rpm, lung mode reports these fields as zero.
        val rpm128 = 0
        val deltaBeatCount = 0
        val sts0 = 0
        val beatCount128 = 0

        var accumValue = 0f
        var index = 0
        for (i in pcmSpeakerFrame.indices) {
            accumValue += pcmEarjackFrameFloat[index] * pcmEarjackFrameFloat[index]
            index++

            if (index >= 128) {
                break
            }
        }

        val rmsArr = floatArrayOf(sqrt(accumValue / 128))

        synchronized(Response.uiListeners) {
            for (listener in Response.uiListeners) {
                listener.get()?.onAudioEvent2?.invoke(
                    audioSpeakerFrame,
                    audioEarjackFrame,
                    pcmFrame,
                    rmsArr
                )
            }

            for (listener in Response.uiListeners) {
                val methodEvent = listener.get()?.onVitalEvent ?: continue
                methodEvent.invoke(
                    rpm,
                    beatCount128,
                    sts0,
                    rpm128,
                    deltaBeatCount
                )
            }
        }
    }

    //  preprocess + noise removal
    private fun processAudioByHeart() {
        processAutoGain()

        // The native filter fills both float frames and returns the beat count stored for
        // invokeResponse.
        val beatCount = NativeAudio.ApplyBiquadGetHBAlt(pcmSpeakerFrame, pcmSpeakerFrameFloat, pcmEarjackFrameFloat)
        val gainEarjack = getGain(mode, BUF_TYPE_EARJACK)
        val gainSpeaker = getGain(mode, BUF_TYPE_SPEAKER)

        for (i in 0 until 128) {
            // Heart gains are 20 for the earjack and 300 for the speaker, applied before the
            // native compressor.
            val earjackValue = pcmEarjackFrameFloat[i] * gainEarjack
            val speakerValue = pcmSpeakerFrameFloat[i] * gainSpeaker
            audioEarjackFrame[i] = NativeAudio.compressor(earjackValue).toInt().toShort()
            audioSpeakerFrame[i] = NativeAudio.compressor(speakerValue).toInt().toShort()
        }

        processResultBeatCount = beatCount
    }

    //  preprocess + noise removal
    private fun processAudioByLung() {
        NativeAudio.ApplyBiquadItoF(pcmSpeakerFrame, 1.0f, pcmEarjackFrameFloat)

        for (i in 0 until 128) {
            val gainEarjack = getGain(mode, BUF_TYPE_EARJACK)
            val gainSpeaker = getGain(mode, BUF_TYPE_SPEAKER)

            val earjackValue = pcmEarjackFrameFloat[i] * gainEarjack
            // Both outputs come from the earjack float frame, and the speaker gain is 187500 in
            // mode 1 and 3 in mode 2.
            val speakerValue = pcmEarjackFrameFloat[i] * gainSpeaker

            audioEarjackFrame[i] = NativeAudio.compressor(earjackValue).toInt().toShort()
            audioSpeakerFrame[i] = NativeAudio.compressor(speakerValue).toInt().toShort()
        }

        samplesProcessed += 128

        // Breath analysis reads the raw pcmBuffer at its own cursor rather than the current frame.
        getRPMFromAudioBuf(samplesProcessed, pcmBuffer)

        //  Calcurate RPM from user raw audio buffer
        var rpm = 0
        // With breathCnt 5, gapsForAverage is 2 and dt = breathOn[1] - breathOn[0], so a dt of
        // 24000 samples gives 1 × 480000 / 24000 = 20.
        if( breathCnt>1 ) {
            val gapsForAverage = breathCnt / 2
            val timeR = 8000 * 60
            val dt = breathOn[gapsForAverage-1] - breathOn[0]
            if( dt > 0 ) {
                rpm = (gapsForAverage-1) * timeR / dt
            }
        }

        processResultRpm = rpm
    }

    private fun processAudioCapture() {
        // The slot is chosen by frame count, so the 3751st frame and every later one are not
        // stored.
        val audioBufPos = audioCaptureIncrement * 128
        if (audioBufPos < 480000) {
            System.arraycopy(audioSpeakerFrame, 0, audioSpeakerBuffer, audioBufPos, 128)
            System.arraycopy(audioEarjackFrame, 0, audioEarjackBuffer, audioBufPos, 128)
            System.arraycopy(pcmFrame, 0, audioPcmBuffer, audioBufPos, 128)
            audioCaptureIncrement++
        }
    }

    /**
     * Does not join the job, so a pass already running finishes after this returns.
     */
    fun destroy() {
        isRunning = false
        Response.unregisterAudioListener(audioListener)
    }

    private fun getDecibel(buffer: ShortArray): Double {
        var sum = 0.0

        for (i in buffer.indices) {
            // Short times Short is computed as Int, and 32767² fits, before the total is widened
            // to Double.
            sum += (buffer[i] * buffer[i]).toDouble()
        }

        // Silence returns -db90 so that log10 never sees zero, and a constant 32767 signal gives
        // about 0.
        return if (sum == 0.0) {
            -db90
        } else 10 * Math.log10(sum / buffer.size) - db90
    }

    fun getBuffer(type: Int): ShortArray? {
        // Reads the count once so that the length and the copies agree, returns null before the
        // first frame, and treats an unknown type as PCM.
        val recordedIncrement = audioCaptureIncrement
        if (recordedIncrement == 0) {
            return null
        }
        val arrLen = recordedIncrement * 128
        val buffer = ShortArray(arrLen)
        when(type) {
            BUF_TYPE_SPEAKER -> {
                System.arraycopy(audioSpeakerBuffer, 0, buffer, 0, arrLen)
            }
            BUF_TYPE_EARJACK -> {
                System.arraycopy(audioEarjackBuffer, 0, buffer, 0, arrLen)
            }
            BUF_TYPE_PCM -> {
                System.arraycopy(audioPcmBuffer, 0, buffer, 0, arrLen)
            }
            else -> {
                System.arraycopy(audioPcmBuffer, 0, buffer, 0, arrLen)
            }
        }

        return buffer
    }

    private fun getRPMFromAudioBuf(samplesProcessed: Int, pcm: ShortArray) {
        val RPMSamplesPerAnal = 512

        // Stops once a further 512-sample block would pass the end of the array.
        if( pcm.size<bcSampleProcessed+RPMSamplesPerAnal )
            return

        // Runs only after the lung loop has gone 512 samples past the analysis cursor, which is
        // once every 4 frames.
        if (samplesProcessed - bcSampleProcessed >= RPMSamplesPerAnal) {
            //  Float unprocssed buffer
            val fBuf = FloatArray(RPMSamplesPerAnal) { 0f }
            for (i in 0 until RPMSamplesPerAnal) {
                fBuf[i] = pcm[bcSampleProcessed + i].toFloat()
            }
            bcSampleProcessed += RPMSamplesPerAnal
            //  Total power in sample range
            var sumBC = 0f
            for (i in 0 until RPMSamplesPerAnal) {
                sumBC += fBuf[i] * fBuf[i]
            }

            // The first block only adds to totalSumBC because the cursor is then exactly 512.
            if (bcSampleProcessed > RPMSamplesPerAnal) {
                val avgSumBC = totalSumBC / bcSampleProcessed
                val avgSumBCRS = sumBC / RPMSamplesPerAnal
                //  Calcurate RPM with raised sumBC
                if (sumBC > maxBreathLv) {
                    maxBreathLv = sumBC

                    //  Prevent false detection
                    conseqFindMax = 0
                } else if (sumBC < minBreathLv) {
                    minBreathLv = sumBC

                    //  Prevent false detection
                    conseqFindMin = 0
                }

                // While seeking a maximum, more than 4 above-average blocks since the last new
                // maximum switch the search to a minimum.
                if ((toFindMinMax == FIND_MAX_PEAK_LEVEL) && (avgSumBCRS > avgSumBC)) {
                    if (++conseqFindMax > SEARCH_SEQ_FOR_APPROVE_MAX) {
                        toFindMinMax = FIND_MIN_PEAK_LEVEL
                        maxBreathLv = 0f
                    }

                    //  Raser falled than average value, start count min
                } else if ((toFindMinMax == FIND_MIN_PEAK_LEVEL) && (avgSumBCRS < avgSumBC)) {
                    if (++conseqFindMin > SEARCH_SEQ_FOR_APPROVE_MIN) {
                        toFindMinMax = FIND_MAX_PEAK_LEVEL
                        minBreathLv = 1e30f
                        if (breathCnt <= 0) {
                            //  First raser
                            breathOnOff[breathCnt] = samplesProcessed
                            breathCnt++
                            if (breathCnt % 2 == 1) {
                                breathOn[breathCnt / 2] = samplesProcessed
                            }
                        } else if ((samplesProcessed - breathOnOff[breathCnt - 1]) >= 11200) {
                            //  Prevent too close raser
                            breathOnOff[breathCnt] = samplesProcessed
                            breathCnt++
                            if (breathCnt % 2 == 1) {
                                breathOn[breathCnt / 2] = samplesProcessed
                            }
                        }
                    }
                }
            }
            prevSumBC = sumBC
            totalSumBC += sumBC
        }
    }

    //  reset pre-gain by rms
    fun calcAutogain() {
        // Sorts a copy, so lastValues keeps its ring order for preprocessAutogain.
        val sortedValues = lastValues.sortedArray()

        if (lastValueCount >= COUNT_FOR_RMS_X_SEC) {
            // With 125 sorted values, index 119 is the sixth largest, and index 121 is the fourth
            // largest, which sets the gain.
            if (sortedValues[COUNT_FOR_RMS_X_SEC - 6] > 0) {
                // If preamp[3] × 3 were 1 and the fourth largest RMS were 4785, the gain would be
                // 9570 / 4785 = 2.0, within the 0.5 to 8.2 clamp.
                autoGain = preamp[3] * 3 * 9570f / sortedValues[COUNT_FOR_RMS_X_SEC - 4]

                if (autoGain < 0.5f) {
                    autoGain = 0.5f
                }
                else if (autoGain > 8.2f) {
                    autoGain = 8.2f
                }
            }
        }
        else {
            autoGain = preamp[3] * 3 ;    //  not use auto gain now and see result
        }

        // Reapplies the native setup in the same order as create, so the new gain takes effect.
        NativeAudio.BTReset(mode, 1)
        NativeAudio.SetInputGain(0.0001125f * autoGain, 1.0f * autoGain)
        NativeAudio.InitBiquadOtherParam()
        NativeAudio.SetInputGain(0.0001125f * autoGain, 1.0f * autoGain)
    }

    //  Prepare prestep of real time processing for auto gain
    fun getRMSValueNotdB(data: ShortArray, len: Int): Float {
        // Sums the squares of all of data and divides by len, giving the mean square only when len
        // equals data.size, and a len of 0 yields Infinity or NaN.
        var rms = 0f
        val size = data.size
        var index = 0
        while (index < size) {
            val temp = data[index++].toFloat()
            rms += temp * temp
        }
        return (rms/ len)
    }

    fun preprocessAutogain(data: ShortArray, len: Int) {
        val rms = getRMSValueNotdB(data, len)

        // Wraps before writing, so the 126th value overwrites slot 0.
        if (lastValueIdx >= lastValues.size) {
            lastValueIdx = 0
        }

        lastValues[lastValueIdx] = sqrt(rms)
        lastValueIdx++
        lastValueCount++
    }

    private fun getGain(mode: Int, bufType: Int): Float {
        val GAIN_EARJACK_LUNG = 3f
        val GAIN_SPEAKER_LUNG = 3f
        val GAIN_EARJACK_HEART = 20f
        val GAIN_SPEAKER_HEART = 300f
        val GAIN_SPEAKER_ALL = 187500f

        // Unmatched modes and buffer types, including BUF_TYPE_PCM, get a gain of 0.
        var gain = 0f
        when(mode) {
            0 -> {
                when(bufType) {
                    BUF_TYPE_EARJACK -> {
                        gain = GAIN_EARJACK_HEART
                    }
                    BUF_TYPE_SPEAKER -> {
                        gain = GAIN_SPEAKER_HEART
                    }
                }
            }
            1 -> {
                when(bufType) {
                    BUF_TYPE_EARJACK -> {
                        gain = GAIN_EARJACK_LUNG
                    }
                    BUF_TYPE_SPEAKER -> {
                        gain = GAIN_SPEAKER_ALL
                    }
                }
            }
            2 -> {
                when(bufType) {
                    BUF_TYPE_EARJACK -> {
                        gain = GAIN_EARJACK_LUNG
                    }
                    BUF_TYPE_SPEAKER -> {
                        gain = GAIN_SPEAKER_LUNG
                    }
                }
            }
        }

        return gain
    }

    private fun processAutoGain() {
    }
}
