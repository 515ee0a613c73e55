/*
 * Inflates its layout into itself, keeps the title view, and handles its own clicks, so a tap
 * anywhere on the view counts. Each click calls the listener's argument-less onClick; with no
 * listener set, the click is dropped.
 */
package com.fenvebex.skeeperpro.view.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenvebex.skeeperpro.R

/**
 * Rounded white button with a title. A disabled button shows its disabled colour and takes no clicks.
 */
class RoundRectangleWhiteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    interface BasicListener {
        fun onClick()
    }

    // listener
    private var listener: BasicListener? = null

    // variable
    private var textView: TextView

    init {
        inflate(context, R.layout.view_roundrectangle_whitebutton, this)

        // attr
        textView = findViewById(R.id.textView_roundRectangleWhiteButton_title)
        setOnClickListener(this)
    }

    fun setTitle(title: String) {
        textView.text = title
    }

    /**
     * A new listener replaces the old one, and null removes it.
     */
    fun setListener(listener: BasicListener?) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        listener?.onClick()
    }
}
