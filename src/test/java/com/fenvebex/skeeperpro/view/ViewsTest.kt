/*
 * Robolectric tests of the app's custom views. Each test first resets the shared static state,
 * then starts a FragmentActivity. It builds views by reflection with no XML attributes, then
 * drives them through performClick, layout, draw or the fragment manager, and checks both the
 * listener reports and the state left behind. The activity and its controller are shared fields
 * that every test's setUp replaces; the dialog test also uses the controller to recreate the
 * activity.
 */
package com.fenvebex.skeeperpro.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.freshApp
import com.fenvebex.skeeperpro.model.ExaminationModel
import com.fenvebex.skeeperpro.model.MeasurePoint
import com.fenvebex.skeeperpro.view.audio.visualizer.LineBarVisualizer2
import com.fenvebex.skeeperpro.view.bar.*
import com.fenvebex.skeeperpro.view.button.*
import com.fenvebex.skeeperpro.view.card.*
import com.fenvebex.skeeperpro.view.dialog.TwoButtonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    /**
     * Kept beside the activity because the dialog test calls recreate() on it to rebuild the
     * activity, as a rotation would.
     */
    private lateinit var controller: ActivityController<FragmentActivity>
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // Runs before the activity is built, so nothing created for this test sees the previous
        // test's databases or profile.
        freshApp()
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity = controller.get()
    }

    private fun <T : View> make(type: Class<T>): T =
        type.getConstructor(Context::class.java, AttributeSet::class.java).newInstance(activity, null)

    @Test
    fun everyCustomViewInflatesAndDraws() {
        val types = listOf(AppDrawer::class.java, HistoryHeartCombinedChart::class.java, AgeBar::class.java, AppBar::class.java,
            AppDrawerHead1Bar::class.java, AppDrawerHead2Bar::class.java, BpmBar::class.java, DebugBar::class.java,
            ExaminationBasicItem::class.java, ExaminationTwoLineItem::class.java, HistoryHeartCircle::class.java,
            HistoryHeartCircleBar::class.java, HistoryHeartConditionBar::class.java, HistoryHeartTable::class.java,
            HistoryHeartTapBar::class.java, MeasureResultSelectedBar::class.java, MeasureResultTextBar::class.java,
            MeasureSettingConditionBar::class.java, MeasureSettingSelectionBar::class.java, MeasuringSelectedBar::class.java,
            SettingHead1Bar::class.java, SettingHead2Bar::class.java, RoundRectangleBlueButton::class.java,
            RoundRectangleWhiteButton::class.java, RoundRectangleWhiteCheckButton::class.java, ConditionCheckButton::class.java,
            HeartHomeCard::class.java, LungHomeCard::class.java, MeasureResultRingCard::class.java,
            MeasureSettingHeartPointCard::class.java, MeasureSettingLungPointCard::class.java, MeasureSettingPointCard::class.java,
            MeasuringHeartRingCard::class.java, MeasuringLungRingCard::class.java, LineBarVisualizer2::class.java)
        // AT_MOST lets each view choose its own size up to 1080 px, in both directions.
        val spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST)
        for (type in types) {
            val view = make(type)
            view.measure(spec, spec)
            // A view may measure 0 high, and Bitmap.createBitmap throws for a height of 0, so the
            // height is raised to at least 1.
            view.layout(0, 0, 1080, maxOf(view.measuredHeight, 1))
            view.draw(Canvas(Bitmap.createBitmap(1080, maxOf(view.measuredHeight, 1), Bitmap.Config.ARGB_8888)))
        }
    }

    @Test
    fun checkButtonsToggleAndReportTheirState() {
        val reported = ArrayList<Boolean>()
        val white = make(RoundRectangleWhiteCheckButton::class.java)
        white.setListener(object : RoundRectangleWhiteCheckButton.BasicListener {
            override fun onClick(checked: Boolean) { reported += checked }
        })
        val condition = make(ConditionCheckButton::class.java)
        condition.setListener(object : ConditionCheckButton.ConditionCheckButtonListener {
            override fun onClick(checked: Boolean) { reported += checked }
        })
        val setting = make(SettingHead2Bar::class.java)
        setting.setListener(object : SettingHead2Bar.SettingHead2BarListener {
            override fun onClick(checked: Boolean) { reported += checked }
        })
        // Two clicks per button: from unselected, the first click reports true and the second
        // reports false. That gives the first four entries, and the switch click below adds the
        // fifth true.
        for (button in listOf(white, condition)) {
            button.performClick()
            button.performClick()
        }
        setting.setItemShowed(SettingHead2Bar.Item.ITEM_MY_SWITCH, true)
        setting.findViewById<View>(R.id.switch_settingHead2Bar_switch).performClick()
        assertEquals(listOf(true, false, true, false, true), reported)
        assertFalse(white.isChecked() || condition.isChecked())
        assertTrue(setting.isChecked())
        setting.setChecked(false)
        assertFalse(setting.isChecked())
    }

    @Test
    fun conditionBarKeepsOneItemChecked() {
        val bar = make(MeasureSettingConditionBar::class.java)
        assertEquals(MeasureSettingConditionBar.Item.ITEM_NORMAL, bar.getItemChecked())
        // The test expects a second click on the checked item to leave it checked, unlike a bare
        // ConditionCheckButton, whose click toggles it.
        bar.runCheckButton.performClick()
        bar.runCheckButton.performClick()
        assertEquals(MeasureSettingConditionBar.Item.ITEM_RUN, bar.getItemChecked())
        val buttons = listOf(bar.normalCheckButton, bar.workCheckButton, bar.runCheckButton, bar.foodCheckButton, bar.drugCheckButton)
        assertEquals(listOf(false, false, true, false, false), buttons.map { it.isChecked() })
    }

    @Test
    fun selectionBarAndPointCardReportTheItemTapped() {
        val bar = make(MeasureSettingSelectionBar::class.java)
        var picked: MeasureSettingSelectionBar.Item? = null
        bar.setListener(object : MeasureSettingSelectionBar.BasicListener {
            override fun onClick(item: MeasureSettingSelectionBar.Item) { picked = item }
        })
        // The click goes to the inner check button's own view, so the bar has to pass the tap on
        // both to its listener and to getItemChecked().
        bar.findViewById<View>(R.id.whiteRoundRectangleCheckButton_where_2).performClick()
        assertEquals(MeasureSettingSelectionBar.Item.ITEM_B, picked)
        assertEquals(MeasureSettingSelectionBar.Item.ITEM_B, bar.getItemChecked())

        val card = make(MeasureSettingPointCard::class.java)
        var point: MeasurePoint.Item? = null
        card.setListener(object : MeasureSettingPointCard.BasicListener {
            override fun onClick(item: MeasurePoint.Item) { point = item }
        })
        // Searching inside the heart card makes checkBox_where_3 resolve to that card's box rather
        // than to the first view with this id in the whole point card.
        val heartCard = card.findViewById<View>(R.id.measureSettingHeartPointCard_where)
        heartCard.findViewById<CheckBox>(R.id.checkBox_where_3).performClick()
        assertEquals(MeasurePoint.Item.HEART_3, point)
    }

    @Test
    fun visualizerKeepsTheLevelsAddedWhileStarted() {
        // A 100 by 40 layout gives each level line a height of 40 to scale by.
        val visualizer = make(LineBarVisualizer2::class.java)
        visualizer.layout(0, 0, 100, 40)
        visualizer.meteringLevelBarWidth = 10F
        // Added before start() and after stop(), the 0.5 and 0.9 levels are expected to be
        // dropped.
        visualizer.add(0.5F)
        visualizer.start()
        for (i in 1..13) visualizer.add(i / 100F)
        visualizer.stop()
        visualizer.add(0.9F)
        // One line per kept level, oldest first: the last ten of the levels added while started.
        val lengths = ArrayList<Float>()
        // Records the vertical extent of each line drawn instead of rendering it.
        visualizer.draw(object : Canvas() {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
                lengths += stopY - startY
            }
        })
        // Each length is the level times the height of 40. For example, level 0.04 gives 1.6,
        // which times 100 rounds to 160, that is 4 * 40. The list therefore runs 160 to 520 for
        // levels 0.04 to 0.13.
        assertEquals((4..13).map { it * 40 }, lengths.map { Math.round(it * 100) })
    }

    @Test
    fun twoButtonDialogShowsItsTextAndReportsTheButton() {
        var right = 0
        // With the third argument null, the test expects the left button to read R.string.cancel.
        val dialog = TwoButtonDialog(object : TwoButtonDialog.TwoButtonDialogListener {
            override fun onLeftButtonClick() {}
            override fun onRightButtonClick() { right++ }
        }, "content", null, "only audio")
        dialog.show(activity.supportFragmentManager, "TAG")
        // DialogFragment.show commits its transaction asynchronously; idling the main looper runs
        // that commit so that dialog!! is set before it is read.
        ShadowLooper.idleMainLooper()
        val window = dialog.dialog!!.window!!.decorView
        assertEquals("content", window.findViewById<TextView>(R.id.tvContent).text.toString())
        assertEquals(activity.getString(R.string.cancel), window.findViewById<Button>(R.id.btnLeft).text.toString())
        window.findViewById<Button>(R.id.btnRight).performClick()
        assertEquals(1, right)

        // Shown again, then re-created as on rotation: it closes, as its listener is gone.
        dialog.show(activity.supportFragmentManager, "TAG")
        ShadowLooper.idleMainLooper()
        // recreate() destroys the activity and rebuilds it, so the restored fragment manager has
        // to be queried from the new activity rather than the old one.
        val recreated = controller.recreate().get()
        ShadowLooper.idleMainLooper()
        assertNull(recreated.supportFragmentManager.findFragmentByTag("TAG"))
    }

    @Test
    fun twoLineItemKeepsOneAnswerWhenTheAnswerIsSet() {
        val item = make(ExaminationTwoLineItem::class.java)
        // The test expects ANSWER_3 to select radioButton_examination_answer11 and to clear
        // answer00, which was checked by a click through a different route.
        item.setAnswerCount(2, 2)
        item.findViewById<RadioButton>(R.id.radioButton_examination_answer00).performClick()
        item.setAnswerChecked(ExaminationModel.AnswerEnum.ANSWER_3)
        assertFalse(item.findViewById<RadioButton>(R.id.radioButton_examination_answer00).isChecked)
        assertTrue(item.findViewById<RadioButton>(R.id.radioButton_examination_answer11).isChecked)
    }
}
