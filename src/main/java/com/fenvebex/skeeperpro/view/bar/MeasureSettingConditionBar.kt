/*
 * A row of five condition check buttons that acts as a single-choice group. The init block binds
 * the buttons, gives each one an icon, checks NORMAL and installs listeners. Each listener sends
 * its click through setItemChecked, which clears all five buttons before it checks one.
 * getItemChecked reads the states back in a fixed order. The buttons are public fields, so outside
 * code that sets them directly skips the clearing step in setItemChecked.
 */
package com.fenvebex.skeeperpro.view.bar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.view.button.ConditionCheckButton

class MeasureSettingConditionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each value matches one of the five buttons. setItemChecked and getItemChecked translate
     * between these values and the buttons.
     */
    enum class Item{
        ITEM_NORMAL,
        ITEM_WORK,
        ITEM_RUN,
        ITEM_FOOD,
        ITEM_DRUG
    }

    //views:
    lateinit var normalCheckButton: ConditionCheckButton
    lateinit var workCheckButton: ConditionCheckButton
    lateinit var runCheckButton: ConditionCheckButton
    lateinit var foodCheckButton: ConditionCheckButton
    lateinit var drugCheckButton: ConditionCheckButton


    init{
        inflate(getContext(), R.layout.view_measuresettingconditionbar, this)

        //get views:
        normalCheckButton= this.findViewById(R.id.conditionCheckButton_measureConditionBar_1)!!
        workCheckButton= this.findViewById(R.id.conditionCheckButton_measureConditionBar_2)!!
        runCheckButton= this.findViewById(R.id.conditionCheckButton_measureConditionBar_3)!!
        foodCheckButton= this.findViewById(R.id.conditionCheckButton_measureConditionBar_4)!!
        drugCheckButton= this.findViewById(R.id.conditionCheckButton_measureConditionBar_5)!!

        //set default:
        //setIcons
        val normalIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.selector_conditioncheckbutton_normal)
        // ContextCompat.getDrawable returns a nullable Drawable, and each nullable value is passed
        // unchanged to setIcon.
        val workIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.selector_conditioncheckbutton_work)
        val runIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.selector_conditioncheckbutton_run)
        val foodIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.selector_conditioncheckbutton_food)
        val drugIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.selector_conditioncheckbutton_drug)
        normalCheckButton.setIcon(normalIcon)
        workCheckButton.setIcon(workIcon)
        runCheckButton.setIcon(runIcon)
        foodCheckButton.setIcon(foodIcon)
        drugCheckButton.setIcon(drugIcon)

        // Only NORMAL starts out checked, so getItemChecked returns ITEM_NORMAL before any click.
        normalCheckButton.setChecked(true)
        workCheckButton.setChecked(false)
        runCheckButton.setChecked(false)
        foodCheckButton.setChecked(false)
        drugCheckButton.setChecked(false)



        //set listeners
        normalCheckButton.setListener(object: ConditionCheckButton.ConditionCheckButtonListener{
            override fun onClick(checked: Boolean) {
                LLog.debug("nor:"+checked)
                // The checked value passed in is only logged. The button is always set to checked,
                // so clicking a button that is already checked leaves it checked instead of
                // emptying the group.
                setItemChecked(Item.ITEM_NORMAL, true)
            }
        })

        workCheckButton.setListener(object: ConditionCheckButton.ConditionCheckButtonListener{
            override fun onClick(checked: Boolean) {
                LLog.debug("wor:"+checked)
                // Same pattern as NORMAL: a click always makes WORK the only checked item.
                setItemChecked(Item.ITEM_WORK, true)
            }
        })

        runCheckButton.setListener(object: ConditionCheckButton.ConditionCheckButtonListener{
            override fun onClick(checked: Boolean) {
                LLog.debug("run:"+checked)
                // A click always makes RUN the only checked item, whatever state the button
                // reports.
                setItemChecked(Item.ITEM_RUN, true)
            }
        })

        foodCheckButton.setListener(object: ConditionCheckButton.ConditionCheckButtonListener{
            override fun onClick(checked: Boolean) {
                LLog.debug("foo:"+checked)
                // A click always makes FOOD the only checked item.
                setItemChecked(Item.ITEM_FOOD, true)
            }
        })

        drugCheckButton.setListener(object: ConditionCheckButton.ConditionCheckButtonListener{
            override fun onClick(checked: Boolean) {
                LLog.debug("dru:"+checked)
                // A click always makes DRUG the only checked item.
                setItemChecked(Item.ITEM_DRUG, true)
            }
        })
    }

    /*
        change item's checked state
     */
    fun setItemChecked(item: Item, checked: Boolean){
        // Clearing all five first keeps at most one button checked. If checked is false, the call
        // leaves none checked; for example, setItemChecked(ITEM_RUN, false) unchecks every button.
        normalCheckButton.setChecked(false)
        workCheckButton.setChecked(false)
        runCheckButton.setChecked(false)
        foodCheckButton.setChecked(false)
        drugCheckButton.setChecked(false)
        // The when covers every Item value, so exactly one button receives the checked argument.
        when(item){
            Item.ITEM_NORMAL ->{
                normalCheckButton.setChecked(checked)
            }
            Item.ITEM_WORK ->{
                workCheckButton.setChecked(checked)
            }
            Item.ITEM_RUN ->{
                runCheckButton.setChecked(checked)
            }
            Item.ITEM_FOOD ->{
                foodCheckButton.setChecked(checked)
            }
            Item.ITEM_DRUG ->{
                drugCheckButton.setChecked(checked)
            }
        }
    }

    /*
        get checked item
     */
    fun getItemChecked(): Item{
        // The buttons are tested in enum order and the first checked one wins. If none is checked,
        // for example after setItemChecked(x, false), the else branch still returns ITEM_DRUG.
        if(normalCheckButton.isChecked()){
            return Item.ITEM_NORMAL
        }
        else if(workCheckButton.isChecked()){
            return Item.ITEM_WORK
        }
        else if(runCheckButton.isChecked()){
            return Item.ITEM_RUN
        }
        else if(foodCheckButton.isChecked()){
            return Item.ITEM_FOOD
        }
        else{
            return Item.ITEM_DRUG
        }
    }
}
