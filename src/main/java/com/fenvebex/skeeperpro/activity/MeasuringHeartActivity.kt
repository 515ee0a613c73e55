/*
 * Runs the heart-measurement screen on top of MeasureActivity. onResume reads the measuring time,
 * point and condition from the launching intent, binds the views, resets the cards and calls
 * startMeasure(0). The overridden hooks then update the UI: doCountdown shows the remaining
 * countdown seconds, endOfCountdown starts the timer and ring animations, doMeasure refreshes the
 * clock, onVitalEvent shows vitals, and onReceiveAudio feeds the visualizer. endOfMeasure copies
 * the recorded buffers into App and opens the result screen. Drawer choices finish this screen
 * before starting the next one.
 */
package com.fenvebex.skeeperpro.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.fenvebex.skeeper.AudioProcessing
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.KEY_ACTIVITY_MODE_INT
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.MeasureLung
import com.fenvebex.skeeperpro.model.MeasurePoint
import com.fenvebex.skeeperpro.model.SignalGraph
import com.fenvebex.skeeperpro.model.SignalGraph2
import com.fenvebex.skeeperpro.model.VAL_ACTIVITY_MODE_0
import com.fenvebex.skeeperpro.model.visualizerColorByMeasuring
import com.fenvebex.skeeperpro.model.visualizerTimeByHeart
import com.fenvebex.skeeperpro.view.AppDrawer
import com.fenvebex.skeeperpro.view.audio.visualizer.LineBarVisualizer2
import com.fenvebex.skeeperpro.view.bar.AppBar
import com.fenvebex.skeeperpro.view.bar.DebugBar
import com.fenvebex.skeeperpro.view.bar.MeasuringSelectedBar
import com.fenvebex.skeeperpro.view.card.MeasuringHeartRingCard
import com.fenvebex.skeeperpro.view.card.MeasuringLungRingCard
import kotlinx.coroutines.launch

