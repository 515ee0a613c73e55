/*
 * Drawer header row built from its own layout, showing an icon and a title. Its root layout gets
 * this view as its click handler only while a listener is set, and onClick forwards the click to
 * that listener.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvebex.skeeperpro.R

class AppDrawerHead2Bar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    interface AppDrawerHead2BarListener {
        fun onClick()
    }

    // listener
    private var listener: AppDrawerHead2BarListener? = null

    // variable
    private var rootLayout: ConstraintLayout
    private var imageView: ImageView
    private var textView: TextView

    init {
        inflate(context, R.layout.view_appdrawerhead2bar, this)

        // attr
        rootLayout = findViewById(R.id.layout_appDrawerHead2Bar_root)
        imageView = findViewById(R.id.imageView_appDrawerHead2Bar_icon)
        textView = findViewById(R.id.textView_appDrawerHead2Bar_title)
    }

    fun setIcon(resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setTitle(title: String?) {
        textView.text = title
    }

    /**
     * A non-null listener registers this view on the root layout, and null clears the root's click
     * handler, so the row forwards clicks only while a listener exists.
     */
    fun setListener(listener: AppDrawerHead2BarListener?) {
        this.listener = listener

        if (listener != null) rootLayout.setOnClickListener(this)
        else rootLayout.setOnClickListener(null)
    }

    /**
     * The view argument is not checked because the root layout is the only view that registers
     * this handler.
     */
    override fun onClick(v: View?) {
        listener?.onClick()
    }
}
