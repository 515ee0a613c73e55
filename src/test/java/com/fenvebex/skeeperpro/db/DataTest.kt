/*
 * Checks the profile, option and history databases through their daos after freshApp: the defaults
 * stored at start, updates that rewrite the one row, history queries split by measureType with
 * their aggregates, and a version-1 option table read back after upgrade. Each dao is fetched anew
 * in setUp, after freshApp has run.
 */
package com.fenvebex.skeeperpro.db

import android.database.sqlite.SQLiteDatabase
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.freshApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataTest {
    private lateinit var profileDao: ProfileDao
    private lateinit var optionDao: OptionDao
    private lateinit var historyDao: HistoryDao

    @Before
    fun setUp() {
        freshApp()
        profileDao = ProfileDatabase.getInstance(App.INSTANCE)!!.profileDao()
        optionDao = OptionDatabase.getInstance(App.INSTANCE)!!.optionDao()
        historyDao = HistoryDatabase.getInstance(App.INSTANCE)!!.historyDao()
    }

    @Test
    fun startStoresDefaultsOnceAndUpdatesKeepOneRow() {
        // The first start stored one profile and one option row with these defaults.
        assertEquals("Stethoscope", App.profile!!.name)
        assertEquals(1945, App.profile!!.birthyear)
        assertEquals(1, profileDao.getAllProfile().size)
        assertEquals(1, optionDao.getAllOption().size)

        // A second start reads the rows back instead of adding new ones.
        App.profile = null
        App.option = null
        App.loadProfile()
        App.loadOption()
        assertEquals(1, profileDao.getAllProfile().size)
        assertEquals(1, optionDao.getAllOption().size)

        App.profile!!.name = "Kim"
        App.profile!!.exam1 = listOf(2, 0, 1)
        // Updates write over the single row; exam1 comes back as the same list.
        App.updateProfile()
        App.option!!.recordSortOrder = 1
        App.option!!.favoridDeviceId = "AA:BB:CC:DD:EE:FF"
        App.updateOption()
        assertEquals(listOf("Kim"), profileDao.getAllProfile().map { it.name })
        assertEquals(listOf(2, 0, 1), profileDao.getAllProfile()[0].exam1)
        assertEquals(listOf(1), optionDao.getAllOption().map { it.recordSortOrder })
        assertEquals("AA:BB:CC:DD:EE:FF", optionDao.getAllOption()[0].favoridDeviceId)
    }

    @Test
    fun historyQueriesSplitHeartAndLungAndAggregate() {
        // Three heart rows, two in condition 0, and one lung row of type 2.
        historyDao.insertHistory(heart(1, condition = 0, bpm = 60, regularity = 90))
        historyDao.insertHistory(heart(2, condition = 0, bpm = 80, regularity = 70))
        historyDao.insertHistory(heart(3, condition = 2, bpm = 120, regularity = 50))
        historyDao.insertHistory(HistoryEntity(0, byteArrayOf(5), byteArrayOf(6), measureDateTime = 4,
            measureType = 2, measureLungMode = 1))

        val hearts = historyDao.getHeartHistoryExceptData()
        // The except-data queries give the heart rows in the order they were stored and dated,
        // with their sample arrays left null.
        assertEquals(listOf(60, 80, 120), hearts.map { it.bpm })
        assertNull(hearts[0].pcmData)
        assertEquals(3, historyDao.getHeartHistory().size)
        val lungs = historyDao.getLungHistory()
        assertEquals(1, lungs.size)
        assertEquals(5.toByte(), lungs[0].pcmData!![0])
        assertNull(historyDao.getLungHistoryExceptData()[0].headsetData)

        val condition0 = historyDao.getHeartDashboard(0)
        // Condition 0 holds bpm 60 and 80: average 70, minimum 60; its regularities 90 and 70 give
        // maximum 90. Over all heart rows the maximum bpm is the condition-2 row's 120.
        assertEquals(70f, condition0.avg_bpm, 0.01f)
        assertEquals(60f, condition0.min_bpm, 0.01f)
        assertEquals(90f, condition0.max_regularity, 0.01f)
        assertEquals(120f, historyDao.getHeartAllDashboard().max_bpm, 0.01f)

        // Deleting by idx removes only the bpm 80 row; the lung row is untouched.
        historyDao.deleteHistory(hearts[1].idx)
        assertEquals(listOf(60, 120), historyDao.getHeartHistoryExceptData().map { it.bpm })
        assertEquals(1, historyDao.getLungHistory().size)
    }

    @Test
    fun optionsOfTheFirstVersionAreKeptOnUpgrade() {
        // Close and clear the kept instance by reflection, so the next getInstance opens the file
        // again.
        OptionDatabase.getInstance(App.INSTANCE)!!.close()
        OptionDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        App.INSTANCE.deleteDatabase("option-db")
        // Build the first version's table by hand with one row, and mark the file as version 1
        // through SQLite's user_version.
        SQLiteDatabase.openOrCreateDatabase(App.INSTANCE.getDatabasePath("option-db"), null).apply {
            execSQL("CREATE TABLE tbOption (idx INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, graphMode INTEGER NOT NULL, " +
                "recordSortOrder INTEGER, showIntro INTEGER NOT NULL, autoSoundLevel INTEGER NOT NULL, favoridDeviceId TEXT)")
            execSQL("INSERT INTO tbOption VALUES (?, ?, ?, ?, ?, ?)", arrayOf(1, 1, 1, 0, 1, "AA:BB:CC:DD:EE:FF"))
            version = 1
            close()
        }
        // Opening upgrades the file: the row keeps its values and the field the first version
        // lacks comes back null.
        assertEquals(listOf(OptionEntity(1, 1, 1, 0, 1, "AA:BB:CC:DD:EE:FF", null)),
            OptionDatabase.getInstance(App.INSTANCE)!!.optionDao().getAllOption())
    }

    /**
     * Heart row of type 1 with one-byte sample arrays; time becomes measureDateTime.
     */
    private fun heart(time: Long, condition: Int, bpm: Int, regularity: Int) =
        HistoryEntity(0, byteArrayOf(1), byteArrayOf(2), measureCondition = condition, measureDateTime = time,
            bpm = bpm, regularity = regularity, measureType = 1)
}
