/*
 * Shows the result of a lung measurement and lets the user replay, save and share it. loadIntent
 * picks one of two modes from the launching intent. Mode 0 is a fresh measurement: its extras
 * supply time, location, condition and breath mode, and a rating is computed from the user's
 * profile. Mode 1 is a stored record: the same values are read back from the history database, and
 * the save controls are hidden. The init methods then fill the bars from those fields. The play
 * checkbox starts and stops playback, and the overridden hooks below feed the lung visualizer.
 * saveRecord writes the App audio buffers and the chosen settings to the history database on a
 * worker thread.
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
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.db.HistoryEntity
import com.fenvebex.skeeperpro.model.KEY_ACTIVITY_MODE_INT
import com.fenvebex.skeeperpro.model.KEY_DB_INDEX_INT
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.MeasureLung
import com.fenvebex.skeeperpro.model.MeasurePoint
import com.fenvebex.skeeperpro.model.RatingUtil
import com.fenvebex.skeeperpro.model.ShareContent
import com.fenvebex.skeeperpro.model.SignalGraph
import com.fenvebex.skeeperpro.model.SignalGraph2
import com.fenvebex.skeeperpro.model.VAL_ACTIVITY_MODE_0
import com.fenvebex.skeeperpro.model.VAL_ACTIVITY_MODE_1
import com.fenvebex.skeeperpro.model.visualizerColorByMeasuring
import com.fenvebex.skeeperpro.model.visualizerColorByMeasureResult
import com.fenvebex.skeeperpro.model.visualizerTimeByHeart
import com.fenvebex.skeeperpro.model.visualizerTimeByLung
import com.fenvebex.skeeperpro.view.AppDrawer
import com.fenvebex.skeeperpro.view.audio.visualizer.LineBarVisualizer2
import com.fenvebex.skeeperpro.view.bar.AppBar
import com.fenvebex.skeeperpro.view.bar.DebugBar
import com.fenvebex.skeeperpro.view.bar.MeasureResultSelectedBar
import com.fenvebex.skeeperpro.view.bar.MeasureResultTextBar
import com.fenvebex.skeeperpro.view.button.RoundRectangleBlueButton
import com.fenvebex.skeeperpro.view.dialog.CommonDialog
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalDate
import java.util.Date

/**
 * Implements three listener interfaces so that the debug bar, the app bar and the drawer can all
 * call back into this screen.
 */
