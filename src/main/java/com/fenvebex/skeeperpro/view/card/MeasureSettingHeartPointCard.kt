/*
 * A single-choice picker for heart measurement points. Four check boxes stand for HEART_1 to
 * HEART_4, and exactly one stays checked. A tap goes through a box's click listener, which clears
 * the others, records the new item, refreshes the point label and reports the item to the
 * listener. setItem produces the same visual state from code but reports nothing. Both paths begin
 * with setAllClear so that the boxes and the stored item always agree.
 */
package com.fenvebex.skeeperpro.view.card

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.MeasurePoint

class MeasureSettingHeartPointCard : FrameLayout {
    //region 変数
    private var listener: BasicListener? = null
    /**
     * The current selection. It starts as HEART_1, and initialize applies it through setItem, so
     * the first drawn state already has box 1 checked and its label shown.
     */
    private var item: MeasurePoint.Item = MeasurePoint.Item.HEART_1

    /**
     * h1 to h4 are bound to checkBox_where_1 to 4 in initialize; as lateinit fields they must not
     * be touched before inflation finishes.
     */
    private lateinit var h1: CheckBox
    private lateinit var h2: CheckBox
    private lateinit var h3: CheckBox
    private lateinit var h4: CheckBox
    private lateinit var pointTextView: TextView
    //endregion

    //region Interface
    interface BasicListener {
        /**
         * Called only for taps that change the selection, with the newly chosen item.
         */
        fun onClick(item: MeasurePoint.Item)
    }
    //endregion

    //region コンストラクタ
    constructor(context: Context) : super(context) {
        initialize(context)
    }
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initialize(context)
    }
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initialize(context)
    }
    //endregion

    //region 初期化
    private fun initialize(context: Context) {
        inflate(context, R.layout.view_measuresetting_heartpointcard, this)

        h1 = findViewById(R.id.checkBox_where_1)
        h2 = findViewById(R.id.checkBox_where_2)
        h3 = findViewById(R.id.checkBox_where_3)
        h4 = findViewById(R.id.checkBox_where_4)
        pointTextView = findViewById(R.id.textView_where_point)

        // The box has already toggled when this listener runs, so isChecked true means it was
        // unchecked before and this is a new choice. Tapping the box that is already checked
        // leaves it unchecked here, so the block is skipped and nothing is reported.
        h1.setOnClickListener {
            if (h1.isChecked) {
                setAllClear()
                item = MeasurePoint.Item.HEART_1
                setPointTextView(item)
                listener?.onClick(item)
            }
            // Needed in both cases: after setAllClear it re-checks the newly chosen box, and after
            // a tap on the selected box it undoes the toggle.
            h1.isChecked = true
        }
        h2.setOnClickListener {
            if (h2.isChecked) {
                setAllClear()
                item = MeasurePoint.Item.HEART_2
                setPointTextView(item)
                listener?.onClick(item)
            }
            h2.isChecked = true
        }
        h3.setOnClickListener {
            if (h3.isChecked) {
                setAllClear()
                item = MeasurePoint.Item.HEART_3
                setPointTextView(item)
                listener?.onClick(item)
            }
            h3.isChecked = true
        }
        h4.setOnClickListener {
            if (h4.isChecked) {
                setAllClear()
                item = MeasurePoint.Item.HEART_4
                setPointTextView(item)
                listener?.onClick(item)
            }
            h4.isChecked = true
        }

        setItem(item)
    }
    //endregion

    //region Private
    private fun setAllClear() {
        // Setting isChecked from code does not fire the OnClickListeners, so clearing the boxes
        // here cannot trigger the click handlers again.
        h1.isChecked = false
        h2.isChecked = false
        h3.isChecked = false
        h4.isChecked = false
    }

    private fun setPointTextView(item: MeasurePoint.Item) {
        // The label text comes from MeasurePoint.itemToPointString, using this view's resources.
        pointTextView.text = MeasurePoint.itemToPointString(resources, item)
    }
    //endregion

    //region Public
    fun setItem(item: MeasurePoint.Item) {
        // Any item other than the four heart points is ignored, and the selection, label and
        // stored item stay unchanged.
        val list = arrayListOf<MeasurePoint.Item>(MeasurePoint.Item.HEART_1, MeasurePoint.Item.HEART_2, MeasurePoint.Item.HEART_3, MeasurePoint.Item.HEART_4)
        if (list.contains(item)) {
            setAllClear()
            when (item) {
                MeasurePoint.Item.HEART_1 -> h1.isChecked = true
                MeasurePoint.Item.HEART_2 -> h2.isChecked = true
                MeasurePoint.Item.HEART_3 -> h3.isChecked = true
                MeasurePoint.Item.HEART_4 -> h4.isChecked = true
                else -> {
                    return
                }
            }
            // No listener call is made here, so a selection made from code never comes back as a
            // click.
            this.item = item
            setPointTextView(item)
        }
    }

    fun setListener(listener: BasicListener?) {
        this.listener = listener
    }
    //endregion
}
