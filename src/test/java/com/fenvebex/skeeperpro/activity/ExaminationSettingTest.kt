/*
 * Checks that answers on the five examination pages and choices on the settings screen are written
 * to the stored profile and option rows and shown again. Each test drives the screens by clicks,
 * then drops App.profile or App.option and reloads it from storage, so the assertions see what was
 * saved rather than what is still in memory. For the examination, ExaminationModel's answers are
 * also reset, so the reopened screen can only show what it reads from the profile.
 */
package com.fenvebex.skeeperpro.activity

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.freshApp
import com.fenvebex.skeeperpro.model.ExaminationModel
import com.fenvebex.skeeperpro.model.ExaminationModel.AnswerEnum.ANSWER_1
import com.fenvebex.skeeperpro.model.ExaminationModel.AnswerEnum.ANSWER_3
import com.fenvebex.skeeperpro.model.ExaminationModel.AnswerEnum.NONE
import com.fenvebex.skeeperpro.model.ExaminationModel.FamilyQuestionEnum
import com.fenvebex.skeeperpro.model.ExaminationModel.HeartQuestionEnum
import com.fenvebex.skeeperpro.model.ExaminationModel.MedicalQuestionEnum
import com.fenvebex.skeeperpro.model.ExaminationModel.PsychologicalQuestionEnum
import com.fenvebex.skeeperpro.model.ExaminationModel.PulmonaryQuestionEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The examination pages and the settings screen keep what the user chose. */
@RunWith(RobolectricTestRunner::class)
class ExaminationSettingTest {
    @Before
    fun setUp() = freshApp()

    /**
     * Runs what a click posted to the main looper, such as a page change, before the next
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The answer button [answer] of the question row [row] on the page shown. */
    private fun Activity.answer(row: Int, answer: Int): CompoundButton =
        findViewById<View>(row).findViewById(answer)

    /**
     * Idles after the click so the screen has already moved when the caller asserts.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    // Per page: the title, a row and one of its buttons, and the answer it stands for.
    private val pages = listOf(
        Triple(R.string.examination_page_medical, R.id.examinationBasicItem_examination_2 to R.id.radioButton_examination_answer1, ANSWER_1),
        Triple(R.string.examination_page_family, R.id.examinationTwoLineItem_examination_0 to R.id.radioButton_examination_answer10, ANSWER_3),
        Triple(R.string.examination_page_heart, R.id.examinationBasicItem_examination_8 to R.id.radioButton_examination_answer3, ANSWER_3),
        Triple(R.string.examination_page_pulmonary, R.id.examinationTwoLineItem_examination_0 to R.id.radioButton_examination_answer11, ANSWER_3),
        Triple(R.string.examination_page_psychological, R.id.examinationBasicItem_examination_4 to R.id.radioButton_examination_answer1, ANSWER_1))

    /**
     * [page] counts from 0: the title is the page's string with its 1-based number out of 5, and
     * Prev is gone only on the first page. For example, page 3 shows the pulmonary title followed
     * by " (4/5)".
     */
    private fun ExaminationActivity.assertPage(page: Int) {
        assertEquals(getString(pages[page].first) + " (${page + 1}/5)",
            findViewById<TextView>(R.id.appCompatTextView_examination_pageTitle).text.toString())
        assertEquals(if (page == 0) View.GONE else View.VISIBLE,
            findViewById<View>(R.id.appCompatButton_examination_prev).visibility)
    }

    @Test
    fun examinationWalksItsPagesAndKeepsTheAnswers() {
        val controller = Robolectric.buildActivity(ExaminationActivity::class.java).setup()
        var exam = controller.get()
        for (page in pages.indices) {
            exam.assertPage(page)
            // Row and button ids are view ids reused across pages, not question numbers: the
            // pulmonary page's examinationTwoLineItem_examination_0 is stored as exam4[8], while
            // the same id on the family page is stored as exam2[0].
            val (row, button) = pages[page].second
            exam.answer(row, button).performClick()
            if (page == 3) { // back a page and forth again: the page before shows its answer still
                exam.click(R.id.appCompatButton_examination_prev)
                exam.assertPage(2)
                assertTrue(exam.answer(pages[2].second.first, pages[2].second.second).isChecked)
                exam.click(R.id.appCompatButton_examination_next)
                exam.assertPage(3)
                assertTrue(exam.answer(row, button).isChecked)
                exam = controller.recreate().get() // as on rotation: the page stays
                exam.assertPage(3)
                assertTrue(exam.answer(row, button).isChecked)
            }
            // Next on the last page finishes the activity.
            exam.click(R.id.appCompatButton_examination_next)
        }
        assertTrue(exam.isFinishing)

        App.profile = null
        App.loadProfile() // as stored
        // One stored value per page, at the index of the question its row shows. Each must equal
        // the ordinal of the answer clicked; for example, ANSWER_1 on the medical page's
        // examinationBasicItem_examination_2 lands in exam1[2].
        val stored = with(App.profile!!) { listOf(exam1!![2], exam2!![0], exam3!![8], exam4!![8], exam5!![4]) }
        assertEquals(pages.map { it.third.ordinal }, stored)

        // Reopened (with the answers gone from memory, as after a restart), every page shows the stored one.
        with(ExaminationModel) {
            // Only the five clicked questions are put back to NONE, and that is enough for a
            // checked button below to prove it came from the stored profile.
            setAnswerEnumByMedical(MedicalQuestionEnum.Q_2, NONE); setAnswerEnumByFamily(FamilyQuestionEnum.Q_0, NONE)
            setAnswerEnumByHeart(HeartQuestionEnum.Q_8, NONE); setAnswerEnumByPulmonary(PulmonaryQuestionEnum.Q_8, NONE)
            setAnswerEnumByPsychological(PsychologicalQuestionEnum.Q_4, NONE)
        }
        val again = Robolectric.buildActivity(ExaminationActivity::class.java).setup().get()
        for (page in pages.indices) {
            again.assertPage(page)
            assertTrue(again.answer(pages[page].second.first, pages[page].second.second).isChecked)
            // Next is not pressed on the last page, where it would finish the activity.
            if (page < 4) again.click(R.id.appCompatButton_examination_next)
        }
    }

