/*
 * Holds the average, minimum and maximum heart values that HistoryDao's dashboard queries compute,
 * and can write them to the debug log.
 */
package com.fenvebex.skeeperpro.db

import com.fenvebex.skeeperpro.model.LLog

/**
 * Room fills these properties by matching the query's column aliases, such as avg_bpm, to the
 * parameter names, so renaming a property also means renaming its alias.
 */
class HeartDashboardEntity (
    var avg_bpm: Float = 0f,
    var avg_regularity: Float = 0f,
    var avg_decibel: Float = 0f,
    var min_bpm: Float = 0f,
    var min_regularity: Float = 0f,
    var min_decibel: Float = 0f,
    var max_bpm: Float = 0f,
    var max_regularity: Float = 0f,
    var max_decibel: Float = 0f
) {
    /**
     * Logs each value on its own line through LLog.debug, averages first, then minimums, then
     * maximums.
     */
    fun print() {
        LLog.debug("avg_bpm         :${avg_bpm}")
        LLog.debug("avg_regularity  :${avg_regularity}")
        LLog.debug("avg_decibel     :${avg_decibel}")
        LLog.debug("min_bpm         :${min_bpm}")
        LLog.debug("min_regularity  :${min_regularity}")
        LLog.debug("min_decibel     :${min_decibel}")
        LLog.debug("max_bpm         :${max_bpm}")
        LLog.debug("max_regularity  :${max_regularity}")
        LLog.debug("max_decibel     :${max_decibel}")
    }
}
