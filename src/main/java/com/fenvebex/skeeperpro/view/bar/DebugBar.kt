/*
 * Shows a row of eight buttons inflated from view_debugbar, each passing its click to the matching
 * DebugBarListener callback, onClicked1 for the first button through onClicked8 for the eighth.
 * setListener can set, replace or clear the listener at any time, because each click handler reads
 * the field when the click happens.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout

import com.fenvebex.skeeperpro.R

class DebugBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    interface DebugBarListener {
        fun onClicked1()
        fun onClicked2()
        fun onClicked3()
        fun onClicked4()
        fun onClicked5()
        fun onClicked6()
        fun onClicked7()
        fun onClicked8()
    }

    private val rootLayout: LinearLayout
    private val debugButton1: Button
    private val debugButton2: Button
    private val debugButton3: Button
    private val debugButton4: Button
    private val debugButton5: Button
    private val debugButton6: Button
    private val debugButton7: Button
    private val debugButton8: Button

    /**
     * Null until setListener is called; clicks arriving while it is null are ignored.
     */
    private var listener: DebugBarListener? = null

    init {
        // Inflating with this as the root attaches the layout's children to this view, which the
        // findViewById calls below depend on.
        inflate(context, R.layout.view_debugbar, this)

        //コンポーネント取得
        rootLayout = findViewById(R.id.layout_debugBar_root)
        debugButton1 = findViewById(R.id.button_debug_bar_1)
        debugButton2 = findViewById(R.id.button_debug_bar_2)
        debugButton3 = findViewById(R.id.button_debug_bar_3)
        debugButton4 = findViewById(R.id.button_debug_bar_4)
        debugButton5 = findViewById(R.id.button_debug_bar_5)
        debugButton6 = findViewById(R.id.button_debug_bar_6)
        debugButton7 = findViewById(R.id.button_debug_bar_7)
        debugButton8 = findViewById(R.id.button_debug_bar_8)

        //リスナー設定
        debugButton1.setOnClickListener { listener?.onClicked1() }
        debugButton2.setOnClickListener { listener?.onClicked2() }
        debugButton3.setOnClickListener { listener?.onClicked3() }
        debugButton4.setOnClickListener { listener?.onClicked4() }
        debugButton5.setOnClickListener { listener?.onClicked5() }
        debugButton6.setOnClickListener { listener?.onClicked6() }
        debugButton7.setOnClickListener { listener?.onClicked7() }
        debugButton8.setOnClickListener { listener?.onClicked8() }
    }

    /**
     * Passing null detaches the current listener.
     */
    fun setListener(listener: DebugBarListener?) {
        this.listener = listener
    }
}
