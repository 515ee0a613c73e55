/*
 * Drives a lung-measurement settings screen where the user picks a front or back location, a point
 * on a card, a deep or normal breathing mode and a condition. The start button asks for location
 * permission if needed, otherwise it starts a BLE scan through the BleSettingActivity base. Only
 * measurePoint is kept in a field. Mode and condition are read from their bars in
 * goMeasuringLungActivity, which actionNext calls to pack everything into an Intent for
 * MeasuringLungActivity. Most drawer items finish this screen before starting another.
 */
package com.fenvebex.skeeperpro.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.MeasureLung
import com.fenvebex.skeeperpro.model.MeasurePoint
import com.fenvebex.skeeperpro.view.AppDrawer
import com.fenvebex.skeeperpro.view.bar.AppBar
import com.fenvebex.skeeperpro.view.bar.DebugBar
import com.fenvebex.skeeperpro.view.bar.MeasureSettingConditionBar
import com.fenvebex.skeeperpro.view.bar.MeasureSettingSelectionBar
import com.fenvebex.skeeperpro.view.button.RoundRectangleWhiteButton
import com.fenvebex.skeeperpro.view.card.MeasureSettingPointCard

class MeasureSettingLungActivity: BleSettingActivity(), DebugBar.DebugBarListener, AppBar.AppBarListener, AppDrawer.AppDrawerListener {
    /**
     * Gates initDebugBar. While false, the debug bar keeps its layout visibility and gets no
     * listener.
     */
    private var showedDebugBar = false

    private lateinit var drawerLayout: DrawerLayout

    private lateinit var debugBar: DebugBar
    private lateinit var appBar: AppBar
    private lateinit var appDrawer: AppDrawer
    private lateinit var locationMeasureSelectionBar: MeasureSettingSelectionBar
    private lateinit var measureSettingPointCard: MeasureSettingPointCard
    private lateinit var modeMeasureSelectionBar: MeasureSettingSelectionBar
    private lateinit var measureConditionBar: MeasureSettingConditionBar

