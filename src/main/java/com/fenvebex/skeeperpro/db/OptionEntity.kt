package com.fenvebex.skeeperpro.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stored in tbOption, the table that OptionDao's queries and the migration name.
 */
@Entity(tableName = "tbOption")
data class OptionEntity (
    @PrimaryKey      val idx: Int,
                @ColumnInfo(name = "graph_mode") var graphMode: Int = 0,
                @ColumnInfo(name = "record_sort_order") var recordSortOrder: Int? = 0,
                @ColumnInfo(name = "show_intro") var showIntro: Int = 1,                        // 검사 수행 가이드 보여주기
                @ColumnInfo(name = "auto_sound_level") var autoSoundLevel: Int = 1,             // 검사중 청신경 좌우균형 자동 체크
                @ColumnInfo(name = "favorit_device_id") var favoridDeviceId: String? = null,    // 즐겨 찾기 청진 헤드셋
                @ColumnInfo(name = "share_type") var shareType: Int? = null                     // 전송 종류
    ) {
    /**
     * Any nonzero value counts as shown, not just 1.
     */
    fun showIntroToBool() : Boolean {
        return showIntro != 0
    }

    /**
     * Only 0 means audio-only sharing; an unset (null) share type or any other value reads as
     * false.
     */
    fun isShareTypeOnlyAudio() : Boolean {
        if(shareType == null) return false
        if(shareType == 0) return true
        return false
    }

}
