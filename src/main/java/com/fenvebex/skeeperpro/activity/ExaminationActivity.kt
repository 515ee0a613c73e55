/*
 * Runs a paged examination questionnaire. The Next and Previous buttons step pageEnum through
 * ExaminationModel's page order, and each step updates the title and the Previous button, then
 * swaps the page fragment in the shared container. ExaminationModel.loadData runs on every create,
 * and saveData runs when Next is pressed on the last page, after which the first-run flag is
 * cleared and the activity finishes. pageEnum is kept in the saved instance state so a recreated
 * activity stays on the page its restored fragment shows. Drawer items either close the drawer or
 * finish this activity, most of them also starting another screen.
 */
package com.fenvebex.skeeperpro.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.activity.fragment.ExaminationFamilyFragment
import com.fenvebex.skeeperpro.activity.fragment.ExaminationHeartDiseaseFragment
import com.fenvebex.skeeperpro.activity.fragment.ExaminationMedicalFragment
import com.fenvebex.skeeperpro.activity.fragment.ExaminationPsychologicalFragment
import com.fenvebex.skeeperpro.activity.fragment.ExaminationPulmonaryDiseaseFragment
import com.fenvebex.skeeperpro.db.PreferencesHelper
import com.fenvebex.skeeperpro.model.ExaminationModel
import com.fenvebex.skeeperpro.view.AppDrawer
import com.fenvebex.skeeperpro.view.bar.AppBar
import com.fenvebex.skeeperpro.view.bar.DebugBar

class ExaminationActivity : AppCompatActivity(), DebugBar.DebugBarListener, AppBar.AppBarListener, AppDrawer.AppDrawerListener {
    /**
     * initDebugBar shows the debug bar and registers this activity as its listener only when this
     * flag is true.
     */
    private var showedDebugBar = false

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var appBar: AppBar
    private lateinit var appDrawer: AppDrawer
    private lateinit var debugBar: DebugBar

    private lateinit var pageTitleTextView: AppCompatTextView
    private lateinit var prevButton: AppCompatButton
    private lateinit var nextButton: AppCompatButton

