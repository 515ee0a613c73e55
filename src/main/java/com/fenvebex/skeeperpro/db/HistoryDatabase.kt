/*
 * Builds and hands out one Room database named history-db, which stores HistoryEntity rows and
 * exposes them through HistoryDao.
 */
package com.fenvebex.skeeperpro.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [HistoryEntity::class], version = 1, exportSchema = false)
abstract class HistoryDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao

    companion object {
        private var INSTANCE: HistoryDatabase? = null

        fun getInstance(context: Context): HistoryDatabase? {
            if (INSTANCE == null) {
                synchronized(HistoryDatabase::class) {
                    // Uses the application context rather than the caller's, drops all history
                    // whenever the schema version changes, and lets queries run on the main
                    // thread.
                    INSTANCE = Room.databaseBuilder(context.applicationContext, HistoryDatabase::class.java,
                        "history-db").fallbackToDestructiveMigration().allowMainThreadQueries().build()
                }
            }
            return INSTANCE
        }
    }
}
