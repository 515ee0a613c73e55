/*
 * Inflates its layout, finds the two text views and the BpmBar once, and registers itself for
 * clicks. Each setter writes to a single child view with no range check; setBpm and setRegularity
 * show the integer as plain decimal text, with no unit or formatting.
 */
package com.fenvebex.skeeperpro.view.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.view.bar.BpmBar

/**
 * Home screen card of the heart measurement: bpm, regularity and the bpm bar. A click anywhere on
 * the card goes to the listener.
 */
class HeartHomeCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    interface HeartHomeCardListener {
        fun onClick()
    }

    // listener
    private var listener: HeartHomeCardListener? = null

    // variable
    private var bpmTextView: TextView
    private var regularityTextView: TextView
    private var bpmBar: BpmBar

    init {
        inflate(context, R.layout.view_hearthomecard, this)

        // attr
        bpmTextView = findViewById(R.id.textView_heartHomeCard_bpm)
        regularityTextView = findViewById(R.id.textView_heartHomeCard_regularity)
        bpmBar = findViewById(R.id.bpmBar_heartHomeCard)
        setOnClickListener(this)
    }

    fun setBpm(value: Int) {
        bpmTextView.text = value.toString()
    }

    fun setRegularity(value: Int) {
        regularityTextView.text = value.toString()
    }

    /**
     * value, low and high go to BpmBar.setValue unchanged, and that class decides how they are
     * placed.
     */
    fun setBpmBar(value: Int, low: Int, high: Int) {
        bpmBar.setValue(value, low, high)
    }

    fun setListener(listener: HeartHomeCardListener?) {
        this.listener = listener
    }

    /**
     * The listener is null until setListener is called, so clicks before then are dropped.
     */
    override fun onClick(v: View?) {
        listener?.onClick()
    }
}
