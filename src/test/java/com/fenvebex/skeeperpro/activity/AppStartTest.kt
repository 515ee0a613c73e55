/*
 * Drives the first screens through Robolectric: intro to home, the first-run profile, the drawer's
 * links, the home cards fed from the history database, and the headset receiver. freshApp runs
 * before each test, so every test starts with no stored profile and Home's first start queues the
 * profile screen. Tests that don't care about that screen consume its intent first, so the next
 * intent they read is their own.
 */
package com.fenvebex.skeeperpro.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.db.HistoryEntity
import com.fenvebex.skeeperpro.freshApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun setUp() = freshApp()

    @Test
    fun introStartOpensHomeAndFinishes() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        intro.findViewById<View>(R.id.button_intro_start).performClick()
        // nextStartedActivity hands back and removes the oldest intent the activity started.
        assertEquals(HomeActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        assertTrue(intro.isFinishing)
    }

    @Test
    fun firstRunProfileIsStoredAndShownInTheDrawer() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // With no stored profile, Home's first start opens the profile screen.
        val profileIntent = shadowOf(home).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, profileIntent.component!!.className)

        // Built from Home's own intent, so it sees the same extras.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, profileIntent).setup().get()
        profile.findViewById<View>(R.id.imageButton_profile_camera).performClick()
        val camera = shadowOf(profile).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // The camera's reply is an 8 by 8 bitmap under the "data" extra; the picture check below
        // expects it on the stored profile.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        profile.findViewById<EditText>(R.id.profileEditBar_profile_name).setText("Lee")
        profile.findViewById<EditText>(R.id.profileEditBar_profile_year).setText("1980")
        profile.findViewById<View>(R.id.roundRectangleBlueButton_next).performClick()

        assertTrue(profile.isFinishing)
        assertEquals("Lee", App.profile!!.name)
        assertEquals(1980, App.profile!!.birthyear)
        assertNotNull(App.profile!!.getPictureBitmap())
        // Empties the profile screen's queue of started intents.
        while (shadowOf(profile).nextStartedActivity != null) { } // the camera's intent

        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Now that a profile is stored, a new Home starts nothing.
        assertNull(shadowOf(again).nextStartedActivity)
        assertEquals("Lee", again.findViewById<TextView>(R.id.textView_appDrawer_name).text.toString())
        val reopened = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals("Lee", reopened.findViewById<TextView>(R.id.textView_profile_name).text.toString())
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        val screens = mapOf(
            R.id.imageButton_appDrawer_person to ProfileActivity::class.java,
            R.id.appDrawerHead2Bar_appDrawer_heart_measurement to MeasureSettingHeartActivity::class.java,
            R.id.appDrawerHead2Bar_appDrawer_lung_measurement to MeasureSettingLungActivity::class.java,
            R.id.appDrawerHead2Bar_appDrawer_heart_history to HistoryHeartActivity::class.java,
            R.id.appDrawerHead2Bar_appDrawer_lung_history to HistoryLungActivity::class.java,
            R.id.appDrawerHead1Bar_appDrawer_examination to ExaminationActivity::class.java,
            R.id.appDrawerHead1Bar_appDrawer_setting to SettingActivity::class.java)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Consumed so that each read in the loop returns the intent of the item just clicked.
        shadowOf(home).nextStartedActivity // the first run's profile screen
        home.findViewById<View>(R.id.imageButton_appbar_hamburger).performClick()
        for ((id, screen) in screens) {
            val item = home.findViewById<View>(id)
            (item.findViewById<View>(R.id.layout_appDrawerHead1Bar_root)
                ?: item.findViewById<View>(R.id.layout_appDrawerHead2Bar_root) ?: item).performClick()
            // Each click is checked right away, so exactly one new intent is waiting.
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun homeShowsTheLatestHeartRecordAndItsCardsOpenTheSettings() {
        val dao = HistoryDatabase.getInstance(App.INSTANCE)!!.historyDao()
        // Two rows of measureType 1; the card must show 93, from the row with the later
        // measureDateTime.
        dao.insertHistory(HistoryEntity(0, measureDateTime = 1, bpm = 61, regularity = 70, measureType = 1))
        dao.insertHistory(HistoryEntity(0, measureDateTime = 2, bpm = 93, regularity = 85, measureType = 1))
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        shadowOf(home).nextStartedActivity // the first run's profile screen
        assertEquals("93", home.findViewById<TextView>(R.id.textView_heartHomeCard_bpm).text.toString())

        // a measurement saved above Home shows when Home comes back
        dao.insertHistory(HistoryEntity(0, measureDateTime = 3, bpm = 72, regularity = 85, measureType = 1))
        // Pausing and resuming makes Home read the history again: the row with measureDateTime 3
        // is now the latest, so the card shows 72 and 85.
        controller.pause().resume()
        // Discards any screen the resume started, so the later reads see only the cards' intents.
        shadowOf(home).nextStartedActivity
        assertEquals("72", home.findViewById<TextView>(R.id.textView_heartHomeCard_bpm).text.toString())
        assertEquals("85", home.findViewById<TextView>(R.id.textView_heartHomeCard_regularity).text.toString())
        home.findViewById<View>(R.id.heartHomeCard_home).performClick()
        assertEquals(MeasureSettingHeartActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.findViewById<View>(R.id.button_lungHomeCard).performClick()
        assertEquals(MeasureSettingLungActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun headsetReceiverFollowsTheWiredPlug() {
        val app = App.INSTANCE
        // The receiver runs on the main looper, so the looper is idled after each broadcast; state
        // 1 sets the flag and state 0 clears it.
        app.sendBroadcast(Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(App.headsetPluggedIn)
        app.sendBroadcast(Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(App.headsetPluggedIn)
    }
}
