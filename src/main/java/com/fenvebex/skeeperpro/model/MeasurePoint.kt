/*
 * Defines sixteen measurement points: four heart points and six points each for the left and right
 * lung. Each point can be turned into a drawable id, a localized label, a front or back side, a
 * short code and a web position number. Every mapping is an exhaustive when over Item, so adding a
 * constant forces each mapping to handle it. The ordinal-based functions depend on the declaration
 * order of Item.
 */
package com.fenvebex.skeeperpro.model

import android.content.res.Resources
import com.fenvebex.skeeperpro.R

object MeasurePoint {
    /**
     * Declaration order fixes the ordinals: HEART_1..HEART_4 are 0–3, LUNG_L1..LUNG_L6 are 4–9 and
     * LUNG_R1..LUNG_R6 are 10–15. Reordering or inserting constants changes what every ordinal
     * passed to ordinalToWebPosition and ordinalToItem means.
     */
    enum class Item {
        HEART_1, HEART_2, HEART_3, HEART_4,
        LUNG_L1, LUNG_L2, LUNG_L3, LUNG_L4, LUNG_L5, LUNG_L6,
        LUNG_R1, LUNG_R2, LUNG_R3, LUNG_R4, LUNG_R5, LUNG_R6,
    }
    enum class PositionItem{FRONT, BACK}

