/*
 * Device screen built on the BLE base activity, hosting a drawer layout, an app bar, an app drawer
 * and an optional debug bar. onCreate inflates the layout, looks up the four views, then wires
 * each one to this activity as its listener. onResume reloads the drawer's picture and name each
 * time the screen returns. The app bar's hamburger opens the drawer from the start edge, while the
 * debug bar buttons only log and the remaining app bar actions do nothing.
 */
package com.fenvebex.skeeperpro.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.view.AppDrawer
import com.fenvebex.skeeperpro.view.bar.AppBar
import com.fenvebex.skeeperpro.view.bar.DebugBar

class DeviceActivity : BleForDeviceActivity(),
    DebugBar.DebugBarListener,
    AppBar.AppBarListener,
    AppDrawer.AppDrawerListener {
    /**
     * Assigned in onCreate; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var debugBar: DebugBar
    private lateinit var appBar: AppBar
    private lateinit var appDrawer: AppDrawer

    /**
     * initDebugBar shows and wires the debug bar only when this is true.
     */
    private var showedDebugBar = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the findViewById calls below, which search this inflated layout.
        setContentView(R.layout.activity_device)

        drawerLayout = findViewById(R.id.drawerLayout_all)
        debugBar = findViewById(R.id.debugBar_all)
        appBar = findViewById(R.id.appBar_all)
        appDrawer = findViewById(R.id.appDrawer_all)

        // Runs after all four views are found, since each init method uses its field.
        initDebugBar()
        initAppBar()
        initAppDrawer()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after the base class has registered its connection listener, so
        // the drawer's picture and name are refreshed each time.
        appDrawer.loadPicture()
        appDrawer.loadName()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun initDebugBar() {
        if (showedDebugBar) {
            debugBar.visibility = View.VISIBLE
            debugBar.setListener(this)
        }
    }

    private fun initAppBar() {
        appBar.setListener(this)
        // The title image is shown and the Bluetooth item hidden.
        appBar.setItemShowed(AppBar.Item.ITEM_TITLE_IMAGE, true)
        appBar.setItemShowed(AppBar.Item.ITEM_BLUETOOTH, false)
    }

    private fun initAppDrawer() {
        appDrawer.setListener(this)
    }

    /** From DebugBar */
    override fun onClicked1() {
        LLog.debug()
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

    /** From AppBar*/
    override fun onHamburgerClick() {
        // DrawerLayout throws IllegalArgumentException if no drawer in the layout has start
        // gravity.
        drawerLayout.openDrawer(Gravity.START)
    }

    override fun onHomeClickByAppBar() {
    }

    override fun onRefreshClick() {
    }

    override fun onShareClick() {
    }

    /** From AppDrawer */
    override fun onDrawerPersonClick() {
        TODO("Not yet implemented")
    }

    override fun onDrawerHomeClick() {
        TODO("Not yet implemented")
    }

    override fun onDrawerMeasurementHeartClick() {
        TODO("Not yet implemented")
    }

    override fun onDrawerMeasurementLungClick() {
        TODO("Not yet implemented")
    }

    override fun onDrawerHistoryHeartClick() {
        TODO("Not yet implemented")
    }

    override fun onDrawerHistoryLungClick() {
        TODO("Not yet implemented")
    }

    override fun onDrawerExaminationClick() {
        TODO("Not yet implemented")
    }

    override fun onDrawerInformationClick() {
        TODO("Not yet implemented")
    }

    override fun onDrawerSettingClick() {
        TODO("Not yet implemented")
    }

    /** Other */
    private fun closeDrawer(animate: Boolean = false) {
        // Defaults to closing with no animation.
        drawerLayout.closeDrawer(Gravity.START, animate)
    }

}
