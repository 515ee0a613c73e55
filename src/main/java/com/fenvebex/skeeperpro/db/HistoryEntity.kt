/*
 * Defines one row of tbHistory: a heart or lung measurement with optional audio bytes, its timing
 * and its result values.
 */
package com.fenvebex.skeeperpro.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * HistoryDao filters measureType 1 as heart and 2 as lung. An idx of 0 asks Room for a generated
 * key. Because this is a data class, equals compares the ByteArray fields by reference.
 */
@Entity(tableName = "tbHistory")
data class HistoryEntity(
		@PrimaryKey(autoGenerate = true)
		val idx: Int,
		@ColumnInfo(name = "pcmData", typeAffinity = ColumnInfo.BLOB)
		var pcmData: ByteArray? = null,
		@ColumnInfo(name = "headsetData", typeAffinity = ColumnInfo.BLOB)
		var headsetData: ByteArray? = null,
		var measureTime: Long = 0,
		var measureLocation: Int = 0,
		var measureCondition: Int = 0,
		var measureDateTime: Long = 0,
		var bpm: Int = 0,
		var regularity: Int = 0,
		var decibel: Float = 0f,
		var measureType: Int = 0,
		var measureLungMode: Int? = 0,
		var rating: Int = 0,
)
