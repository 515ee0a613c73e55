/*
 * Groups three HistoryHeartCircle cards for heart rate, regularity and decibel, and fills their
 * values from a HistoryHeartRecentRecord. Titles and percent labels are set once in init, which
 * also shows a default record, so setModel needs to update only the values.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.HistoryHeartRecentRecord

class HistoryHeartCircleBar : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private lateinit var heartRateCircle: HistoryHeartCircle
    private lateinit var regularityCircle: HistoryHeartCircle
    private lateinit var decibelCircle: HistoryHeartCircle

    init {
        inflate(context, R.layout.view_historyheartcirclebar, this)
        heartRateCircle = findViewById(R.id.historyHeartCircle_historyHeart_1)
        regularityCircle = findViewById(R.id.historyHeartCircle_historyHeart_2)
        decibelCircle = findViewById(R.id.historyHeartCircle_historyHeart_3)

        // Titles come from string resources, so they follow the device locale.
        heartRateCircle.setTitleText(resources.getString(R.string.historyHeart_Heart_Rate))
        regularityCircle.setTitleText(resources.getString(R.string.historyHeart_Regularity))
        decibelCircle.setTitleText(resources.getString(R.string.historyHeart_Decibel))

        // Only the regularity card keeps its percent label as the layout sets it; the other two
        // are hidden.
        heartRateCircle.showPercent(false)
        decibelCircle.showPercent(false)

        // A freshly built record fills the cards at once, so they never show empty values before a
        // caller supplies real data.
        val model = HistoryHeartRecentRecord()
        setModel(model)
    }

    /**
     * Each value is shown through toString with no formatting, so any rounding or units must
     * already be in the record.
     */
    fun setModel(model: HistoryHeartRecentRecord) {
        heartRateCircle.setValueText(model.heartRate.toString())
        regularityCircle.setValueText(model.regularity.toString())
        decibelCircle.setValueText(model.decibel.toString())
    }
}
