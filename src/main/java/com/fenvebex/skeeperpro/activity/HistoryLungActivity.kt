/*
 * Shows the lung recording history screen. onCreate inflates the layout, makes this activity the
 * listener of the debug bar, app bar and side drawer, and puts a list fragment in the shared
 * container unless one was restored. There is no tab bar, so that list stays the only content.
 * Drawer choices for other screens finish this activity before starting the target, and the debug
 * and app bar buttons other than the hamburger have no effect.
 */
package com.fenvebex.skeeperpro.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.activity.fragment.HistoryLungListFragment
import com.fenvebex.skeeperpro.view.AppDrawer
import com.fenvebex.skeeperpro.view.bar.AppBar
import com.fenvebex.skeeperpro.view.bar.DebugBar

class HistoryLungActivity: HistoryActivity(), DebugBar.DebugBarListener, AppBar.AppBarListener, AppDrawer.AppDrawerListener {
	
	private lateinit var drawerLayout: DrawerLayout
	private lateinit var debugBar: DebugBar
	private lateinit var appBar: AppBar
	private lateinit var appDrawer: AppDrawer
	/**
	 * Only when true does initDebugBar reveal the debug bar and send its clicks here; nothing in
	 * this class sets it.
	 */
	private var showedDebugBar = false
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_historylung)
		drawerLayout = findViewById(R.id.drawerLayout_all)
		debugBar = findViewById(R.id.debugBar_all)
		appBar = findViewById(R.id.appBar_all)
		appDrawer = findViewById(R.id.appDrawer_all)
		initDebugBar()
		initAppBar()
		initAppDrawer()
		// The fragment manager restores the previous fragment after a configuration change, so
		// adding only into an empty container avoids a duplicate list.
		if (supportFragmentManager.findFragmentById(R.id.frameLayout_all_fragmentContainer) == null) {
			val listFragment = HistoryLungListFragment.newInstance()
			supportFragmentManager.beginTransaction()
					.add(R.id.frameLayout_all_fragmentContainer, listFragment)
					.commit()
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
		appBar.setTitle(resources.getString(R.string.history_Lung_History))
	}
	
	private fun initAppDrawer() {
		appDrawer.setListener(this)
	}
	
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
	
	override fun onHomeClickByAppBar() {
	
	}
	
	override fun onRefreshClick() {
	
	}
	
	override fun onShareClick() {
	
	}
	
	override fun onHamburgerClick() {
		drawerLayout.openDrawer(GravityCompat.START)
	}
	
	/**
	 * Finishing first keeps this screen out of the task, so Back from the next screen skips it.
	 */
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
	
	/**
	 * Opens the heart history screen in place of this one.
	 */
	override fun onDrawerHistoryHeartClick() {
		finish()
		startActivity(Intent(this, HistoryHeartActivity::class.java))
	}
	
	/**
	 * This is already the lung history screen, so the drawer only closes, with animation.
	 */
	override fun onDrawerHistoryLungClick() {
		closeDrawer(true)
	}
	
	override fun onDrawerExaminationClick() {
		finish()
		startActivity(Intent(this, ExaminationActivity::class.java))
	}
	
	/**
	 * No screen opens for Information; the drawer closes without animation, which is closeDrawer's
	 * default.
	 */
	override fun onDrawerInformationClick() {
		closeDrawer()
	}
	
	override fun onDrawerSettingClick() {
		finish()
		startActivity(Intent(this, SettingActivity::class.java))
	}
	
	private fun closeDrawer(animate: Boolean = false) {
		drawerLayout.closeDrawer(GravityCompat.START, animate)
	}
}
