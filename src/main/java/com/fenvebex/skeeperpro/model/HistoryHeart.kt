/*
 * One heart measurement record: its database index, time, condition, measuring point,
 * traffic-light rating, bpm, regularity and two optional audio byte arrays.
 */
package com.fenvebex.skeeperpro.model

import java.util.Date

data class HistoryHeart(
        val dbIndex: Int = 0,
        var date: Date = Date(),
        var condition: MeasureCondition.Item = MeasureCondition.Item.NORMAL,
        var point: MeasurePoint.Item = MeasurePoint.Item.HEART_1,
        var trafficLight: TrafficLight.Item = TrafficLight.Item.GREEN,
        var bpm: Int = 0,
        var regularity: Int = 0,
        var pcmAudio: ByteArray? = null,
        var headsetAudio: ByteArray? = null
){
    fun dateToMyString(): String {
        return Util.dateToMyDateString(date)
    }

    /**
     * Rating 1 maps to YELLOW and 2 to RED; any other value, including 0 or a negative number,
     * maps to GREEN.
     */
    fun convToTraffic(rating: Int): TrafficLight.Item {
        return when(rating) {
            1 -> TrafficLight.Item.YELLOW
            2 -> TrafficLight.Item.RED
            else -> TrafficLight.Item.GREEN
        }
    }
}
