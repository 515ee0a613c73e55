package com.fenvebex.skeeperpro.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface HistoryDao {
    /**
     * Returns every heart row, including the pcmData and headsetData BLOBs.
     */
    @Query("SELECT * FROM tbHistory WHERE measureType=1 ORDER BY idx DESC")
    fun getHeartHistory(): List<HistoryEntity>

    /**
     * Heart queries filter on measureType 1 and lung queries on 2, the types the result screens
     * save. pcmData and headsetData are left out so list rows load no BLOBs, and unselected fields
     * take their constructor defaults.
     */
    @Query("SELECT idx, measureTime, measureDateTime, bpm, regularity, decibel, measureLungMode FROM tbHistory WHERE measureType=1 ORDER BY idx DESC")
    fun getHeartHistoryExceptData(): List<HistoryEntity>

    /**
     * This query is identical to getHeartHistoryExceptData, which already sorts in descending
     * order.
     */
    @Query("SELECT idx, measureTime, measureDateTime, bpm, regularity, decibel, measureLungMode FROM tbHistory WHERE measureType=1 ORDER BY idx DESC")
    fun getHeartHistoryExceptDataDesc(): List<HistoryEntity>

    /**
     * Returns at most cnt of the newest heart rows; in SQLite, a negative cnt means no limit.
     */
    @Query("SELECT idx, measureTime, measureDateTime, bpm, regularity, decibel, measureLungMode FROM tbHistory WHERE measureType=1 ORDER BY idx DESC LIMIT :cnt")
    fun getHeartHistoryExceptDataDescLimit(cnt: Int): List<HistoryEntity>

    /**
     * Loads one full row by primary key, BLOBs included.
     */
    @Query("SELECT * FROM tbHistory WHERE idx = :id")
    fun getHistory(id: Int): HistoryEntity

    /**
     * The list is empty when no row has that idx, and otherwise holds one entity that carries the
     * audio bytes.
     */
    @Query("SELECT pcmData FROM tbHistory WHERE idx = :id")
    fun getAudioData(id: Int): List<HistoryEntity>

    @Query("SELECT * FROM tbHistory WHERE measureType=2 ORDER BY idx DESC")
    fun getLungHistory(): List<HistoryEntity>

    /**
     * Lung lists also leave out bpm and regularity.
     */
    @Query("SELECT idx, measureTime, measureDateTime, decibel, measureLungMode FROM tbHistory WHERE measureType=2 ORDER BY idx DESC")
    fun getLungHistoryExceptData(): List<HistoryEntity>

    @Query("SELECT idx, measureTime, measureDateTime, decibel, measureLungMode FROM tbHistory WHERE measureType=2 ORDER BY idx DESC")
    fun getLungHistoryExceptDataDesc(): List<HistoryEntity>

    /**
     * Aggregates only the heart rows recorded under the given measureCondition, and each alias
     * maps one result onto a HeartDashboardEntity property.
     */
    @Query("SELECT AVG(bpm) AS avg_bpm, " +
            "AVG(regularity) AS avg_regularity, " +
            "AVG(decibel) AS avg_decibel, " +
            "MIN(bpm) AS min_bpm, " +
            "MIN(regularity) AS min_regularity, " +
            "MIN(decibel) AS min_decibel, " +
            "MAX(bpm) AS max_bpm, " +
            "MAX(regularity) AS max_regularity, " +
            "MAX(decibel) AS max_decibel FROM tbHistory WHERE measureCondition = :condition AND measureType = 1")
    fun getHeartDashboard(condition: Int): HeartDashboardEntity

    /**
     * Computes the same aggregates over every heart row, whatever its condition.
     */
    @Query("SELECT AVG(bpm) AS avg_bpm, " +
            "AVG(regularity) AS avg_regularity, " +
            "AVG(decibel) AS avg_decibel, " +
            "MIN(bpm) AS min_bpm, " +
            "MIN(regularity) AS min_regularity, " +
            "MIN(decibel) AS min_decibel, " +
            "MAX(bpm) AS max_bpm, " +
            "MAX(regularity) AS max_regularity, " +
            "MAX(decibel) AS max_decibel FROM tbHistory WHERE measureType = 1")
    fun getHeartAllDashboard(): HeartDashboardEntity

    /**
     * With REPLACE, a row whose idx already exists is deleted and rewritten, while an idx of 0
     * lets the database assign a new key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistory(entity: HistoryEntity)

    /**
     * Matches the row by idx, so an entity whose idx has no row changes nothing.
     */
    @Update
    fun updateHistory(entity: HistoryEntity)

    /**
     * Because the key uses AUTOINCREMENT, new rows keep counting up from the highest idx ever
     * used, even after every row is removed.
     */
    @Query("DELETE FROM tbHistory")
    fun deleteAllHistory()

    /**
     * Deleting an idx that does not exist has no effect.
     */
    @Query("DELETE FROM tbHistory WHERE idx = :idx")
    fun deleteHistory(idx: Int)
}
