/*
 * A row of tappable heart-condition icons, one per MeasureCondition.Item, that filters the history
 * view. selectedMap holds one flag per item and is the only thing the icons are drawn from. Each
 * click runs updateModel to change the flags, then updateUi to repaint every icon blue or gray,
 * then reports the tapped item and isAllSelected to the listener. The bar starts with every item
 * selected, and taps switch between that state and a state where exactly one item is selected.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.MeasureCondition

class HistoryHeartConditionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the tapped item and whether the bar now has every item selected. When isAllSelected
     * is true the tapped item is still passed, so callers must check the flag before filtering by
     * it.
     */
    interface BasicListener {
        fun onClicked(item: MeasureCondition.Item, isAllSelected: Boolean)
    }

    private var listener: BasicListener? = null

    /**
     * Holds one flag per MeasureCondition.Item, and init inserts every key in values() order. As a
     * mutableMapOf it iterates in that insertion order, which selectedItem relies on.
     */
    private val selectedMap: MutableMap<MeasureCondition.Item, Boolean> = mutableMapOf()
    private lateinit var normalImageView: ImageView
    private lateinit var workImageView: ImageView
    private lateinit var runImageView: ImageView
    private lateinit var foodImageView: ImageView
    private lateinit var drugImageView: ImageView
    /**
     * Becomes true only on a step that selects every item, and updateModel keeps it in step with
     * selectedMap. Assigning it from outside changes neither the map nor the icons.
     */
    var isAllSelected = false

    /**
     * Repaints every icon from selectedMap, so it must run after each updateModel call to keep the
     * picture matching the flags.
     */
    private fun updateUi() {
        for ((item, isSelected) in selectedMap) {
            if (isSelected) setBlueImage(item)
            else setGrayImage(item)
        }
    }

    // 모델 업데이트
    private fun updateModel(selected: MeasureCondition.Item) {
        // 선택되지 않은 아이템을 누르면 그 아이템만 선택상태로 만든다.
        if (selectedMap[selected] == false) {
            isAllSelected = false
            // Clearing every flag before setting the tapped one leaves exactly one item selected.
            MeasureCondition.Item.values()
                .forEach { item -> selectedMap[item] = false }
            selectedMap[selected] = true
            // 모두 선택 상태라면 선택된 아이템을 선택상태로 만들어 준다. 나머지 선택 해제.
        } else if (isAllSelected) {
            // Example: from the all-selected start, tapping RUN lands here because its flag is
            // already true, and only RUN stays on. Tapping RUN again takes the last branch and
            // selects all. Tapping FOOD while only RUN is on takes the first branch and leaves
            // only FOOD.
            isAllSelected = false
            MeasureCondition.Item.values()
                .forEach { item -> selectedMap[item] = false }
            selectedMap[selected] = true
            // 이미 선택된 아이템을 다시 누르면 모두 선택 상태로 돌아간다.
        } else {
            isAllSelected = true
            MeasureCondition.Item.values()
                .forEach { item -> selectedMap[item] = true }
        }
    }

    /**
     * The selected picture comes from itemToHistoryImageResource with its default second argument.
     * setGrayImage passes false to get the unselected picture of the same item.
     */
    private fun setBlueImage(item: MeasureCondition.Item) {
        when (item) {
            MeasureCondition.Item.NORMAL ->
                normalImageView.setImageResource(MeasureCondition.itemToHistoryImageResource(item))
            MeasureCondition.Item.WORK ->
                workImageView.setImageResource(MeasureCondition.itemToHistoryImageResource(item))
            MeasureCondition.Item.RUN ->
                runImageView.setImageResource(MeasureCondition.itemToHistoryImageResource(item))
            MeasureCondition.Item.FOOD ->
                foodImageView.setImageResource(MeasureCondition.itemToHistoryImageResource(item))
            MeasureCondition.Item.DRUG ->
                drugImageView.setImageResource(MeasureCondition.itemToHistoryImageResource(item))
        }
    }

    private fun setGrayImage(item: MeasureCondition.Item) {
        when (item) {
            MeasureCondition.Item.NORMAL ->
                normalImageView.setImageResource(
                    MeasureCondition.itemToHistoryImageResource(
                        item,
                        false
                    )
                )
            MeasureCondition.Item.WORK ->
                workImageView.setImageResource(
                    MeasureCondition.itemToHistoryImageResource(
                        item,
                        false
                    )
                )
            MeasureCondition.Item.RUN ->
                runImageView.setImageResource(
                    MeasureCondition.itemToHistoryImageResource(
                        item,
                        false
                    )
                )
            MeasureCondition.Item.FOOD ->
                foodImageView.setImageResource(
                    MeasureCondition.itemToHistoryImageResource(
                        item,
                        false
                    )
                )
            MeasureCondition.Item.DRUG ->
                drugImageView.setImageResource(
                    MeasureCondition.itemToHistoryImageResource(
                        item,
                        false
                    )
                )
        }
    }

    /**
     * 이벤트 콜백 리스너 등록
     */
    fun setListener(listener: BasicListener?) {
        this.listener = listener
    }

    /**
     * Returns the first selected item in selectedMap's iteration order. While all items are
     * selected, this is whichever item comes first in MeasureCondition.Item.values(). NORMAL is
     * returned if no flag is set.
     */
    val selectedItem: MeasureCondition.Item
        get() {
            var foundItem = MeasureCondition.Item.NORMAL
            for ((item, isSelected) in selectedMap) {
                if (isSelected) {
                    foundItem = item
                    break
                }
            }

            return foundItem
        }


    /**
     * The views must be looked up before updateUi runs, because reading an unset lateinit field
     * throws. The first paint does not notify anyone, since listener is still null at this point.
     */
    init {
        inflate(context, R.layout.view_historyheartconditionbar, this)
        normalImageView = findViewById(R.id.imageView_historyHeartConditionBar_normal)
        workImageView = findViewById(R.id.imageView_historyHeartConditionBar_work)
        runImageView = findViewById(R.id.imageView_historyHeartConditionBar_run)
        foodImageView = findViewById(R.id.imageView_historyHeartConditionBar_food)
        drugImageView = findViewById(R.id.imageView_historyHeartConditionBar_drug)

        // 모두 선택된 상태로 초기화
        isAllSelected = true
        MeasureCondition.Item.values().forEach { item -> selectedMap[item] = true }
        updateUi()


        // Each icon follows the same order: change the flags, repaint, then notify. This way the
        // listener sees the updated isAllSelected.
        normalImageView.setOnClickListener {
            val item = MeasureCondition.Item.NORMAL
            updateModel(item)
            updateUi()
            listener?.onClicked(item, isAllSelected)
        }
        workImageView.setOnClickListener {
            val item = MeasureCondition.Item.WORK
            updateModel(item)
            updateUi()
            listener?.onClicked(item, isAllSelected)
        }
        runImageView.setOnClickListener {
            val item = MeasureCondition.Item.RUN
            updateModel(item)
            updateUi()
            listener?.onClicked(item, isAllSelected)
        }
        foodImageView.setOnClickListener {
            val item = MeasureCondition.Item.FOOD
            updateModel(item)
            updateUi()
            listener?.onClicked(item, isAllSelected)
        }
        drugImageView.setOnClickListener {
            val item = MeasureCondition.Item.DRUG
            updateModel(item)
            updateUi()
            listener?.onClicked(item, isAllSelected)
        }

    }
}
