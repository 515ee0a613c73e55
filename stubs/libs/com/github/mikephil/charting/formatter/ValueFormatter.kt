// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter): turns an axis value into a label.
package com.github.mikephil.charting.formatter

abstract class ValueFormatter {
    abstract fun getFormattedValue(value: Float): String?
}
