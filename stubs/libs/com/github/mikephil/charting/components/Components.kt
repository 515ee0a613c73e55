// Stand-in for MPAndroidChart's chart components (com.github.mikephil.charting.components): description, legend and axes.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

class Description {
    var isEnabled = true
}

class Legend {
    enum class LegendVerticalAlignment { BOTTOM }
    enum class LegendHorizontalAlignment { LEFT }
    enum class LegendOrientation { HORIZONTAL }

    var isWordWrapEnabled = false
    var verticalAlignment = LegendVerticalAlignment.BOTTOM
    var horizontalAlignment = LegendHorizontalAlignment.LEFT
    var orientation = LegendOrientation.HORIZONTAL
    var isDrawInsideEnabled = false
        private set

    fun setDrawInside(enabled: Boolean) {
        isDrawInsideEnabled = enabled
    }
}

open class AxisBase {
    var isDrawGridLinesEnabled = true
        private set
    var axisMinimum = 0f
    var axisMaximum = 100f

    fun setDrawGridLines(enabled: Boolean) {
        isDrawGridLinesEnabled = enabled
    }
}

class YAxis : AxisBase()

class XAxis : AxisBase() {
    /**
     * Only BOTTOM exists and is the default here; the library adds TOP and others and defaults to
     * TOP.
     */
    enum class XAxisPosition { BOTTOM }

    var position = XAxisPosition.BOTTOM
    var granularity = 1f
    var labelCount = 6
    var valueFormatter: ValueFormatter? = null
}
