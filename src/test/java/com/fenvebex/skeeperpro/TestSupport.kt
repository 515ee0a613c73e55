package com.fenvebex.skeeperpro

import androidx.room.RoomDatabase
import com.fenvebex.skeeperpro.db.HistoryDatabase
import com.fenvebex.skeeperpro.db.OptionDatabase
import com.fenvebex.skeeperpro.db.ProfileDatabase

/**
 * Robolectric gives every test a new App and data directory but keeps static fields, so the
 * database singletons and FileProvider's roots would still point at the previous test's files.
 * Call from @Before.
 */
fun freshApp() {
    for (type in listOf(HistoryDatabase::class.java, ProfileDatabase::class.java, OptionDatabase::class.java)) {
        val field = type.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as RoomDatabase?)?.close()
        field.set(null, null)
    }
    App.profile = null
    App.option = null
    App.loadProfile()
    App.loadOption()
    val roots = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    (roots.get(null) as HashMap<*, *>).clear()
}
