// Stand-in for MPAndroidChart's data classes (com.github.mikephil.charting.data): entries, data sets and chart data.
package com.github.mikephil.charting.data

import android.graphics.Color

open class Entry(val x: Float, val y: Float)

class BarEntry(x: Float, y: Float) : Entry(x, y)

open class DataSet<T : Entry>(val entries: List<T>, val label: String) {
    var color = Color.rgb(140, 234, 255)
    var isHighlightEnabled = true
}

class LineDataSet(entries: List<Entry>, label: String) : DataSet<Entry>(entries, label) {
    /**
     * Starts at 1f with no clamping; the library starts at 2.5f and clamps set widths to 0.2–10.
     */
    var lineWidth = 1f
    var circleColor = Color.rgb(140, 234, 255)
        private set
    var isDrawCircleHoleEnabled = true
        private set

    fun setCircleColor(color: Int) {
        circleColor = color
    }

    fun setDrawCircleHole(enabled: Boolean) {
        isDrawCircleHoleEnabled = enabled
    }
}

class BarDataSet(entries: List<BarEntry>, label: String) : DataSet<BarEntry>(entries, label)

open class ChartData<S : DataSet<*>> {
    val dataSets = ArrayList<S>()

    fun addDataSet(set: S) {
        dataSets.add(set)
    }
}

class LineData : ChartData<LineDataSet>()

class BarData : ChartData<BarDataSet>()

class CombinedData {
    var lineData: LineData? = null
        private set
    var barData: BarData? = null
        private set

    fun setData(data: LineData) {
        lineData = data
    }

    fun setData(data: BarData) {
        barData = data
    }
}