    /**
     * Default selections: HEART_3 for heart measurements and LUNG_L1 for lung measurements.
     */
    val DEF_HEART_ITEM = Item.HEART_3
    val DEF_LUNG_ITEM = Item.LUNG_L1
    /**
     * Lung points 1–3 on either side use front-view drawables and points 4–6 use back-view
     * drawables. This matches the FRONT/BACK split in getPositionItem.
     */
    fun itemToImageResource(item: Item): Int{
        return when(item){
            Item.HEART_1 -> R.drawable.ic_all_heart_1
            Item.HEART_2 -> R.drawable.ic_all_heart_2
            Item.HEART_3 -> R.drawable.ic_all_heart_3
            Item.HEART_4 -> R.drawable.ic_all_heart_4
            Item.LUNG_L1 -> R.drawable.ic_all_lung_l1_front
            Item.LUNG_L2 -> R.drawable.ic_all_lung_l2_front
            Item.LUNG_L3 -> R.drawable.ic_all_lung_l3_front
            Item.LUNG_L4 -> R.drawable.ic_all_lung_l4_back
            Item.LUNG_L5 -> R.drawable.ic_all_lung_l5_back
            Item.LUNG_L6 -> R.drawable.ic_all_lung_l6_back
            Item.LUNG_R1 -> R.drawable.ic_all_lung_r1_front
            Item.LUNG_R2 -> R.drawable.ic_all_lung_r2_front
            Item.LUNG_R3 -> R.drawable.ic_all_lung_r3_front
            Item.LUNG_R4 -> R.drawable.ic_all_lung_r4_back
            Item.LUNG_R5 -> R.drawable.ic_all_lung_r5_back
            Item.LUNG_R6 -> R.drawable.ic_all_lung_r6_back
        }
    }
    /**
     * Heart items get the measuring_Heart prefix, and lung items get the front or back prefix for
     * their side. For example, LUNG_R4 becomes the all_Back text followed by " R4".
     */
    fun itemToString(resources: Resources, item: Item): String{
        val heart = resources.getString(R.string.measuring_Heart)
        val lungFront = resources.getString(R.string.all_Front)
        val lungBack = resources.getString(R.string.all_Back)
        return when(item){
            Item.HEART_1 -> "${heart} H1"
            Item.HEART_2 -> "${heart} H2"
            Item.HEART_3 -> "${heart} H3"
            Item.HEART_4 -> "${heart} H4"
            Item.LUNG_L1 -> "${lungFront} L1"
            Item.LUNG_L2 -> "${lungFront} L2"
            Item.LUNG_L3 -> "${lungFront} L3"
            Item.LUNG_L4 -> "${lungBack} L4"
            Item.LUNG_L5 -> "${lungBack} L5"
            Item.LUNG_L6 -> "${lungBack} L6"
            Item.LUNG_R1 -> "${lungFront} R1"
            Item.LUNG_R2 -> "${lungFront} R2"
            Item.LUNG_R3 -> "${lungFront} R3"
            Item.LUNG_R4 -> "${lungBack} R4"
            Item.LUNG_R5 -> "${lungBack} R5"
            Item.LUNG_R6 -> "${lungBack} R6"
        }
    }
    /**
     * Heart items yield an empty string here, whereas getPositionItem reports them as FRONT.
     */
    fun itemToPositionString(resources: Resources, item: Item): String{
        val front = resources.getString(R.string.all_Front)
        val back = resources.getString(R.string.all_Back)
        return when(item){
            Item.HEART_1, Item.HEART_2, Item.HEART_3, Item.HEART_4 -> ""
            Item.LUNG_L1, Item.LUNG_L2, Item.LUNG_L3,
            Item.LUNG_R1, Item.LUNG_R2, Item.LUNG_R3
            -> {
                front
            }
            Item.LUNG_L4, Item.LUNG_L5, Item.LUNG_L6,
            Item.LUNG_R4, Item.LUNG_R5, Item.LUNG_R6
            -> {
                back
            }
        }
    }
    /**
     * Returns the same code that itemToString puts after its prefix, with no localized text added.
     */
    fun itemToPointString(resources: Resources, item: Item): String{
        return when(item){
            Item.HEART_1 -> "H1"
            Item.HEART_2 -> "H2"
            Item.HEART_3 -> "H3"
            Item.HEART_4 -> "H4"
            Item.LUNG_L1 -> "L1"
            Item.LUNG_L2 -> "L2"
            Item.LUNG_L3 -> "L3"
            Item.LUNG_L4 -> "L4"
            Item.LUNG_L5 -> "L5"
            Item.LUNG_L6 -> "L6"
            Item.LUNG_R1 -> "R1"
            Item.LUNG_R2 -> "R2"
            Item.LUNG_R3 -> "R3"
            Item.LUNG_R4 -> "R4"
            Item.LUNG_R5 -> "R5"
            Item.LUNG_R6 -> "R6"
        }
    }
    /**
     * All four heart items count as FRONT here, unlike itemToPositionString, which gives them no
     * side.
     */
    fun getPositionItem(item: Item): PositionItem{
        return when (item) {
            Item.HEART_1,
            Item.HEART_2,
            Item.HEART_3,
            Item.HEART_4,
            Item.LUNG_L1,
            Item.LUNG_L2,
            Item.LUNG_L3,
            Item.LUNG_R1,
            Item.LUNG_R2,
            Item.LUNG_R3
            -> PositionItem.FRONT
            Item.LUNG_L4,
            Item.LUNG_L5,
            Item.LUNG_L6,
            Item.LUNG_R4,
            Item.LUNG_R5,
            Item.LUNG_R6
            -> PositionItem.BACK
        }
    }
    /**
     * Web numbering differs from ordinal order for lung points: right front is 4–6, left front is
     * 7–9, left back is 10–12 and right back is 13–15. For example, ordinal 4 (LUNG_L1) gives 7,
     * and ordinal 10 (LUNG_R1) gives 4. Heart ordinals 0–3 map to themselves, and ordinals outside
     * 0–15 throw.
     */
    fun ordinalToWebPosition(ordinal: Int): Int{
        return when(Item.values()[ordinal]){
            Item.LUNG_L1 -> 7
            Item.LUNG_L2 -> 8
            Item.LUNG_L3 -> 9
            Item.LUNG_L4 -> 10
            Item.LUNG_L5 -> 11
            Item.LUNG_L6 -> 12
            Item.LUNG_R1 -> 4
            Item.LUNG_R2 -> 5
            Item.LUNG_R3 -> 6
            Item.LUNG_R4 -> 13
            Item.LUNG_R5 -> 14
            Item.LUNG_R6 -> 15
            Item.HEART_1 -> 0
            Item.HEART_2 -> 1
            Item.HEART_3 -> 2
            Item.HEART_4 -> 3
        }
    }
    /**
     * Inverse of Item.ordinal; ordinals outside 0–15 throw ArrayIndexOutOfBoundsException.
     */
    fun ordinalToItem(ordinal: Int): Item{
        return Item.values()[ordinal]
    }
}
