/*
 * Sets up a heart measurement. The user picks a measurement point, a duration and a condition,
 * then starts a Bluetooth flow inherited from BleSettingActivity. The start button asks for
 * location permission when it is needed and otherwise starts a scan. The superclass hooks endScan
 * and actionNext continue the flow, and actionNext opens the measuring screen with the chosen
 * settings. The selection widgets and the measurePoint field hold the choices until
 * goMeasuringHeartActivity reads them. Drawer callbacks move to other screens by finishing this
 * one.
 */
package com.fenvebex.skeeperpro.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.MeasurePoint
import com.fenvebex.skeeperpro.model.TIME_MEASURE_HEART_20S
import com.fenvebex.skeeperpro.model.TIME_MEASURE_HEART_30S
import com.fenvebex.skeeperpro.view.AppDrawer
import com.fenvebex.skeeperpro.view.bar.AppBar
import com.fenvebex.skeeperpro.view.bar.DebugBar
import com.fenvebex.skeeperpro.view.bar.MeasureSettingConditionBar
import com.fenvebex.skeeperpro.view.bar.MeasureSettingSelectionBar
import com.fenvebex.skeeperpro.view.button.RoundRectangleWhiteButton
import com.fenvebex.skeeperpro.view.card.MeasureSettingPointCard


/**
 * Acts as listener for the debug bar, app bar and drawer, so it must implement every callback even
 * where the body is empty.
 */
