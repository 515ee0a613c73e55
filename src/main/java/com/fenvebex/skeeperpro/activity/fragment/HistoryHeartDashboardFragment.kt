/*
 * Shows a dashboard of heart measurement history: a min/avg/max summary table, a chart of the
 * latest records, and a circle bar and date label for one chosen record. onCreateView binds the
 * views, sets an empty table and wires the condition bar and chart listeners. onResume fills the
 * table from the condition bar's current selection, loads up to 10 recent records, charts them and
 * shows the newest one. The loaded list is shared state: the chart index passed to updateCircleBar
 * and updateDateText is used directly as an index into it.
 */
package com.fenvebex.skeeperpro.activity.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.db.HistoryEntity
import com.fenvebex.skeeperpro.model.HistoryHeartChartModel
import com.fenvebex.skeeperpro.model.HistoryHeartRecentRecord
import com.fenvebex.skeeperpro.model.HistoryHeartTableModel
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.Util
import com.fenvebex.skeeperpro.view.HistoryHeartCombinedChart
import com.fenvebex.skeeperpro.view.bar.HistoryHeartCircleBar
import com.fenvebex.skeeperpro.view.bar.HistoryHeartConditionBar
import com.fenvebex.skeeperpro.view.bar.HistoryHeartTable

import java.util.Date

import kotlin.math.roundToInt

class HistoryHeartDashboardFragment : Fragment() {
    companion object {
        fun newInstance() = HistoryHeartDashboardFragment()
    }

    private lateinit var historyHeartConditionBar: HistoryHeartConditionBar
    private lateinit var historyHeartTable: HistoryHeartTable
    private lateinit var historyHeartCircleBar: HistoryHeartCircleBar
    private lateinit var chart: HistoryHeartCombinedChart
    private lateinit var dateTextView: TextView

    /**
     * Assigned in onAttach, which runs before onCreateView and any listener, so every database
     * lookup here has a context.
     */
    private lateinit var attachedContext: Context
    /**
     * Ordered oldest to newest and first set in onResume, so any index-based update must run after
     * loadHistoryEntityList.
     */
    private lateinit var historyEntityList: List<HistoryEntity>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_historyheartdashboard, container, false)
        historyHeartConditionBar =
            view.findViewById(R.id.historyHeartConditionBar_historyHeart)
        historyHeartTable =
            view.findViewById(R.id.historyHeartTable_historyHeart)
        dateTextView =
            view.findViewById(R.id.textView_historyHeart_date)
        historyHeartCircleBar =
            view.findViewById(R.id.historyHeartCircleBar_historyHeart)
        chart =
            view.findViewById(R.id.historyHeartCombinedChart_where)

        // The table starts with a default model and gets real values only in onResume or after a
        // condition click.
        initHeartTable()
        initConditionBar()
        initChart()
        return view
    }

    private fun initConditionBar() {
        historyHeartConditionBar.setListener(object : HistoryHeartConditionBar.BasicListener {
            override fun onClicked(item: MeasureCondition.Item, isAllSelected: Boolean) {
                updateHeartTable(isAllSelected, item)
            }
        })
    }

    private fun initHeartTable() {
        historyHeartTable.setTableModel(HistoryHeartTableModel())
    }

    private fun initChart() {
        chart.setListener(object : HistoryHeartCombinedChart.BasicListener {
            override fun onValueSelected(modelIndex: Int) {
                updateCircleBar(modelIndex)
                updateDateText(modelIndex)
            }

        })
    }

    override fun onAttach(context: Context) {
        attachedContext = context
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // The table is re-queried with the condition bar's current selection, so returning to the
        // screen keeps the chosen filter.
        val isAllSelected = historyHeartConditionBar.isAllSelected
        updateHeartTable(isAllSelected, historyHeartConditionBar.selectedItem)

        // The list must be loaded before the chart, circle bar and date use it. lastIndex is the
        // newest record: with 10 records it is 9. With none it is -1, and each update method
        // returns before it indexes.
        loadHistoryEntityList()
        updateCombinedChart()
        updateCircleBar(historyEntityList.lastIndex)
        updateDateText(historyEntityList.lastIndex)
    }

    private fun updateHeartTable(isAllSelected: Boolean, item: MeasureCondition.Item) {
        val db = HistoryDatabase.getInstance(attachedContext)!!
        val dao = db.historyDao()

        // With all conditions selected, the table uses figures over every condition. Otherwise the
        // item's enum ordinal is passed as the condition key.
        val historyHeartTableEntity = if (isAllSelected) {
            dao.getHeartAllDashboard()
        } else {
            dao.getHeartDashboard(item.ordinal)
        }

        with(historyHeartTableEntity) {
            // roundToInt rounds halves upward, so an average of 72.5 is shown as 73. A NaN value
            // would make it throw.
            val tableItem = HistoryHeartTableModel(
                heartRateMin = min_bpm.roundToInt(),
                heartRateAvg = avg_bpm.roundToInt(),
                heartRateMax = max_bpm.roundToInt(),
                regularityMin = min_regularity.roundToInt(),
                regularityAvg = avg_regularity.roundToInt(),
                regularityMax = max_regularity.roundToInt(),
                decibelMin = min_decibel.roundToInt(),
                decibelAvg = avg_decibel.roundToInt(),
                decibelMax = max_decibel.roundToInt()
            )
            historyHeartTable.setTableModel(tableItem)
        }
    }

    /**
     * If the DAO returns records newest first, as r10..r1, asReversed gives a reversed view
     * r1..r10, so lastIndex points to the newest.
     */
    private fun loadHistoryEntityList() {
        val db = HistoryDatabase.getInstance(attachedContext)!!
        val dao = db.historyDao()
        // Latest 10 records, oldest first
        historyEntityList = dao.getHeartHistoryExceptDataDescLimit(10).asReversed()
    }

    private fun updateCombinedChart() {
        // With no records the chart is left as it was rather than cleared.
        if (historyEntityList.isEmpty())
            return

        val models = getHistoryHeartChartModels()
        chart.setModels(models)
    }

    private fun updateCircleBar(historyEntityListIndex: Int) {
        if (historyEntityList.isEmpty())
            return

        // The chart's modelIndex matches this list because getHistoryHeartChartModels builds the
        // models in the same order.
        val entity = historyEntityList[historyEntityListIndex]
        // Decibel is truncated toward zero, not rounded as in the table, so 64.9 shows as 64.
        val recent = HistoryHeartRecentRecord(entity.bpm, entity.regularity, entity.decibel.toInt())
        historyHeartCircleBar.setModel(recent)
    }

    private fun updateDateText(historyEntityListIndex: Int) {
        if (historyEntityList.isEmpty())
            return

        val originData = historyEntityList[historyEntityListIndex].measureDateTime
        // measureDateTime is passed to Date(long), which treats it as milliseconds since the
        // epoch.
        val date = Date(originData)
        val formedDate = Util.dateToMyDateString(date)
        dateTextView.text = formedDate
    }

    private fun getHistoryHeartChartModels(): Array<HistoryHeartChartModel> {
        val models = arrayListOf<HistoryHeartChartModel>()
        for (i in historyEntityList.indices) {
            val regularity = historyEntityList[i].regularity
            val decibel = historyEntityList[i].decibel.toInt()
            val bpm = historyEntityList[i].bpm
            val date = historyEntityList[i].measureDateTime
            val chartItem = HistoryHeartChartModel(regularity, decibel, bpm, date)
            // Since i always equals the current size, add(i, …) appends, and model i matches list
            // entry i.
            models.add(i, chartItem)
        }
        return models.toTypedArray()
    }
}
