/*
 * Runs the home screen: it finds the drawer, debug bar, app bar and two summary cards in the
 * layout, then sends their clicks to other screens. onCreate wires the views and most listeners
 * once. onResume reloads the drawer profile and rebuilds the heart card from stored heart history
 * each time the screen returns, so changes made elsewhere show up. The activity is itself the
 * listener for the bars and drawer, and drawer actions start a screen before closing the drawer.
 * On a first run, onResume also opens the profile screen.
 */
package com.fenvebex.skeeperpro.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.db.PreferencesHelper
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.MeasureLung
import com.fenvebex.skeeperpro.model.RatingUtil
import com.fenvebex.skeeperpro.view.AppDrawer
import com.fenvebex.skeeperpro.view.bar.AppBar
import com.fenvebex.skeeperpro.view.bar.DebugBar
import com.fenvebex.skeeperpro.view.card.HeartHomeCard
import com.fenvebex.skeeperpro.view.card.LungHomeCard
import java.time.LocalDate

/**
 * Implements three listener interfaces so the debug bar, app bar and drawer can call straight back
 * into this activity once the init methods register it.
 */
class HomeActivity : AppCompatActivity(),
        DebugBar.DebugBarListener,
        AppBar.AppBarListener,
        AppDrawer.AppDrawerListener {

    //--------------------------------------------------------------------------------------------//
    // Var
    //--------------------------------------------------------------------------------------------//

    private var showedDebugBar = false    // 디버그바를 보여줄것인가?

    //--------------------------------------------------------------------------------------------//
    // Var (View)
    //--------------------------------------------------------------------------------------------//

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var debugBar: DebugBar
    private lateinit var appBar: AppBar
    private lateinit var appDrawer: AppDrawer

    /**
     * Looked up in onCreate but filled with data only in onResume.
     */
    private lateinit var heartHomeCard: HeartHomeCard
    private lateinit var lungHomeCard: LungHomeCard

    //--------------------------------------------------------------------------------------------//
    // Override
    //--------------------------------------------------------------------------------------------//

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, or they cannot find these
        // views.
        setContentView(R.layout.activity_home)

        //----------------------------------------------------------------------------------------//
        // View 초기화
        //----------------------------------------------------------------------------------------//

        // View 를 생성
        drawerLayout = findViewById(R.id.drawerLayout_all)
        debugBar = findViewById(R.id.debugBar_all)
        appBar = findViewById(R.id.appBar_all)
        appDrawer = findViewById(R.id.appDrawer_all)

        heartHomeCard = findViewById(R.id.heartHomeCard_home)
        lungHomeCard = findViewById(R.id.lungHomeCard_home)

        // View 값을 설정
        initDebugBar()
        // initDebugBar acts only when showedDebugBar is true, and nothing here sets it, so the
        // debug bar keeps its layout visibility and gets no listener.
        initAppBar()
        initAppDrawer()

        // The lung card is wired once here, while the heart card is set up in onResume because its
        // values come from stored history.
        initLungHomeCard()
    }

    override fun onResume() {
        super.onResume()

        //----------------------------------------------------------------------------------------//
        // Profile 사진과 이름을 불러온다.
        //----------------------------------------------------------------------------------------//
        appDrawer.loadPicture()
        appDrawer.loadName()
        // Runs on every resume, so a heart record saved on another screen appears here; the click
        // listener is set again each time.
        initHeartHomeCard()

        //----------------------------------------------------------------------------------------//
        // 첫 실행인 경우 ProfileActivity 를 보여준다.
        //----------------------------------------------------------------------------------------//
        if (PreferencesHelper.getFirstRun(this)) {
            // Checked after the cards are filled, so the home screen is populated before
            // ProfileActivity starts on top of it.
            goProfileActivity()
        }
    }

    //--------------------------------------------------------------------------------------------//
    // Init
    //--------------------------------------------------------------------------------------------//

    private fun initDebugBar() {
        if (showedDebugBar) {
            debugBar.visibility = View.VISIBLE
            debugBar.setListener(this)
        }
    }

    private fun initAppBar() {
        appBar.setListener(this)
        // The home bar shows the title image and hides the Bluetooth item.
        appBar.setItemShowed(AppBar.Item.ITEM_TITLE_IMAGE, true)
        appBar.setItemShowed(AppBar.Item.ITEM_BLUETOOTH, false)
    }

    private fun initAppDrawer() {
        appDrawer.setListener(this)
    }

    private fun initHeartHomeCard() {
        heartHomeCard.setListener(object : HeartHomeCard.HeartHomeCardListener {
            override fun onClick() {
                LLog.debug()
                goMeasureSettingHeartActivity()
            }
        })

        // DB
        val historyDao = HistoryDatabase.getInstance(this)!!.historyDao()
        val historyHeartEntityList = historyDao.getHeartHistoryExceptData()

        // With no saved heart record the card shows fixed values: 80 bpm, regularity 89, and a bar
        // at 80 within 60 to 100.
        if (historyHeartEntityList.isEmpty()) {
            heartHomeCard.setBpm(80)
            heartHomeCard.setRegularity(89)
            heartHomeCard.setBpmBar(80, 60, 100)

        } else {
            // last() takes the final element of the DAO's list as the newest record, so this
            // depends on the order of that query.
            val historyDBEntity = historyHeartEntityList.last()

            heartHomeCard.setBpm(historyDBEntity.bpm)
            heartHomeCard.setRegularity(historyDBEntity.regularity)

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                TODO("VERSION.SDK_INT < O")
            }
            // Age is calendar year minus birth year, so anyone whose birthday is still ahead this
            // year counts one year older.
            val currentYear = LocalDate.now().year
            // Only gender 0 sets isMale; any other value gives false.
            val isMale: Boolean = App.profile!!.gender == 0
            val age = currentYear - App.profile!!.birthyear

            RatingUtil.getHeartAge(
                    historyDBEntity.bpm,
                    historyDBEntity.regularity,
                    isMale,
                    age)

            // hbRange is used as a pair, index 0 as the lower and index 1 as the upper bound, just
            // as 60 and 100 are in the empty case.
            val hbRange = RatingUtil.getHBRange(
                    isMale,
                    age)

            heartHomeCard.setBpmBar(
                    historyDBEntity.bpm,
                    hbRange[0],
                    hbRange[1])
        }


    }

    private fun initLungHomeCard() {
        lungHomeCard.setListener(object : LungHomeCard.LungHomeCardListener {
            // Moving the frequency seek bar only logs the chosen value; nothing is stored or sent.
            override fun onSeekBarStop(frequencyEnum: MeasureLung.FrequencyEnum) {
                LLog.debug("enum:$frequencyEnum")
            }

            override fun onButtonClick() {
                LLog.debug()
                goMeasureSettingLungActivity()
            }
        })
    }

    //--------------------------------------------------------------------------------------------//
    // Listener
    //--------------------------------------------------------------------------------------------//

    override fun onClicked1() {
        // The eight debug bar callbacks only log, and they can fire only if initDebugBar
        // registered this activity.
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

    override fun onHamburgerClick() {
        // Opens the drawer from the start edge, the same edge closeDrawer closes.
        drawerLayout.openDrawer(Gravity.START)
    }

    override fun onShareClick() {
        // 없음
    }

    override fun onRefreshClick() {
        // 없음
    }

    override fun onHomeClickByAppBar() {
        // 없음
    }

    override fun onDrawerPersonClick() {
        // The new screen is started first, then the drawer closes without animation while that
        // screen is coming up.
        goProfileActivity()
        closeDrawer()
    }

    override fun onDrawerHomeClick() {
        // Home is already showing, so this only closes the drawer, and unlike the other entries it
        // animates the close.
        closeDrawer(true)
    }

    override fun onDrawerMeasurementHeartClick() {
        goMeasureSettingHeartActivity()
        closeDrawer()
    }

    override fun onDrawerMeasurementLungClick() {
        goMeasureSettingLungActivity()
        closeDrawer()
    }

    override fun onDrawerHistoryHeartClick() {
        val intent = Intent(this, HistoryHeartActivity::class.java)
        startActivity(intent)
        closeDrawer()
    }

    override fun onDrawerHistoryLungClick() {
        val intent = Intent(this, HistoryLungActivity::class.java)
        startActivity(intent)
        closeDrawer()
    }

    override fun onDrawerExaminationClick() {
        val intent = Intent(this, ExaminationActivity::class.java)
        startActivity(intent)
        closeDrawer()
    }

    /**
     * Information opens no screen; it only closes the drawer.
     */
    override fun onDrawerInformationClick() {
        closeDrawer()
    }

    override fun onDrawerSettingClick() {
        val intent = Intent(this, SettingActivity::class.java)
        startActivity(intent)
        closeDrawer()
    }

    //--------------------------------------------------------------------------------------------//
    // Custom
    //--------------------------------------------------------------------------------------------//

    /**
     * @param animate 애니메이션 유무
     * DrawerLayout 를 닫는다.
     */
    private fun closeDrawer(animate: Boolean = false) {
        // animate defaults to false, so every caller but the home entry closes the drawer
        // instantly.
        drawerLayout.closeDrawer(Gravity.START, animate)
    }

    /**
     * ProfileActivity 로 이동
     */
    private fun goProfileActivity() {
        val intent = Intent(this, ProfileActivity::class.java)
        startActivity(intent)
    }

    /**
     * MeasureSettingHeartActivity 로 이동
     */
    private fun goMeasureSettingHeartActivity() {
        val intent = Intent(this, MeasureSettingHeartActivity::class.java)
        // Activity 전환하지만 애니메이션은 없는 버전
        startActivity(intent)
        // Passing 0 for both enter and exit animations removes the transition for this start only.
        overridePendingTransition(0, 0)
    }

    /**
     * MeasureSettingLungActivity 로 이동
     */
    private fun goMeasureSettingLungActivity() {
        val intent = Intent(this, MeasureSettingLungActivity::class.java)
        // Activity 전환하지만 애니메이션은 없는 버전
        startActivity(intent)
        // Same as the heart screen: the lung measurement screen opens with no transition.
        overridePendingTransition(0, 0)
    }
}
