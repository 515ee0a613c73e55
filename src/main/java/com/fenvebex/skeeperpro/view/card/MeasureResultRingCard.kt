package com.fenvebex.skeeperpro.view.card

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.github.lzyzsd.circleprogress.DonutProgress
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.RingCardModel

/**
 * Result card with a ring: the ring is filled by the current value within the model's min..max,
 * beside the value, the average and the recommended range.
 */
class MeasureResultRingCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    private var ringCardModel = RingCardModel(0, 100)

    private lateinit var donutProgress: DonutProgress
    private lateinit var titleTextView: TextView
    private lateinit var valueTextView: TextView
    private lateinit var percentTextView: TextView
    private lateinit var averageTextView: TextView
    private lateinit var recommendTextView: TextView

    init {
        inflate(context, R.layout.view_measureresult_ringcard, this)

        donutProgress = findViewById(R.id.donutProgress_measureResultRingCard)
        titleTextView = findViewById(R.id.textView_measureResultRingCard_title)
        valueTextView = findViewById(R.id.textView_measureResultRingCard_value)
        percentTextView = findViewById(R.id.textView_measureResultRingCard_percent)
        averageTextView = findViewById(R.id.textView_measureResultRingCard_average)
        recommendTextView = findViewById(R.id.textView_measureResultRingCard_recommend)

        // -90 degrees starts the ring at the top.
        donutProgress.startingDegree = -90
        setRingCardModel(ringCardModel)
    }

    /**
     * Set the model before the current value: the ring's range comes from it.
     */
    fun setRingCardModel(model: RingCardModel) {
        ringCardModel = model
        donutProgress.max = model.max - model.min
    }

    fun setTitle(resId: Int) {
        titleTextView.setText(resId)
    }

    fun setPercentVisibility(visible: Boolean) {
        percentTextView.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * A value outside the model's range shows as it is, while the ring stays empty or full.
     */
    fun setCurrentValue(value: Int) {
        valueTextView.text = value.toString()
        donutProgress.progress = (value - ringCardModel.min).toFloat()
    }

    fun setAverageValue(value: Int) {
        averageTextView.text = resources.getString(R.string.view_measureResultRingCard_average, value)
    }

    fun setRecommendValue(low: Int, high: Int) {
        recommendTextView.text = resources.getString(R.string.view_measureResultRingCard_recommend, low, high)
    }
}
