/*
 * Inflates its layout into itself and finds the title text view once, at construction; setTitle
 * writes straight to that view, and nothing else is held.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvebex.skeeperpro.R

/**
 * Section heading of the settings screen: a title only.
 */
class SettingHead1Bar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // variable
    private var textView: TextView

    init {
        // Inflation must come first: findViewById below searches only the children this call adds.
        inflate(context, R.layout.view_settinghead1bar, this)

        // attr
        textView = findViewById(R.id.textView_settingHead1Bar_title)
    }

    fun setTitle(title: String) {
        textView.text = title
    }
}
