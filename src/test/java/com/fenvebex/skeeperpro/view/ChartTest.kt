/*
 * Lays out a HistoryHeartCombinedChart with five models at 1100 by 600 px, taps over one bar's
 * column, and checks the listener gets that bar's index once.
 */
package com.fenvebex.skeeperpro.view

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.freshApp
import com.fenvebex.skeeperpro.model.HistoryHeartChartModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartTest {
    @Test
    fun tapOnABarReportsItsModelIndex() {
        freshApp()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chart = HistoryHeartCombinedChart(activity)
        val selected = ArrayList<Int>()
        chart.setListener(object : HistoryHeartCombinedChart.BasicListener {
            override fun onValueSelected(modelIndex: Int) { selected += modelIndex }
        })
        // Five models with bpm 60 to 64; tapping slot 3 must report index 3.
        chart.setModels(Array(5) { HistoryHeartChartModel(regularity = 80, decibel = -40, bpm = 60 + it, date = 0L) })
        val width = 1100
        chart.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, width, 600)

        // The x axis spans -0.5..10.5, eleven slots; tap the middle of slot 3, high above its bar.
        val inner = chart.findViewById<View>(R.id.combinedChart_where)
        // Eleven slots over 1100 px are 100 px wide, so slot 3 spans 300 to 400 px and 1100 * 3.5
        // / 11 = 350 is its middle.
        val x = width * 3.5f / 11
        val time = SystemClock.uptimeMillis()
        inner.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 20f, 0))
        inner.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, 20f, 0))

        // Exactly one selection, index 3, though y = 20 is far above the bar.
        assertEquals(listOf(3), selected)
    }
}
