/*
 * A two-tab switch between a dashboard view and a list view of heart history. selectedItem holds
 * the current tab. A click on the other tab updates it, recolors both labels and underlines, and
 * then tells the listener, while a click on the current tab does nothing. The bar starts on
 * DASHBOARD and paints that state once in init without notifying anyone.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenvebex.skeeperpro.R

class HistoryHeartTapBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Item {
        DASHBOARD, LIST
    }

    /**
     * Called only when the selected tab actually changes, and receives the new tab.
     */
    interface BasicListener {
        fun onSelectedItem(item: Item)
    }

    private var listener: BasicListener? = null


    private var selectedItem = Item.DASHBOARD
    private lateinit var dashboardTextView: TextView
    private lateinit var dashboardUnderLineView: View
    private lateinit var listTextView: TextView
    private lateinit var listUnderLineView: View


    /**
     * Resets both labels to gray first and then colors the selected one blue, so exactly one label
     * is blue whatever the previous state was.
     */
    private fun setSelectedTextColor(item: Item) {
        val blue = ContextCompat.getColor(context, R.color.blue)
        val gray = ContextCompat.getColor(context, R.color.gray)
        dashboardTextView.setTextColor(gray)
        listTextView.setTextColor(gray)
        when (item) {
            Item.DASHBOARD -> {
                dashboardTextView.setTextColor(blue)
            }
            Item.LIST -> {
                listTextView.setTextColor(blue)
            }
        }
    }

    /**
     * Uses the same gray-then-blue pattern as setSelectedTextColor, applied to the underline
     * backgrounds. Every caller runs both methods together so labels and underlines stay matched.
     */
    private fun setSelectedUnderLineColor(item: Item) {
        val blue = ContextCompat.getColor(context, R.color.blue)
        val gray = ContextCompat.getColor(context, R.color.gray)

        dashboardUnderLineView.setBackgroundColor(gray)
        listUnderLineView.setBackgroundColor(gray)
        when (item) {
            Item.DASHBOARD -> {
                dashboardUnderLineView.setBackgroundColor(blue)
            }
            Item.LIST -> {
                listUnderLineView.setBackgroundColor(blue)
            }
        }
    }

    /**
     * 이벤트 콜백 리스너 등록
     */
    fun setListener(listener: BasicListener?) {
        this.listener = listener
    }

    init {
        inflate(context, R.layout.view_historyhearttapbar, this)
        dashboardTextView = findViewById(R.id.textView_historyHeart_dashboard)
        dashboardUnderLineView = findViewById(R.id.view_historyHeart_dashboard)
        listTextView = findViewById(R.id.textView_historyHeart_list)
        listUnderLineView = findViewById(R.id.view_historyHeart_list)

        // Only the label TextViews take clicks. The guard skips recoloring and the callback when
        // the tab is already selected.
        dashboardTextView.setOnClickListener {
            if(selectedItem != Item.DASHBOARD){
                selectedItem = Item.DASHBOARD
                setSelectedTextColor(selectedItem)
                setSelectedUnderLineColor(selectedItem)
                listener?.onSelectedItem(selectedItem)
            }
        }
        listTextView.setOnClickListener {
            if(selectedItem != Item.LIST){
                selectedItem = Item.LIST
                setSelectedTextColor(selectedItem)
                setSelectedUnderLineColor(selectedItem)
                listener?.onSelectedItem(selectedItem)
            }
        }

        // Without this first paint, the tab colors would come only from the layout until the first
        // tab change.
        setSelectedTextColor(selectedItem)
        setSelectedUnderLineColor(selectedItem)

    }
}
