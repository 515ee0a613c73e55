/*
 * Shows a settings screen that copies values from the shared App.option object into toggle rows on
 * every resume, and writes the row states back before calling App.updateOption on every pause.
 * Between those two calls, the rows' checked states are the only place edits live. onCreate finds
 * the views, titles each row and picks a checkbox or a switch for it. It also wires the
 * latest/oldest rows against each other and routes the unregister dialog's result to
 * responseUnregister. The activity also listens to the debug bar, app bar and drawer; most drawer
 * items finish it and open another screen.
 */
package com.fenvebex.skeeperpro.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.view.AppDrawer
import com.fenvebex.skeeperpro.view.bar.AppBar
import com.fenvebex.skeeperpro.view.bar.DebugBar
import com.fenvebex.skeeperpro.view.bar.SettingHead1Bar
import com.fenvebex.skeeperpro.view.bar.SettingHead2Bar
import com.fenvebex.skeeperpro.view.button.RoundRectangleBlueButton
import com.fenvebex.skeeperpro.view.dialog.CommonDialog

class SettingActivity : AppCompatActivity(), DebugBar.DebugBarListener, AppBar.AppBarListener, AppDrawer.AppDrawerListener {
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var appBar: AppBar
    private lateinit var debugBar: DebugBar
    private lateinit var appDrawer: AppDrawer

    /**
     * Gates initDebugBar: while false, the debug bar is neither made visible nor given this
     * activity as its listener.
     */
    private var showedDebugBar = false

