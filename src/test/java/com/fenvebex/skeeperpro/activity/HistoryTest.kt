/*
 * Fills the history table with heart (type 1) and lung (type 2) rows and drives the history
 * screens under Robolectric. store writes each row through the dao, with samples derived from its
 * date, and storeHeart adds three heart rows on days 10, 11 and 12. The dashboard test checks the
 * minimum, average and maximum table for all rows and for one condition, then the chart and a tap
 * on it. checkList runs one sequence for both lists: sort order, Delete, Play and Share, with rows
 * laying out the RecyclerView before its children are read.
 */
package com.fenvebex.skeeperpro.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.db.HistoryEntity
import com.fenvebex.skeeperpro.freshApp
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.MeasurePoint
import com.fenvebex.skeeperpro.model.Util
import com.github.mikephil.charting.charts.CombinedChart
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Heart history (dashboard and list) and lung history on rows the result screens stored. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use calls HistoryDatabase.getInstance again rather than keeping one dao
     * from when the test object was built.
     */
    private val dao get() = HistoryDatabase.getInstance(context)!!.historyDao()
    /**
     * One day in milliseconds; rows are dated at whole multiples, so date / day gives 10, 11 or 12
     * for the stored rows.
     */
    private val day = 86_400_000L

    @Before
    fun setUp() = freshApp()

    /**
     * Packs each sample into two bytes, low byte first: the short view writes into the byte
     * buffer's array in its little-endian order, so 800 samples give 1600 bytes and stored bytes
     * can be compared with App.bufferPcm.
     */
    private fun bytes(samples: ShortArray): ByteArray =
        ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN).apply { asShortBuffer().put(samples) }.array()

    /** A row as MeasureResultHeartActivity (type 1) or MeasureResultLungActivity (type 2) saves it. */
    private fun store(type: Int, date: Long, point: MeasurePoint.Item, condition: MeasureCondition.Item,
                      bpm: Int = 0, regularity: Int = 0, decibel: Float = 0f) {
        // Each sample is it * 7 plus the day number, so rows differ: the day-10 row starts 10, 17,
        // 24 and the day-12 row 12, 19, 26.
        val pcm = bytes(ShortArray(800) { (it * 7 + date / day).toShort() })
        // The headset buffer gets its own copy of the same bytes; point and condition are stored
        // as enum ordinals.
        dao.insertHistory(HistoryEntity(0, pcm, pcm.copyOf(), 20000L, point.ordinal, condition.ordinal, date,
            bpm, regularity, decibel, type, 0, 1))
    }

    private fun storeHeart() {
        // Worked values over all rows: bpm 60, 100, 72 average 77.3; regularity 90, 70, 80 average
        // 80; decibel -40, -30, -36 average -35.3.
        store(1, 10 * day, MeasurePoint.Item.HEART_1, MeasureCondition.Item.NORMAL, 60, 90, -40f)
        store(1, 11 * day, MeasurePoint.Item.HEART_2, MeasureCondition.Item.RUN, 100, 70, -30f)
        store(1, 12 * day, MeasurePoint.Item.HEART_3, MeasureCondition.Item.NORMAL, 72, 80, -36f)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(root: View, vararg ids: Int) = ids.map { root.findViewById<TextView>(it).text.toString() }

    @Test
    fun dashboardShowsTheTableForAllRowsAndForAPickedConditionAndChartsEachRecord() {
        storeHeart()
        val activity = Robolectric.buildActivity(HistoryHeartActivity::class.java).setup().get()
        val table = activity.findViewById<View>(R.id.historyHeartTable_historyHeart)
        // Cells are named row then column: row 0 is bpm, row 1 regularity, row 2 decibel, each as
        // minimum, average, maximum.
        val cells = intArrayOf(R.id.textView_historyHeart_00, R.id.textView_historyHeart_01, R.id.textView_historyHeart_02,
            R.id.textView_historyHeart_10, R.id.textView_historyHeart_11, R.id.textView_historyHeart_12,
            R.id.textView_historyHeart_20, R.id.textView_historyHeart_21, R.id.textView_historyHeart_22)
        // Averages appear as whole numbers: 77.3 shows as 77 and -35.3 as -35.
        assertEquals(listOf("60", "77", "100", "70", "80", "90", "-40", "-35", "-30"), texts(table, *cells))

        // Picking NORMAL keeps the day-10 and day-12 rows: bpm 60 and 72 give 66, regularity 90
        // and 80 give 85, decibel -40 and -36 give -38.
        activity.findViewById<View>(R.id.imageView_historyHeartConditionBar_normal).performClick()
        assertEquals(listOf("60", "66", "72", "80", "85", "90", "-40", "-38", "-36"), texts(table, *cells))

        // The chart holds the records oldest first; the circles and date show the newest until a bar is tapped.
        val chart = activity.findViewById<CombinedChart>(R.id.combinedChart_where)
        // single() also checks that the bar data has exactly one data set; its y values are the
        // bpm of days 10, 11 and 12.
        assertEquals(listOf(60f, 100f, 72f), chart.data!!.barData!!.dataSets.single().entries.map { it.y })
        val heartRate = activity.findViewById<View>(R.id.historyHeartCircle_historyHeart_1)
        val date = activity.findViewById<TextView>(R.id.textView_historyHeart_date)
        assertEquals(listOf("72"), texts(heartRate, R.id.textView_historyHeart_value))
        assertEquals(Util.dateToMyDateString(Date(12 * day)), date.text.toString())

        val time = SystemClock.uptimeMillis()
        // A tap, down then up 50 ms later, at (1, 1), the chart's top-left corner, nearest the
        // first and oldest entry.
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(listOf("60"), texts(heartRate, R.id.textView_historyHeart_value))
        assertEquals(Util.dateToMyDateString(Date(10 * day)), date.text.toString())
    }

    /** The rows of the list on [activity]'s screen, laid out as shown. */
    private fun rows(activity: Activity): List<View> {
        // Pending list updates run first, so the rows read match the adapter's current data.
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView_all)
        // The list is measured and laid out at an exact 1080 by 2000 px so that it creates its row
        // views; childCount then counts only rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Checks the list of [type] rows: order by the sort setting, Delete after a tap on the row, Play opening the
     * stored record on [result] with no [save] button, and Share.
     */
    private fun checkList(type: Int, open: () -> Activity, label: Int, play: Int, share: Int,
                          result: Class<out Activity>, save: Int, newestFirst: List<String>) {
        var activity = open()
        assertEquals(newestFirst, rows(activity).map { texts(it, label).single() })
        App.option!!.recordSortOrder = 1
        // The new sort order is stored, and a fresh screen is opened to show it.
        App.updateOption()
        activity = open()
        assertEquals(newestFirst.reversed(), rows(activity).map { texts(it, label).single() })

        // The oldest row is first now: tap shows its Delete, which removes it from the list and the table.
        val oldest = rows(activity).first()
        val delete = oldest.findViewById<View>(R.id.button_where_delete)
        assertEquals(View.INVISIBLE, delete.visibility)
        oldest.performClick()
        assertEquals(View.VISIBLE, delete.visibility)
        // Scrolled away and back, the row's holder is bound again: its Delete starts hidden.
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView_all)
        // The unchecked cast lets bindViewHolder take the row's holder as the adapter's own holder
        // type.
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Binding the holder to position 1 acts as recycling it onto another row; binding it back
        // to 0 restores the oldest row before it is deleted.
        adapter.bindViewHolder(list.getChildViewHolder(oldest), 1)
        assertEquals(View.INVISIBLE, delete.visibility)
        adapter.bindViewHolder(list.getChildViewHolder(oldest), 0)
        oldest.performClick()
        delete.performClick()
        assertEquals(newestFirst.reversed().drop(1), rows(activity).map { texts(it, label).single() })
        // Stored rows of the list's type, oldest first; after the delete the first is the row now
        // shown at the top.
        val stored = (if (type == 1) dao.getHeartHistory() else dao.getLungHistory()).sortedBy { it.measureDateTime }
        assertEquals(newestFirst.size - 1, stored.size)

        // Play opens the row's record in history mode with its samples in App.bufferPcm.
        rows(activity).first().findViewById<View>(play).performClick()
        // nextStartedActivity takes the intent off Robolectric's queue, so it can be read only
        // once.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(result.name, next.component!!.className)
        assertEquals(stored.first().idx, next.getIntExtra("DB_INDEX", -1))
        // The samples Play put in App.bufferPcm, packed as by bytes, equal the stored pcmData byte
        // for byte.
        assertArrayEquals(stored.first().pcmData, bytes(App.bufferPcm!!))
        val screen = Robolectric.buildActivity(result, next).setup().get()
        assertEquals(View.GONE, screen.findViewById<View>(save).visibility)

        // Share, with the share type chosen before, sends the record's WAV and summary.
        App.option!!.shareType = 1
        rows(activity).first().findViewById<View>(share).performClick()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun heartListFollowsTheSortOrderAndDeletesPlaysAndSharesRows() {
        storeHeart()
        store(2, 13 * day, MeasurePoint.Item.LUNG_L1, MeasureCondition.Item.NORMAL)
        // The heart list is reached by tapping the list text on the dashboard; rows are labelled
        // by bpm, newest first 72, 100, 60, and the newer lung row stays out.
        checkList(1, {
            Robolectric.buildActivity(HistoryHeartActivity::class.java).setup().get()
                .apply { findViewById<View>(R.id.textView_historyHeart_list).performClick() }
        }, R.id.TextView_historyHeart_bpm, R.id.imageButton_historyHeart_play, R.id.imageButton_historyHeart_share,
            MeasureResultHeartActivity::class.java, R.id.roundRectangleBlueButton_measureResultHeart_save, listOf("72", "100", "60"))
    }

    @Test
    fun lungListFollowsTheSortOrderAndDeletesPlaysAndSharesRows() {
        // Two lung rows on days 10 and 11 and a newer heart row the lung list must leave out; lung
        // rows are labelled by date.
        store(2, 10 * day, MeasurePoint.Item.LUNG_L1, MeasureCondition.Item.NORMAL)
        store(2, 11 * day, MeasurePoint.Item.LUNG_R2, MeasureCondition.Item.WORK)
        store(1, 12 * day, MeasurePoint.Item.HEART_1, MeasureCondition.Item.NORMAL, 70, 80, -30f)
        checkList(2, { Robolectric.buildActivity(HistoryLungActivity::class.java).setup().get() },
            R.id.TextView_historyLung_date, R.id.imageButton_historyLung_play, R.id.imageButton_historyLung_share,
            MeasureResultLungActivity::class.java, R.id.roundRectangleBlueButton_measureResultLung_save,
            listOf(Util.dateToMyDateString(Date(11 * day)), Util.dateToMyDateString(Date(10 * day))))
    }
}