class MeasureResultLungActivity : MeasureResultActivity(), DebugBar.DebugBarListener,
    AppBar.AppBarListener, AppDrawer.AppDrawerListener {

    /**
     * Read from the intent in loadIntent; a missing extra means mode 0. It selects the branch
     * there and in initActivityModeUI.
     */
    private var activityMode: Int = 0

    private lateinit var measureLocation: MeasurePoint.Item
    private lateinit var measureCondition: MeasureCondition.Item
    private lateinit var lungMode: MeasureLung.BreathEnum
    /**
     * Stays -1 until loadIntent assigns it; saveRecord stores it unchanged in the new
     * HistoryEntity.
     */
    private var rating: Int = -1

    private lateinit var saveButton: RoundRectangleBlueButton

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var debugBar: DebugBar
    private lateinit var appBar: AppBar
    private lateinit var appDrawer: AppDrawer

    private lateinit var forAccurateTextView: TextView
    private lateinit var selectedBar: MeasureResultSelectedBar
    private lateinit var modeTextBar: MeasureResultTextBar
    private lateinit var breathTextBar: MeasureResultTextBar
    private lateinit var timeTextBar: MeasureResultTextBar
    private lateinit var visualizer: LineBarVisualizer2
    private lateinit var playCheckBox: CheckBox
    private lateinit var tvPlayTime: TextView
    /**
     * initDebugBar shows and wires the debug bar only while this is true.
     */
    private var showedDebugBar = false

    /**
     * Replaced by a fresh instance each time the play checkbox becomes checked.
     */
    private var signalGraph2: SignalGraph2? = null

    /**
     * Assigned only inside saveRecord's worker thread. The share handlers in onClicked1 and
     * onShareClick read it.
     */
    private lateinit var historyEntity: HistoryEntity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
        setContentView(R.layout.activity_measureresultlung)

        // Must run before the init calls below, because they read the lateinit fields that
        // loadIntent assigns.
        loadIntent()

        saveButton =
            findViewById<RoundRectangleBlueButton>(R.id.roundRectangleBlueButton_measureResultLung_save)
        drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout_all)
        debugBar = findViewById<DebugBar>(R.id.debugBar_all)
        appBar = findViewById<AppBar>(R.id.appBar_all)
        appDrawer = findViewById<AppDrawer>(R.id.appDrawer_all)

        forAccurateTextView =
            findViewById<TextView>(R.id.textView_measureResultLung_forAccurate)
        selectedBar =
            findViewById<MeasureResultSelectedBar>(R.id.measureResultSelectedBar_measureResultLung)
        modeTextBar =
            findViewById<MeasureResultTextBar>(R.id.measureResultTextBar_measureResultLung_mode)
        breathTextBar =
            findViewById<MeasureResultTextBar>(R.id.measureResultTextBar_measureResultLung_breath)
        timeTextBar =
            findViewById<MeasureResultTextBar>(R.id.measureResultTextBar_measureResultLung_time)
        visualizer =
            findViewById<LineBarVisualizer2>(R.id.visualizer)
        playCheckBox =
            findViewById<CheckBox>(R.id.checkBox_measureResultLung_play)
        tvPlayTime =
            findViewById<TextView>(R.id.textView_measureResultLung_time)

        initDebugBar()
        initAppBar()
        initAppDrawer()
        initForAccurate()
        initSelectedBar()
        initTextBar()
        initPlayCheckBox()
        initSaveButton()
        // Runs after initAppBar, so in mode 1 it can hide the refresh item that initAppBar just
        // showed.
        initActivityModeUI()

        LLog.debug()
    }

    override fun onResume() {
        super.onResume()

        // The measure time is divided by 1000 and zero-padded to two digits, so 20000 shows as
        // "00:20" and 5000 as "00:05".
        tvPlayTime.text = "00:%02d".format(getMeasureTime() / 1000)
    }

    override fun onPause() {
        super.onPause()

        // Stops playback whenever the screen leaves the foreground, so audio does not keep running
        // behind another activity.
        stopPlay()
    }

    private fun loadIntent() {
        activityMode = intent.getIntExtra(
            KEY_ACTIVITY_MODE_INT,
            VAL_ACTIVITY_MODE_0
        )
        when (activityMode) {
            VAL_ACTIVITY_MODE_0 -> {
                LLog.debug("VAL_ACTIVITY_MODE_0")
                // The extra keys are used exactly as spelled here, so the sending screen must use
                // the same strings. If the time extra is absent, 20 is passed.
                setMeasureTime(
                    intent.getLongExtra("measuer_time", 20)
                )
                measureLocation =
                    intent.getSerializableExtra("measuer_location") as MeasurePoint.Item
                measureCondition =
                    intent.getSerializableExtra("measuer_condition") as MeasureCondition.Item
                lungMode =
                    intent.getSerializableExtra("measure_lung_mode") as MeasureLung.BreathEnum

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                    TODO("VERSION.SDK_INT < O")

                // Age is the plain difference between the current year and the birth year, so a
                // birthday later in the year is not taken into account.
                val today = LocalDate.now()
                // A profile gender of 0 is treated as male; any other value counts as female for
                // the rating.
                val isMale = App.profile!!.gender == 0
                val age = today.year - App.profile!!.birthyear
                // The rate arrives as an Int and defaults to 0.
                val rpm = getIntent().getIntExtra("measure_lung_rpm", 0)
                // The rating depends on the rate together with sex and age, so the same rpm can
                // rate differently for different profiles.
                rating = RatingUtil.getLungRating(rpm, isMale, age)
            }
            VAL_ACTIVITY_MODE_1 -> {
                LLog.debug("VAL_ACTIVITY_MODE_1")

                // A missing index falls back to 0 before the database lookup.
                val dbIndex = getIntent().getIntExtra(KEY_DB_INDEX_INT, 0)
                LLog.debug("VAL_ACTIVITY_MODE_1, dbIndex(${dbIndex})")

                val db = HistoryDatabase.getInstance(this)!!
                val storedEntity = db.historyDao().getHistory(dbIndex)

                setMeasureTime(storedEntity.measureTime)
                // Enum values are rebuilt from the stored ordinals that saveRecord writes, so this
                // only holds while the enum order stays the same.
                measureLocation = MeasurePoint.Item.values()[storedEntity.measureLocation]
                measureCondition = MeasureCondition.Item.values()[storedEntity.measureCondition]
                // Records with no stored lung mode are shown as deep breathing.
                lungMode = if (storedEntity.measureLungMode == null) MeasureLung.BreathEnum.DEEP
                else MeasureLung.BreathEnum.values()[storedEntity.measureLungMode!!]
                rating = storedEntity.rating
            }
        }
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
        // Refresh is offered here; onRefreshClick closes this screen and reopens the lung
        // measurement settings.
        appBar.setItemShowed(AppBar.Item.ITEM_REFRESH, true)
        appBar.setTitle(
            resources.getString(R.string.measureResult_Lung_Result)
        )
    }

    private fun initAppDrawer() {
        appDrawer.setListener(this)
    }

    private fun initForAccurate() {
        forAccurateTextView.text =
            resources.getString(R.string.measureResult_msg_For_accurate)
    }

    private fun initSelectedBar() {
        selectedBar.setMeasureCondition(measureCondition)
        selectedBar.setMeasurePoint(measureLocation)
    }

    private fun initTextBar() {
        // Measurement Mode
        modeTextBar.setTitle(resources.getString(R.string.measureResult_Measurement_Mode))
        modeTextBar.setValue(getMeasureModeString(lungMode))

        // Breath (Inhale / exhale)
        breathTextBar.setTitle(resources.getString(R.string.measureResult_Breath_Inhale_exhale))
        // Fixed inputs, so the bar always reads "3 / 3" whatever was measured.
        breathTextBar.setValue(getMeasureBreathString(3, 3))

        // Measurement Time
        timeTextBar.setTitle(resources.getString(R.string.measureResult_Measurement_Time))
        // The measure time is divided by 1000 and then labelled with the seconds string, so 20000
        // becomes "20" followed by that label.
        timeTextBar.setValue(getMeasureTimeString())
    }

    private fun getMeasureModeString(mode: MeasureLung.BreathEnum): String {
        // The when covers every BreathEnum constant, so adding a constant stops this from
        // compiling until a string is mapped for it.
        return when (mode) {
            MeasureLung.BreathEnum.DEEP -> {
                resources.getString(R.string.measureResult_Deep_Breath)
            }
            MeasureLung.BreathEnum.NORMAL -> {
                resources.getString(R.string.measureResult_Normal_Breath)
            }
        }
    }

    private fun getMeasureBreathString(inhale: Int, exhale: Int): String {
        return "${inhale} / ${exhale}"
    }

    private fun getMeasureTimeString(): String {
        return (getMeasureTime() / 1000).toString() + " " + resources.getString(R.string.measureResult_sec)
    }

    private fun initPlayCheckBox() {
        // The click listener runs after the box has toggled, so isChecked is already the new
        // state. Checking the box builds a new SignalGraph2 before startPlay.
        playCheckBox.setOnClickListener {
            if (playCheckBox.isChecked) {
                LLog.debug("isChecked(${playCheckBox.isChecked})")
                signalGraph2 = SignalGraph2()
                startPlay()
            } else {
                LLog.debug("isChecked(${playCheckBox.isChecked})")
                stopPlay()
            }
        }
    }

    private fun initSaveButton() {
        saveButton.setTitle(resources.getString(R.string.measureResult_SAVE))
        saveButton.setListener(object : RoundRectangleBlueButton.BasicListener {
            override fun onClick() {
                // Flips the enabled state; the first click from an enabled button disables it,
                // which blocks a second tap.
                saveButton.isEnabled = !saveButton.isEnabled
                // Refresh is hidden once a save starts, so the user cannot leave through it
                // mid-save.
                appBar.setItemShowed(AppBar.Item.ITEM_REFRESH, false)

                saveRecord()
            }
        })
    }

    private fun initActivityModeUI() {
        // Viewing a stored record hides the hamburger, refresh and save controls, leaving only the
        // result and playback.
        if (activityMode == VAL_ACTIVITY_MODE_1) {
            appBar.setItemShowed(AppBar.Item.ITEM_HAMBURGER, false)
            appBar.setItemShowed(AppBar.Item.ITEM_REFRESH, false)

            saveButton.visibility = View.GONE
        }
    }

    //debugBar.DebugBarListener
    override fun onClicked1() {
        LLog.debug()

        // Shares the same entity as onShareClick, so it depends on saveRecord having assigned
        // historyEntity first.
        ShareContent(this).shareContent(historyEntity, supportFragmentManager)
    }

    override fun onClicked2() {
        LLog.debug()
    }

    override fun onClicked3() {
        LLog.debug()
    }

    override fun onClicked4() {
        LLog.debug()
    }

    override fun onClicked5() {
        LLog.debug()
    }

    override fun onClicked6() {
        LLog.debug()
    }

    override fun onClicked7() {
        LLog.debug()
    }

    override fun onClicked8() {
        LLog.debug()
    }

    //appBar.AppBarListener
    override fun onHomeClickByAppBar() {

    }

    override fun onHamburgerClick() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onShareClick() {
        LLog.debug()
        ShareContent(this).shareContent(historyEntity, supportFragmentManager)
    }

    override fun onRefreshClick() {
        LLog.debug()
        // Most navigation handlers follow the same pattern: finish this screen, then start the
        // target, so result screens do not pile up on the back stack.
        finish()
        startActivity(
            Intent(this, MeasureSettingLungActivity::class.java)
        )
    }

    //appDrawer.AppDrawerListener
    override fun onDrawerPersonClick() {
        finish()
        startActivity(Intent(this, ProfileActivity::class.java))
    }

    override fun onDrawerHomeClick() {
        // Only finishes, which returns to whatever activity lies below this one.
        finish()
    }

    override fun onDrawerMeasurementHeartClick() {
        finish()
        startActivity(
            Intent(this, MeasureSettingHeartActivity::class.java)
        )
    }

    override fun onDrawerMeasurementLungClick() {
        finish()
        startActivity(
            Intent(this, MeasureSettingLungActivity::class.java)
        )
    }

    override fun onDrawerHistoryHeartClick() {
        finish()
        startActivity(
            Intent(this, HistoryHeartActivity::class.java)
        )
    }

    override fun onDrawerHistoryLungClick() {
        finish()
        startActivity(
            Intent(this, HistoryLungActivity::class.java)
        )
    }

    override fun onDrawerExaminationClick() {
        finish()
        startActivity(
            Intent(this, ExaminationActivity::class.java)
        )
    }

    override fun onDrawerInformationClick() {
        // Closes the drawer and stays on this screen.
        closeDrawer()
    }

    override fun onDrawerSettingClick() {
        finish()
        startActivity(
            Intent(this, SettingActivity::class.java)
        )
    }

    //===Functions===
    private fun closeDrawer(animate: Boolean = false) {
        // With the default false, the drawer snaps shut without animation.
        drawerLayout.closeDrawer(GravityCompat.START, animate)
    }

    fun saveRecord() {
        try {
            // The timestamp is taken on the calling thread before the worker starts, so it marks
            // the moment save was tapped.
            val curDate = Date().time
            val db = HistoryDatabase.getInstance(this)!!
            val historyDao = db.historyDao()
            // Conversion and insert run on a separate thread. The catch below covers only the
            // setup on the calling thread; the Runnable body runs outside it.
            val saveThread = Thread(
                Runnable {
                    // Each short sample takes two bytes, so 1000 samples need 2000 bytes. Writing
                    // through asShortBuffer fills the wrapped array in little-endian order, low
                    // byte first.
                    val pcmBytes = ByteArray(App.bufferPcm!!.size * 2)
                    val headsetBytes = ByteArray(App.bufferHeadset!!.size * 2)
                    val headsetShorts = ByteBuffer.wrap(headsetBytes).order(ByteOrder.LITTLE_ENDIAN)
                        .asShortBuffer()
                    headsetShorts.put(App.bufferHeadset!!)
                    val pcmShorts =
                    ByteBuffer.wrap(pcmBytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    pcmShorts.put(App.bufferPcm!!)
                    // Location, condition and breath mode are saved as ordinals, the form that
                    // loadIntent decodes with values() in mode 1.
                    val measureTime = getMeasureTime()
                    val location = measureLocation.ordinal
                    val condition = measureCondition.ordinal
                    val breathMode = lungMode.ordinal
                    historyEntity = HistoryEntity(
                        0,
                        pcmBytes,
                        headsetBytes,
                        measureTime,
                        location,
                        condition,
                        curDate,
                        0,
                        0,
                        0.0f,
                        2,
                        breathMode,
                        rating
                    )
                    historyDao.insertHistory(historyEntity)
                    // View changes must happen on the UI thread, so the share item and the
                    // confirmation dialog are posted back from the worker.
                    runOnUiThread {
                        // Share becomes available once historyEntity is assigned and stored.
                        appBar.setItemShowed(AppBar.Item.ITEM_SHARE, true)
                        CommonDialog.showDialog(
                            this, 0,
                            getString(R.string.app_name),
                            getString(R.string.measureResult_save)
                        )
                    }
                })
            saveThread.start()
        } catch (e: Exception) {
            CommonDialog.showDialog(
                this,
                0,
                getString(R.string.app_name),
                getString(R.string.measureResult_save_fail)
            )
        }
    }

    /**
     * The constant 2 routes both onDrawWaveform and startVisualizer to their lung branches.
     */
    override fun getMeasureMode(): Int {
        return 2
    }

    /**
     * Dispatches each audio frame on getMeasureMode. A mode other than 0 or 2 draws nothing.
     */
    override fun onDrawWaveform(audio: FloatArray) {
        when (getMeasureMode()) {
            0 -> {
                drawHeartVisualizerByOrigin(audio)
            }
            2 -> {
                drawLungVisualizerByOrigin(audio)
            }
        }
    }

    override fun setPlayTimeText(text: String) {
        tvPlayTime.text = text
    }

    override fun setStopCheckBox() {
        playCheckBox.isChecked = false
    }

    /**
     * Playback uses the result colour. The second flag picks the heart or lung timing for the bar
     * width.
     */
    override fun startVisualizer() {
        when (getMeasureMode()) {
            0 -> {
                initVisualizer(false, true)
                visualizer.start()
            }
            2 -> {
                initVisualizer(false, false)
                visualizer.start()
            }
        }
    }

    override fun stopVisualizer() {
        visualizer.stop()
    }

    private fun initVisualizer(isMeasure: Boolean, isHeart: Boolean) {
        // The bar width is the view's measured width divided by the chosen time value; a view 1080
        // wide with a time value of 120 gives bars 9 wide.
        val c = if (isMeasure) visualizerColorByMeasuring else visualizerColorByMeasureResult
        val t = if (isHeart) visualizerTimeByHeart else visualizerTimeByLung
        // Cleared before the new colour and width are applied, so bars from an earlier playback do
        // not remain.
        visualizer.clear()

        visualizer.setColor(c)
        visualizer.meteringLevelBarWidth = visualizer.measuredWidth / t

        visualizer.init()
    }

    private fun drawHeartVisualizerByOrigin(audio: FloatArray) {
        val h = visualizer.measuredHeight.toFloat()
        // The heart path passes the whole frame, as a list, to the level calculation.
        val level = SignalGraph.calcHeartLevel(audio.toList(), h)
        visualizer.add(level)
    }

    private fun drawLungVisualizerByOrigin(audio: FloatArray) {
        val h = visualizer.measuredHeight.toFloat()
        // The lung path uses only the first sample of each frame, so an empty array would throw
        // here.
        val level = SignalGraph.calcLungLevel(audio[0], h)
        visualizer.add(level)
    }
}
