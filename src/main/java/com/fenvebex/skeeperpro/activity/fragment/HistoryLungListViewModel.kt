/*
 * Loads lung history records from the history database without their audio data and turns each
 * into a HistoryLung for the list screen. The list is filled when the model is created and again
 * on each load call, and getItems returns that same list object, which the fragment gives to its
 * adapter. delete removes a record from the database only, so a load is needed afterwards to drop
 * it from the list.
 */
package com.fenvebex.skeeperpro.activity.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.db.HistoryEntity
import com.fenvebex.skeeperpro.model.HistoryLung
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.MeasurePoint

class HistoryLungListViewModel(application: Application) : AndroidViewModel(application) {

    private val items: MutableList<HistoryLung> = mutableListOf()

    private val context = getApplication<Application>().applicationContext

    fun getItems(): MutableList<HistoryLung> {
        return items
    }

    init {
        load()
    }

    fun load() {
        // Cleared first so a second load replaces the earlier rows instead of appending to them.
        items.clear()

        val measureDatabase = HistoryDatabase.getInstance(context)!!
        val measureDao = measureDatabase.historyDao()

        val arrayExceptData: List<HistoryEntity> =
            if (App.option?.recordSortOrder == 0) {
                measureDao.getLungHistoryExceptDataDesc()
            } else {
                measureDao.getLungHistoryExceptData()
            }

        for (measureExcept in arrayExceptData) {
            val historyLung = HistoryLung(measureExcept.idx)
            historyLung.date.time = measureExcept.measureDateTime
            // The stored ints are used as enum ordinals, so each must lie within its enum's range.
            historyLung.condition = MeasureCondition.Item.values()[measureExcept.measureCondition]
            historyLung.point = MeasurePoint.Item.values()[measureExcept.measureLocation]
            historyLung.trafficLight = historyLung.convToTraffic(measureExcept.rating)
            LLog.debug("measureTime: ${measureExcept.measureTime}")
            items.add(historyLung)
        }
        LLog.debug("items.size:${items.size}")
    }

    fun delete(index: Int){
        val measureDatabase = HistoryDatabase.getInstance(context)!!
        val measureDao = measureDatabase.historyDao()
        measureDao.deleteHistory(index)
    }

    override fun onCleared() {
        super.onCleared()
        LLog.debug()
    }
}
