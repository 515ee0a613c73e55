package com.fenvebex.skeeperpro.view.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.fenvebex.skeeperpro.R

/**
 * Icon button with a checked state. The checked state is the view's selected state, which the
 * icon (a state selector) follows. A click toggles it and then reports the new state.
 */
class ConditionCheckButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    interface ConditionCheckButtonListener {
        fun onClick(checked: Boolean)
    }

    // listener
    private var listener: ConditionCheckButtonListener? = null

    // variable
    private var imageView: ImageView

    init {
        inflate(context, R.layout.view_conditioncheckbutton, this)

        // attr
        imageView = findViewById(R.id.imageView_conditionCheckButton_icon)
        setOnClickListener(this)
    }

    fun setIcon(icon: Drawable?) {
        imageView.setImageDrawable(icon)
    }

    fun setChecked(checked: Boolean) {
        isSelected = checked
    }

    fun isChecked(): Boolean {
        return isSelected
    }

    fun setListener(listener: ConditionCheckButtonListener?) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        setChecked(!isChecked())
        listener?.onClick(isChecked())
    }
}
