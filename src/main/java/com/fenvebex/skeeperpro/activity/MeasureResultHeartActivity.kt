/*
 * Shows the result of one heart measurement (heart rate, regularity, a derived heart age and
 * rating), lets the user replay the recorded sound and stores the result in the history database.
 * onCreate fills the raw values from the intent (VAL_ACTIVITY_MODE_0) or from a saved history row
 * (VAL_ACTIVITY_MODE_1). loadData then derives averages, age, heart age, the recommended rate
 * range and the rating, and only after that do the init methods push these fields into the views.
 * The overridden visualizer, time-label and checkbox hooks update the screen during playback, and
 * saveRecord encodes and inserts the row on a worker thread before enabling share. Debug bar
 * handlers replay or reprocess the package-level audio buffers.
 */
package com.fenvebex.skeeperpro.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.fenvebex.skeeper.AudioProcessing
import com.fenvebex.skeeper.audioSpeakerFrame
import com.fenvebex.skeeper.pcmBuffer
import com.fenvebex.skeeper.pcmFrame
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.db.HistoryEntity
import com.fenvebex.skeeperpro.model.HeartRateRingCardModel
import com.fenvebex.skeeperpro.model.KEY_ACTIVITY_MODE_INT
import com.fenvebex.skeeperpro.model.KEY_DB_INDEX_INT
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.MeasurePoint
import com.fenvebex.skeeperpro.model.RatingUtil
import com.fenvebex.skeeperpro.model.RegularityRingCardModel
import com.fenvebex.skeeperpro.model.ShareContent
import com.fenvebex.skeeperpro.model.SignalGraph
import com.fenvebex.skeeperpro.model.SignalGraph2
import com.fenvebex.skeeperpro.model.TestAudioProcessing
import com.fenvebex.skeeperpro.model.TestAudioTrack
import com.fenvebex.skeeperpro.model.Util
import com.fenvebex.skeeperpro.model.VAL_ACTIVITY_MODE_0
import com.fenvebex.skeeperpro.model.VAL_ACTIVITY_MODE_1
import com.fenvebex.skeeperpro.model.visualizerColorByMeasureResult
import com.fenvebex.skeeperpro.model.visualizerColorByMeasuring
import com.fenvebex.skeeperpro.model.visualizerTimeByHeart
import com.fenvebex.skeeperpro.model.visualizerTimeByLung
import com.fenvebex.skeeperpro.view.AppDrawer
import com.fenvebex.skeeperpro.view.audio.visualizer.LineBarVisualizer2
import com.fenvebex.skeeperpro.view.bar.AgeBar
import com.fenvebex.skeeperpro.view.bar.AppBar
import com.fenvebex.skeeperpro.view.bar.DebugBar
import com.fenvebex.skeeperpro.view.bar.MeasureResultSelectedBar
import com.fenvebex.skeeperpro.view.button.RoundRectangleBlueButton
import com.fenvebex.skeeperpro.view.card.MeasureResultRingCard
import com.fenvebex.skeeperpro.view.dialog.CommonDialog
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as listener for the debug bar, app bar and drawer, so each of their clicks lands in one of
 * the handler methods below.
 */
