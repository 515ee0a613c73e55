/*
 * A two-option selector built from two check buttons, kept single-choice by setItemChecked. A
 * click checks that option in the view first and then passes the item to the optional outside
 * listener. Titles are set per item from outside, and init sets none.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.view.button.RoundRectangleWhiteCheckButton

class MeasureSettingSelectionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr){

    enum class Item{
        ITEM_A,
        ITEM_B
    }

    /**
     * Reports which option the user clicked. It is called only from the button click handlers, not
     * from calls to setItemChecked.
     */
    interface BasicListener{
        fun onClick(item: Item)
    }

    //views:
    private lateinit var aButton: RoundRectangleWhiteCheckButton
    private lateinit var bButton: RoundRectangleWhiteCheckButton

    /**
     * While this is null, clicks still change the checked state but are reported to no one.
     */
    private var listener: BasicListener? = null

    init{
        //set layout
        inflate(getContext(), R.layout.view_measuresettingselectionbar, this)

        //get view
        aButton= this.findViewById(R.id.whiteRoundRectangleCheckButton_where_1)!!
        bButton= this.findViewById(R.id.whiteRoundRectangleCheckButton_where_2)!!

        //set listeners:
        aButton.setListener(object: RoundRectangleWhiteCheckButton.BasicListener{
            override fun onClick(checked: Boolean) {
                LLog.debug()
                // The option is checked before the listener is told, so a listener that calls
                // getItemChecked already gets ITEM_A.
                setItemChecked(Item.ITEM_A, true)
                listener?.onClick(Item.ITEM_A)
            }
        })
        bButton.setListener(object: RoundRectangleWhiteCheckButton.BasicListener{
            override fun onClick(checked: Boolean) {
                LLog.debug()
                // Same order as for A: the state is updated first, then ITEM_B is reported.
                setItemChecked(Item.ITEM_B, true)
                listener?.onClick(Item.ITEM_B)
            }
        })
    }


    /**
     * The title may be null, and it is passed unchanged to the button's setTitle.
     */
    fun setItemTitle(item: Item, title: String?){
        when(item){
            Item.ITEM_A -> {
                aButton.setTitle(title)
            }
            Item.ITEM_B -> {
                bButton.setTitle(title)
            }
        }
    }

    fun setItemChecked(item: Item, checked: Boolean){
        // Both buttons are cleared first, so if checked is false neither one stays checked.
        aButton.setChecked(false)
        bButton.setChecked(false)
        when(item){
            Item.ITEM_A -> {
                aButton.setChecked(checked)
            }
            Item.ITEM_B -> {
                bButton.setChecked(checked)
            }
        }
    }

    fun getItemChecked(): Item{
        // Only aButton is tested. Whenever it is unchecked the result is ITEM_B, even if bButton
        // is unchecked too.
        if(aButton.isChecked()) {
            return Item.ITEM_A
        }
        else{
            return Item.ITEM_B
        }
    }

    fun setListener(listener: BasicListener?){
        this.listener = listener
    }
}
