/*
 * Room generates the profile table's SQL from these declarations. getAllProfile orders rows by
 * idx, and insertProfile uses the default abort strategy, so a duplicate idx fails.
 */
package com.fenvebex.skeeperpro.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ProfileDao {
    @Query("SELECT * FROM profile ORDER BY idx ASC")
    fun getAllProfile(): List<ProfileEntity>

    @Insert
    fun insertProfile(profile: ProfileEntity)

    @Update
    fun updateProfile(profile: ProfileEntity)

    @Query("DELETE FROM profile WHERE idx = :idx")
    fun deleteProfile(idx: Int)

    @Query("DELETE FROM profile")
    fun deleteAllProfile()
}