class MeasuringHeartActivity :
    MeasureActivity(),
    DebugBar.DebugBarListener,
    AppBar.AppBarListener,
    AppDrawer.AppDrawerListener
{
    // Milliseconds to measure, taken from the "measuer_time" extra (20 when absent); copied into
    // measureTimeCount, cast to Int for the ring animation, and passed on to the result screen.
    private var measureTime: Long = 0L
    private lateinit var measureLocation: MeasurePoint.Item
    private lateinit var measureCondition: MeasureCondition.Item

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var debugBar: DebugBar
    private lateinit var appBar: AppBar
    private lateinit var appDrawer: AppDrawer
    private lateinit var measuringSelectedBar: MeasuringSelectedBar

    private lateinit var timeTextView: TextView
    private lateinit var heartRingCard: MeasuringHeartRingCard
    private lateinit var lungRingCard: MeasuringLungRingCard
    private lateinit var heartInfoLayout: ConstraintLayout
    private lateinit var lungInfoLayout: ConstraintLayout
    private lateinit var bpmTextView: TextView
    private lateinit var dbTextView: TextView

    private lateinit var visualizer: LineBarVisualizer2

    private lateinit var signalGraph2: SignalGraph2



    // Nothing in this class sets this flag, so while it stays false initDebugBar leaves the debug
    // bar as the layout declares it, with no listener.
    private var showedDebugBar = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_measuringheart)
    }

    // All setup sits here rather than in onCreate, so each return to the foreground re-reads the
    // extras, resets the cards and calls startMeasure(0) again. A missing location or condition
    // extra makes its cast throw.
    override fun onResume() {
        super.onResume()

        // The misspelled keys must match the ones the launching screen sends and the ones
        // goMeasureResultHeartActivity writes.
        measureTime = intent.getLongExtra("measuer_time", 20)
        measureLocation = intent.getSerializableExtra("measuer_location") as MeasurePoint.Item
        measureCondition = intent.getSerializableExtra("measuer_condition") as MeasureCondition.Item

        drawerLayout = findViewById(R.id.drawerLayout_all)
        debugBar = findViewById(R.id.debugBar_all)
        appBar = findViewById(R.id.appBar_all)
        appDrawer = findViewById(R.id.appDrawer_all)
        measuringSelectedBar = findViewById(R.id.selectedMeasuringBar_measuring)
        timeTextView = findViewById(R.id.textView_measuring_time)
        heartRingCard = findViewById(R.id.measuringHeartRingCard_where)
        lungRingCard = findViewById(R.id.measuringLungRingCard_where)
        heartInfoLayout = findViewById(R.id.constraintLayout_measuring_heart_info)
        lungInfoLayout = findViewById(R.id.constraintLayout_measuring_lung_info)
        bpmTextView = findViewById(R.id.textView_measuring_heartRate)
        dbTextView = findViewById(R.id.textView_measuring_decibel)
        visualizer = findViewById(R.id.visualizer)

        initDebugBar()
        initAppBar()
        initAppDrawer()
        initMeasuringSelectedBar()
        initHeartRingCard()
        initLungRingCard()
        initVisualizer()

        heartInfoLayout.visibility = View.VISIBLE
        // INVISIBLE rather than GONE, so the lung info keeps its space in the layout.
        lungInfoLayout.visibility = View.INVISIBLE

        // Cleared before measuring starts; endOfCountdown sets it back to true.
        AudioProcessing.isEndAutoGain = false

        startMeasure(0)

        // Started after startMeasure; onPause stops it, and the next onResume starts it again.
        visualizer.start()
    }

    override fun onPause() {
        super.onPause()

        visualizer.stop()
    }

    private fun initDebugBar() {
        if (showedDebugBar) {
            debugBar.visibility = View.VISIBLE
            debugBar.setListener(this)
        }
    }

    private fun initAppBar() {
        appBar.setListener(this)
        appBar.setItemShowed(AppBar.Item.ITEM_TITLE_TEXT, true)
        appBar.setItemShowed(AppBar.Item.ITEM_BLUETOOTH, true)
        appBar.setTitle(resources.getString(R.string.all_Heart_Measurement))
        appBar.setBluetoothChecked(true)
    }

    private fun initAppDrawer() {
        appDrawer.setListener(this)
    }

    // Shows the condition and point from the intent; Stop leaves with no result.
    private fun initMeasuringSelectedBar() {
        measuringSelectedBar.setMeasureCondition(measureCondition)
        measuringSelectedBar.setMeasurePoint(measureLocation)
        measuringSelectedBar.setListener(object : MeasuringSelectedBar.BasicListener {
            override fun onStopClick() {
                // Leaves with no result; onPause cleans up as on Back.
                finish()
            }
        })
    }

    // Zeroed so a resumed screen does not show the values from an earlier run.
    private fun initHeartRingCard() {
        heartRingCard.setProgress(0)
        heartRingCard.setVisibility(View.VISIBLE)
        heartRingCard.setBpm(0)
        heartRingCard.setRegularity(0)
    }

    private fun initLungRingCard() {
        lungRingCard.setProgress(0)
        // GONE, so the lung card takes no space on this heart-only screen.
        lungRingCard.setVisibility(View.GONE)
        lungRingCard.setAction(MeasureLung.ActionEnum.READY)
        lungRingCard.setBreath(MeasureLung.BreathEnum.DEEP)
    }

    private fun initVisualizer() {
        val color = visualizerColorByMeasuring
        val visualizerTime = visualizerTimeByHeart

        visualizer.setColor(color)
        // Posted so that measuredWidth is read after layout; before layout it would be 0. For
        // example, a width of 1080 with a time of 270 gives bars 4 wide.
        visualizer.post {
            visualizer.meteringLevelBarWidth = (visualizer.measuredWidth / visualizerTime)
        }
    }


    // Copies the buffers into new arrays held by App, so the result screen can read them after
    // this activity finishes. This must run before finish().
    private fun goMeasureResultHeartActivity() {
        App.bufferPcm = ShortArray(player.bufferPcm.size)
        player.bufferPcm.copyInto(App.bufferPcm!!)
        App.bufferHeadset = ShortArray(player.bufferHeadset.size)
        player.bufferHeadset.copyInto(App.bufferHeadset!!)

        val intent: Intent = Intent(this@MeasuringHeartActivity, MeasureResultHeartActivity::class.java)
        intent.putExtra(KEY_ACTIVITY_MODE_INT, VAL_ACTIVITY_MODE_0)
        intent.putExtra("measuer_time", measureTime)
        intent.putExtra("measuer_condition", measureCondition)
        intent.putExtra("measuer_location", measureLocation)
        // heartRate, regularity and decibel come from MeasureActivity, as their values stand at
        // the end of the measurement.
        intent.putExtra("bpm", heartRate)
        intent.putExtra("regularity", regularity)
        intent.putExtra("decibel", decibel)
        startActivity(intent)
    }

    // Debug-bar hook that forces the shown point to LUNG_R6.
    override fun onClicked8() {
        measuringSelectedBar.setMeasurePoint(MeasurePoint.Item.LUNG_R6)
    }

    override fun onHomeClickByAppBar() {
        // do nothing
    }

    override fun onHamburgerClick() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onShareClick() {
        // do nothing
    }

    override fun onRefreshClick() {
        // do nothing
    }

    // This drawer handler and the ones below finish this screen first, so the measurement is not
    // left on the back stack.
    override fun onDrawerPersonClick() {
        finish()
        startActivity(Intent(this, ProfileActivity::class.java))
    }

    override fun onDrawerHomeClick() {
        finish()
    }

    override fun onDrawerMeasurementHeartClick() {
        finish()
        startActivity(Intent(this, MeasureSettingHeartActivity::class.java))
    }

    override fun onDrawerMeasurementLungClick() {
        finish()
        startActivity(Intent(this, MeasureSettingLungActivity::class.java))
    }

    override fun onDrawerHistoryHeartClick() {
        finish()
        startActivity(Intent(this, HistoryHeartActivity::class.java))
    }

    override fun onDrawerHistoryLungClick() {
        finish()
        startActivity(Intent(this, HistoryLungActivity::class.java))
    }

    override fun onDrawerExaminationClick() {
        finish()
        startActivity(Intent(this, ExaminationActivity::class.java))
    }

    override fun onDrawerInformationClick() {
        // Stays on this screen; closeDrawer closes without animation by default.
        closeDrawer()
    }

    override fun onDrawerSettingClick() {
        finish()
        startActivity(Intent(this, SettingActivity::class.java))
    }

    private fun closeDrawer(animate: Boolean = false) {
        drawerLayout.closeDrawer(GravityCompat.START, animate)
    }

    // Runs in coroutineScope. signalGraph2 is created here, so calling drawVisualizerByPcm before
    // this point would throw UninitializedPropertyAccessException.
    override fun endOfCountdown() {
        coroutineScope.launch {
            LLog.testPoint(LLog.TEST_TH, "Measure Heart: ${Thread.currentThread().name}")


            LLog.debug("endOfCountdown:1")

            signalGraph2 = SignalGraph2()
            AudioProcessing.isEndAutoGain = true

            // Setup measuring UI
            measureTimeCount = measureTime
            // Called after measureTimeCount is set, so the clock shows the full time at once, for
            // example 15000 shows "00:15".
            setTimeTextView()
            heartRingCard.startCenterImageAnimation()
            heartRingCard.startRingAnimation(measureTime.toInt())
            startMeasureTimer()

            LLog.debug("endOfCountdown:2")
        }
    }

    // Stops both ring-card animations, then hands off. If the hand-off throws, the trace is
    // printed and this activity stays open.
    override fun endOfMeasure() {
        coroutineScope.launch {
            LLog.testPoint(LLog.TEST_TH, "Measure Heart: ${Thread.currentThread().name}")

            heartRingCard.stopCenterImageAnimation()
            heartRingCard.stopRingAnimation()

            try {
                goMeasureResultHeartActivity()
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun doCountdown() {
        coroutineScope.launch {
            LLog.testPoint(LLog.TEST_TH, "Measure Heart: ${Thread.currentThread().name}")

            // Integer division drops the remainder: 2999 ms shows "2".
            val text = String.format("%d", (countdownTime / 1000))
            timeTextView.text = text
        }
    }

    override fun doMeasure() {
        // Uses runOnUiThread rather than coroutineScope because the text view must be changed on
        // the UI thread.
        runOnUiThread {
            setTimeTextView()
        }
    }

    private fun setTimeTextView() {
        // A negative remaining time is clamped so the clock never shows a minus sign. For example,
        // 15400 shows "00:15", and -300 shows "00:00".
        val timeCount = if (measureTimeCount > 0) measureTimeCount else 0L
        val text = String.format("%02d", (timeCount / 1000))
        timeTextView.text = "00:$text"
    }


    // Only records a memory test point; the level is not used.
    override fun onTrimMemory(level: Int) {
        LLog.testPoint(LLog.TEST_MEMORY)
    }



    // The large number shows beatCount, not bpm; bpm and regularity go only to the ring card.
    // "%2d" pads to two places, so 7 shows as " 7".
    override fun onVitalEvent(bpm: Int, dB: Int, regularity: Int, beatCount: Int) {
        runOnUiThread {
            val beatCountText = String.format("%2d", beatCount)
            val dBText = String.format("%2d", dB)
            bpmTextView.text = beatCountText
            dbTextView.text = dBText
            heartRingCard.setBpm(bpm)
            heartRingCard.setRegularity(regularity)
        }
    }


    // Each audio block is drawn from the raw samples through drawVisualizerByOrigin.
    override fun onReceiveAudio(audio: FloatArray) {
        drawVisualizerByOrigin(audio)
    }

    private fun drawVisualizerByOrigin(audio: FloatArray) {
        val visualizerHeight = visualizer.measuredHeight.toFloat()
        // Levels are scaled to the visualizer's measured height, so a view that has not been laid
        // out yet gives a height of 0.
        val levels = SignalGraph.calcHeartLevel(audio.toList(), visualizerHeight)
        visualizer.add(levels)
    }

    private fun drawVisualizerByPcm(audio: FloatArray) {
        val visualizerHeight = visualizer.measuredHeight.toFloat()
        // Only the first sample of the block is used, and signalGraph2 must already exist.
        val levels = signalGraph2.calcHeartByPcm(audio[0], visualizerHeight)
        visualizer.add(levels)
    }



    // This hook and the numbered hooks after it are DebugBar callbacks that do nothing on this
    // screen.
    override fun onClicked1() {
    }

    override fun onClicked2() {
    }

    override fun onClicked3() {
    }

    override fun onClicked4() {
    }

    override fun onClicked5() {
    }

    override fun onClicked6() {
    }

    override fun onClicked7() {
    }
}
