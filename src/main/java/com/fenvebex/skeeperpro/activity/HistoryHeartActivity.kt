/*
 * Shows the heart recording history screen. onCreate inflates the layout, makes this activity the
 * listener of the debug bar, app bar and side drawer, and puts a dashboard fragment in the shared
 * container unless one was restored. The tab bar then swaps that container between new dashboard
 * and list fragments. Drawer choices for other screens finish this activity before starting the
 * target. The debug bar's first button loads the newest stored heart recording into App.bufferPcm
 * and passes it to startPlay.
 */
package com.fenvebex.skeeperpro.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.activity.fragment.HistoryHeartDashboardFragment
import com.fenvebex.skeeperpro.activity.fragment.HistoryHeartListFragment
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.view.AppDrawer
import com.fenvebex.skeeperpro.view.bar.AppBar
import com.fenvebex.skeeperpro.view.bar.DebugBar
import com.fenvebex.skeeperpro.view.bar.HistoryHeartTapBar
import java.nio.ByteBuffer
import java.nio.ByteOrder

class HistoryHeartActivity: HistoryActivity(), DebugBar.DebugBarListener, AppBar.AppBarListener, AppDrawer.AppDrawerListener {
	private lateinit var drawerLayout: DrawerLayout
	private lateinit var debugBar: DebugBar
	private lateinit var appBar: AppBar
	private lateinit var appDrawer: AppDrawer
	private lateinit var historyHeartTapBar: HistoryHeartTapBar
	/**
	 * Only when true does initDebugBar reveal the debug bar and send its button clicks here;
	 * nothing in this class sets it.
	 */
	private var showedDebugBar = false
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_historyheart)
		drawerLayout = findViewById(R.id.drawerLayout_all)
		debugBar = findViewById(R.id.debugBar_all)
		appBar = findViewById(R.id.appBar_all)
		appDrawer = findViewById(R.id.appDrawer_all)
		historyHeartTapBar = findViewById(R.id.historyHeartTapBar_historyheart)
		initDebugBar()
		initAppBar()
		initAppDrawer()
		// After a configuration change the fragment manager restores the previous fragment into
		// the container, so adding only when it is empty keeps a second dashboard from being
		// layered on top.
		if (supportFragmentManager.findFragmentById(R.id.frameLayout_all_fragmentContainer) == null) {
			val dashboardFragment = HistoryHeartDashboardFragment.newInstance()
			supportFragmentManager.beginTransaction()
					.add(R.id.frameLayout_all_fragmentContainer, dashboardFragment)
					.commit()
		}
		// Each selection builds a new fragment and replaces whatever the container holds, so
		// switching tabs does not keep the old tab's fragment, and no back stack entry is
		// recorded.
		historyHeartTapBar.setListener(object : HistoryHeartTapBar.BasicListener {
			override fun onSelectedItem(item: HistoryHeartTapBar.Item) {
				LLog.debug("item:$item")
				LLog.debug(item.toString())
				when (item) {
					HistoryHeartTapBar.Item.DASHBOARD -> {
						val dashboardFragment = HistoryHeartDashboardFragment.newInstance()
						supportFragmentManager.beginTransaction()
								.replace(R.id.frameLayout_all_fragmentContainer, dashboardFragment)
								.commit()
					}
					HistoryHeartTapBar.Item.LIST -> {
						val listFragment = HistoryHeartListFragment.newInstance()
						supportFragmentManager.beginTransaction()
								.replace(R.id.frameLayout_all_fragmentContainer, listFragment)
								.commit()
					}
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
		appBar.setTitle(resources.getString(R.string.history_Heart_History))
	}
	
	private fun initAppDrawer() {
		appDrawer.setListener(this)
	}
	
	/**
	 * Turns the newest heart record's raw PCM bytes into 16-bit samples. last() throws if the
	 * history is empty, and the !! throws if that record has no pcmData.
	 */
	override fun onClicked1() {
		val heartHistory = HistoryDatabase.getInstance(this)!!.historyDao().getHeartHistory()
		val history = heartHistory.last()
		// Two bytes make one sample, so 6 bytes give 3 shorts; with an odd count such as 7 the
		// division truncates to 3 and the trailing byte is never read.
		App.bufferPcm = ShortArray(history.pcmData!!.size / 2)
		// Little-endian order puts the low byte first: the bytes 0x01, 0x02 become the sample
		// 0x0201, which is 513.
		ByteBuffer.wrap(history.pcmData!!).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(App.bufferPcm)
		startPlay(0)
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
	 * Finishing before starting the next screen removes this one from the task, so Back from the
	 * new screen does not return here.
	 */
	override fun onDrawerPersonClick() {
		finish()
		startActivity(Intent(this, ProfileActivity::class.java))
	}
	
	/**
	 * Finishing alone shows whichever activity lies below this one in the task.
	 */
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
	 * This is already the heart history screen, so the drawer only closes, with animation, instead
	 * of restarting the activity.
	 */
	override fun onDrawerHistoryHeartClick() {
		closeDrawer(true)
	}
	
	override fun onDrawerHistoryLungClick() {
		finish()
		startActivity(Intent(this, HistoryLungActivity::class.java))
	}
	
	override fun onDrawerExaminationClick() {
		finish()
		startActivity(Intent(this, ExaminationActivity::class.java))
	}
	
	/**
	 * No screen opens for Information here; the drawer closes without animation, which is
	 * closeDrawer's default.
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
