/*
 * Wraps a CombinedChart in a frame and draws one x slot per heart history record: a bar for bpm
 * and two lines for regularity and shifted decibel, all keyed by the record's array index.
 * initChart sets styling, axis ranges and the selection listener once at construction. Each
 * setModels call stores the new array and rebuilds all chart data from it. Selecting a bar reports
 * its x value, which equals the record's index, to the BasicListener, so the host can look the
 * record up in the same array it passed in.
 */
package com.fenvebex.skeeperpro.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.HistoryHeartChartModel
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.Util

class HistoryHeartCombinedChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private companion object {
        @Deprecated("MAX_X減少data set減少")
        const val MAX_X = 10
    }

    private var models: Array<HistoryHeartChartModel>? = null

    private lateinit var chart: CombinedChart

    // interface
    interface BasicListener {
        /**
         * modelIndex is the selected entry's x truncated to Int, which matches the record's
         * position in the array given to setModels.
         */
        fun onValueSelected(modelIndex: Int)
    }
    private var listener: BasicListener? = null

    init {
        inflate(context, R.layout.view_history_heartcombinedchart, this)
        chart = findViewById(R.id.combinedChart_where)

        initChart()
    }

    private fun initChart() {
        chart.apply {
            setNoDataText(resources.getString(R.string.historyHeart_msg_No_chart_data))
            description.isEnabled = false

            setBackgroundColor(Color.WHITE)
            setDrawGridBackground(false)
            setDrawBarShadow(false)
            isHighlightFullBarEnabled = false

            isDoubleTapToZoomEnabled = false

            // draw bars behind lines
            drawOrder = arrayOf(
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
            )
            legend.apply {
                isWordWrapEnabled = true
                verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
                orientation = Legend.LegendOrientation.HORIZONTAL
                setDrawInside(false)
            }
            // Spans 0 to 120 and holds the bpm bars and both lines, because none of the data sets
            // changes the library's default left-axis dependency.
            axisLeft.apply {
                setDrawGridLines(false)
                axisMinimum = 0f
                axisMaximum = 120f
            }
            // No data set here is bound to the right axis, so with these fixed limits it only
            // draws labels for the range -100 to 0.
            axisRight.apply {
                setDrawGridLines(false)
                axisMinimum = -100f
                axisMaximum = 0f
            }
            xAxis.apply {
                setDrawGridLines(false)
                position = XAxis.XAxisPosition.BOTTOM
                // Granularity 1 keeps labels on whole numbers, so each label value truncates to an
                // exact model index in the formatter.
                granularity = 1f
                labelCount = 10
            }

            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    LLog.debug("onValueSelected, e.x:" + e?.x?.toInt())
                    // Both line sets disable highlighting, so only bars can be selected and x here
                    // is a bar's index.
                    val x = e?.x?.toInt()
                    // A null entry triggers no callback.
                    if (x != null) {
                        listener?.onValueSelected(x)
                    }
                }
                override fun onNothingSelected() {
                    LLog.debug("onNothingSelected")
                }
            })
        }
    }


    fun setListener(listener: BasicListener) {
        this.listener = listener
    }

    /**
     * Lines and bars must go into one CombinedData before it is assigned, because the chart draws
     * only the single data object it holds.
     */
    fun setModels(models: Array<HistoryHeartChartModel>) {
        this.models = models

        val lineData: LineData = generateLineData(models)
        val barData: BarData = generateBarData(models)
        val data = CombinedData()
        data.setData(lineData)
        data.setData(barData)

        val xAxis = chart.xAxis
        // The fixed range -0.5 to 10.5 shows slots 0 through 10 with half a slot of margin, so the
        // first and last bars are not clipped; with more than 11 models, the later entries fall
        // outside it. With 3 models, slots 3 to 10 stay empty.
        xAxis.axisMinimum = -0.5f
        xAxis.axisMaximum = 10.5f
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String? {
                val index = value.toInt()
                // Indices past the end get an empty label: with 3 models the label at 5 is blank,
                // and with an empty array every label is blank.
                if (index < models.size) {
                    return Util.dateLongToMyDateString(models[index].date)
                } else {
                    return ""
                }
            }
        }

        chart.data = data
        // Forces a redraw with the data just assigned.
        chart.invalidate()
    }

    private fun generateLineData(models: Array<HistoryHeartChartModel>): LineData {
        val entries1 = ArrayList<Entry>()
        val entries2 = ArrayList<Entry>()
        // Entry x is the array index, so plot position, bar selection and label lookup all use one
        // numbering; an empty array gives empty sets.
        for (index in 0..models.size - 1) {
            entries1.add(Entry(index.toFloat(), models[index].regularity.toFloat()))
            val decibel = decibelToActualValue(models[index].decibel.toFloat())
            entries2.add(Entry(index.toFloat(), decibel))
        }
        val set1 = LineDataSet(entries1, resources.getString(R.string.historyHeart_Regularity))
        val set2 = LineDataSet(entries2, resources.getString(R.string.historyHeart_Decibel))
        set1.apply {
            color = ContextCompat.getColor(context, R.color.gray)
            lineWidth = 2.5f
            setCircleColor(ContextCompat.getColor(context, R.color.gray))
            setDrawCircleHole(false)
            isHighlightEnabled = false
        }
        set2.apply {
            color = ContextCompat.getColor(context, R.color.lime)
            lineWidth = 2.5f
            setCircleColor(ContextCompat.getColor(context, R.color.lime))
            setDrawCircleHole(false)
            isHighlightEnabled = false
        }
        val data = LineData().apply {
            addDataSet(set1)
            addDataSet(set2)
        }
        return data
    }

    /**
     * Shifts a decibel reading up by 100 so that a value in -100..0 lands in 0..100 on the left
     * axis; for example, -35 becomes 65.
     */
    private fun decibelToActualValue(decibel: Float): Float {
        return decibel + 100
    }

    private fun generateBarData(models: Array<HistoryHeartChartModel>): BarData {
        val entries1 = ArrayList<BarEntry>()
        // Bars use the same index-based x as the lines, so each bar sits under the line points of
        // the same record.
        for (index in 0..models.size - 1) {
            entries1.add(BarEntry(index.toFloat(), models[index].bpm.toFloat()))
        }
        val set1 = BarDataSet(entries1, resources.getString(R.string.historyHeart_BPM))
        set1.apply {
            color = ContextCompat.getColor(context, R.color.blue)
        }
        val data = BarData().apply {
            addDataSet(set1)
        }
        return data
    }

}
