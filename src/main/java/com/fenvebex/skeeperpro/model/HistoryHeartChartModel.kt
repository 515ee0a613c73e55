/*
 * One chart point: regularity, decibel and bpm at a timestamp.
 */
package com.fenvebex.skeeperpro.model

data class HistoryHeartChartModel(
        val regularity: Int = 0,    //규칙성
        val decibel: Int = 0,   //소음
        val bpm: Int = 0,   //심박
        val date: Long = 0L
)
