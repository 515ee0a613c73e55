/*
 * Feeds synthetic 8 kHz heart and breath sounds to a Stethoscope object, connects it through
 * ConnectionManager and drives the measuring and result screens under Robolectric. measure
 * connects and opens a measuring screen, nextScreen polls it through await until it starts the
 * next activity, and tallestBar reads the visualizer's bars by drawing it into a recording Canvas.
 * heartResult skips measuring by filling App.bufferPcm and App.bufferHeadset and opening the
 * result directly, and save waits for the stored row. stethoscope and measuring hold what tearDown
 * must close, and a test that destroys its screen itself clears measuring.
 */
package com.fenvebex.skeeperpro.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.fenvebex.skeeper.AudioProcessing
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.ble.ConnectionManager
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.freshApp
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.MeasureLung
import com.fenvebex.skeeperpro.model.MeasurePoint
import com.fenvebex.standin.Stethoscope
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Random
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Heart and lung measuring with the stand-in stethoscope, and the result screens. */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class MeasureTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Kept so tearDown can end the connection of the device it advertised.
     */
    private var stethoscope: Stethoscope? = null
    /**
     * Controller of the open measuring screen; a test that destroys it clears this so tearDown
     * does not pause it again.
     */
    private var measuring: ActivityController<out Activity>? = null
    private val dao get() = HistoryDatabase.getInstance(context)!!.historyDao()

    @Before
    fun setUp() = freshApp()

    @After
    fun tearDown() {
        // Pauses any measuring screen still open, then tears down the connection to the test's
        // device.
        measuring?.pause()
        stethoscope?.let { ConnectionManager.teardownConnection(it.device) }
    }

    /** 8 kHz noise with a [burst] (time since the period's start) [perMinute] times a minute. */
    private fun sound(seconds: Int, perMinute: Int, burst: (Double, Random) -> Double): ShortArray {
        // Seeded by the rate, so each sound is the same on every run.
        val rnd = Random(perMinute.toLong())
        // Samples per period: 75 a minute gives 6400 (0.8 s), 15 a minute gives 32000 (4 s).
        val period = 8000 * 60 / perMinute
        // Each sample is Gaussian noise of deviation 50 plus the burst at its time within the
        // period; e.g. sample 6405 is 5 samples, 0.000625 s, into the second beat.
        return ShortArray(seconds * 8000) { (rnd.nextGaussian() * 50 + burst((it % period) / 8000.0, rnd)).toInt().toShort() }
    }

    /**
     * A 75 bpm beat: 0.1 s of 50 Hz sine decaying with a 0.02 s time constant, e.g. 8000 *
     * exp(-0.25) * 1 ≈ 6230 at t = 0.005 s.
     */
    private fun heartSound(seconds: Int) = sound(seconds, 75) { t, _ -> if (t < 0.1) 8000 * exp(-t / 0.02) * sin(2 * PI * 50 * t) else 0.0 }

    /** 15 breaths a minute: inhale and exhale as 1.2 s noise bursts, each followed by 0.8 s of quiet. */
    private fun breathSound(seconds: Int) = sound(seconds, 15) { t, r -> (t % 2.0).let { if (it < 1.2) r.nextGaussian() * 3000 * sin(PI * it / 1.2) else 0.0 } }

    /** Runs the main looper until [done] holds. */
    private fun await(seconds: Int = 40, done: () -> Boolean) {
        // A wall-clock deadline, 40 s by default; each pass idles the looper, checks done, then
        // sleeps 10 ms so work off the main looper gets real time.
        val until = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Connects the stand-in playing [sound], as the settings screen leaves it, and opens the measuring screen. */
    private fun <T : Activity> measure(type: Class<T>, sound: ShortArray, extras: Intent.() -> Unit): T {
        // The device advertises before connect is called, and skeeperWrite becoming non-null is
        // what the wait takes as ready.
        val device = Stethoscope(sound).also { stethoscope = it }.apply { advertise() }.device
        ConnectionManager.connect(device, context)
        await { ConnectionManager.skeeperWrite != null }
        // Set before the screen is built, so it starts with them in place.
        App.INSTANCE.bluetoothDevice = device
        App.mtu = 517
        return Robolectric.buildActivity(type, Intent(context, type).apply(extras)).also { measuring = it }.setup().get()
    }

    /** The tallest bar that [visualizer] draws now, as a fraction of its height. */
    private fun tallestBar(visualizer: View): Float {
        var tallest = 0f
        // A bitmap-less Canvas whose drawLine keeps each line's downward length as a fraction of
        // the view's height; a line drawn upward gives a negative length that never raises the
        // maximum.
        visualizer.draw(object : Canvas() {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
                tallest = maxOf(tallest, (stopY - startY) / visualizer.height)
            }
        })
        return tallest
    }

    /** Runs [each] until [activity] opens the next screen; returns it and the tallest bar that the visualizer drew. */
    private fun nextScreen(activity: Activity, each: () -> Unit = {}): Pair<Intent, Float> {
        val visualizer = activity.findViewById<View>(R.id.visualizer)
        // The cast fails unless the background is a ColorDrawable, and its colour must not be
        // white.
        assertNotEquals(Color.WHITE, (visualizer.background as ColorDrawable).color)
        var next: Intent? = null
        var tallest = 0f
        await {
            each()
            tallest = maxOf(tallest, tallestBar(visualizer))
            // nextStartedActivity takes the intent off the queue, so it is kept in next the moment
            // it appears.
            shadowOf(activity).nextStartedActivity.also { next = it } != null
        }
        return next!! to tallest
    }

    private fun bytes(samples: ShortArray): ByteArray =
        ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN).apply { asShortBuffer().put(samples) }.array()

    /** The heart result as the measuring screen opens it, for a 2 s recording. */
    private fun heartResult(): MeasureResultHeartActivity {
        // 2 s at 8 kHz is 16000 samples; the headset buffer is each sample halved, e.g. 6230
        // becomes 3115.
        App.bufferPcm = heartSound(2)
        App.bufferHeadset = ShortArray(App.bufferPcm!!.size) { (App.bufferPcm!![it] / 2).toShort() }
        // Mode 0 with a 2000 ms time, HEART_2, RUN, bpm 75, regularity 95 and decibel -30.
        val intent = Intent(context, MeasureResultHeartActivity::class.java).putExtra("ACTIVITY_MODE_INT", 0)
            .putExtra("measuer_time", 2000L).putExtra("measuer_location", MeasurePoint.Item.HEART_2)
            .putExtra("measuer_condition", MeasureCondition.Item.RUN).putExtra("bpm", 75).putExtra("regularity", 95).putExtra("decibel", -30)
        return Robolectric.buildActivity(MeasureResultHeartActivity::class.java, intent).setup().get()
    }

    /** Taps Save, which stays off: Share shows once the record is stored. */
    private fun save(activity: Activity, button: Int) {
        val share = activity.findViewById<View>(R.id.imageButton_appbar_share)
        activity.findViewById<View>(button).performClick()
        // Share is not shown straight after the click, so storing completes later and the wait
        // below covers it.
        assertNotEquals(View.VISIBLE, share.visibility)
        await { share.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.imageButton_appbar_hamburger).performClick()
        assertFalse(activity.findViewById<View>(button).isEnabled)
    }

    @Test
    fun heartMeasurementCountsDownShowsBpmAndOpensTheResult() {
        val activity = measure(MeasuringHeartActivity::class.java, heartSound(8)) {
            putExtra("measuer_time", 4000L)
            putExtra("measuer_location", MeasurePoint.Item.HEART_2)
            putExtra("measuer_condition", MeasureCondition.Item.RUN)
        }
        val time = activity.findViewById<TextView>(R.id.textView_measuring_time)
        val ringBpm = activity.findViewById<View>(R.id.measuringHeartRingCard_where).findViewById<TextView>(R.id.textView_where_bpm)
        val times = mutableSetOf<String>()
        val bpms = mutableSetOf<String>()
        val (next, tallest) = nextScreen(activity) {
            times += time.text.toString()
            bpms += ringBpm.text.toString()
        }

        // The 3 s countdown in whole seconds, then the measurement time.
        assertTrue("$times", times.any { it.length == 1 } && times.containsAll(listOf("00:04", "00:02", "00:00")))
        // The heart sound beats 75 a minute; a reading of 72 to 78 is accepted.
        assertTrue("$bpms", bpms.any { it.toIntOrNull() in 72..78 })
        assertTrue("bars $tallest", tallest > 0.05f) // the beats
        assertEquals(MeasureResultHeartActivity::class.java.name, next.component!!.className)
        assertTrue(next.getIntExtra("bpm", 0) in 72..78)
        assertEquals(MeasurePoint.Item.HEART_2, next.getSerializableExtra("measuer_location"))
        // At least 3 s of samples, 24000 at 8 kHz, with the headset buffer the same length.
        assertTrue(App.bufferPcm!!.size >= 3 * 8000)
        assertEquals(App.bufferPcm!!.size, App.bufferHeadset!!.size)
        // Noise of deviation 50 is far below 4000, so a sample above it carries a beat peak, which
        // reaches about 6230.
        assertTrue(App.bufferPcm!!.any { it > 4000 })
    }

    @Test
    fun heartSaveStoresOneRowWithBothBuffersPointAndCondition() {
        val activity = heartResult()
        save(activity, R.id.roundRectangleBlueButton_measureResultHeart_save)

        val row = dao.getHeartHistory().single()
        assertArrayEquals(bytes(App.bufferPcm!!), row.pcmData)
        assertArrayEquals(bytes(App.bufferHeadset!!), row.headsetData)
        assertEquals(MeasurePoint.Item.HEART_2.ordinal, row.measureLocation)
        assertEquals(MeasureCondition.Item.RUN.ordinal, row.measureCondition)
        // Type 1 marks a heart row; bpm and regularity come from the intent.
        assertEquals(listOf(1, 75, 95), listOf(row.measureType, row.bpm, row.regularity))
        assertEquals(2000L, row.measureTime)
    }

    @Test
    fun heartPlayPlaysBackWithTheTimeAndClearsThePlayBoxAtTheEnd() {
        val activity = heartResult()
        val box = activity.findViewById<CheckBox>(R.id.checkBox_measureResultHeart_play)
        val time = activity.findViewById<TextView>(R.id.textView_measureResultHeart_time)
        val visualizer = activity.findViewById<View>(R.id.visualizer)
        assertEquals("00:02", time.text.toString())

        // Play, Stop, Play: the second playback plays the recording alone, from its start.
        box.performClick()
        // Wait until playback reaches 00:01, then stop it; the box unchecks at once.
        await { time.text.toString() == "00:01" }
        box.performClick()
        assertFalse(box.isChecked)
        Thread.sleep(300)
        box.performClick()
        val times = mutableSetOf<String>()
        var tallest = 0f
        // Each poll keeps the time and the tallest bar until playback unchecks the box by itself.
        await { times += time.text.toString(); tallest = maxOf(tallest, tallestBar(visualizer)); !box.isChecked }

        assertTrue("$times", "00:01" in times)
        assertEquals("00:00", time.text.toString())
        assertTrue("bars $tallest", tallest > 0.05f)
        val played = AudioProcessing.getBuffer(AudioProcessing.BUF_TYPE_PCM)!!
        // Only as many samples as were played are compared, and they must be the recording's first
        // ones.
        assertArrayEquals(App.bufferPcm!!.copyOf(played.size), played)
    }

    @Test
    fun resumedMeasurementCountsDownAgainAndStopEndsItWithNoResult() {
        val activity = measure(MeasuringHeartActivity::class.java, heartSound(8)) {
            putExtra("measuer_time", 2000L)
            putExtra("measuer_location", MeasurePoint.Item.HEART_1)
            putExtra("measuer_condition", MeasureCondition.Item.NORMAL)
        }
        val time = activity.findViewById<TextView>(R.id.textView_measuring_time)
        await { time.text.toString() == "00:01" } // measuring
        measuring!!.pause().resume() // as after the Home key and back: the countdown runs again
        // Within 4 s the countdown is back, showing 2.
        await(4) { time.text.toString() == "2" }

        activity.findViewById<View>(R.id.constraintLayout_where_stop).performClick()
        assertTrue(activity.isFinishing)
        measuring!!.pause().stop().destroy() // as Android follows finish()
        measuring = null
        // Stopping must close the connection: skeeperWrite returns to null.
        await { ConnectionManager.skeeperWrite == null }
        Thread.sleep(3000) // past the measurement's end
        shadowOf(Looper.getMainLooper()).idle()
        // No result screen opened, even after the measurement's time has passed.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun heartShareAfterSaveWritesWavAndPngAndAsksTheShareTypeOnlyFirst() {
        val activity = heartResult()
        save(activity, R.id.roundRectangleBlueButton_measureResultHeart_save)
        val share = activity.findViewById<View>(R.id.imageButton_appbar_share)
        assertEquals(View.VISIBLE, share.visibility)

        share.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The first Share starts nothing: it opens a dialog asking the share type, and its left
        // button leaves shareType at 1.
        assertNull(shadowOf(activity).nextStartedActivity)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnLeft).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
        assertEquals(2, sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        assertEquals(1, App.option!!.shareType)
        val row = dao.getHeartHistory().single()
        // Cache files are named after the row's measureDateTime in hex.
        val name = row.measureDateTime.toString(16)
        val wav = File(context.cacheDir, "${name}_measure.wav").readBytes()
        // WAV bytes 0 to 3 read RIFF and 8 to 11 WAVE; the samples begin after the 44-byte header
        // and are the headset buffer, not the pcm one.
        assertEquals("RIFF", String(wav, 0, 4))
        assertEquals("WAVE", String(wav, 8, 4))
        assertArrayEquals(row.headsetData, wav.copyOfRange(44, wav.size))
        // A PNG file begins with byte 0x89 then the letters PNG, so bytes 1 to 3 are checked.
        assertEquals("PNG", String(File(context.cacheDir, "$name.png").readBytes(), 1, 3))

        // With shareType now 1, the second Share sends at once without a dialog.
        share.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun lungMeasurementOpensTheResultWhoseSaveRatesTheMeasuredBreathRate() {
        val activity = measure(MeasuringLungActivity::class.java, breathSound(16)) {
            putExtra("measure_time", 10000L)
            putExtra("measure_location", MeasurePoint.Item.LUNG_L2)
            putExtra("measuer_condition", MeasureCondition.Item.NORMAL)
            putExtra("measure_lung_mode", MeasureLung.BreathEnum.DEEP)
        }
        val (next, tallest) = nextScreen(activity)
        assertTrue("bars $tallest", tallest > 0.05f) // the breaths
        assertEquals(MeasureResultLungActivity::class.java.name, next.component!!.className)
        val rpm = next.getIntExtra("measure_lung_rpm", 0)
        // The breath sound runs 15 breaths a minute; 12 to 18 is accepted.
        assertTrue("rpm $rpm", rpm in 12..18)

        val result = Robolectric.buildActivity(MeasureResultLungActivity::class.java, next).setup().get()
        val value = { bar: Int -> result.findViewById<View>(bar).findViewById<TextView>(R.id.textView_where_value).text.toString() }
        assertEquals(": " + result.getString(R.string.measureResult_Deep_Breath), value(R.id.measureResultTextBar_measureResultLung_mode))
        assertEquals(": 10 " + result.getString(R.string.measureResult_sec), value(R.id.measureResultTextBar_measureResultLung_time))

        save(result, R.id.roundRectangleBlueButton_measureResultLung_save)
        val row = dao.getLungHistory().single()
        assertEquals(listOf(2, MeasureLung.BreathEnum.DEEP.ordinal, MeasurePoint.Item.LUNG_L2.ordinal), listOf(row.measureType, row.measureLungMode, row.measureLocation))
        // At least 9 s of 16-bit samples at 8 kHz: 9 * 8000 * 2 = 144000 bytes.
        assertTrue(row.pcmData!!.size >= 9 * 8000 * 2)
        // The default profile is an adult, whose range is 12 to 20 breaths a minute: 0 is in range.
        assertEquals(0, row.rating)
    }
}
