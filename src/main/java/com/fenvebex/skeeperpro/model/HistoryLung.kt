/*
 * Holds one lung history entry: a database index and date fixed at creation, plus a condition,
 * point and traffic-light rating that can be reassigned.
 */
package com.fenvebex.skeeperpro.model

import java.util.Date

data class HistoryLung(
        val dbIndex: Int = 0,
        val date: Date = Date(),
        var condition: MeasureCondition.Item = MeasureCondition.Item.NORMAL,
        var point: MeasurePoint.Item = MeasurePoint.Item.LUNG_L1,
        var trafficLight: TrafficLight.Item = TrafficLight.Item.GREEN
) {
    fun dateToMyString(): String {
        return Util.dateToMyDateString(date)
    }

    /**
     * Maps a rating to a light: 0 is green, 1 is yellow and 2 is red. Any other value, such as 5
     * or -1, falls back to green.
     */
    fun convToTraffic(rating: Int): TrafficLight.Item {
        return when (rating) {
            0 -> TrafficLight.Item.GREEN
            1 -> TrafficLight.Item.YELLOW
            2 -> TrafficLight.Item.RED
            else -> TrafficLight.Item.GREEN
        }
    }
}