class MeasureResultHeartActivity : MeasureResultActivity(), DebugBar.DebugBarListener, AppBar.AppBarListener,
    AppDrawer.AppDrawerListener {

    /**
     * Selects the data source in loadIntent; an extra with any value other than the two known
     * modes leaves measureLocation and measureCondition uninitialised, and initSelectedBar would
     * then throw.
     */
    private var activityMode = VAL_ACTIVITY_MODE_0

    private lateinit var visualizer: LineBarVisualizer2
    private lateinit var tvPlayTime: TextView
    private lateinit var playCheckBox: CheckBox
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var appDrawer: AppDrawer
    private lateinit var debugBar: DebugBar
    private lateinit var appBar: AppBar
    private lateinit var ageTextView: TextView
    private lateinit var whichTextView: TextView
    private lateinit var ageBar: AgeBar
    private lateinit var selectedBar: MeasureResultSelectedBar
    private lateinit var heartRateRingCard: MeasureResultRingCard
    /**
     * Filled by RatingUtil.getHBRange in loadData; initHeartRateRingCard reads indexes 0 and 1 as
     * the low and high recommended bounds, so it must hold at least two entries.
     */
    private lateinit var rateRange: List<Int>

    private lateinit var regularityRingCard: MeasureResultRingCard
    private lateinit var saveButton: RoundRectangleBlueButton
    /**
     * Assigned only inside saveRecord's worker thread; onShareClick reads it, which is why the
     * share item is shown only after the insert.
     */
    private lateinit var historyEntity: HistoryEntity

    private lateinit var measureCondition: MeasureCondition.Item
    private lateinit var measureLocation: MeasurePoint.Item

    /**
     * Raw results of the measurement, set by loadIntent; decibel is kept as Int here but written
     * to the row as a Float in saveRecord.
     */
    private var heartRate = 0
    private var regularity = 0
    private var decibel = 0
    private var age = 0
    /**
     * Computed in loadData from heartRate, regularity, sex and age, then shown by the age text,
     * age bar and comparison message.
     */
    private var heartAge = 0
    /**
     * -1 marks "no stored rating": loadData computes one for a fresh measurement, while a history
     * row in mode 1 supplies its own and keeps it.
     */
    private var rating = -1


    /**
     * Averages over saved heart records from the dashboard query, or this measurement's own values
     * when the query returns null.
     */
    private var avgRate = 0
    private var avgRegularity = 0
    /**
     * Only read by initDebugBar and never set in this class, so there the debug bar is not made
     * visible and gets no listener.
     */
    private var showedDebugBar = false

    /**
     * A new instance is created on each play tap; nothing in this class reads it afterwards.
     */
    private var signalGraph2: SignalGraph2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        LLog.debug()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_measureresultheart)

        // Must run before loadData, which reads heartRate, regularity and rating set here.
        loadIntent()
        drawerLayout = findViewById(R.id.drawerLayout_all)
        debugBar = findViewById(R.id.debugBar_all)
        appBar = findViewById(R.id.appBar_all)
        appDrawer = findViewById(R.id.appDrawer_all)
        ageTextView = findViewById(R.id.textView_measureResultHeart_age)
        whichTextView = findViewById(R.id.textView_measureResultHeart_which)
        ageBar = findViewById(R.id.ageBar_measureResultHeart)
        selectedBar = findViewById(R.id.measureResultSelectedBar_measureResultHeart)
        heartRateRingCard = findViewById(R.id.measureResultRingCard_where_heartRate)
        regularityRingCard = findViewById(R.id.measureResultRingCard_where_Regularity)
        saveButton = findViewById(R.id.roundRectangleBlueButton_measureResultHeart_save)
        visualizer = findViewById(R.id.visualizer)
        playCheckBox = findViewById(R.id.checkBox_measureResultHeart_play)
        tvPlayTime = findViewById(R.id.textView_measureResultHeart_time)

        // Must sit between loadIntent and the init calls: the init methods read heartAge, avgRate,
        // avgRegularity and rateRange computed here.
        loadData()

        initDebugBar()
        initAppBar()
        initAppDrawer()
        initAgeText()
        initWhichText()
        initAgeBar()
        initSelectedBar()
        initHeartRateRingCard()
        initRegularityRingCard()
        initPlayCheckBox()
        initSaveButton()
        // Runs last so that, in mode 1, hiding the refresh item overrides the one initAppBar
        // showed.
        initActivityModeUI()
        LLog.debug()
    }

    override fun onResume() {
        super.onResume()
        // measureTime is divided by 1000 and printed as two-digit seconds, e.g. 20000 gives
        // "00:20".
        tvPlayTime.text = String.format("00:%02d", measureTime/1000)
    }

    override fun onPause() {
        super.onPause()
        // Stops playback whenever the screen leaves the foreground.
        stopPlay()
    }

    private fun loadIntent() {
        // Without the extra the screen treats the launch as a fresh measurement.
        activityMode = intent.getIntExtra(KEY_ACTIVITY_MODE_INT, VAL_ACTIVITY_MODE_0)
        when(activityMode) {
            VAL_ACTIVITY_MODE_0 -> {
                LLog.debug("VAL_ACTIVITY_MODE_0")
                // The extras use the keys exactly as spelled here; the casts throw if the location
                // or condition extra is missing or of another type.
                measureTime = intent.getLongExtra("measuer_time", 20)
                measureLocation = intent.getSerializableExtra("measuer_location") as MeasurePoint.Item
                measureCondition = intent.getSerializableExtra("measuer_condition") as MeasureCondition.Item
                heartRate = intent.getIntExtra("bpm", 0)
                regularity = intent.getIntExtra("regularity", 0)
                decibel = intent.getIntExtra("decibel", 0)
            }
            VAL_ACTIVITY_MODE_1 -> {
                LLog.debug("VAL_ACTIVITY_MODE_1")
                val dbIndex = intent.getIntExtra(KEY_DB_INDEX_INT, 0)
                LLog.debug("VAL_ACTIVITY_MODE_1, dbIndex($dbIndex)")

                // The !! throws if getInstance returns null, and the lookup runs synchronously on
                // the calling thread.
                val db = HistoryDatabase.getInstance(this@MeasureResultHeartActivity)!!
                val historyEntity: HistoryEntity = db.historyDao().getHistory(dbIndex)

                measureTime = historyEntity.measureTime
                // The row stores enum ordinals (see saveRecord), so they are turned back by
                // indexing values(); an ordinal outside the enum throws.
                measureLocation = MeasurePoint.Item.values()[historyEntity.measureLocation]
                measureCondition = MeasureCondition.Item.values()[historyEntity.measureCondition]
                heartRate = historyEntity.bpm
                regularity = historyEntity.regularity
                decibel = historyEntity.decibel.toInt()
                rating = historyEntity.rating
            }
        }

        LLog.debug("measureLocation:$measureLocation")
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
        appBar.setItemShowed(AppBar.Item.ITEM_REFRESH, true)
        appBar.setTitle(resources.getString(R.string.measureResult_Heart_Result))
    }

    private fun initAppDrawer() {
        appDrawer.setListener(this)
    }

    private fun initAgeText() {
        ageTextView.text = "$heartAge"
    }

    private fun initWhichText() {
        // Compares the real age with the heart age: age 40 and heartAge 35 picks the "lower"
        // message, 40 and 45 the "higher" one, equal values the plain one.
        if (age > heartAge)
            whichTextView.text = resources.getString(R.string.measureResult_msg_actual_age_lower)
        else if (age < heartAge)
            whichTextView.text = resources.getString(R.string.measureResult_msg_actual_age_higher)
        else
            whichTextView.text = resources.getString(R.string.measureResult_msg_actual_age)
    }

    private fun initAgeBar() {
        ageBar.setValue(heartAge)
    }

    private fun initSelectedBar() {
        selectedBar.setMeasureCondition(measureCondition)
        selectedBar.setMeasurePoint(measureLocation)
    }

    private fun initHeartRateRingCard() {
        heartRateRingCard.setRingCardModel(HeartRateRingCardModel())
        heartRateRingCard.setTitle(R.string.measureResult_Heart_Rate)
        heartRateRingCard.setPercentVisibility(false)
        heartRateRingCard.setCurrentValue(heartRate)
        heartRateRingCard.setAverageValue(avgRate)
        // Bounds come from the sex and age specific range computed in loadData.
        heartRateRingCard.setRecommendValue(rateRange[0], rateRange[1])
    }

    private fun initRegularityRingCard() {
        regularityRingCard.setRingCardModel(RegularityRingCardModel())
        regularityRingCard.setTitle(R.string.measureResult_Regularity)
        regularityRingCard.setPercentVisibility(true)
        regularityRingCard.setCurrentValue(regularity)
        regularityRingCard.setAverageValue(avgRegularity)
        // Regularity is shown as a percentage with a fixed recommended band of 80 to 100.
        regularityRingCard.setRecommendValue(80, 100)
    }

    private fun initPlayCheckBox() {
        // Checking creates a fresh SignalGraph2 and starts playback; unchecking stops it, and
        // setStopCheckBox clears the box from code.
        playCheckBox.setOnClickListener { view ->
            if (playCheckBox.isChecked) {
                LLog.debug("isChecked(${playCheckBox.isChecked})")
                signalGraph2 = SignalGraph2()
                startPlay()
            }
            else {
                LLog.debug("isChecked(${playCheckBox.isChecked})")
                stopPlay()
            }
        }
    }

    /**
     * Returning 0 means every branch on getMeasureMode in this class (onDrawWaveform,
     * startVisualizer) takes the heart path; 2 is the lung path.
     */
    override fun getMeasureMode(): Int {
        return 0
    }

    private fun initSaveButton() {
        saveButton.setTitle(resources.getString(R.string.measureResult_SAVE))
        saveButton.setListener(object : RoundRectangleBlueButton.BasicListener {
            override fun onClick() {
                // The first tap disables the button, so one tap saves once. Share is offered only
                // once saveRecord has stored historyEntity, which onShareClick reads.
                saveButton.isEnabled = !saveButton.isEnabled
                appBar.setItemShowed(AppBar.Item.ITEM_REFRESH, false)
                saveRecord()
            }
        })
    }

    /**
     * Mode 1 shows a record that is already saved, so navigation, re-measure and save are hidden.
     */
    private fun initActivityModeUI() {
        if (activityMode == VAL_ACTIVITY_MODE_1) {
            appBar.setItemShowed(AppBar.Item.ITEM_HAMBURGER, false)
            appBar.setItemShowed(AppBar.Item.ITEM_REFRESH, false)
            saveButton.visibility = View.GONE
        }
    }

    /**
     * onClicked1, onClicked2, onClicked5 and onClicked6 only log.
     */
    override fun onClicked1() {
        LLog.debug()
    }

    override fun onClicked2() {
        LLog.debug()
    }

    override fun onClicked3() {
        LLog.debug()

        // Plays the speaker buffer through the test track in 128-sample chunks
        CoroutineScope(Dispatchers.Default).launch {
            val buffer = AudioProcessing.getBuffer(AudioProcessing.BUF_TYPE_SPEAKER)
            if (buffer != null) {
                var cursor = 0
                while (cursor < buffer.size) {
                    // The last chunk is clipped to the buffer end, e.g. a 300-sample buffer is
                    // written as 128, 128 and 44 samples.
                    var end = cursor + 128
                    if (end > buffer.size) end = buffer.size
                    testAudioTrack.write(buffer.slice(cursor until end).toShortArray())
                    cursor += 128
                }
            }
        }
    }

    override fun onClicked4() {
        LLog.debug()

        // Created on the calling thread, then created, driven and destroyed inside the coroutine.
        val audioProcessing =
            TestAudioProcessing(this@MeasureResultHeartActivity)

        CoroutineScope(Dispatchers.Default).launch {
            // Holds 3750 chunks of 128 samples; it is replaced with a new zeroed array on every
            // tap.
            testSpeakerBuffer = ShortArray(480000)
            testCaptureIncrement = 0

            val dummyBuffer = AudioProcessing.getBuffer(AudioProcessing.BUF_TYPE_PCM)

            // create must precede processing(), and destroy is reached in both branches once the
            // buffer is done or absent.
            audioProcessing.create(0)

            if (dummyBuffer == null)
                audioProcessing.destroy()
            else {
                var cursor = 0
                while (cursor < dummyBuffer.size) {
                    var end = cursor + 128
                    if (end > dummyBuffer.size) end = dummyBuffer.size
                    // Each chunk is placed in the package-level pcmFrame before processing(), and
                    // audioSpeakerFrame is read after it, so these steps must keep this order.
                    pcmFrame = dummyBuffer.slice(cursor until end).toShortArray()
                    audioProcessing.processing()

                    val idx = testCaptureIncrement * 128
                    // Always copies 128 samples, even when the last input chunk was shorter.
                    System.arraycopy(audioSpeakerFrame, 0, testSpeakerBuffer, idx, 128)
                    testAudioTrack.write(audioSpeakerFrame)
                    // Suspends briefly between chunks so the loop does not hold the dispatcher
                    // thread continuously.
                    delay(1)
                    cursor += 128
                }
                audioProcessing.destroy()
            }
        }

    }

    private var testCaptureIncrement = 0
    private var testSpeakerBuffer: ShortArray = ShortArray(480000)

    /**
     * One track instance is shared by onClicked3 and onClicked4, so both write into the same
     * output.
     */
    private val testAudioTrack = TestAudioTrack()

    override fun onClicked5() {
        LLog.debug()
    }

    override fun onClicked6() {
        LLog.debug()
    }

    override fun onClicked7() {
        LLog.debug()

        // Logs both native buffers with padded labels so their lines align.
        Util.printArray("BUF_TYPE_PCM    ", AudioProcessing.getBuffer(AudioProcessing.BUF_TYPE_PCM))
        Util.printArray("BUF_TYPE_SPEAKER", AudioProcessing.getBuffer(AudioProcessing.BUF_TYPE_SPEAKER))
}

    override fun onClicked8() {
        LLog.debug()

        // Compares the package-level pcmBuffer with the native PCM buffer sample by sample,
        // logging each differing index and finally the count of equal samples.
        val a = pcmBuffer
        val b = AudioProcessing.getBuffer(AudioProcessing.BUF_TYPE_PCM)

        LLog.debug("a.size:" + a.size)
        LLog.debug("b.size:" + b?.size)

        if (b != null) {
            var okCount = 0
            for (i in 0 until b.size) {
                // precision test

                if (a[i] != b[i]) {
                    LLog.debug("$i:false")
                    continue
                }

                okCount += 1
            }

            LLog.debug("okCount:" + okCount)
        }
    }

    override fun onHamburgerClick() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onHomeClickByAppBar() {
    }

    override fun onShareClick() {
        LLog.debug()
        // Uses the row built by saveRecord; the share item is only made visible after that row is
        // inserted.
        ShareContent(this).shareContent(historyEntity, supportFragmentManager)
    }

    override fun onRefreshClick() {
        LLog.debug()
        // Finishing first keeps this result screen off the back stack when the new measurement
        // screen opens.
        finish()
        startActivity(Intent(this, MeasureSettingHeartActivity::class.java))
    }

    override fun onDrawerPersonClick() {
        // Every drawer destination finishes this screen before starting its target, except
        // information, which only closes the drawer.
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

    /**
     * Closes without animation unless told otherwise.
     */
    private fun closeDrawer(animate: Boolean = false) {
        drawerLayout.closeDrawer(GravityCompat.START, animate)
    }

    /**
     * The catch covers only the work done before start(); encoding, insert and dialog run on the
     * new thread.
     */
    fun saveRecord() {
        try {
            // The save time is taken as epoch milliseconds on the calling thread, before the
            // worker starts.
            val curDate = Date().time

            val db = HistoryDatabase.getInstance(this)
            val historyDao = db!!.historyDao()

            Thread(Runnable {
                // Each short takes two bytes, e.g. 1000 headset samples become 2000 bytes.
                val headsetBytes = ByteArray(App.bufferHeadset!!.size * 2)
                val pcmBytes = ByteArray(App.bufferPcm!!.size * 2)

                // The short views write little-endian into the byte arrays, so a sample 0x0102 is
                // stored as bytes 02 01.
                val headsetShorts = ByteBuffer.wrap(headsetBytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                headsetShorts.put(App.bufferHeadset!!)

                val pcmShorts = ByteBuffer.wrap(pcmBytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                pcmShorts.put(App.bufferPcm!!)

                // Enum ordinals are stored, matching the values()[...] lookup in loadIntent's mode
                // 1 branch.
                val location = measureLocation.ordinal
                val condition = measureCondition.ordinal
                val level = decibel.toFloat()

                historyEntity = HistoryEntity(
                    0, pcmBytes, headsetBytes,
                    measureTime, location,
                    condition,
                    curDate,
                    heartRate,
                    regularity,
                    level,
                    1,
                    rating = rating
                )

                // Runs on the worker thread, not the main thread.
                historyDao.insertHistory(historyEntity)

                // View changes must be posted back to the main thread from this worker.
                runOnUiThread {
                    appBar.setItemShowed(AppBar.Item.ITEM_SHARE, true)
                    CommonDialog.showDialog(
                        this@MeasureResultHeartActivity,
                        0,
                        getString(R.string.app_name),
                        getString(R.string.measureResult_save)
                    )
                }
            }).start()
        } catch (e: Exception) {
            CommonDialog.showDialog(
                this@MeasureResultHeartActivity,
                0,
                getString(R.string.app_name),
                getString(R.string.measureResult_save_fail)
            )
        }
    }

    private fun loadData() {
        // Queried synchronously on the calling thread during onCreate.
        val db = HistoryDatabase.getInstance(this@MeasureResultHeartActivity)!!
        val item = db.historyDao().getHeartAllDashboard()

        // Null means no dashboard row, so the averages fall back to this measurement's values.
        if (item == null) {
            avgRate = heartRate
            avgRegularity = regularity
        } else {
            avgRate = item.avg_bpm.toInt()
            avgRegularity = item.avg_regularity.toInt()
        }

        val isMale: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val localDate: LocalDate =   LocalDate.now()
            val curYear=  localDate.year
            // A profile gender of 0 counts as male.
            isMale = (App.profile!!.gender == 0)
            // Age is the current year minus the profile's birth year, e.g. a birth year 30 years
            // back gives 30 whether or not the birthday has passed.
            age = curYear - App.profile!!.birthyear
        } else {
            TODO("VERSION.SDK_INT < O")
        }

        heartAge = RatingUtil.getHeartAge(heartRate, regularity, isMale, age)
        // The rate range depends only on sex and age, not on this measurement.
        rateRange = RatingUtil.getHBRange(isMale, age)

        // Only a fresh measurement (rating still -1) is rated here; a stored rating is kept as is.
        if (rating == -1) {
            rating = RatingUtil.getHeartRating(heartRate, regularity, isMale, age)
        }
    }

    override fun onDrawWaveform(audio: FloatArray) {
        // getMeasureMode returns 0, so here each waveform is drawn with the heart levels.
        when (getMeasureMode()) {
            0 -> {
                drawHeartVisualizerByOrigin(audio)
            }
            2 -> {
                drawLungVisualizerByOrigin(audio)
            }
            else -> {

            }
        }
    }

    override fun setPlayTimeText(text: String) {
        tvPlayTime.text = text
    }

    override fun setStopCheckBox() {
        playCheckBox.isChecked = false
    }

    override fun startVisualizer() {
        when (getMeasureMode()) {
            0 -> {
                // false selects the result color rather than the measuring one; true selects the
                // heart bar time.
                initVisualizer(false, true)
                visualizer.start()
            }
            2 -> {
                initVisualizer(false, false)
                visualizer.start()
            }
            else -> {

            }
        }
    }

    override fun stopVisualizer() {
        visualizer.stop()
    }

    private fun initVisualizer(isMeasure: Boolean, isHeart: Boolean) {
        val vcolor = if (isMeasure) {
            visualizerColorByMeasuring
        } else {
            visualizerColorByMeasureResult
        }
        val vlevelBarTime = if (isHeart) {
            visualizerTimeByHeart
        } else {
            visualizerTimeByLung
        }
        visualizer.clear()
        visualizer.setColor(vcolor)
        // Bar width is the measured view width divided by the bar time, e.g. 1000 / 50 = 20;
        // before layout the measured width is 0.
        visualizer.meteringLevelBarWidth = visualizer.getMeasuredWidth() / vlevelBarTime
        visualizer.init()
    }

    private fun drawHeartVisualizerByOrigin(audio: FloatArray) {
        val org = visualizer.getMeasuredHeight().toFloat()
        // The level is derived from the whole audio block and scaled against the visualizer's
        // measured height.
        val level = SignalGraph.calcHeartLevel(audio.toList(), org)
        visualizer.add(level)
    }

    private fun drawLungVisualizerByOrigin(audio: FloatArray) {
        val org = visualizer.getMeasuredHeight().toFloat()
        // The lung level is taken from the first sample of the block only.
        val level = SignalGraph.calcLungLevel(audio[0], org)
        visualizer.add(level)
    }


}
