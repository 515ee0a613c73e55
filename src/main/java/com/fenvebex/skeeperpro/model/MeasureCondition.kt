/*
 * Maps each measurement condition to the drawable resource id used on a given screen. Each private
 * function is an exhaustive when over the five Item values, so adding an enum value stops
 * compilation until every table gets a branch. The public functions only choose a table: the
 * measuring screen uses white icons, results use blue icons, and history uses blue or gray icons.
 */
package com.fenvebex.skeeperpro.model

import com.fenvebex.skeeperpro.R

object MeasureCondition {
    enum class Item {NORMAL, WORK, RUN, FOOD, DRUG }

    /**
     * Selected-state setting icon; the off table below lists the same five items in the same
     * order.
     */
    private fun itemToMeasureSettingOnImageResource(item: MeasureCondition.Item) = when(item) {
        MeasureCondition.Item.NORMAL -> R.drawable.ic_measuresetting_normal_on
        MeasureCondition.Item.WORK -> R.drawable.ic_measuresetting_work_on
        MeasureCondition.Item.RUN -> R.drawable.ic_measuresetting_run_on
        MeasureCondition.Item.FOOD -> R.drawable.ic_measuresetting_food_on
        MeasureCondition.Item.DRUG -> R.drawable.ic_measuresetting_drug_on
    }
    private fun itemToMeasureSettingOffImageResource(item: MeasureCondition.Item) = when(item) {
        MeasureCondition.Item.NORMAL -> R.drawable.ic_measuresetting_normal_off
        MeasureCondition.Item.WORK -> R.drawable.ic_measuresetting_work_off
        MeasureCondition.Item.RUN -> R.drawable.ic_measuresetting_run_off
        MeasureCondition.Item.FOOD -> R.drawable.ic_measuresetting_food_off
        MeasureCondition.Item.DRUG -> R.drawable.ic_measuresetting_drug_off
    }
    /**
     * The measuring and result screens each have one fixed color and take no flag.
     */
    fun itemToMeasuringImageResource( item: MeasureCondition.Item) = itemToWhiteImageResource(item)
    fun itemToMeasureResultImageResource( item: MeasureCondition.Item) = itemToBlueImageResource(item)
    /**
     * isBlue defaults to true, so a call with only WORK returns ic_all_blue_work, and passing
     * false returns ic_all_gray_work.
     */
    fun itemToHistoryImageResource( item: MeasureCondition.Item, isBlue: Boolean = true):Int {
        return if(isBlue)
            itemToBlueImageResource(item)
        else
            itemToGrayImageResource(item)
    }

    private fun itemToWhiteImageResource(item: MeasureCondition.Item) = when(item) {
        MeasureCondition.Item.NORMAL -> R.drawable.ic_measuring_normal
        MeasureCondition.Item.WORK -> R.drawable.ic_measuring_work
        MeasureCondition.Item.RUN -> R.drawable.ic_measuring_run
        MeasureCondition.Item.FOOD -> R.drawable.ic_measuring_food
        MeasureCondition.Item.DRUG -> R.drawable.ic_measuring_drug
    }

    private fun itemToBlueImageResource(item: MeasureCondition.Item) = when(item) {
        MeasureCondition.Item.NORMAL -> R.drawable.ic_all_blue_normal
        MeasureCondition.Item.WORK -> R.drawable.ic_all_blue_work
        MeasureCondition.Item.RUN -> R.drawable.ic_all_blue_run
        MeasureCondition.Item.FOOD -> R.drawable.ic_all_blue_food
        MeasureCondition.Item.DRUG -> R.drawable.ic_all_blue_drug
    }

    private fun itemToGrayImageResource(item: MeasureCondition.Item) = when(item) {
        MeasureCondition.Item.NORMAL -> R.drawable.ic_all_gray_normal
        MeasureCondition.Item.WORK -> R.drawable.ic_all_gray_work
        MeasureCondition.Item.RUN -> R.drawable.ic_all_gray_run
        MeasureCondition.Item.FOOD -> R.drawable.ic_all_gray_food
        MeasureCondition.Item.DRUG -> R.drawable.ic_all_gray_drug
    }
}