    /**
     * Starts at the default lung item. It is overwritten both by the location bar and by card
     * taps, so whichever happened last wins, and it is sent as the "measure_location" extra.
     */
    private var measurePoint : MeasurePoint.Item = MeasurePoint.DEF_LUNG_ITEM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_measuresettinglung)

        drawerLayout = findViewById(R.id.drawerLayout_all)

        debugBar = findViewById(R.id.debugBar_all)
        appBar = findViewById(R.id.appBar_all)
        appDrawer = findViewById(R.id.appDrawer_all)
        locationMeasureSelectionBar = findViewById(R.id.measureSelectionBar_where_1)
        measureSettingPointCard = findViewById(R.id.measureSettingPointCard_where)
        modeMeasureSelectionBar = findViewById(R.id.measureSelectionBar_where_2)

        // Each init method uses the lateinit views, so they must run after the lookups above. The
        // condition bar is assigned later, but none of these methods touch it.
        initDebugBar()
        initAppBar()
        initAppDrawer()
        initLocationMeasureSelectionBar()
        initMeasureSettingPointCard()
        initModeMeasureSelectionBar()

        val locationText = findViewById<TextView>(R.id.textView_where_location)
        val modeText = findViewById<TextView>(R.id.textView_where_mode)
        val conditionText = findViewById<TextView>(R.id.textView_where_condition)
        locationText.text = resources.getString(R.string.measureSetting_msg_location)
        modeText.text = resources.getString(R.string.measureSetting_msg_mode)
        conditionText.text = resources.getString(R.string.measureSetting_msg_condition)

        measureConditionBar = findViewById(R.id.conditionBar_where)
        // Normal is preselected, so a launch without any tap on this bar sends
        // MeasureCondition.Item.NORMAL.
        measureConditionBar.setItemChecked(MeasureSettingConditionBar.Item.ITEM_NORMAL,true)

        val startButton = findViewById<RoundRectangleWhiteButton>(R.id.whiteRoundRectangleButton_where)
        startButton.setTitle(resources.getString(R.string.measureSetting_START))
        startButton.setListener(object : RoundRectangleWhiteButton.BasicListener{
            override fun onClick() {
                // When permission is needed, no scan is started by this tap, only the permission
                // request.
                if(shouldRequestLocationPermission()) requestLocationPermission()
                else startBleScan()

            }

        })
    }

    private fun initDebugBar() {
        if (showedDebugBar) {
            debugBar.setVisibility(View.VISIBLE)
            debugBar.setListener(this)
        }
    }

    private fun initAppBar() {
        appBar.setListener(this)

        appBar.setItemShowed(AppBar.Item.ITEM_TITLE_TEXT, true)
        appBar.setItemShowed(AppBar.Item.ITEM_BLUETOOTH, true)


        appBar.setTitle(resources.getString(R.string.all_Lung_Measurement))
    }

    private fun initAppDrawer() {
        appDrawer.setListener(this)
    }

    private fun initLocationMeasureSelectionBar(){
        locationMeasureSelectionBar.setItemTitle(MeasureSettingSelectionBar.Item.ITEM_A, resources.getString(R.string.all_Front))
        locationMeasureSelectionBar.setItemTitle(MeasureSettingSelectionBar.Item.ITEM_B, resources.getString(R.string.all_Back))
        // Front is checked on open, but the card shows measurePoint's default until the bar is
        // tapped.
        locationMeasureSelectionBar.setItemChecked(MeasureSettingSelectionBar.Item.ITEM_A, true)
        locationMeasureSelectionBar.setListener(object : MeasureSettingSelectionBar.BasicListener{
            override fun onClick(item: MeasureSettingSelectionBar.Item) {
                LLog.debug(item.toString())
                // Switching front/back resets the point to the side's first one, on the card and in
                // measurePoint.
                if(item == MeasureSettingSelectionBar.Item.ITEM_A) {
                    measurePoint = MeasurePoint.Item.LUNG_L1
                    measureSettingPointCard.setItem(MeasurePoint.Item.LUNG_L1)
                } else {
                    measurePoint = MeasurePoint.Item.LUNG_L4
                    measureSettingPointCard.setItem(MeasurePoint.Item.LUNG_L4)
                }
            }

        })
    }

    private fun initMeasureSettingPointCard(){
        // Shows the current measurePoint before the listener is set. A tap stores the card's item
        // directly, independent of the front/back bar.
        measureSettingPointCard.setItem(measurePoint)
        measureSettingPointCard.setListener(object: MeasureSettingPointCard.BasicListener{
            override fun onClick(item: MeasurePoint.Item) {
                LLog.debug(item.toString())
                measurePoint = item
            }

        })
    }

    private fun initModeMeasureSelectionBar(){
        modeMeasureSelectionBar.setItemTitle(MeasureSettingSelectionBar.Item.ITEM_A, resources.getString(R.string.measureSetting_Deep))
        modeMeasureSelectionBar.setItemTitle(MeasureSettingSelectionBar.Item.ITEM_B, resources.getString(R.string.measureSetting_Normal))
        // Deep is checked on open. This bar has no listener and is only read when the measuring
        // screen is launched.
        modeMeasureSelectionBar.setItemChecked(MeasureSettingSelectionBar.Item.ITEM_A, true)
    }

    private fun goMeasuringLungActivity() {
        // Fixed for every launch and passed unchanged as the "measure_time" extra.
        val measureTime = 18000L
        var breathMode = MeasureLung.BreathEnum.DEEP
        var condition = MeasureCondition.Item.NORMAL
        // Any checked item other than ITEM_B keeps DEEP, so the default check at open means a deep
        // measurement.
        if (modeMeasureSelectionBar.getItemChecked() == MeasureSettingSelectionBar.Item.ITEM_B) {
            breathMode = MeasureLung.BreathEnum.NORMAL
        }
        // Always replaces the NORMAL set above, one branch per bar item. With no else branch, a
        // new MeasureSettingConditionBar.Item will not compile until it is mapped here.
        condition = when(measureConditionBar.getItemChecked()) {
            MeasureSettingConditionBar.Item.ITEM_NORMAL -> {
                MeasureCondition.Item.NORMAL
            }
            MeasureSettingConditionBar.Item.ITEM_DRUG -> {
                MeasureCondition.Item.DRUG
            }
            MeasureSettingConditionBar.Item.ITEM_FOOD -> {
                MeasureCondition.Item.FOOD
            }
            MeasureSettingConditionBar.Item.ITEM_RUN -> {
                MeasureCondition.Item.RUN
            }
            MeasureSettingConditionBar.Item.ITEM_WORK -> {
                MeasureCondition.Item.WORK
            }
        }

        // The device from the base class goes through the App singleton rather than the Intent.
        App.INSTANCE.bluetoothDevice = device
        val intent = Intent(this, MeasuringLungActivity::class.java)
        intent.putExtra("measure_time", measureTime)
        intent.putExtra("measure_location", measurePoint)
        // Extra keys are plain string literals, so the reading activity must use these exact
        // spellings.
        intent.putExtra("measuer_condition", condition)
        intent.putExtra("measure_lung_mode", breathMode)
        startActivity(intent)
        // Zero resources turn off the transition animation for the launch.
        overridePendingTransition(0, 0)
    }

    //region AppBarListener
    override fun onClicked1() {
    }

    /**
     * This and the other numbered AppBar callbacks do nothing here. Only the hamburger and refresh
     * callbacks act.
     */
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

    override fun onHamburgerClick() {
        // Uses the START edge, the same one closeDrawer uses, so open and close act on the same
        // drawer.
        drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onRefreshClick() {
        LLog.debug()
    }

    override fun onHomeClickByAppBar() {
    }

    override fun onShareClick() {
    }
    //endregion

    //region AppDrawerListener
    override fun onDrawerPersonClick() {
        // The screen is replaced instead of stacked. finish only marks this activity, so
        // startActivity on the next line still runs from it.
        finish()
        startActivity(Intent(this, ProfileActivity::class.java))
    }

    override fun onDrawerHomeClick() {
        // No new activity is started, so the user returns to whatever lies beneath in the back
        // stack.
        finish()
    }

    override fun onDrawerMeasurementHeartClick() {
        finish()
        startActivity(Intent(this, MeasureSettingHeartActivity::class.java))
    }

    override fun onDrawerMeasurementLungClick() {
        // This screen already is lung measurement, so the drawer just closes, animated, unlike the
        // information item below.
        closeDrawer(true)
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
        // Closes without animation, because closeDrawer defaults animate to false.
        closeDrawer()
    }

    override fun onDrawerSettingClick() {
        finish()
        startActivity(Intent(this, SettingActivity::class.java))
    }
    //endregion

    private fun closeDrawer(animate: Boolean = false) {
        drawerLayout.closeDrawer(GravityCompat.START, animate)
    }

    //BleSettingActivity overrides
    override fun actionNext() {
        // Finishing after the launch keeps this settings screen out of the back stack of the
        // measuring screen.
        goMeasuringLungActivity()
        finish()
    }

    override fun endScan() {
        // If shouldConnect() is false, no connection is attempted and the power-on dialog is shown
        // instead.
        if (shouldConnect()) connect(this)
        else showPowerOnDialog()
    }

}
