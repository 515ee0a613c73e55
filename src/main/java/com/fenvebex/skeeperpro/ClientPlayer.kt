package com.fenvebex.skeeperpro

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import com.fenvebex.skeeper.AudioProcessing
import com.fenvebex.skeeper.EventListener
import com.fenvebex.skeeper.Response

/**
 * Runs AudioProcessing for one measurement (audio from the device) or one playback (device null,
 * App.bufferPcm fed by the caller). Each processed frame of the chosen path is played at 8 kHz,
 * its level goes to the listener, and between setRecording(true) and setRecording(false) the raw
 * PCM and the headset sound are recorded into bufferPcm and bufferHeadset.
 * Listener calls are posted to the main thread.
 */
class ClientPlayer(context: Context) {

    interface ClientPlayerListener {
        fun onCompleteEnqueue(thisCount: Int, totalCount: Int)
        fun onVitalEvent(bpm: Int, dBMA: Int, regularity: Int, beatCount: Int, measureTime: Int)
        fun onAudio(floats: FloatArray)
    }

    companion object {
        const val SAMPLE_RATE = 8000
        const val FRAME_SIZE = 128
        const val MAX_RECORD_SIZE = 480000
    }

    var bufferPcm = ShortArray(0)
        private set
    var bufferHeadset = ShortArray(0)
        private set

    private val handler = Handler(Looper.getMainLooper())
    private var listener: ClientPlayerListener? = null
    private var audioTrack: AudioTrack? = null
    private var path = 0
    private var totalCount = 0
    private var enqueuedCount = 0

    private var isRecording = false
    private var recordedCount = 0
    private val recordPcm = ShortArray(MAX_RECORD_SIZE)
    private val recordHeadset = ShortArray(MAX_RECORD_SIZE)

    private val eventListener = EventListener().apply {
        onAudioEvent2 = { speakerFrame, earjackFrame, pcmFrame, levels ->
            onFrame(if (path == 1) earjackFrame else speakerFrame, earjackFrame, pcmFrame, levels)
        }
        onVitalEvent = { bpm, dBMA, regularity, beatCount, measureTime ->
            handler.post { listener?.onVitalEvent(bpm, dBMA, regularity, beatCount, measureTime) }
        }
    }

    fun setListener(listener: ClientPlayerListener?) {
        this.listener = listener
    }

    /**
     * path 0 plays the speaker frames, 1 the earjack frames. Without a device the progress of
     * App.bufferPcm, in whole frames, is reported through onCompleteEnqueue.
     */
    fun create(device: BluetoothDevice?, mode: Int, path: Int) {
        this.path = path
        enqueuedCount = 0
        totalCount = if (device == null) {
            val size = App.bufferPcm?.size ?: 0
            size - size % FRAME_SIZE
        } else 0

        val minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        audioTrack = AudioTrack(
            AudioManager.STREAM_MUSIC,
            SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            maxOf(minSize, FRAME_SIZE * 2 * 8),
            AudioTrack.MODE_STREAM
        ).apply { play() }

        Response.registerEventListener(eventListener)
        AudioProcessing.create(mode)
    }

    fun setRecording(recording: Boolean) {
        synchronized(recordPcm) {
            if (recording) {
                recordedCount = 0
            } else {
                bufferPcm = recordPcm.copyOf(recordedCount)
                bufferHeadset = recordHeadset.copyOf(recordedCount)
            }
            isRecording = recording
        }
    }

    fun stopPlay() {
        AudioProcessing.destroy()
        Response.unregisterEventListener(eventListener)
        synchronized(eventListener) {
            audioTrack?.stop()
            audioTrack?.release()
            audioTrack = null
        }
    }

    // Runs on the processing thread; the frames are shared buffers, so they are used before it
    // returns.
    private fun onFrame(playFrame: ShortArray, headsetFrame: ShortArray, pcmFrame: ShortArray, levels: FloatArray) {
        synchronized(eventListener) {
            audioTrack?.write(playFrame, 0, FRAME_SIZE)
        }
        synchronized(recordPcm) {
            if (isRecording && recordedCount + FRAME_SIZE <= MAX_RECORD_SIZE) {
                System.arraycopy(pcmFrame, 0, recordPcm, recordedCount, FRAME_SIZE)
                System.arraycopy(headsetFrame, 0, recordHeadset, recordedCount, FRAME_SIZE)
                recordedCount += FRAME_SIZE
            }
        }
        enqueuedCount += FRAME_SIZE
        val thisCount = enqueuedCount
        handler.post {
            listener?.onAudio(levels)
            if (totalCount > 0 && thisCount <= totalCount) {
                listener?.onCompleteEnqueue(thisCount, totalCount)
            }
        }
    }
}
