/*
 * Declares Room reads, writes and deletes for the tbOption settings table, and getAllOption
 * returns every row with no set order.
 */
package com.fenvebex.skeeperpro.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface OptionDao {
    @Query("SELECT * FROM tbOption")
    fun getAllOption(): List<OptionEntity>

    /**
     * REPLACE overwrites an existing row that has the same idx instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOption(entity: OptionEntity)

    @Update
    fun updateOption(entity: OptionEntity)

    @Query("DELETE FROM tbOption")
    fun deleteAllOption()

    @Query("DELETE FROM tbOption WHERE idx = :idx")
    fun deleteOption(idx: Int)
}
