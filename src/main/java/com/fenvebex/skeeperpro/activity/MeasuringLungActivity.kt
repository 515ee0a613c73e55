/*
 * Runs the lung-sound measurement screen: it reads the measurement settings from the launching
 * intent, shows the lung ring card, breath prompt and a live level visualizer, and starts the
 * measurement through the MeasureActivity base class. The base class then drives a fixed sequence
 * of callbacks: doCountdown during the countdown, endOfCountdown once, doMeasure on each measuring
 * tick, and endOfMeasure at the end. The shared countdown and measurement counters (countdownTime,
 * measureTimeCount) come from the base class and are read here to update the clock text and to
 * switch between inhale and exhale every three seconds. At the end, the recorded player buffers
 * are copied into App and handed to the lung result screen together with the settings and the last
 * reported rate.
 */
package com.fenvebex.skeeperpro.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.fenvebex.skeeper.AudioProcessing
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.db.HistoryEntity
import com.fenvebex.skeeperpro.model.KEY_ACTIVITY_MODE_INT
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.MeasureLung
import com.fenvebex.skeeperpro.model.MeasurePoint
import com.fenvebex.skeeperpro.model.SignalGraph
import com.fenvebex.skeeperpro.model.SignalGraph2
import com.fenvebex.skeeperpro.model.VAL_ACTIVITY_MODE_0
import com.fenvebex.skeeperpro.model.visualizerColorByMeasuring
import com.fenvebex.skeeperpro.model.visualizerTimeByLung
import com.fenvebex.skeeperpro.view.AppDrawer
import com.fenvebex.skeeperpro.view.audio.visualizer.LineBarVisualizer2
import com.fenvebex.skeeperpro.view.bar.AppBar
import com.fenvebex.skeeperpro.view.bar.DebugBar
import com.fenvebex.skeeperpro.view.bar.MeasuringSelectedBar
import com.fenvebex.skeeperpro.view.card.MeasuringHeartRingCard
import com.fenvebex.skeeperpro.view.card.MeasuringLungRingCard
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.launch

