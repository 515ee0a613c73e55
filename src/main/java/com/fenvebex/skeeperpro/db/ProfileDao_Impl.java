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
public final class ProfileDao_Impl implements ProfileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProfileEntity> __insertionAdapterOfProfileEntity;

  private final ProfileConverter __profileConverter = new ProfileConverter();

  private final EntityDeletionOrUpdateAdapter<ProfileEntity> __updateAdapterOfProfileEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProfile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProfile;

  public ProfileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileEntity = new EntityInsertionAdapter<ProfileEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `profile` (`idx`,`picture`,`name`,`birthyear`,`gender`,`exam1`,`exam2`,`exam3`,`exam4`,`exam5`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProfileEntity entity) {
        statement.bindLong(1, entity.getIdx());
        if (entity.getPicture() == null) {
          statement.bindNull(2);
        } else {
          statement.bindBlob(2, entity.getPicture());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        statement.bindLong(4, entity.getBirthyear());
        statement.bindLong(5, entity.getGender());
        final String _tmp = __profileConverter.fromIntList(entity.getExam1());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final String _tmp_1 = __profileConverter.fromIntList(entity.getExam2());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        final String _tmp_2 = __profileConverter.fromIntList(entity.getExam3());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        final String _tmp_3 = __profileConverter.fromIntList(entity.getExam4());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_3);
        }
        final String _tmp_4 = __profileConverter.fromIntList(entity.getExam5());
        if (_tmp_4 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_4);
        }
      }
    };
    this.__updateAdapterOfProfileEntity = new EntityDeletionOrUpdateAdapter<ProfileEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `profile` SET `idx` = ?,`picture` = ?,`name` = ?,`birthyear` = ?,`gender` = ?,`exam1` = ?,`exam2` = ?,`exam3` = ?,`exam4` = ?,`exam5` = ? WHERE `idx` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProfileEntity entity) {
        statement.bindLong(1, entity.getIdx());
        if (entity.getPicture() == null) {
          statement.bindNull(2);
        } else {
          statement.bindBlob(2, entity.getPicture());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        statement.bindLong(4, entity.getBirthyear());
        statement.bindLong(5, entity.getGender());
        final String _tmp = __profileConverter.fromIntList(entity.getExam1());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final String _tmp_1 = __profileConverter.fromIntList(entity.getExam2());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        final String _tmp_2 = __profileConverter.fromIntList(entity.getExam3());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        final String _tmp_3 = __profileConverter.fromIntList(entity.getExam4());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_3);
        }
        final String _tmp_4 = __profileConverter.fromIntList(entity.getExam5());
        if (_tmp_4 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_4);
        }
        statement.bindLong(11, entity.getIdx());
      }
    };
    this.__preparedStmtOfDeleteProfile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM profile WHERE idx = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllProfile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM profile";
        return _query;
      }
    };
  }

  @Override
  public void insertProfile(final ProfileEntity profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfileEntity.insert(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProfile(final ProfileEntity profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProfileEntity.handle(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProfile(final int idx) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProfile.acquire();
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
      __preparedStmtOfDeleteProfile.release(_stmt);
    }
  }

  @Override
  public void deleteAllProfile() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProfile.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllProfile.release(_stmt);
    }
  }

  @Override
  public List<ProfileEntity> getAllProfile() {
    final String _sql = "SELECT * FROM profile ORDER BY idx ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBirthyear = CursorUtil.getColumnIndexOrThrow(_cursor, "birthyear");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfExam1 = CursorUtil.getColumnIndexOrThrow(_cursor, "exam1");
      final int _cursorIndexOfExam2 = CursorUtil.getColumnIndexOrThrow(_cursor, "exam2");
      final int _cursorIndexOfExam3 = CursorUtil.getColumnIndexOrThrow(_cursor, "exam3");
      final int _cursorIndexOfExam4 = CursorUtil.getColumnIndexOrThrow(_cursor, "exam4");
      final int _cursorIndexOfExam5 = CursorUtil.getColumnIndexOrThrow(_cursor, "exam5");
      final List<ProfileEntity> _result = new ArrayList<ProfileEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProfileEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final byte[] _tmpPicture;
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _tmpPicture = null;
        } else {
          _tmpPicture = _cursor.getBlob(_cursorIndexOfPicture);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpBirthyear;
        _tmpBirthyear = _cursor.getInt(_cursorIndexOfBirthyear);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        final List<Integer> _tmpExam1;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfExam1)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfExam1);
        }
        _tmpExam1 = __profileConverter.toIntList(_tmp);
        final List<Integer> _tmpExam2;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExam2)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfExam2);
        }
        _tmpExam2 = __profileConverter.toIntList(_tmp_1);
        final List<Integer> _tmpExam3;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfExam3)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfExam3);
        }
        _tmpExam3 = __profileConverter.toIntList(_tmp_2);
        final List<Integer> _tmpExam4;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExam4)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfExam4);
        }
        _tmpExam4 = __profileConverter.toIntList(_tmp_3);
        final List<Integer> _tmpExam5;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfExam5)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfExam5);
        }
        _tmpExam5 = __profileConverter.toIntList(_tmp_4);
        _item = new ProfileEntity(_tmpIdx,_tmpPicture,_tmpName,_tmpBirthyear,_tmpGender,_tmpExam1,_tmpExam2,_tmpExam3,_tmpExam4,_tmpExam5);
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