class MeasureSettingHeartActivity : BleSettingActivity(),
    DebugBar.DebugBarListener,
    AppBar.AppBarListener,
    AppDrawer.AppDrawerListener {
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var debugBar: DebugBar
    private lateinit var appBar: AppBar
    private lateinit var appDrawer: AppDrawer

    private lateinit var locationMeasureSelectionBar: MeasureSettingSelectionBar
    private lateinit var measureSettingPointCard: MeasureSettingPointCard
    private lateinit var timeMeasureSelectionBar: MeasureSettingSelectionBar
    private lateinit var measureConditionBar: MeasureSettingConditionBar

    /**
     * Holds the chosen measurement point. It starts at the heart default, is shown by the point
     * card and replaced on each card click, and is read again only when the intent is built.
     */
    private var measurePoint: MeasurePoint.Item = MeasurePoint.DEF_HEART_ITEM

    /**
     * Only when this is true does initDebugBar make the debug bar visible and register this
     * activity as its listener.
     */
    private var showedDebugBar = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before the lookups below, which resolve ids against this layout; a missing id
        // would fail when assigned to a non-null lateinit field.
        setContentView(R.layout.activity_measuresettingheart)

        drawerLayout = findViewById(R.id.drawerLayout_all)
        debugBar = findViewById(R.id.debugBar_all)
        appBar = findViewById(R.id.appBar_all)
        appDrawer = findViewById(R.id.appDrawer_all)

        locationMeasureSelectionBar = findViewById(R.id.measureSelectionBar_where_1)
        measureSettingPointCard = findViewById(R.id.measureSettingPointCard_where)
        timeMeasureSelectionBar = findViewById(R.id.measureSelectionBar_where_2)

        // These run after the bindings above. initMeasureSettingPointCard also relies on
        // measurePoint already holding its default.
        initDebugBar()
        initAppBar()
        initAppDrawer()
        initLocationMeasureSelectionBar()
        initMeasureSettingPointCard()
        initTimeMeasureSelectionBar()

        val textView_Location = findViewById<TextView>(R.id.textView_where_location)
        val textView_Mode = findViewById<TextView>(R.id.textView_where_mode)
        val textView_Condition = findViewById<TextView>(R.id.textView_where_condition)

        textView_Location.text = resources.getString(R.string.measureSetting_msg_location)
        textView_Mode.text = resources.getString(R.string.measureSetting_msg_time)
        textView_Condition.text = resources.getString(R.string.measureSetting_msg_condition)

        // Checking ITEM_NORMAL matches the NORMAL fallback used in goMeasuringHeartActivity, so an
        // untouched bar and the fallback agree.
        measureConditionBar = findViewById(R.id.conditionBar_where)
        measureConditionBar.setItemChecked(MeasureSettingConditionBar.Item.ITEM_NORMAL,true)

        val startButton =
            findViewById<RoundRectangleWhiteButton>(R.id.whiteRoundRectangleButton_where)

        startButton.setTitle(resources.getString(R.string.measureSetting_START))
        startButton.setListener(object : RoundRectangleWhiteButton.BasicListener {
            override fun onClick() {
                LLog.testPoint(LLog.TEST_DEVICE)
                // Either branch leaves the rest of the flow to the superclass, which later calls
                // endScan and actionNext below.
                if (shouldRequestLocationPermission()) {
                    requestLocationPermission()
                } else {
                    startBleScan()
                }
            }
        })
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
    }

    private fun initAppDrawer() {
        appDrawer.setListener(this)
    }

    /**
     * The location choice is made through the point card instead. This bar keeps blank titles with
     * ITEM_A checked, and INVISIBLE hides it while it still takes up its layout space.
     */
    private fun initLocationMeasureSelectionBar() {
        locationMeasureSelectionBar.setItemTitle(MeasureSettingSelectionBar.Item.ITEM_A, "")
        locationMeasureSelectionBar.setItemTitle(MeasureSettingSelectionBar.Item.ITEM_B, "")
        locationMeasureSelectionBar.setItemChecked(MeasureSettingSelectionBar.Item.ITEM_A, true)
        locationMeasureSelectionBar.visibility = View.INVISIBLE
    }

    private fun initMeasureSettingPointCard() {
        measureSettingPointCard.setItem(measurePoint)
        measureSettingPointCard.setListener(object : MeasureSettingPointCard.BasicListener {
            override fun onClick(item: MeasurePoint.Item) {
                // Each click overwrites the previous choice, so only the last card selection
                // reaches the intent.
                LLog.debug(item.toString())
                measurePoint = item
            }
        })
    }

    private fun initTimeMeasureSelectionBar() {
        timeMeasureSelectionBar.setItemTitle(
            MeasureSettingSelectionBar.Item.ITEM_A,
            resources.getString(R.string.measureSetting_20sec)
        )
        timeMeasureSelectionBar.setItemTitle(
            MeasureSettingSelectionBar.Item.ITEM_B,
            resources.getString(R.string.measureSetting_30sec)
        )
        timeMeasureSelectionBar.setItemChecked(MeasureSettingSelectionBar.Item.ITEM_A, true)
    }

    private fun goMeasuringHeartActivity() {

        // NORMAL is the starting value; a checked item not matched in the when below leaves it
        // unchanged.
        var condition = MeasureCondition.Item.NORMAL
        // 20 seconds pairs with the title on ITEM_A, which is also the default choice; only ITEM_B
        // raises it to 30 seconds.
        var measureTime: Long = TIME_MEASURE_HEART_20S
        if (timeMeasureSelectionBar.getItemChecked() == MeasureSettingSelectionBar.Item.ITEM_B)
            measureTime = TIME_MEASURE_HEART_30S
        // Each condition-bar item maps one-to-one onto a MeasureCondition item, for example
        // ITEM_FOOD gives FOOD.
        when (measureConditionBar.getItemChecked()){
            MeasureSettingConditionBar.Item.ITEM_NORMAL -> condition = MeasureCondition.Item.NORMAL
            MeasureSettingConditionBar.Item.ITEM_FOOD -> condition = MeasureCondition.Item.FOOD
            MeasureSettingConditionBar.Item.ITEM_DRUG-> condition = MeasureCondition.Item.DRUG
            MeasureSettingConditionBar.Item.ITEM_WORK-> condition = MeasureCondition.Item.WORK
            MeasureSettingConditionBar.Item.ITEM_RUN-> condition = MeasureCondition.Item.RUN
        }

        // The inherited device goes to the next screen through the app singleton rather than the
        // intent, so it must be set before startActivity.
        App.INSTANCE.bluetoothDevice = device
        val intent = Intent(this, MeasuringHeartActivity::class.java)
        // The receiving activity has to read these extras with the same keys, spelling included.
        intent.putExtra("measuer_time", measureTime)
        intent.putExtra("measuer_location", measurePoint)
        intent.putExtra("measuer_condition", condition)
        // If MeasuringHeartActivity is already on top of the task, it is reused instead of a
        // second copy being stacked.
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        // Zero for both resources turns off the transition animation for this switch.
        overridePendingTransition(0, 0)
    }

    /**
     * The eight debug-bar callbacks do nothing here.
     */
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

    override fun onClicked8() {

    }

    /**
     * Opens the drawer from the start edge, the same gravity closeDrawer uses.
     */
    override fun onHamburgerClick() {
        drawerLayout.openDrawer(Gravity.START)
    }

    override fun onHomeClickByAppBar() {

    }

    override fun onShareClick() {

    }

    override fun onRefreshClick() {
        LLog.debug()
    }

    /**
     * Drawer navigation finishes this screen first, so Back from the new screen does not return
     * here.
     */
    override fun onDrawerPersonClick() {
        finish()
        startActivity(Intent(this, ProfileActivity::class.java))
    }

    override fun onDrawerHomeClick() {
        finish()
    }

    /**
     * This is already the heart-measurement screen, so the drawer just closes with animation,
     * while the information entry closes it without animation.
     */
    override fun onDrawerMeasurementHeartClick() {
        closeDrawer(true)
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
     * Defaults to no animation, which onDrawerInformationClick relies on.
     */
    private fun closeDrawer(animate: Boolean = false) {
        drawerLayout.closeDrawer(Gravity.START, animate)
    }

    /**
     * Finishing right after starting the measurement drops this setup screen from the back stack.
     */
    override fun actionNext() {
        LLog.testPoint(LLog.TEST_DEVICE)
        goMeasuringHeartActivity()
        finish()
    }

    override fun endScan() {
        LLog.testPoint(LLog.TEST_DEVICE)
        // When shouldConnect is true, connect is called with this activity; otherwise the power-on
        // dialog is shown.
        if (shouldConnect()) {
            connect(this)
        } else {
            showPowerOnDialog()
        }
    }

}
