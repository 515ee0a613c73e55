/*
 * Maps each of three traffic-light levels to its history icon drawable; the exhaustive when
 * requires a mapping for any added level.
 */
package com.fenvebex.skeeperpro.model

import com.fenvebex.skeeperpro.R

object TrafficLight {
    enum class Item{
        GREEN,
        YELLOW,
        RED
    }

    fun itemToImageResource(item: Item): Int {
        return when (item) {
            Item.GREEN -> R.drawable.ic_history_t_green
            Item.YELLOW -> R.drawable.ic_history_t_yellow
            Item.RED -> R.drawable.ic_history_t_red
        }
    }
}