class MeasuringLungActivity : MeasureActivity(), DebugBar.DebugBarListener, AppBar.AppBarListener,
    AppDrawer.AppDrawerListener {

    /**
     * Only when this is true does initDebugBar show the debug bar and register this activity as
     * its listener; otherwise the debug buttons below receive no clicks.
     */
    private var showedDebugBar: Boolean = false
    private lateinit var appBar: AppBar
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var debugBar: DebugBar
    private lateinit var appDrawer: AppDrawer

    private lateinit var measuringSelectedBar: MeasuringSelectedBar
    private lateinit var heartRingCard: MeasuringHeartRingCard
    private lateinit var lungRingCard: MeasuringLungRingCard
    private lateinit var timeTextView: TextView
    private lateinit var breatheMessageTextView: TextView

    private lateinit var visualizer: LineBarVisualizer2

    private lateinit var measureLocation: MeasurePoint.Item
    private lateinit var measureCondition: MeasureCondition.Item
    /**
     * Chooses between the deep and normal breath prompts in setBreathMessage, and is forwarded to
     * the ring card, to saved history rows and to the result screen.
     */
    private lateinit var lungMode: MeasureLung.BreathEnum

    /**
     * Total measurement length, compared against the base-class counter measureTimeCount;
     * setTimeTextView divides by 1000, so both are treated as milliseconds.
     */
    private var measureTime: Long = 0
    /**
     * Last value received through onVitalEvent, forwarded to the result screen as the lung rate.
     */
    private var rpm = 0

    private lateinit var signalGraph2: SignalGraph2
    private lateinit var heartInfoLayout: ConstraintLayout
    private lateinit var lungInfoLayout: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        LLog.debug()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_measuringlung)
    }

    /**
     * Settings are read and views are bound here rather than in onCreate, so every resume
     * re-initialises the screen and calls startMeasure again.
     */
    override fun onResume() {
        super.onResume()

        measureTime = intent.getLongExtra("measure_time", 20)
        // A missing extra makes these casts to non-null types throw, so the caller must supply all
        // three keys exactly as spelled here.
        measureLocation =
            intent.getSerializableExtra("measure_location") as MeasurePoint.Item
        measureCondition =
            intent.getSerializableExtra("measuer_condition") as MeasureCondition.Item
        lungMode =
            intent.getSerializableExtra("measure_lung_mode") as MeasureLung.BreathEnum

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
        breatheMessageTextView = findViewById(R.id.textView_measuring_breathe_msg)

        visualizer = findViewById(R.id.visualizer)

        initDebugBar()
        initAppBar()
        initAppDrawer()
        initMeasuringSelectedBar()
        initHeartRingCard()
        initLungRingCard()
        initVisualizer()
        heartInfoLayout.visibility = View.INVISIBLE
        lungInfoLayout.visibility = View.VISIBLE
        setBreathMessage(MeasureLung.ActionEnum.READY)

        // Auto gain stays active through the countdown; endOfCountdown switches this flag back to
        // true when recording starts.
        AudioProcessing.isEndAutoGain = false

        // 측정 시작
        startMeasure(2)

        visualizer.start()
    }

    override fun onPause() {
        super.onPause()

        // Pairs with visualizer.start() in onResume, so the visualizer runs only while the screen
        // is in the foreground.
        visualizer.stop()
    }

    override fun onStop() {
        LLog.debug()

        super.onStop()
    }

    // 디버그 바 설정
    private fun initDebugBar() {
        if (showedDebugBar) {
            debugBar.visibility = View.VISIBLE
            debugBar.setListener(this)
        }
    }

    override fun onClicked1() {
    }

    override fun onClicked2() {
    }

    /**
     * Saves the current recording as a lung history row, on a background thread because database
     * access is done off the main thread.
     */
    override fun onClicked3() {
        val db = HistoryDatabase.getInstance(this)!!
        val historyDao = db.historyDao()

        Thread(Runnable {
            // Each 16-bit sample takes two bytes, so 1000 samples need a 2000-byte buffer.
            val pcmByteBuffer = ByteBuffer.allocate(player.bufferPcm.size * 2)
            val headsetByteBuffer = ByteBuffer.allocate(player.bufferHeadset.size * 2)

            // The byte order has to match the little-endian decoding in onClicked4, or the samples
            // read back would be byte-swapped.
            pcmByteBuffer.order(ByteOrder.LITTLE_ENDIAN)
            headsetByteBuffer.order(ByteOrder.LITTLE_ENDIAN)

            pcmByteBuffer.asShortBuffer().put(player.bufferPcm)
            headsetByteBuffer.asShortBuffer().put(player.bufferHeadset)

            val pcmBytes = pcmByteBuffer.array()
            val headsetBytes = headsetByteBuffer.array()
            // The row stores measureType 2, the same value passed to startMeasure, along with the
            // breath mode ordinal.
            val history = HistoryEntity(0, pcmBytes, headsetBytes, measureType = 2, measureLungMode = lungMode.ordinal)

            historyDao.insertHistory(history)
        }).start()
    }

    override fun onClicked4() {
        val db = HistoryDatabase.getInstance(this)!!
        val historyDao = db.historyDao()

        Thread(Runnable {
            // last() throws on an empty list, so this needs at least one saved lung history row.
            val lastLung = historyDao.getLungHistory().last()

            // Two bytes make up one sample, so the sample count is half the byte count; the !!
            // calls throw if the row has no audio.
            val pcmSamples = ShortArray(lastLung.pcmData!!.size / 2)
            val headsetSamples = ShortArray(lastLung.headsetData!!.size / 2)

            ByteBuffer.wrap(lastLung.pcmData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcmSamples)
            ByteBuffer.wrap(lastLung.headsetData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(headsetSamples)
        }).start()
    }

    override fun onClicked5() {
    }

    override fun onClicked6() {
    }

    override fun onClicked7() {
    }

    override fun onClicked8() {
    }

    // AppBar 설정
    private fun initAppBar() {
        appBar.setListener(this)

        appBar.setItemShowed(item = AppBar.Item.ITEM_TITLE_TEXT, showed = true)
        appBar.setItemShowed(item = AppBar.Item.ITEM_BLUETOOTH, showed = true)
        appBar.setTitle(resources.getString(R.string.all_Lung_Measurement))
        appBar.setBluetoothChecked(checked = true)
    }

    override fun onHamburgerClick() {
        drawerLayout.openDrawer(Gravity.START)
    }

    override fun onRefreshClick() {
        LLog.debug()
    }

    override fun onShareClick() {
    }

    override fun onHomeClickByAppBar() {
    }

    // Drawer 설정
    private fun initAppDrawer() {
        appDrawer.setListener(this)
    }

    override fun onDrawerPersonClick() {
        // Each drawer destination finishes this screen before starting the next one, which ends
        // the running measurement instead of leaving it on the back stack.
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
        closeDrawer()
    }

    override fun onDrawerSettingClick() {
        finish()
        startActivity(Intent(this, SettingActivity::class.java))
    }

    // drawerLayout 닫기
    private fun closeDrawer(animation: Boolean = false) {
        drawerLayout.closeDrawer(Gravity.START, animation)
    }

    // 측정 조건 바 설정
    private fun initMeasuringSelectedBar() {
        measuringSelectedBar.setMeasureCondition(measureCondition)
        measuringSelectedBar.setMeasurePoint(measureLocation)
        measuringSelectedBar.setListener(object : MeasuringSelectedBar.BasicListener {
            override fun onStopClick() {
                LLog.debug()
                finish()
            }
        })
    }

    // 사진 및 비트 설정, 프로그래스 0 으로
    private fun initHeartRingCard() {
        heartRingCard.setProgress(0)
        // Only the lung card is shown on this screen; the heart card is reset and removed from the
        // layout.
        heartRingCard.visibility = View.GONE
        heartRingCard.setBpm(0)
        heartRingCard.setRegularity(0)
    }

    // 사진 및 비트 설정, 프로그래스 0 으로
    private fun initLungRingCard() {
        lungRingCard.setProgress(0)
        lungRingCard.visibility = View.VISIBLE
        lungRingCard.setAction(MeasureLung.ActionEnum.READY)
        lungRingCard.setBreath(lungMode)
    }

    // visualizer 설정
    private fun initVisualizer() {
        val visualizerTime = visualizerTimeByLung
        visualizer.setColor(visualizerColorByMeasuring)
        // Deferred until after layout, because measuredWidth is still zero while onResume runs;
        // the width is split into visualizerTimeByLung bars.
        visualizer.post {
            visualizer.meteringLevelBarWidth = visualizer.measuredWidth / visualizerTime
        }
    }

    /**
     * The UI updates are queued on the coroutine scope, while the timer starts straight away on
     * the calling thread, so the first timer ticks can arrive before this block has run.
     */
    override fun endOfCountdown() {
        coroutineScope.launch {
            // A new graph is made for each recording; drawVisualizerByPcm reads it, so calling
            // that method before this point would throw on the uninitialised lateinit field.
            signalGraph2 = SignalGraph2()

            AudioProcessing.isEndAutoGain = true
            // The counter is reset to the full length so that setTimeTextView and setLungRing
            // start from elapsed time zero, which is an inhale phase.
            measureTimeCount = measureTime
            setTimeTextView()
            lungRingCard.startCenterImageAnimation()
            lungRingCard.startRingAnimation()
            setLungRing()
        }

        startMeasureTimer()
    }

    override fun endOfMeasure() {
        coroutineScope.launch {
            lungRingCard.stopCenterImageAnimation()
            lungRingCard.stopRingAnimation()

            // The buffers are copied and the result screen is started before finish(), and any
            // exception here is only printed, so the screen stays open if that step fails.
            try {
                goMeasureResultLungActivity()
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun doCountdown() {
        coroutineScope.launch {
            // Shows whole seconds only, rounded down; for example 2999 ms is shown as "2".
            val countdownTimeString = String.format("%d", countdownTime / 1000)
            timeTextView.text = countdownTimeString
        }
    }

    override fun doMeasure() {
        LLog.debug()
        setTimeTextView()
        runOnUiThread { setLungRing() }
    }

    private fun setTimeTextView() {
        // Negative counts are shown as zero; for example 15500 ms becomes 15 and is displayed as
        // "00:15".
        val sec =
            String.format("%02d", (if (measureTimeCount > 0) measureTimeCount else 0) / 1000)

        runOnUiThread {
            timeTextView.text = "00:$sec"
        }
    }

    override fun onVitalEvent(bpm: Int, dB: Int, regularity: Int, beatCount: Int) {
        rpm = bpm
    }

    override fun onReceiveAudio(audio: FloatArray) {
        drawVisualizerByOrigin(audio)
    }

    private fun drawVisualizerByOrigin(audio: FloatArray) {
        val viewHeight = visualizer.measuredHeight.toFloat()

        // Only the first value of each audio block is drawn, so an empty array would throw here.
        val lungLevel = SignalGraph.calcLungLevel(audio[0], viewHeight)

        visualizer.add(lungLevel)
    }

    private fun drawVisualizerByPcm(audio: FloatArray) {
        val viewHeight = visualizer.measuredHeight.toFloat()
        val lungLevel = signalGraph2.calcLungByPcm(audio[0], viewHeight)

        visualizer.add(lungLevel)
    }

    // 프래그레스 바 설정
    private fun setLungRing() {
        val period = 12L
        val remaining = measureTimeCount
        val total = measureTime
        val tickIndex =
            (total - remaining) / 500   // 0.5초 단위 index
        val phaseTick = tickIndex % period

        // At zero remaining the ring stops and no new phase is started, even though elapsed time
        // may fall on a phase boundary.
        if (remaining == 0L) {
            LLog.debug("return")
            lungRingCard.stopRingAnimation()
            return
        }

        if (phaseTick == 0L) {
            LLog.debug("progress:I, total:$total, remaining:$remaining")

            lungRingCard.initProgressPeriodCount()
            lungRingCard.setAction(MeasureLung.ActionEnum.INHALE)
            setBreathMessage(MeasureLung.ActionEnum.INHALE)
        } else if (phaseTick == period / 2) {
            LLog.debug("progress:E")

            lungRingCard.initProgressPeriodCount()
            lungRingCard.setAction(MeasureLung.ActionEnum.EXHALE)
            setBreathMessage(MeasureLung.ActionEnum.EXHALE)
        }
    }

    private fun setBreathMessage(action: MeasureLung.ActionEnum) {
        when (action) {
            MeasureLung.ActionEnum.INHALE -> {
                // Any mode other than DEEP falls back to the normal prompts.
                if (lungMode == MeasureLung.BreathEnum.DEEP) {
                    breatheMessageTextView.text = getString(R.string.measuring_msg_Deep_inhale)
                } else {
                    breatheMessageTextView.text = getString(R.string.measuring_msg_Normal_inhale)
                }
            }
            MeasureLung.ActionEnum.EXHALE -> {
                if (lungMode == MeasureLung.BreathEnum.DEEP) {
                    breatheMessageTextView.text = getString(R.string.measuring_msg_Deep_exhale)
                } else {
                    breatheMessageTextView.text = getString(R.string.measuring_msg_Normal_exhale)
                }
            }
            MeasureLung.ActionEnum.READY -> {
                breatheMessageTextView.text = getString(R.string.measuring_msg_Ready)
            }
        }
    }

    /**
     * The raw buffers are passed through App rather than through the intent, so the result screen
     * must read App.bufferPcm and App.bufferHeadset. Copies are made so that later changes to the
     * player buffers do not affect them.
     */
    private fun goMeasureResultLungActivity() {
        App.bufferPcm = ShortArray(player.bufferPcm.size)
        player.bufferPcm.copyInto(App.bufferPcm!!, 0)
        App.bufferHeadset = ShortArray(player.bufferHeadset.size)
        player.bufferHeadset.copyInto(App.bufferHeadset!!, 0)

        val intent = Intent(this, MeasureResultLungActivity::class.java)
        intent.putExtra(KEY_ACTIVITY_MODE_INT, VAL_ACTIVITY_MODE_0)
        // These keys have to match the ones the result activity reads, including their spelling.
        intent.putExtra("measuer_time", measureTime)
        intent.putExtra("measuer_location", measureLocation)
        intent.putExtra("measuer_condition", measureCondition)
        intent.putExtra("measure_lung_mode", lungMode)
        intent.putExtra("measure_lung_rpm", rpm)

        startActivity(intent)
    }
}