    /**
     * Each settings row holds a checkbox or a switch under ids shared by all rows; these helpers
     * fetch it inside the given row.
     */
    private fun Activity.bar(id: Int, widget: Int): CompoundButton = findViewById<View>(id).findViewById(widget)
    private fun Activity.check(id: Int) = bar(id, R.id.checkBox_settingHead2Bar_check)
    private fun Activity.switch(id: Int) = bar(id, R.id.switch_settingHead2Bar_switch)

    @Test
    fun settingsAreStoredInTheOptionRowAndShownAgain() {
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        with(controller.get()) {
            // Defaults after freshApp: amplitude off, latest on, oldest off.
            assertFalse(check(R.id.settingHead2Bar_setting_amplitude).isChecked)
            assertTrue(check(R.id.settingHead2Bar_setting_latest).isChecked)
            assertFalse(check(R.id.settingHead2Bar_setting_oldest).isChecked)
            assertEquals("Full Ver. 1.1", findViewById<TextView>(R.id.tvFullVersion).text.toString())
            check(R.id.settingHead2Bar_setting_amplitude).performClick()
            check(R.id.settingHead2Bar_setting_oldest).performClick()
            // Latest and oldest exclude each other, so checking oldest unchecks latest.
            assertFalse(check(R.id.settingHead2Bar_setting_latest).isChecked)
            switch(R.id.settingHead2Bar_setting_showintro).performClick()
            switch(R.id.settingHead2Bar_setting_autosound).performClick()
            switch(R.id.settingHead2Bar_setting_share_type).performClick()
        }
        // Runs the screen through to destroy before the stored row is read back.
        controller.pause().stop().destroy()

        App.option = null
        App.loadOption() // as stored
        with(App.option!!) {
            // Amplitude checked gives graphMode 1, and oldest gives recordSortOrder 1. Each switch
            // clicked once stores 0, yet the share switch is then shown checked, so for that
            // switch checked means shareType 0.
            assertEquals(listOf(1, 1, 0, 0, 0), listOf(graphMode, recordSortOrder, showIntro, autoSoundLevel, shareType))
        }
        with(Robolectric.buildActivity(SettingActivity::class.java).setup().get()) {
            assertTrue(check(R.id.settingHead2Bar_setting_amplitude).isChecked)
            assertFalse(check(R.id.settingHead2Bar_setting_latest).isChecked)
            assertTrue(check(R.id.settingHead2Bar_setting_oldest).isChecked)
            assertFalse(switch(R.id.settingHead2Bar_setting_showintro).isChecked)
            assertFalse(switch(R.id.settingHead2Bar_setting_autosound).isChecked)
            assertTrue(switch(R.id.settingHead2Bar_setting_share_type).isChecked)
            // the latest/oldest pair turns back
            check(R.id.settingHead2Bar_setting_latest).performClick()
            assertFalse(check(R.id.settingHead2Bar_setting_oldest).isChecked)
        }
    }

    @Test
    fun unregisterAsksAndClearsTheFavouriteOnlyWhenConfirmed() {
        // A favourite is stored first so there is one to clear.
        App.option!!.favoridDeviceId = "00:11:22:33:44:55"
        App.updateOption()
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Cancel is tried before confirm: after cancel the favourite must still be stored, and
        // after confirm it must be gone.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            setting.click(R.id.roundRectangleBlueButton_setting_unregister)
            // The confirmation is an AppCompat AlertDialog, so its buttons can be fetched by their
            // DialogInterface constants.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            dialog.getButton(button).performClick()
            // Idles so whatever the button posted has run before the option row is reloaded.
            idle()
            App.option = null
            App.loadOption() // as stored
            if (button == DialogInterface.BUTTON_NEGATIVE) assertEquals("00:11:22:33:44:55", App.option!!.favoridDeviceId)
            else assertNull(App.option!!.favoridDeviceId)
        }
    }
}