    /**
     * Starts at MEDICAL to match the fragment added on a fresh create, and it must stay in step
     * with the fragment in the container because both buttons compute their target page from it.
     */
    private var pageEnum = ExaminationModel.PageEnum.MEDICAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_examination)

        // These lookups must come before the init calls below, because those calls use the
        // lateinit fields and would throw if the fields were still unset.
        drawerLayout = findViewById(R.id.drawerLayout_all)

        debugBar = findViewById(R.id.debugBar_all)
        appBar = findViewById(R.id.appBar_all)
        appDrawer = findViewById(R.id.appDrawer_all)

        initDebugBar()
        initAppBar()
        initAppDrawer()

        pageTitleTextView = findViewById(R.id.appCompatTextView_examination_pageTitle)
        prevButton = findViewById(R.id.appCompatButton_examination_prev)
        nextButton = findViewById(R.id.appCompatButton_examination_next)

        // After recreation the restored fragment shows the saved page, so pageEnum follows it.
        savedInstanceState?.let { pageEnum = it.getSerializable("pageEnum") as ExaminationModel.PageEnum }
        // These calls run after pageEnum is restored, so the title and Previous button match the
        // restored page. For example, after recreation on FAMILY, the title is FAMILY's and
        // Previous is shown.
        initPageTitle()
        initPrevButton()
        initNextButton()
        updatePrevButtonVisibility()


        // Runs on every create, including recreation, and before the first fragment is added.
        ExaminationModel.loadData()

        // The fragment is added only when the container is empty. After recreation the fragment
        // manager has already restored the previous page's fragment, and adding another would
        // stack a second fragment over it.
        val fragment = supportFragmentManager.findFragmentById(R.id.frameLayout_all_fragmentContainer)
        if (fragment == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.frameLayout_all_fragmentContainer, ExaminationMedicalFragment.newInstance())
                .commit()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read back in onCreate.
        outState.putSerializable("pageEnum", pageEnum)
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
        appBar.setTitle(resources.getString(R.string.examination_Examination))
        // While the first run is not finished, the app bar omits the hamburger item. The flag is
        // cleared only when Next is pressed on the last page.
        if (PreferencesHelper.getFirstRun(this)) {
            appBar.setItemShowed(AppBar.Item.ITEM_HAMBURGER, false)
        }
    }

    private fun initAppDrawer() {
        appDrawer.setListener(this)
    }

    private fun initPageTitle() {
        updatePageTitle()
    }

    private fun initPrevButton() {
        // Hidden until updatePrevButtonVisibility sets it for the current page.
        prevButton.visibility = View.GONE
        prevButton.setOnClickListener {
            // This guard keeps pageEnum from stepping below the first page.
            if (!ExaminationModel.isMinPageEnum(pageEnum)) {
                pageEnum = ExaminationModel.previousPageEnum(pageEnum)
                updatePageTitle()
                updatePrevButtonVisibility()
                transactFragment()
            }
        }
    }

    private fun initNextButton() {
        nextButton.setOnClickListener {
            // On the last page, Next works as a finish button: it saves the data, clears the
            // first-run flag if it is set, then finishes the activity. saveData runs before
            // finish, so the data is saved before the activity closes.
            if (!ExaminationModel.isMaxPageEnum(pageEnum)) {
                pageEnum = ExaminationModel.nextPageEnum(pageEnum)
                updatePageTitle()
                updatePrevButtonVisibility()
                transactFragment()
            } else {
                ExaminationModel.saveData()
                if (PreferencesHelper.getFirstRun(this)) {
                    PreferencesHelper.setFirstRun(this, false)
                }
                finish()
            }
        }
    }

    private fun updatePageTitle() {
        pageTitleTextView.text = ExaminationModel.pageEnumToTitle(pageEnum, resources)
    }

    private fun updatePrevButtonVisibility() {
        // Only the first page, MEDICAL, hides the button; every other page shows it.
        when (pageEnum) {
            ExaminationModel.PageEnum.MEDICAL -> {
                prevButton.visibility = View.GONE
            }
            ExaminationModel.PageEnum.FAMILY -> {
                prevButton.visibility = View.VISIBLE
            }
            ExaminationModel.PageEnum.HEART_DISEASE -> {
                prevButton.visibility = View.VISIBLE
            }
            ExaminationModel.PageEnum.PULMONARY_DISEASE -> {
                prevButton.visibility = View.VISIBLE
            }
            ExaminationModel.PageEnum.PSYCHOLOGICAL -> {
                prevButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * replace, not add, keeps a single page fragment in the container. A new instance is created
     * on every step, so returning to a page builds its fragment afresh.
     */
    private fun transactFragment() {
        when (pageEnum) {
            ExaminationModel.PageEnum.MEDICAL -> {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.frameLayout_all_fragmentContainer, ExaminationMedicalFragment.newInstance())
                    .commit()
            }
            ExaminationModel.PageEnum.FAMILY -> {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.frameLayout_all_fragmentContainer, ExaminationFamilyFragment.newInstance())
                    .commit()
            }
            ExaminationModel.PageEnum.HEART_DISEASE -> {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.frameLayout_all_fragmentContainer, ExaminationHeartDiseaseFragment.newInstance())
                    .commit()
            }
            ExaminationModel.PageEnum.PULMONARY_DISEASE -> {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.frameLayout_all_fragmentContainer, ExaminationPulmonaryDiseaseFragment.newInstance())
                    .commit()
            }
            ExaminationModel.PageEnum.PSYCHOLOGICAL -> {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.frameLayout_all_fragmentContainer, ExaminationPsychologicalFragment.newInstance())
                    .commit()
            }
        }
    }

    /**
     * Opens the drawer from the start edge; with the hamburger hidden on first run, this is not
     * reached from the app bar.
     */
    override fun onHamburgerClick() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * The callbacks from here through onShareClick have empty bodies, so those app bar and debug
     * bar actions do nothing on this screen.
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

    override fun onHomeClickByAppBar() {
    }

    override fun onRefreshClick() {
    }

    override fun onShareClick() {
    }

    /**
     * finish runs before startActivity, so this activity leaves the back stack and Back from the
     * new screen does not return to the examination. The other drawer handlers that start a screen
     * follow the same pattern.
     */
    override fun onDrawerPersonClick() {
        finish()
        startActivity(Intent(this, ProfileActivity::class.java))
    }

    /**
     * Only finishes, which returns to whatever activity lies below in the task.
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

    override fun onDrawerHistoryHeartClick() {
        finish()
        startActivity(Intent(this, HistoryHeartActivity::class.java))
    }

    override fun onDrawerHistoryLungClick() {
        finish()
        startActivity(Intent(this, HistoryLungActivity::class.java))
    }

    /**
     * Already on the examination screen, so this only closes the drawer, with animation.
     * Information below closes it without animation and opens nothing.
     */
    override fun onDrawerExaminationClick() {
        closeDrawer(true)
    }

    override fun onDrawerInformationClick() {
        closeDrawer()
    }

    override fun onDrawerSettingClick() {
        finish()
        startActivity(Intent(this, SettingActivity::class.java))
    }

    /**
     * animate defaults to false, so callers that pass nothing close the drawer at once.
     */
    private fun closeDrawer(animate: Boolean = false) {
        drawerLayout.closeDrawer(GravityCompat.START, animate)
    }
}
