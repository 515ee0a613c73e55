/*
 * Latest heart rate, regularity and decibel readings; all default to zero.
 */
package com.fenvebex.skeeperpro.model

data class HistoryHeartRecentRecord(
        val heartRate: Int = 0,
        val regularity: Int = 0,
        val decibel: Int = 0
)
