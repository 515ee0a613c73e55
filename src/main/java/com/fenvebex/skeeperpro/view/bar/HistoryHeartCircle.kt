/*
 * Shows one labelled value in a small card made of value, title and percent-sign text views.
 * Callers set the text directly, and showPercent toggles the percent label.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.fenvebex.skeeperpro.R

class HistoryHeartCircle : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private lateinit var valueTextView: TextView
    private lateinit var titleTextView: TextView
    private lateinit var percentTextView: TextView

    init {
        inflate(context, R.layout.view_historyheartcircle, this)
        valueTextView = findViewById(R.id.textView_historyHeart_value)
        titleTextView = findViewById(R.id.textView_historyHeart_title)
        percentTextView = findViewById(R.id.textView_historyHeart_percent)
    }

    fun setValueText(text: String) {
        valueTextView.text = text
    }

    fun setTitleText(text: String) {
        titleTextView.text = text
    }

    /**
     * GONE, not INVISIBLE, so a hidden percent label also gives up its layout space.
     */
    fun showPercent(isShow: Boolean) {
        if(isShow) percentTextView.visibility = View.VISIBLE
        else percentTextView.visibility = View.GONE
    }
}
