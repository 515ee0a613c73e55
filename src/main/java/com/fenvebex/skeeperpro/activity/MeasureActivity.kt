/*
 * Base activity that runs one timed measurement session against the Bluetooth device held by App,
 * leaving the screen-specific steps to subclasses through the abstract hooks. onResume registers
 * the Bluetooth listeners and starts a countdown that ends in endOfCountdown. The subclass then
 * calls startMeasure, which creates the player and asks for the protocol version; the reply, or an
 * error before it, triggers the audio-open request. startMeasureTimer drives the recording window.
 * clean, run from onPause or when the window runs out, stops the timers, listeners, connection and
 * player.
 */
package com.fenvebex.skeeperpro.activity

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.util.LogPrinter
import androidx.appcompat.app.AppCompatActivity
import com.fenvebex.skeeper.EventListener
import com.fenvebex.skeeper.Request
import com.fenvebex.skeeper.Response
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.ClientPlayer
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.ble.ConnectionEventListener
import com.fenvebex.skeeperpro.ble.ConnectionManager
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.TIME_MEASURE_COUNTDOWN
import com.fenvebex.skeeperpro.view.dialog.CommonDialog
import java.util.Timer
import kotlin.concurrent.timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

abstract class MeasureActivity : AppCompatActivity() {

    /**
     * Also written into every audio-open payload and passed to player.create.
     */
    protected var measureMode: Int = 0 // any of PLAY_xxx
    protected var measureTimer: Timer? = null
    protected var onesecTimer: Timer? = null
    protected var countdownTimer: Timer? = null
    lateinit var device: BluetoothDevice
    protected var heartRate: Int = 0
    protected var regularity: Int = 0
    protected var decibel: Int = 0
    protected var beatCount: Int = 0
    /**
     * Set to 1 by startMeasure while the version request is pending and back to 0 by the version
     * reply; onError acts only while it is 1.
     */
    protected var phase: Int = 0
    protected lateinit var player: ClientPlayer
    protected var countdownTime: Long = TIME_MEASURE_COUNTDOWN
    /**
     * Recording budget in milliseconds, reduced by 500 on each measureTimer tick. It is not reset
     * anywhere in this class.
     */
    protected var measureTimeCount: Long = 10000 * 2
    /**
     * Stays true except between startMeasureTimer and the end of the recording window, pause or
     * disconnect action.
     */
    protected var isEndOfMeasure: Boolean = true
    /**
     * Coroutines started here run on the main thread, so timer-thread code uses it for UI and
     * cleanup work.
     */
    protected val coroutineScope = CoroutineScope(Dispatchers.Main)

    companion object {
        const val ACTION_CLOSE = 4
        const val ACTION_OPEN = 3
        const val NOTIF_ID_AUDIO = 0
        const val ID_AUDIO = 0xa1
        const val ERR_OK = 0
        const val ERR_INVALID = 1
        const val PATH_SPEAKER = 0
        const val PATH_EARJACK = 1
        const val PLAY_MODE_HEART = 0
        const val PLAY_MODE_FETUS = 1
        const val ID_PROTOCOL_VERSION = 0xb0
        const val PARAM_MODE_HEART = 1
        const val PARAM_MODE_FETUS = 2
        const val STATUS_AUDIO_NONE = 0
        const val STATUS_AUDIO_STOPPED = 1
    }

