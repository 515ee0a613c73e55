/*
 * Loads heart records from the history database into a plain list for the fragment to display,
 * turning each row's stored integers into enum values and a traffic-light rating. The list is
 * filled at construction and again on each load call. delete only removes the database row, so
 * callers must call load afterwards, as the fragment does.
 */
package com.fenvebex.skeeperpro.activity.fragment

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.db.HistoryDao
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.db.HistoryEntity
import com.fenvebex.skeeperpro.model.HistoryHeart
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.MeasureCondition
import com.fenvebex.skeeperpro.model.MeasurePoint

class HistoryHeartListViewModel(application: Application) : AndroidViewModel(application) {
    val items = mutableListOf<HistoryHeart>()
    private val context = getApplication<Application>().applicationContext

    init {
        load()
    }

    fun load() {
        // Clearing first makes repeated loads replace the contents instead of appending. The same
        // list object is kept, so adapters that hold it see the new rows.
        items.clear()

        val db = HistoryDatabase.getInstance(context)!!
        val dao: HistoryDao = db.historyDao()
        // recordSortOrder 0 picks the descending query; any other value, or a null option, picks
        // the other query.
        val rawList: List<HistoryEntity> = if (App.option?.recordSortOrder == 0) {
            dao.getHeartHistoryExceptDataDesc()
        } else {
            dao.getHeartHistoryExceptData()
        }

        for (dbItem in rawList) {
            val item = HistoryHeart(dbItem.idx)
            item.date.time = dbItem.measureDateTime
            // The stored integers are used as ordinal indexes, so measureCondition 2 selects the
            // third Item, and a value outside the enum's range throws.
            item.condition = MeasureCondition.Item.values()[dbItem.measureCondition]
            item.point = MeasurePoint.Item.values()[dbItem.measureLocation]
            item.bpm = dbItem.bpm
            item.regularity = dbItem.regularity
            item.trafficLight = item.convToTraffic(dbItem.rating)

            items.add(item)
        }

        LLog.debug("items.size:" + items.size.toString())
    }

    fun delete(index: Int) {
        val db = HistoryDatabase.getInstance(context)!!
        db.historyDao().deleteHistory(index)
    }

    override fun onCleared() {
        super.onCleared()

        LLog.debug()
    }
}
