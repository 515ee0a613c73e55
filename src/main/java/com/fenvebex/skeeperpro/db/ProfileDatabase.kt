/*
 * Builds one Room database named profile-db that holds only ProfileEntity and converts its lists
 * through ProfileConverter. getInstance creates it on first use and returns the stored instance
 * after that.
 */
package com.fenvebex.skeeperpro.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [ProfileEntity::class], version=1, exportSchema = false)
@TypeConverters(ProfileConverter::class)
abstract class ProfileDatabase : RoomDatabase() {
    abstract fun profileDao(): ProfileDao

    companion object {
        private var INSTANCE: ProfileDatabase? = null

        fun getInstance(context: Context): ProfileDatabase? {
            if (INSTANCE == null) {
                synchronized(ProfileDatabase::class) {
                    // With the destructive fallback, a schema version change drops the stored
                    // profiles instead of migrating them. allowMainThreadQueries lets DAO calls
                    // run on the UI thread.
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        ProfileDatabase::class.java,
                        "profile-db"
                    )
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build()
                }
            }
            return INSTANCE
        }
    }
}
