/*
 * Inflates its layout, finds the title and both toggle widgets, and routes clicks on either widget
 * to itself. A click copies the clicked widget's new state into both widgets through setChecked,
 * then reports it, so isChecked can read the checkbox alone even when only the switch is shown.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvebex.skeeperpro.R

/**
 * One setting row: a title and a checkbox or a switch (both hidden until setItemShowed). Both
 * widgets hold the same checked state.
 */
class SettingHead2Bar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    enum class Item {
        ITEM_MY_CHECKBOX,
        ITEM_MY_SWITCH
    }

    interface SettingHead2BarListener {
        fun onClick(checked: Boolean)
    }

    // listener
    private var listener: SettingHead2BarListener? = null

    // variable
    private var textView: TextView
    private var checkBox: CompoundButton
    private var switch: CompoundButton

    init {
        inflate(context, R.layout.view_settinghead2bar, this)

        // attr
        textView = findViewById(R.id.textView_settingHead2Bar_title)
        checkBox = findViewById(R.id.checkBox_settingHead2Bar_check)
        switch = findViewById(R.id.switch_settingHead2Bar_switch)

        // Only clicks are listened to, so setChecked called from code updates both widgets without
        // calling the listener.
        checkBox.setOnClickListener(this)
        switch.setOnClickListener(this)
    }

    fun setTitle(title: String) {
        textView.text = title
    }

    /**
     * Visibility is set per widget, so both, one or neither may show; GONE also frees the hidden
     * widget's space.
     */
    fun setItemShowed(item: Item, showed: Boolean) {
        val view = when (item) {
            Item.ITEM_MY_CHECKBOX -> checkBox
            Item.ITEM_MY_SWITCH -> switch
        }
        view.visibility = if (showed) View.VISIBLE else View.GONE
    }

    fun setListener(listener: SettingHead2BarListener?) {
        this.listener = listener
    }

    fun setChecked(checked: Boolean) {
        checkBox.isChecked = checked
        switch.isChecked = checked
    }

    /**
     * The checkbox also answers for the switch, because clicks and setChecked keep the two in
     * step.
     */
    fun isChecked(): Boolean {
        return checkBox.isChecked
    }

    /**
     * The clicked widget has already toggled itself; the other one follows before the listener runs.
     */
    override fun onClick(v: View?) {
        // The cast relies on this listener being set only on the two compound buttons.
        val checked = (v as CompoundButton).isChecked
        setChecked(checked)
        listener?.onClick(checked)
    }
}
