package com.fenvebex.skeeperpro.db;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class OptionDao_Impl implements OptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OptionEntity> __insertionAdapterOfOptionEntity;

  private final EntityDeletionOrUpdateAdapter<OptionEntity> __updateAdapterOfOptionEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOption;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOption;

  public OptionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOptionEntity = new EntityInsertionAdapter<OptionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tbOption` (`idx`,`graph_mode`,`record_sort_order`,`show_intro`,`auto_sound_level`,`favorit_device_id`,`share_type`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OptionEntity entity) {
        statement.bindLong(1, entity.getIdx());
        statement.bindLong(2, entity.getGraphMode());
        if (entity.getRecordSortOrder() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getRecordSortOrder());
        }
        statement.bindLong(4, entity.getShowIntro());
        statement.bindLong(5, entity.getAutoSoundLevel());
        if (entity.getFavoridDeviceId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFavoridDeviceId());
        }
        if (entity.getShareType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getShareType());
        }
      }
    };
    this.__updateAdapterOfOptionEntity = new EntityDeletionOrUpdateAdapter<OptionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `tbOption` SET `idx` = ?,`graph_mode` = ?,`record_sort_order` = ?,`show_intro` = ?,`auto_sound_level` = ?,`favorit_device_id` = ?,`share_type` = ? WHERE `idx` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OptionEntity entity) {
        statement.bindLong(1, entity.getIdx());
        statement.bindLong(2, entity.getGraphMode());
        if (entity.getRecordSortOrder() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getRecordSortOrder());
        }
        statement.bindLong(4, entity.getShowIntro());
        statement.bindLong(5, entity.getAutoSoundLevel());
        if (entity.getFavoridDeviceId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFavoridDeviceId());
        }
        if (entity.getShareType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getShareType());
        }
        statement.bindLong(8, entity.getIdx());
      }
    };
    this.__preparedStmtOfDeleteAllOption = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tbOption";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOption = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tbOption WHERE idx = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOption(final OptionEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOptionEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOption(final OptionEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOptionEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllOption() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOption.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllOption.release(_stmt);
    }
  }

  @Override
  public void deleteOption(final int idx) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOption.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idx);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteOption.release(_stmt);
    }
  }

  @Override
  public List<OptionEntity> getAllOption() {
    final String _sql = "SELECT * FROM tbOption";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfGraphMode = CursorUtil.getColumnIndexOrThrow(_cursor, "graph_mode");
      final int _cursorIndexOfRecordSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "record_sort_order");
      final int _cursorIndexOfShowIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "show_intro");
      final int _cursorIndexOfAutoSoundLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_sound_level");
      final int _cursorIndexOfFavoridDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorit_device_id");
      final int _cursorIndexOfShareType = CursorUtil.getColumnIndexOrThrow(_cursor, "share_type");
      final List<OptionEntity> _result = new ArrayList<OptionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OptionEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final int _tmpGraphMode;
        _tmpGraphMode = _cursor.getInt(_cursorIndexOfGraphMode);
        final Integer _tmpRecordSortOrder;
        if (_cursor.isNull(_cursorIndexOfRecordSortOrder)) {
          _tmpRecordSortOrder = null;
        } else {
          _tmpRecordSortOrder = _cursor.getInt(_cursorIndexOfRecordSortOrder);
        }
        final int _tmpShowIntro;
        _tmpShowIntro = _cursor.getInt(_cursorIndexOfShowIntro);
        final int _tmpAutoSoundLevel;
        _tmpAutoSoundLevel = _cursor.getInt(_cursorIndexOfAutoSoundLevel);
        final String _tmpFavoridDeviceId;
        if (_cursor.isNull(_cursorIndexOfFavoridDeviceId)) {
          _tmpFavoridDeviceId = null;
        } else {
          _tmpFavoridDeviceId = _cursor.getString(_cursorIndexOfFavoridDeviceId);
        }
        final Integer _tmpShareType;
        if (_cursor.isNull(_cursorIndexOfShareType)) {
          _tmpShareType = null;
        } else {
          _tmpShareType = _cursor.getInt(_cursorIndexOfShareType);
        }
        _item = new OptionEntity(_tmpIdx,_tmpGraphMode,_tmpRecordSortOrder,_tmpShowIntro,_tmpAutoSoundLevel,_tmpFavoridDeviceId,_tmpShareType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
