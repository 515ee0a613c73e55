/*
 * Defines one row of the profile table: picture bytes, name, birth year, gender and five exam
 * answer lists, which ProfileConverter stores as JSON. print writes each field to the debug log
 * and shows sizes instead of contents for the byte array and the lists. getPictureBitmap decodes
 * the stored bytes into a Bitmap.
 */
package com.fenvebex.skeeperpro.db

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.fenvebex.skeeperpro.model.LLog

@Entity(tableName = "profile")
data class ProfileEntity(
    @PrimaryKey                     val idx: Int,
    @ColumnInfo(name = "picture")   var picture: ByteArray? = null,
    @ColumnInfo(name = "name")      var name: String = "",
    @ColumnInfo(name = "birthyear") var birthyear: Int = 1970,     // 출생 연도
    @ColumnInfo(name = "gender")    var gender: Int = 0,          // 성별
    @ColumnInfo(name = "exam1")     var exam1: List<Int>? = null,   // 이전 답변 list
    @ColumnInfo(name = "exam2")     var exam2: List<Int>? = null,   // 이전 답변 list
    @ColumnInfo(name = "exam3")     var exam3: List<Int>? = null,   // 이전 답변 list
    @ColumnInfo(name = "exam4")     var exam4: List<Int>? = null,   // 이전 답변 list
    @ColumnInfo(name = "exam5")     var exam5: List<Int>? = null    // 이전 답변 list
)
{
    fun print() {
        LLog.debug("idx         :"+idx)
        // The elvis operator logs the word null when the field is absent, so a missing value stays
        // distinct from an empty one of size 0.
        LLog.debug("picture.size:"+(picture?.size ?: "null"))
        LLog.debug("name        :"+name)
        LLog.debug("birthyear   :"+birthyear)
        LLog.debug("gender      :"+gender)
        LLog.debug("exam1.size  :"+(exam1?.size ?: "null"))
        LLog.debug("exam2.size  :"+(exam2?.size ?: "null"))
        LLog.debug("exam3.size  :"+(exam3?.size ?: "null"))
        LLog.debug("exam4.size  :"+(exam4?.size ?: "null"))
        LLog.debug("exam5.size  :"+(exam5?.size ?: "null"))
    }

    fun getPictureBitmap() : Bitmap? {
        picture?.let {
            // decodeByteArray returns null when the bytes cannot be decoded, so callers get null
            // both for a missing picture and for an unreadable one.
            return BitmapFactory.decodeByteArray(it, 0, it.size)
        } ?: run {
            return null
        }
    }

}