    private lateinit var fullVersionTextView: TextView
    private lateinit var releaseVersionTextView: TextView
    private lateinit var graphicSettingHead1Bar: SettingHead1Bar
    private lateinit var recordSettingHead1Bar: SettingHead1Bar
    private lateinit var etcSettingHead1Bar: SettingHead1Bar
    private lateinit var amplitudeSettingHead2Bar: SettingHead2Bar
    private lateinit var enhanceSettingHead2Bar: SettingHead2Bar
    private lateinit var latestSettingHead2Bar: SettingHead2Bar
    private lateinit var oldestSettingHead2Bar: SettingHead2Bar
    private lateinit var showIntroSettingHead2Bar: SettingHead2Bar
    private lateinit var autoSoundSettingHead2Bar: SettingHead2Bar
    private lateinit var shareTypeSettingHead2Bar: SettingHead2Bar
    private lateinit var unregisterButton: RoundRectangleBlueButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_setting)

        drawerLayout = findViewById(R.id.drawerLayout_all)
        debugBar = findViewById(R.id.debugBar_all)
        appBar = findViewById(R.id.appBar_all)
        appDrawer = findViewById(R.id.appDrawer_all)

        // These run only after the four views above are assigned, because they read lateinit
        // fields that would throw UninitializedPropertyAccessException if used earlier.
        initDebugBar()
        initAppBar()
        initAppDrawer()

        fullVersionTextView = findViewById(R.id.tvFullVersion)
        releaseVersionTextView = findViewById(R.id.tvReleaseVersion)
        graphicSettingHead1Bar = findViewById(R.id.settingHead1Bar_setting_graphic)
        recordSettingHead1Bar = findViewById(R.id.settingHead1Bar_setting_record)
        etcSettingHead1Bar = findViewById(R.id.settingHead1Bar_setting_etc)
        amplitudeSettingHead2Bar = findViewById(R.id.settingHead2Bar_setting_amplitude)
        enhanceSettingHead2Bar = findViewById(R.id.settingHead2Bar_setting_enhance)
        latestSettingHead2Bar = findViewById(R.id.settingHead2Bar_setting_latest)
        oldestSettingHead2Bar = findViewById(R.id.settingHead2Bar_setting_oldest)
        showIntroSettingHead2Bar = findViewById(R.id.settingHead2Bar_setting_showintro)
        autoSoundSettingHead2Bar = findViewById(R.id.settingHead2Bar_setting_autosound)
        shareTypeSettingHead2Bar = findViewById(R.id.settingHead2Bar_setting_share_type)
        unregisterButton = findViewById(R.id.roundRectangleBlueButton_setting_unregister)

        initVersionTextView()

        graphicSettingHead1Bar.setTitle(resources.getString(R.string.setting_Graph))
        recordSettingHead1Bar.setTitle(resources.getString(R.string.setting_Record))
        etcSettingHead1Bar.setTitle(resources.getString(R.string.setting_Other))
        amplitudeSettingHead2Bar.setTitle(resources.getString(R.string.setting_Amplitude))
        enhanceSettingHead2Bar.setTitle(resources.getString(R.string.setting_Enhance))
        latestSettingHead2Bar.setTitle(resources.getString(R.string.setting_Latest))
        oldestSettingHead2Bar.setTitle(resources.getString(R.string.setting_Oldest))
        showIntroSettingHead2Bar.setTitle(resources.getString(R.string.setting_Show_Intro))
        autoSoundSettingHead2Bar.setTitle(resources.getString(R.string.setting_Auto_Sound_Level))
        shareTypeSettingHead2Bar.setTitle(resources.getString(R.string.setting_share_type))

        // The enhance row has its checkbox hidden, and it also gets no listener and is neither
        // read nor written in onResume/onPause.
        amplitudeSettingHead2Bar.setItemShowed(SettingHead2Bar.Item.ITEM_MY_CHECKBOX, true)
        enhanceSettingHead2Bar.setItemShowed(SettingHead2Bar.Item.ITEM_MY_CHECKBOX, false)
        latestSettingHead2Bar.setItemShowed(SettingHead2Bar.Item.ITEM_MY_CHECKBOX, true)
        oldestSettingHead2Bar.setItemShowed(SettingHead2Bar.Item.ITEM_MY_CHECKBOX, true)
        showIntroSettingHead2Bar.setItemShowed(SettingHead2Bar.Item.ITEM_MY_SWITCH, true)
        autoSoundSettingHead2Bar.setItemShowed(SettingHead2Bar.Item.ITEM_MY_SWITCH, true)
        shareTypeSettingHead2Bar.setItemShowed(SettingHead2Bar.Item.ITEM_MY_SWITCH, true)

        // Whatever state a click produces, the amplitude row is forced back to checked, so
        // clicking cannot clear it; only onResume can show it unchecked when graphMode is 0.
        amplitudeSettingHead2Bar.setListener(object: SettingHead2Bar.SettingHead2BarListener {
            override fun onClick(checked: Boolean) {
                LLog.debug("checked:" + checked)
                amplitudeSettingHead2Bar.setChecked(true)
            }
        })

        // Each click sets the other row to the opposite state: checking latest unchecks oldest,
        // and unchecking latest checks oldest, so exactly one of the two stays checked. onPause
        // reads only the latest row.
        latestSettingHead2Bar.setListener(object: SettingHead2Bar.SettingHead2BarListener {
            override fun onClick(checked: Boolean) {
                LLog.debug("checked:" + checked)
                oldestSettingHead2Bar.setChecked(!checked)
            }
        })
        oldestSettingHead2Bar.setListener(object: SettingHead2Bar.SettingHead2BarListener {
            override fun onClick(checked: Boolean) {
                LLog.debug("checked:" + checked)
                latestSettingHead2Bar.setChecked(!checked)
            }
        })

        unregisterButton.setTitle(resources.getString(R.string.setting_unregister_first_device))
        unregisterButton.setListener(object: RoundRectangleBlueButton.BasicListener {
            override fun onClick() {
                LLog.debug()
                // The lambda receives the dialog's integer result and passes it to
                // responseUnregister, which acts only on 1.
                CommonDialog.showDialog(this@SettingActivity, 1,
                        getString(R.string.setting_msg_unregister_title),
                        getString(R.string.setting_msg_unregister_msg)
                ) { x -> LLog.debug("x:" + x); responseUnregister(x)}
            }
        })
    }

    private fun initDebugBar() {
        if (showedDebugBar) {
            debugBar.visibility = View.VISIBLE
            debugBar.setListener(this@SettingActivity)
        }
    }

    private fun initAppBar() {
        appBar.setListener(this@SettingActivity)
        appBar.setItemShowed(AppBar.Item.ITEM_TITLE_IMAGE, true)
        appBar.setItemShowed(AppBar.Item.ITEM_BLUETOOTH, false)
    }

    private fun initAppDrawer() {
        appDrawer.setListener(this@SettingActivity)
    }

    private fun initVersionTextView() {
        // Reads this app's own package info; the manifest gives the versionName.
        val packageInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
        // If versionName is null, the string concatenation below yields "Full Ver. null" rather
        // than failing.
        val version = packageInfo.versionName
        fullVersionTextView.text = "Full Ver. " + version
        // Unlike the full version, this text is a fixed literal and does not follow the package
        // info.
        releaseVersionTextView.text = "Release Ver. 1.1"
    }

    /**
     * Clears the stored favorite device id only for action 1; any other value leaves the options
     * untouched. For action 1, App.updateOption is called even when App.option is null.
     */
    fun responseUnregister(action: Int) {
        if (action == 1) { // 확인
            if (App.option != null) {
                App.option?.favoridDeviceId = null
            }
            App.updateOption()
        }
    }

    /**
     * Values are mapped with 0 meaning unchecked and anything else meaning checked. If App.option
     * is null, `null == 0` is false, so amplitude, oldest, show-intro and auto-sound all show
     * checked. Share type is checked only when isShareTypeOnlyAudio() returns true, so a null
     * option leaves it unchecked.
     */
    override fun onResume() {
        super.onResume()
        if (App.option?.graphMode == 0) amplitudeSettingHead2Bar.setChecked(false)
        else amplitudeSettingHead2Bar.setChecked(true)
        if (App.option?.recordSortOrder == 0) {
            latestSettingHead2Bar.setChecked(true)
            oldestSettingHead2Bar.setChecked(false)
        } else {
            latestSettingHead2Bar.setChecked(false)
            oldestSettingHead2Bar.setChecked(true)
        }
        if (App.option?.showIntro == 0) showIntroSettingHead2Bar.setChecked(false)
        else showIntroSettingHead2Bar.setChecked(true)
        if (App.option?.autoSoundLevel == 0) autoSoundSettingHead2Bar.setChecked(false)
        else autoSoundSettingHead2Bar.setChecked(true)
        if (App.option?.isShareTypeOnlyAudio() == true) shareTypeSettingHead2Bar.setChecked(true)
        else shareTypeSettingHead2Bar.setChecked(false)
    }

    override fun onPause() {
        super.onPause()
        // The inverse of onResume: a checked row stores 1 and an unchecked row stores 0, except
        // for the two rows below. recordSortOrder stores 0 when latest is checked, else 1.
        // shareType is inverted: checked stores 0 and unchecked stores 1. Every write is skipped
        // when App.option is null, but updateOption still runs.
        if (App.option != null) App.option?.graphMode = if (amplitudeSettingHead2Bar.isChecked()) 1 else 0
        if (App.option != null) App.option!!.recordSortOrder = if (latestSettingHead2Bar.isChecked()) 0 else 1
        if (App.option != null) App.option!!.showIntro = if (showIntroSettingHead2Bar.isChecked()) 1 else 0
        if (App.option != null) App.option!!.autoSoundLevel = if (autoSoundSettingHead2Bar.isChecked()) 1 else 0
        if (App.option != null) App.option!!.shareType = if (shareTypeSettingHead2Bar.isChecked()) 0 else 1
        App.updateOption()
        LLog.debug("onPause")
    }

    /**
     * The debug bar callbacks onClicked1 through onClicked8 all do nothing here.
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
     * Home, refresh and share from the app bar do nothing on this screen; only the hamburger
     * button below has an effect.
     */
    override fun onHomeClickByAppBar() {
    }

    override fun onRefreshClick() {
    }

    override fun onShareClick() {
    }


    /**
     * Opens the drawer anchored at the start edge, the same edge closeDrawer uses.
     */
    override fun onHamburgerClick() {
        drawerLayout.openDrawer(Gravity.START)
    }

    /**
     * finish() only marks this activity to close, so startActivity still works after it. The new
     * screen replaces settings in the back stack, and back will not return here.
     */
    override fun onDrawerPersonClick() {
        finish()
        startActivity(Intent(this@SettingActivity, ProfileActivity::class.java))
    }

    /**
     * Just finishes, which returns to whichever activity is beneath this one.
     */
    override fun onDrawerHomeClick() {
        finish()
    }

    override fun onDrawerMeasurementHeartClick() {
        finish()
        startActivity(Intent(this@SettingActivity, MeasureSettingHeartActivity::class.java))
    }

    override fun onDrawerMeasurementLungClick() {
        finish()
        startActivity(Intent(this@SettingActivity, MeasureSettingLungActivity::class.java))
    }

    override fun onDrawerHistoryHeartClick() {
        finish()
        startActivity(Intent(this@SettingActivity, HistoryHeartActivity::class.java))
    }

    override fun onDrawerHistoryLungClick() {
        finish()
        startActivity(Intent(this@SettingActivity, HistoryLungActivity::class.java))
    }

    override fun onDrawerExaminationClick() {
        finish()
        startActivity(Intent(this@SettingActivity, ExaminationActivity::class.java))
    }

    /**
     * Closes the drawer without animation, using closeDrawer's default of animate = false.
     */
    override fun onDrawerInformationClick() {
        closeDrawer()
    }

    override fun onDrawerSettingClick() {
        // Settings is the current screen, so the drawer is closed with animation instead of
        // starting anything.
        closeDrawer(true)
    }

    /**
     * Both drawer items that stay on this screen go through this helper, and only the settings
     * item passes true.
     */
    private fun closeDrawer(animate: Boolean = false) {
        drawerLayout.closeDrawer(Gravity.START, animate)
    }
}
