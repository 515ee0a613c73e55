/*
 * Builds and hands out one Room database named option-db, which holds OptionEntity rows at schema
 * version 2. Opening a version-1 file runs MIGRATION_1_2, which renames the old columns and adds
 * share_type. Any other version gap falls back to dropping and recreating the tables.
 */
package com.fenvebex.skeeperpro.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [OptionEntity::class], version = 2, exportSchema = false)
abstract class OptionDatabase : RoomDatabase() {
    abstract fun optionDao(): OptionDao

    companion object {
        private var INSTANCE: OptionDatabase? = null
        /**
         * Room runs this inside a transaction when the stored version is 1 and the declared
         * version is 2.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rebuilds tbOption under OptionEntity's column names, adding the nullable
                // share_type column. Copied rows keep their values and get NULL share_type. The
                // column names, types and nullability must match OptionEntity, or Room's schema
                // check fails on open.
                database.execSQL("CREATE TABLE tbOption_new (idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, graph_mode INTEGER NOT NULL, record_sort_order INTEGER, show_intro INTEGER NOT NULL, auto_sound_level INTEGER NOT NULL, favorit_device_id TEXT, share_type INTEGER)")
                // Copies each old camelCase column into its new name; if the old table lacks a
                // listed column, execSQL throws and the upgrade fails.
                database.execSQL("INSERT INTO tbOption_new (idx, graph_mode, record_sort_order, show_intro, auto_sound_level, favorit_device_id) SELECT idx, graphMode, recordSortOrder, showIntro, autoSoundLevel, favoridDeviceId FROM tbOption")
                // The old table is dropped only after the copy, so its rows already sit in
                // tbOption_new.
                database.execSQL("DROP TABLE tbOption")
                // The rename gives the rebuilt table the name that OptionEntity expects.
                database.execSQL("ALTER TABLE tbOption_new RENAME TO tbOption")
            }
        }

        fun getInstance(context: Context): OptionDatabase? {
            if(INSTANCE == null) {
                synchronized(OptionDatabase::class) {
                    // The explicit migration takes precedence, and destructive fallback applies
                    // only when no migration path from the stored version exists.
                    INSTANCE = Room.databaseBuilder(context.applicationContext, OptionDatabase::class.java,
                        "option-db").addMigrations(MIGRATION_1_2).fallbackToDestructiveMigration().allowMainThreadQueries().build()
                }
            }
            return INSTANCE
        }
    }
}