    /**
     * Lazy, so registerEventListener and unregisterEventListener receive the same instance.
     */
    private val eventListener: EventListener by lazy {
        EventListener().apply {
            onError = {
                LLog.debug("err: id ${it.id}, action ${it.action}, err ${it.error}")
                when (phase) {
                    0 -> { }
                    1 ->
                    {
                        // No version reply has arrived yet, so the audio-open request is sent with
                        // the fixed string "100" instead of a reported version.
                        val payload = Request.getPayload(ID_AUDIO, ACTION_OPEN, measureMode, App.mtu, "100")
                        ConnectionManager.skeeperWrite?.let { characteristic ->
                            ConnectionManager.writeCharacteristic(device, characteristic, payload)
                        }
                    }
                }
            }
            // The version reply clears phase first, so a later error does not send a second open
            // request.
            onProtocolVersion = {
                phase = 0
                val payload = Request.getPayload(ID_AUDIO, ACTION_OPEN, measureMode, App.mtu, it)
                ConnectionManager.skeeperWrite?.let { characteristic ->
                    ConnectionManager.writeCharacteristic(device, characteristic, payload)
                }
            }
        }
    }
    private val connectionEventListener: ConnectionEventListener by lazy {
        ConnectionEventListener().apply {
            onCharacteristicChanged = { _, characteristic ->
                LLog.testPoint(LLog.TEST_CALLBACK_CM)
                characteristic.value?.let{ Response.handler(it) }
            }
            onDisconnect = { _ ->
                LLog.debug("onDisconnect")
                LLog.testPoint(LLog.TEST_CALLBACK_CM)
                coroutineScope.launch {
                    // The dialog is shown from the main scope because this callback may arrive off
                    // the UI thread; its button routes through doAction and ends the measurement.
                    CommonDialog.showDialog(this@MeasureActivity, 0,
                            getString(R.string.app_name), getString(R.string.error_disconnected)) { action -> doAction(action) }
                }
            }
            // The stored MTU is passed to later Request.getPayload calls.
            onMtuChanged = { _, mtu ->
                LLog.debug("onMtuChanged")
                LLog.testPoint(LLog.TEST_CALLBACK_CM)
                App.mtu = mtu
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if no device was chosen in App before this activity starts.
        device = App.INSTANCE.bluetoothDevice!!
    }

    override fun onResume() {
        super.onResume()

        Response.registerEventListener(eventListener)
        ConnectionManager.registerListener(connectionEventListener)

        countdownTime = TIME_MEASURE_COUNTDOWN
        // The kotlin.concurrent timer runs on its own thread, so doCountdown and endOfCountdown
        // run off the main thread. doCountdown runs before the decrement, so a 300 ms countdown
        // gets four ticks (300, 200, 100, 0) before it ends.
        countdownTimer = timer(initialDelay = 1500, period = 100){
            doCountdown()
            countdownTime -= 100
            if(countdownTime < 0) {
                countdownTimer?.cancel()
                countdownTimer?.purge()
                endOfCountdown()
                // Debug aid only. Any failure of the looper dump is caught and logged.
                val printer = LogPrinter(Log.DEBUG, "YMLog 1")
                try {
                    Looper.getMainLooper().dump(printer, "AppMainLooperDump")
                }
                catch(e: Throwable) {
                    LLog.debug("App Main Looper error ${e}")
                }
            }
        }
    }

    override fun onDestroy() {
        // Drops pending dialog, clean or endOfMeasure launches so they never touch a destroyed
        // activity.
        coroutineScope.coroutineContext.cancelChildren()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        isEndOfMeasure = true
        clean()
    }

    /**
     * Assumes startMeasure has already initialised player.
     */
    fun clean() {
        countdownTimer?.cancel()
        countdownTimer?.purge()
        measureTimer?.cancel()
        measureTimer?.purge()
        onesecTimer?.cancel()
        onesecTimer?.purge()
        stopMeasure()
        // The listener is cleared before stopPlay so that no vital or audio callbacks reach the
        // activity while the player shuts down.
        player.setListener(null)
        player.stopPlay()
    }

    abstract fun doCountdown()
    abstract fun endOfCountdown()
    abstract fun doMeasure()
    abstract fun endOfMeasure()
    abstract fun onReceiveAudio(audio: FloatArray)
    abstract fun onVitalEvent(bpm: Int, dB: Int, regularity: Int, beatCount: Int)

    fun startMeasure(mode: Int) {
        this.measureMode = mode
        phase = 1
        player = ClientPlayer(this@MeasureActivity)
        player.setListener(object : ClientPlayer.ClientPlayerListener {
            override fun onCompleteEnqueue(
                thisCount: Int,
                totalCount: Int
            ) {
            }

            override fun onVitalEvent(
                bpm: Int,
                dBMA: Int,
                regularity: Int,
                beatCount: Int,
                measureTime: Int
            ) {
                this@MeasureActivity.heartRate = bpm
                this@MeasureActivity.regularity = regularity
                this@MeasureActivity.decibel = dBMA
                this@MeasureActivity.beatCount = beatCount
            }

            override fun onAudio(floats: FloatArray) {
                onReceiveAudio(floats)
            }
        })
        // The output path follows the headset state at the moment measurement starts. It does not
        // change later.
        player.create(device, measureMode, if (App.headsetPluggedIn) PATH_EARJACK else PATH_SPEAKER)
        // Asked only now that the player has reset the decoder, so the first audio packet finds it ready.
        val payload = Request.getPayload(ID_PROTOCOL_VERSION)
        ConnectionManager.skeeperWrite?.let { characteristic ->
            ConnectionManager.writeCharacteristic(device, characteristic, payload)
        }
    }

    fun stopMeasure() {
        LLog.testPoint(LLog.TEST_UN_REG, "S")
        Response.unregisterEventListener(eventListener)
        ConnectionManager.unregisterListener(connectionEventListener)
        // Both listeners are removed before the connection is torn down.
        ConnectionManager.teardownConnection(device)
        LLog.testPoint(LLog.TEST_UN_REG, "E")
    }

    fun startMeasureTimer() {
        isEndOfMeasure = false

        // This timer reports the latest values stored by the player listener once a second,
        // whether or not they changed.
        onesecTimer = timer(initialDelay = 1000, period = 1000) {
            onVitalEvent(heartRate, decibel, regularity, beatCount)
        }
        player.setRecording(true)
        // Starting from 20000, the count reaches 0 on the 40th tick and goes below zero on the
        // 41st, about 20.5 s in.
        measureTimer = timer(initialDelay = 500, period = 500) {
            measureTimeCount -= 500
            doMeasure()
            if (measureTimeCount < 0) {
                player.setRecording(false)
                // clean runs later on the main thread. This timer thread goes straight on to
                // endOfMeasure, so endOfMeasure can run before the timers and player are stopped.
                coroutineScope.launch {
                    clean()
                }
                isEndOfMeasure = true
                endOfMeasure()
            }
        }
    }

    /**
     * The action value is ignored. Any dialog action ends the measurement on the main thread.
     */
    internal fun doAction(action: Int) {
        coroutineScope.launch {
            isEndOfMeasure = true
            endOfMeasure()
        }
    }

}
