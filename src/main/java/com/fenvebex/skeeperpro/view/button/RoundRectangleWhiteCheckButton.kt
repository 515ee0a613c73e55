package com.fenvebex.skeeperpro.view.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenvebex.skeeperpro.R

/**
 * Rounded white button that keeps a checked state (shown as the view's selected state). A click
 * toggles it and then reports the new state.
 */
class RoundRectangleWhiteCheckButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    interface BasicListener {
        fun onClick(checked: Boolean)
    }

    // listener
    private var listener: BasicListener? = null

    // variable
    private var textView: TextView

    init {
        inflate(context, R.layout.view_roundrectangle_whitecheckbutton, this)

        // attr
        textView = findViewById(R.id.textView_roundRectangleWhiteCheckButton_title)
        setOnClickListener(this)
    }

    fun setTitle(title: String?) {
        textView.text = title
    }

    fun setChecked(checked: Boolean) {
        isSelected = checked
    }

    fun isChecked(): Boolean {
        return isSelected
    }

    fun setListener(listener: BasicListener?) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        setChecked(!isChecked())
        listener?.onClick(isChecked())
    }
}
