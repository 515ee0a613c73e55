/*
 * Lets Room store exam lists as JSON text. A null list is saved as "[]" and is read back as an
 * empty list.
 */
package com.fenvebex.skeeperpro.db

import androidx.room.TypeConverter
import com.google.gson.Gson

class ProfileConverter {
    @TypeConverter
    fun fromIntList(value: List<Int>?) = Gson().toJson(value ?: emptyList<Int>())

    @TypeConverter
    fun toIntList(value: String) = Gson().fromJson(value, Array<Int>::class.java).toList()

}
