/*
 * Persists and reads measurement records in the SQLite table tbHistory through Room, implementing
 * HistoryDao. The constructor builds four reusable statement holders: an insert, an update keyed
 * on idx, a delete of one idx and a delete of every row. The write methods run these inside
 * explicit transactions. Each read method runs one SQL query, maps cursor rows by column name into
 * HistoryEntity or HeartDashboardEntity objects, and frees the cursor and pooled query in a
 * finally block. Some list queries leave out the pcmData and headsetData blob columns, so their
 * entities carry null for those two fields.
 */
package com.fenvebex.skeeperpro.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  // Database behind every statement and query here; the write methods open and close their
  // transactions on it, and each read passes it to DBUtil.query.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its field binding; insertHistory is its only user in
  // this class.
  private final EntityInsertionAdapter<HistoryEntity> __insertionAdapterOfHistoryEntity;

  // Holds the UPDATE OR REPLACE statement keyed on idx; updateHistory runs it through handle().
  private final EntityDeletionOrUpdateAdapter<HistoryEntity> __updateAdapterOfHistoryEntity;

  // Shared delete-by-idx statement; each use must pair acquire() with release() so later calls can
  // reuse the same compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHistory;

  // Shared statement that empties tbHistory, used with the same acquire and release pairing as the
  // delete-by-idx holder.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistory;

  // Links each statement holder to the same database; the anonymous subclasses only supply SQL
  // text and, for the two entity adapters, the mapping from HistoryEntity getters to placeholders.
  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryEntity = new EntityInsertionAdapter<HistoryEntity>(__db) {
      // The placeholder order here is a contract with bind() below: the thirteen columns are
      // listed in the same order that bind() fills positions 1 to 13.
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an idx of 0 into NULL, so the database assigns the key instead of
        // storing 0. With OR REPLACE, a nonzero idx that already exists causes the old row to be
        // replaced. For example, idx 0 adds a new row, while idx 7 overwrites row 7 if it is
        // present.
        return "INSERT OR REPLACE INTO `tbHistory` (`idx`,`pcmData`,`headsetData`,`measureTime`,`measureLocation`,`measureCondition`,`measureDateTime`,`bpm`,`regularity`,`decibel`,`measureType`,`measureLungMode`,`rating`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the thirteen insert placeholders from the entity. Because binding is by position,
      // swapping two bindLong calls would still compile but would store values in the wrong
      // columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
        // The primitive idx is always bound, even when it is 0; the nullif in the SQL is what
        // turns 0 into NULL, so this line must not skip the value.
        stmt.bindLong(1, value.getIdx());
        // A null array is bound as SQL NULL rather than passed to bindBlob. The read methods then
        // check isNull and return null, which keeps a missing recording separate from an empty
        // byte array.
        if (value.getPcmData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getPcmData());
        }
        // headsetData follows the same null rule as pcmData, so either blob can be stored without
        // the other.
        if (value.getHeadsetData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getHeadsetData());
        }
        // measureTime and measureDateTime are bound as 64-bit values and read back with getLong,
        // so large millisecond-scale values survive the round trip unchanged.
        stmt.bindLong(4, value.getMeasureTime());
        stmt.bindLong(5, value.getMeasureLocation());
        stmt.bindLong(6, value.getMeasureCondition());
        stmt.bindLong(7, value.getMeasureDateTime());
        stmt.bindLong(8, value.getBpm());
        stmt.bindLong(9, value.getRegularity());
        // decibel is widened by bindDouble, but every query here reads it back with getFloat.
        // After a store and load, only float precision remains.
        stmt.bindDouble(10, value.getDecibel());
        stmt.bindLong(11, value.getMeasureType());
        // measureLungMode is a boxed Integer. Null is stored as SQL NULL, and the queries map NULL
        // back to null instead of 0, so "not set" stays distinct from mode 0.
        if (value.getMeasureLungMode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMeasureLungMode());
        }
        // rating is the last placeholder; a column added to the SQL must get its own position here
        // and matching reads in every query below.
        stmt.bindLong(13, value.getRating());
      }
    };
    this.__updateAdapterOfHistoryEntity = new EntityDeletionOrUpdateAdapter<HistoryEntity>(__db) {
      // Rewrites every column of the row whose idx equals the entity's idx. If no row has that
      // idx, nothing changes and no row is inserted. OR REPLACE makes SQLite delete any other row
      // that the new values would clash with on a uniqueness constraint, rather than failing the
      // update.
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `tbHistory` SET `idx` = ?,`pcmData` = ?,`headsetData` = ?,`measureTime` = ?,`measureLocation` = ?,`measureCondition` = ?,`measureDateTime` = ?,`bpm` = ?,`regularity` = ?,`decibel` = ?,`measureType` = ?,`measureLungMode` = ?,`rating` = ? WHERE `idx` = ?";
      }

      // Positions 1 to 13 are bound exactly as in the insert adapter; position 14 feeds the WHERE
      // clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
        // idx is bound unchanged here, so an idx of 0 is matched literally and does not become
        // NULL as it does on insert.
        stmt.bindLong(1, value.getIdx());
        if (value.getPcmData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getPcmData());
        }
        if (value.getHeadsetData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getHeadsetData());
        }
        stmt.bindLong(4, value.getMeasureTime());
        stmt.bindLong(5, value.getMeasureLocation());
        stmt.bindLong(6, value.getMeasureCondition());
        stmt.bindLong(7, value.getMeasureDateTime());
        stmt.bindLong(8, value.getBpm());
        stmt.bindLong(9, value.getRegularity());
        stmt.bindDouble(10, value.getDecibel());
        stmt.bindLong(11, value.getMeasureType());
        if (value.getMeasureLungMode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMeasureLungMode());
        }
        stmt.bindLong(13, value.getRating());
        // The WHERE key uses the same idx as position 1, so the key column is written back with
        // its own value and the row keeps its identity.
        stmt.bindLong(14, value.getIdx());
      }
    };
    this.__preparedStmtOfDeleteHistory = new SharedSQLiteStatement(__db) {
      // Deletes only the row whose idx matches the bound value; an idx with no row is a no-op.
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbHistory WHERE idx=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllHistory = new SharedSQLiteStatement(__db) {
      // Removes every row, including all stored audio blobs; the table itself stays in place.
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbHistory";
        return _query;
      }
    };
  }

  // Runs the insert inside a transaction. setTransactionSuccessful is reached only if insert()
  // returns, so an exception leaves the transaction unmarked and endTransaction in the finally
  // block rolls it back. Any generated key is not returned to the caller.
  @Override
  public void insertHistory(final HistoryEntity history) {
    // Room's check that this blocking call is not being made inside a suspending transaction,
    // which it could not take part in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert() takes the shared insert statement, binds the entity through the adapter's bind(),
      // executes it and hands the statement back.
      __insertionAdapterOfHistoryEntity.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insertHistory. handle() returns the number of rows changed, but
  // the count is dropped here, so a caller cannot tell whether the idx matched any row.
  @Override
  public void updateHistory(final HistoryEntity history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHistoryEntity.handle(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with the given idx. The statement is acquired and bound before the transaction
  // starts, which is possible because binding executes nothing.
  @Override
  public void deleteHistory(final int index) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistory.acquire();
    int _argIndex = 1;
    // The int index widens to the long that bindLong takes; every int value fits, so no range
    // check is needed.
    _stmt.bindLong(_argIndex, index);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of deleted rows, which is ignored; deleting an idx
      // with no row is not reported as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction and inside finally, so the shared statement goes back
      // to its holder even when the delete throws. Without it, the next acquire could not reuse
      // this statement.
      __preparedStmtOfDeleteHistory.release(_stmt);
    }
  }

  // Empties the whole table in one statement inside a transaction. There are no parameters to
  // bind, so the statement is executed as soon as it is acquired.
  @Override
  public void deleteAllHistory() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHistory.release(_stmt);
    }
  }

  // Returns every row with measureType 1, the value the heart queries filter on, with both blobs
  // loaded. The SQL has no ORDER BY, so list order is whatever SQLite returns. Every matching
  // recording is held in memory at once.
  @Override
  public List<HistoryEntity> getHeartHistory() {
    final String _sql = "SELECT * FROM tbHistory where measureType=1";
    // The second argument is the count of bind placeholders, 0 here. The query object comes from a
    // pool and must be released after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned, without copying it into memory first; null means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException here rather than letting the loop read the wrong data, so any
      // projection must include every name looked up.
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfPcmData = CursorUtil.getColumnIndexOrThrow(_cursor, "pcmData");
      final int _cursorIndexOfHeadsetData = CursorUtil.getColumnIndexOrThrow(_cursor, "headsetData");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final int _cursorIndexOfMeasureLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLocation");
      final int _cursorIndexOfMeasureCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "measureCondition");
      final int _cursorIndexOfMeasureDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDateTime");
      final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
      final int _cursorIndexOfRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "regularity");
      final int _cursorIndexOfDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "decibel");
      final int _cursorIndexOfMeasureType = CursorUtil.getColumnIndexOrThrow(_cursor, "measureType");
      final int _cursorIndexOfMeasureLungMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungMode");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      // The list is pre-sized from the cursor's row count. An empty result gives an empty list,
      // never null.
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final byte[] _tmpPcmData;
        // isNull is checked first because getBlob alone would not separate a NULL column from a
        // stored value.
        if (_cursor.isNull(_cursorIndexOfPcmData)) {
          _tmpPcmData = null;
        } else {
          _tmpPcmData = _cursor.getBlob(_cursorIndexOfPcmData);
        }
        final byte[] _tmpHeadsetData;
        if (_cursor.isNull(_cursorIndexOfHeadsetData)) {
          _tmpHeadsetData = null;
        } else {
          _tmpHeadsetData = _cursor.getBlob(_cursorIndexOfHeadsetData);
        }
        final long _tmpMeasureTime;
        _tmpMeasureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        final int _tmpMeasureLocation;
        _tmpMeasureLocation = _cursor.getInt(_cursorIndexOfMeasureLocation);
        final int _tmpMeasureCondition;
        _tmpMeasureCondition = _cursor.getInt(_cursorIndexOfMeasureCondition);
        final long _tmpMeasureDateTime;
        _tmpMeasureDateTime = _cursor.getLong(_cursorIndexOfMeasureDateTime);
        final int _tmpBpm;
        _tmpBpm = _cursor.getInt(_cursorIndexOfBpm);
        final int _tmpRegularity;
        _tmpRegularity = _cursor.getInt(_cursorIndexOfRegularity);
        final float _tmpDecibel;
        // The stored value is narrowed to float here. For example, 42.123456789 comes back as
        // about 42.123455.
        _tmpDecibel = _cursor.getFloat(_cursorIndexOfDecibel);
        final int _tmpMeasureType;
        _tmpMeasureType = _cursor.getInt(_cursorIndexOfMeasureType);
        final Integer _tmpMeasureLungMode;
        // Only the boxed Integer field gets a null check; the primitive int and long fields above
        // read NULL through getInt or getLong with no null check.
        if (_cursor.isNull(_cursorIndexOfMeasureLungMode)) {
          _tmpMeasureLungMode = null;
        } else {
          _tmpMeasureLungMode = _cursor.getInt(_cursorIndexOfMeasureLungMode);
        }
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        // The constructor arguments are positional and in table column order; two swapped int
        // arguments would compile but mix up fields.
        _item = new HistoryEntity(_tmpIdx,_tmpPcmData,_tmpHeadsetData,_tmpMeasureTime,_tmpMeasureLocation,_tmpMeasureCondition,_tmpMeasureDateTime,_tmpBpm,_tmpRegularity,_tmpDecibel,_tmpMeasureType,_tmpMeasureLungMode,_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen in finally so an
      // exception during mapping still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit rows with measureType 1, newest measureDateTime first, without the blob
  // columns. With 8 matching rows, limit 5 gives the 5 latest and limit 0 gives an empty list.
  // SQLite treats a negative LIMIT as no bound, so -1 returns all 8. Rows with equal
  // measureDateTime have no defined order among themselves.
  @Override
  public List<HistoryEntity> getHeartHistoryExceptDataDescLimit(final int limit) {
    final String _sql = "SELECT idx,measureTime,measureLocation,measureCondition,measureDateTime,bpm,regularity,measureType,decibel,measureLungMode,rating FROM tbHistory where measureType=1 order by measureDateTime desc LIMIT ?";
    // One placeholder, the LIMIT value, so the pooled query is acquired with an argument count of
    // 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the eleven selected columns are looked up. Adding a pcmData or headsetData lookup
      // here would throw, because those columns are not in the SELECT list.
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final int _cursorIndexOfMeasureLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLocation");
      final int _cursorIndexOfMeasureCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "measureCondition");
      final int _cursorIndexOfMeasureDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDateTime");
      final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
      final int _cursorIndexOfRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "regularity");
      final int _cursorIndexOfMeasureType = CursorUtil.getColumnIndexOrThrow(_cursor, "measureType");
      final int _cursorIndexOfDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "decibel");
      final int _cursorIndexOfMeasureLungMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungMode");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        // Both blobs are set to null without reading the cursor. Null here does not mean the row
        // has no audio; getHistory or getAudioData return the stored data for an idx.
        final byte[] _tmpPcmData = null;
        final byte[] _tmpHeadsetData = null;
        final long _tmpMeasureTime;
        _tmpMeasureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        final int _tmpMeasureLocation;
        _tmpMeasureLocation = _cursor.getInt(_cursorIndexOfMeasureLocation);
        final int _tmpMeasureCondition;
        _tmpMeasureCondition = _cursor.getInt(_cursorIndexOfMeasureCondition);
        final long _tmpMeasureDateTime;
        _tmpMeasureDateTime = _cursor.getLong(_cursorIndexOfMeasureDateTime);
        final int _tmpBpm;
        _tmpBpm = _cursor.getInt(_cursorIndexOfBpm);
        final int _tmpRegularity;
        _tmpRegularity = _cursor.getInt(_cursorIndexOfRegularity);
        final int _tmpMeasureType;
        _tmpMeasureType = _cursor.getInt(_cursorIndexOfMeasureType);
        final float _tmpDecibel;
        _tmpDecibel = _cursor.getFloat(_cursorIndexOfDecibel);
        final Integer _tmpMeasureLungMode;
        if (_cursor.isNull(_cursorIndexOfMeasureLungMode)) {
          _tmpMeasureLungMode = null;
        } else {
          _tmpMeasureLungMode = _cursor.getInt(_cursorIndexOfMeasureLungMode);
        }
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item = new HistoryEntity(_tmpIdx,_tmpPcmData,_tmpHeadsetData,_tmpMeasureTime,_tmpMeasureLocation,_tmpMeasureCondition,_tmpMeasureDateTime,_tmpBpm,_tmpRegularity,_tmpDecibel,_tmpMeasureType,_tmpMeasureLungMode,_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row with measureType 2, the value the lung queries filter on, with both blobs
  // loaded. There is no ORDER BY, so the order is not defined, and every recording is held in
  // memory together.
  @Override
  public List<HistoryEntity> getLungHistory() {
    // This query differs from getHeartHistory only in the measureType literal; the column mapping
    // below is the same.
    final String _sql = "SELECT * FROM tbHistory where measureType=2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfPcmData = CursorUtil.getColumnIndexOrThrow(_cursor, "pcmData");
      final int _cursorIndexOfHeadsetData = CursorUtil.getColumnIndexOrThrow(_cursor, "headsetData");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final int _cursorIndexOfMeasureLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLocation");
      final int _cursorIndexOfMeasureCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "measureCondition");
      final int _cursorIndexOfMeasureDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDateTime");
      final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
      final int _cursorIndexOfRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "regularity");
      final int _cursorIndexOfDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "decibel");
      final int _cursorIndexOfMeasureType = CursorUtil.getColumnIndexOrThrow(_cursor, "measureType");
      final int _cursorIndexOfMeasureLungMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungMode");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final byte[] _tmpPcmData;
        if (_cursor.isNull(_cursorIndexOfPcmData)) {
          _tmpPcmData = null;
        } else {
          _tmpPcmData = _cursor.getBlob(_cursorIndexOfPcmData);
        }
        final byte[] _tmpHeadsetData;
        if (_cursor.isNull(_cursorIndexOfHeadsetData)) {
          _tmpHeadsetData = null;
        } else {
          _tmpHeadsetData = _cursor.getBlob(_cursorIndexOfHeadsetData);
        }
        final long _tmpMeasureTime;
        _tmpMeasureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        final int _tmpMeasureLocation;
        _tmpMeasureLocation = _cursor.getInt(_cursorIndexOfMeasureLocation);
        final int _tmpMeasureCondition;
        _tmpMeasureCondition = _cursor.getInt(_cursorIndexOfMeasureCondition);
        final long _tmpMeasureDateTime;
        _tmpMeasureDateTime = _cursor.getLong(_cursorIndexOfMeasureDateTime);
        final int _tmpBpm;
        _tmpBpm = _cursor.getInt(_cursorIndexOfBpm);
        final int _tmpRegularity;
        _tmpRegularity = _cursor.getInt(_cursorIndexOfRegularity);
        final float _tmpDecibel;
        _tmpDecibel = _cursor.getFloat(_cursorIndexOfDecibel);
        final int _tmpMeasureType;
        _tmpMeasureType = _cursor.getInt(_cursorIndexOfMeasureType);
        final Integer _tmpMeasureLungMode;
        if (_cursor.isNull(_cursorIndexOfMeasureLungMode)) {
          _tmpMeasureLungMode = null;
        } else {
          _tmpMeasureLungMode = _cursor.getInt(_cursorIndexOfMeasureLungMode);
        }
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item = new HistoryEntity(_tmpIdx,_tmpPcmData,_tmpHeadsetData,_tmpMeasureTime,_tmpMeasureLocation,_tmpMeasureCondition,_tmpMeasureDateTime,_tmpBpm,_tmpRegularity,_tmpDecibel,_tmpMeasureType,_tmpMeasureLungMode,_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Heart rows without blobs, newest measureDateTime first, with no limit. It is the unbounded
  // counterpart of getHeartHistoryExceptDataDescLimit.
  @Override
  public List<HistoryEntity> getHeartHistoryExceptDataDesc() {
    // Same projection as the limited query, so the column lookups and the null blob fields below
    // match it exactly.
    final String _sql = "SELECT idx,measureTime,measureLocation,measureCondition,measureDateTime,bpm,regularity,measureType,decibel,measureLungMode,rating FROM tbHistory where measureType=1 order by measureDateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final int _cursorIndexOfMeasureLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLocation");
      final int _cursorIndexOfMeasureCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "measureCondition");
      final int _cursorIndexOfMeasureDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDateTime");
      final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
      final int _cursorIndexOfRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "regularity");
      final int _cursorIndexOfMeasureType = CursorUtil.getColumnIndexOrThrow(_cursor, "measureType");
      final int _cursorIndexOfDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "decibel");
      final int _cursorIndexOfMeasureLungMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungMode");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final byte[] _tmpPcmData = null;
        final byte[] _tmpHeadsetData = null;
        final long _tmpMeasureTime;
        _tmpMeasureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        final int _tmpMeasureLocation;
        _tmpMeasureLocation = _cursor.getInt(_cursorIndexOfMeasureLocation);
        final int _tmpMeasureCondition;
        _tmpMeasureCondition = _cursor.getInt(_cursorIndexOfMeasureCondition);
        final long _tmpMeasureDateTime;
        _tmpMeasureDateTime = _cursor.getLong(_cursorIndexOfMeasureDateTime);
        final int _tmpBpm;
        _tmpBpm = _cursor.getInt(_cursorIndexOfBpm);
        final int _tmpRegularity;
        _tmpRegularity = _cursor.getInt(_cursorIndexOfRegularity);
        final int _tmpMeasureType;
        _tmpMeasureType = _cursor.getInt(_cursorIndexOfMeasureType);
        final float _tmpDecibel;
        _tmpDecibel = _cursor.getFloat(_cursorIndexOfDecibel);
        final Integer _tmpMeasureLungMode;
        if (_cursor.isNull(_cursorIndexOfMeasureLungMode)) {
          _tmpMeasureLungMode = null;
        } else {
          _tmpMeasureLungMode = _cursor.getInt(_cursorIndexOfMeasureLungMode);
        }
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item = new HistoryEntity(_tmpIdx,_tmpPcmData,_tmpHeadsetData,_tmpMeasureTime,_tmpMeasureLocation,_tmpMeasureCondition,_tmpMeasureDateTime,_tmpBpm,_tmpRegularity,_tmpDecibel,_tmpMeasureType,_tmpMeasureLungMode,_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lung rows with measureType 2 and without blobs, newest measureDateTime first.
  @Override
  public List<HistoryEntity> getLungHistoryExceptDataDesc() {
    // The SELECT list leaves out pcmData and headsetData, so the loop sets them to null instead of
    // looking them up.
    final String _sql = "SELECT idx,measureTime,measureLocation,measureCondition,measureDateTime,bpm,regularity,measureType,decibel,measureLungMode,rating FROM tbHistory where measureType=2 order by measureDateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final int _cursorIndexOfMeasureLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLocation");
      final int _cursorIndexOfMeasureCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "measureCondition");
      final int _cursorIndexOfMeasureDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDateTime");
      final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
      final int _cursorIndexOfRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "regularity");
      final int _cursorIndexOfMeasureType = CursorUtil.getColumnIndexOrThrow(_cursor, "measureType");
      final int _cursorIndexOfDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "decibel");
      final int _cursorIndexOfMeasureLungMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungMode");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final byte[] _tmpPcmData = null;
        final byte[] _tmpHeadsetData = null;
        final long _tmpMeasureTime;
        _tmpMeasureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        final int _tmpMeasureLocation;
        _tmpMeasureLocation = _cursor.getInt(_cursorIndexOfMeasureLocation);
        final int _tmpMeasureCondition;
        _tmpMeasureCondition = _cursor.getInt(_cursorIndexOfMeasureCondition);
        final long _tmpMeasureDateTime;
        _tmpMeasureDateTime = _cursor.getLong(_cursorIndexOfMeasureDateTime);
        final int _tmpBpm;
        _tmpBpm = _cursor.getInt(_cursorIndexOfBpm);
        final int _tmpRegularity;
        _tmpRegularity = _cursor.getInt(_cursorIndexOfRegularity);
        final int _tmpMeasureType;
        _tmpMeasureType = _cursor.getInt(_cursorIndexOfMeasureType);
        final float _tmpDecibel;
        _tmpDecibel = _cursor.getFloat(_cursorIndexOfDecibel);
        final Integer _tmpMeasureLungMode;
        if (_cursor.isNull(_cursorIndexOfMeasureLungMode)) {
          _tmpMeasureLungMode = null;
        } else {
          _tmpMeasureLungMode = _cursor.getInt(_cursorIndexOfMeasureLungMode);
        }
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item = new HistoryEntity(_tmpIdx,_tmpPcmData,_tmpHeadsetData,_tmpMeasureTime,_tmpMeasureLocation,_tmpMeasureCondition,_tmpMeasureDateTime,_tmpBpm,_tmpRegularity,_tmpDecibel,_tmpMeasureType,_tmpMeasureLungMode,_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Heart rows without blobs, oldest measureDateTime first. The other queries use the same filter
  // and projection, but this one sorts ascending.
  @Override
  public List<HistoryEntity> getHeartHistoryExceptData() {
    // asc puts the earliest measureDateTime at index 0 of the returned list, the reverse of the
    // desc variants.
    final String _sql = "SELECT idx,measureTime,measureLocation,measureCondition,measureDateTime,bpm,regularity,measureType,decibel,measureLungMode,rating FROM tbHistory where measureType=1 order by measureDateTime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final int _cursorIndexOfMeasureLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLocation");
      final int _cursorIndexOfMeasureCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "measureCondition");
      final int _cursorIndexOfMeasureDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDateTime");
      final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
      final int _cursorIndexOfRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "regularity");
      final int _cursorIndexOfMeasureType = CursorUtil.getColumnIndexOrThrow(_cursor, "measureType");
      final int _cursorIndexOfDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "decibel");
      final int _cursorIndexOfMeasureLungMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungMode");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final byte[] _tmpPcmData = null;
        final byte[] _tmpHeadsetData = null;
        final long _tmpMeasureTime;
        _tmpMeasureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        final int _tmpMeasureLocation;
        _tmpMeasureLocation = _cursor.getInt(_cursorIndexOfMeasureLocation);
        final int _tmpMeasureCondition;
        _tmpMeasureCondition = _cursor.getInt(_cursorIndexOfMeasureCondition);
        final long _tmpMeasureDateTime;
        _tmpMeasureDateTime = _cursor.getLong(_cursorIndexOfMeasureDateTime);
        final int _tmpBpm;
        _tmpBpm = _cursor.getInt(_cursorIndexOfBpm);
        final int _tmpRegularity;
        _tmpRegularity = _cursor.getInt(_cursorIndexOfRegularity);
        final int _tmpMeasureType;
        _tmpMeasureType = _cursor.getInt(_cursorIndexOfMeasureType);
        final float _tmpDecibel;
        _tmpDecibel = _cursor.getFloat(_cursorIndexOfDecibel);
        final Integer _tmpMeasureLungMode;
        if (_cursor.isNull(_cursorIndexOfMeasureLungMode)) {
          _tmpMeasureLungMode = null;
        } else {
          _tmpMeasureLungMode = _cursor.getInt(_cursorIndexOfMeasureLungMode);
        }
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item = new HistoryEntity(_tmpIdx,_tmpPcmData,_tmpHeadsetData,_tmpMeasureTime,_tmpMeasureLocation,_tmpMeasureCondition,_tmpMeasureDateTime,_tmpBpm,_tmpRegularity,_tmpDecibel,_tmpMeasureType,_tmpMeasureLungMode,_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lung rows without blobs, sorted oldest measureDateTime first.
  @Override
  public List<HistoryEntity> getLungHistoryExceptData() {
    // measureType 2 with ascending order; apart from these, the mapping matches the other
    // projection queries.
    final String _sql = "SELECT idx,measureTime,measureLocation,measureCondition,measureDateTime,bpm,regularity,measureType,decibel,measureLungMode,rating FROM tbHistory where measureType=2 order by measureDateTime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final int _cursorIndexOfMeasureLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLocation");
      final int _cursorIndexOfMeasureCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "measureCondition");
      final int _cursorIndexOfMeasureDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDateTime");
      final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
      final int _cursorIndexOfRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "regularity");
      final int _cursorIndexOfMeasureType = CursorUtil.getColumnIndexOrThrow(_cursor, "measureType");
      final int _cursorIndexOfDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "decibel");
      final int _cursorIndexOfMeasureLungMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungMode");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final byte[] _tmpPcmData = null;
        final byte[] _tmpHeadsetData = null;
        final long _tmpMeasureTime;
        _tmpMeasureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        final int _tmpMeasureLocation;
        _tmpMeasureLocation = _cursor.getInt(_cursorIndexOfMeasureLocation);
        final int _tmpMeasureCondition;
        _tmpMeasureCondition = _cursor.getInt(_cursorIndexOfMeasureCondition);
        final long _tmpMeasureDateTime;
        _tmpMeasureDateTime = _cursor.getLong(_cursorIndexOfMeasureDateTime);
        final int _tmpBpm;
        _tmpBpm = _cursor.getInt(_cursorIndexOfBpm);
        final int _tmpRegularity;
        _tmpRegularity = _cursor.getInt(_cursorIndexOfRegularity);
        final int _tmpMeasureType;
        _tmpMeasureType = _cursor.getInt(_cursorIndexOfMeasureType);
        final float _tmpDecibel;
        _tmpDecibel = _cursor.getFloat(_cursorIndexOfDecibel);
        final Integer _tmpMeasureLungMode;
        if (_cursor.isNull(_cursorIndexOfMeasureLungMode)) {
          _tmpMeasureLungMode = null;
        } else {
          _tmpMeasureLungMode = _cursor.getInt(_cursorIndexOfMeasureLungMode);
        }
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item = new HistoryEntity(_tmpIdx,_tmpPcmData,_tmpHeadsetData,_tmpMeasureTime,_tmpMeasureLocation,_tmpMeasureCondition,_tmpMeasureDateTime,_tmpBpm,_tmpRegularity,_tmpDecibel,_tmpMeasureType,_tmpMeasureLungMode,_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads one complete row with both blobs by idx, or returns null when no row has that idx.
  // Callers must check for null before using the result.
  @Override
  public HistoryEntity getHistory(final int index) {
    final String _sql = "SELECT * FROM tbHistory WHERE idx = ?";
    // One placeholder, the idx, bound from the int parameter just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, index);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfPcmData = CursorUtil.getColumnIndexOrThrow(_cursor, "pcmData");
      final int _cursorIndexOfHeadsetData = CursorUtil.getColumnIndexOrThrow(_cursor, "headsetData");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final int _cursorIndexOfMeasureLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLocation");
      final int _cursorIndexOfMeasureCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "measureCondition");
      final int _cursorIndexOfMeasureDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDateTime");
      final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
      final int _cursorIndexOfRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "regularity");
      final int _cursorIndexOfDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "decibel");
      final int _cursorIndexOfMeasureType = CursorUtil.getColumnIndexOrThrow(_cursor, "measureType");
      final int _cursorIndexOfMeasureLungMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungMode");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final HistoryEntity _result;
      // moveToFirst returns false on an empty cursor, which leads to the null result. When it
      // returns true, only the first row is mapped and any later rows are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final byte[] _tmpPcmData;
        if (_cursor.isNull(_cursorIndexOfPcmData)) {
          _tmpPcmData = null;
        } else {
          _tmpPcmData = _cursor.getBlob(_cursorIndexOfPcmData);
        }
        final byte[] _tmpHeadsetData;
        if (_cursor.isNull(_cursorIndexOfHeadsetData)) {
          _tmpHeadsetData = null;
        } else {
          _tmpHeadsetData = _cursor.getBlob(_cursorIndexOfHeadsetData);
        }
        final long _tmpMeasureTime;
        _tmpMeasureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        final int _tmpMeasureLocation;
        _tmpMeasureLocation = _cursor.getInt(_cursorIndexOfMeasureLocation);
        final int _tmpMeasureCondition;
        _tmpMeasureCondition = _cursor.getInt(_cursorIndexOfMeasureCondition);
        final long _tmpMeasureDateTime;
        _tmpMeasureDateTime = _cursor.getLong(_cursorIndexOfMeasureDateTime);
        final int _tmpBpm;
        _tmpBpm = _cursor.getInt(_cursorIndexOfBpm);
        final int _tmpRegularity;
        _tmpRegularity = _cursor.getInt(_cursorIndexOfRegularity);
        final float _tmpDecibel;
        _tmpDecibel = _cursor.getFloat(_cursorIndexOfDecibel);
        final int _tmpMeasureType;
        _tmpMeasureType = _cursor.getInt(_cursorIndexOfMeasureType);
        final Integer _tmpMeasureLungMode;
        if (_cursor.isNull(_cursorIndexOfMeasureLungMode)) {
          _tmpMeasureLungMode = null;
        } else {
          _tmpMeasureLungMode = _cursor.getInt(_cursorIndexOfMeasureLungMode);
        }
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _result = new HistoryEntity(_tmpIdx,_tmpPcmData,_tmpHeadsetData,_tmpMeasureTime,_tmpMeasureLocation,_tmpMeasureCondition,_tmpMeasureDateTime,_tmpBpm,_tmpRegularity,_tmpDecibel,_tmpMeasureType,_tmpMeasureLungMode,_tmpRating);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same full-row lookup by idx as getHistory but returns a list. No match gives an empty
  // list instead of null, and every matching row is mapped with its blobs.
  @Override
  public List<HistoryEntity> getAudioData(final int index) {
    // The SQL text is the same as in getHistory; only the shape of the result differs.
    final String _sql = "SELECT * FROM tbHistory WHERE idx = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, index);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfPcmData = CursorUtil.getColumnIndexOrThrow(_cursor, "pcmData");
      final int _cursorIndexOfHeadsetData = CursorUtil.getColumnIndexOrThrow(_cursor, "headsetData");
      final int _cursorIndexOfMeasureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTime");
      final int _cursorIndexOfMeasureLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLocation");
      final int _cursorIndexOfMeasureCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "measureCondition");
      final int _cursorIndexOfMeasureDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDateTime");
      final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
      final int _cursorIndexOfRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "regularity");
      final int _cursorIndexOfDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "decibel");
      final int _cursorIndexOfMeasureType = CursorUtil.getColumnIndexOrThrow(_cursor, "measureType");
      final int _cursorIndexOfMeasureLungMode = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungMode");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      // The list holds every row that matches the idx, pre-sized from the cursor count.
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final byte[] _tmpPcmData;
        if (_cursor.isNull(_cursorIndexOfPcmData)) {
          _tmpPcmData = null;
        } else {
          _tmpPcmData = _cursor.getBlob(_cursorIndexOfPcmData);
        }
        final byte[] _tmpHeadsetData;
        if (_cursor.isNull(_cursorIndexOfHeadsetData)) {
          _tmpHeadsetData = null;
        } else {
          _tmpHeadsetData = _cursor.getBlob(_cursorIndexOfHeadsetData);
        }
        final long _tmpMeasureTime;
        _tmpMeasureTime = _cursor.getLong(_cursorIndexOfMeasureTime);
        final int _tmpMeasureLocation;
        _tmpMeasureLocation = _cursor.getInt(_cursorIndexOfMeasureLocation);
        final int _tmpMeasureCondition;
        _tmpMeasureCondition = _cursor.getInt(_cursorIndexOfMeasureCondition);
        final long _tmpMeasureDateTime;
        _tmpMeasureDateTime = _cursor.getLong(_cursorIndexOfMeasureDateTime);
        final int _tmpBpm;
        _tmpBpm = _cursor.getInt(_cursorIndexOfBpm);
        final int _tmpRegularity;
        _tmpRegularity = _cursor.getInt(_cursorIndexOfRegularity);
        final float _tmpDecibel;
        _tmpDecibel = _cursor.getFloat(_cursorIndexOfDecibel);
        final int _tmpMeasureType;
        _tmpMeasureType = _cursor.getInt(_cursorIndexOfMeasureType);
        final Integer _tmpMeasureLungMode;
        if (_cursor.isNull(_cursorIndexOfMeasureLungMode)) {
          _tmpMeasureLungMode = null;
        } else {
          _tmpMeasureLungMode = _cursor.getInt(_cursorIndexOfMeasureLungMode);
        }
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item = new HistoryEntity(_tmpIdx,_tmpPcmData,_tmpHeadsetData,_tmpMeasureTime,_tmpMeasureLocation,_tmpMeasureCondition,_tmpMeasureDateTime,_tmpBpm,_tmpRegularity,_tmpDecibel,_tmpMeasureType,_tmpMeasureLungMode,_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Computes average, minimum and maximum of bpm, regularity and decibel over all rows with
  // measureType 1. For example, bpm values 60, 80 and 100 give avg 80, min 60 and max 100.
  @Override
  public HeartDashboardEntity getHeartAllDashboard() {
    // An aggregate query with no GROUP BY always gives exactly one row in SQLite. With no matching
    // rows that row holds NULL in every column, so the else branch below is reached only if the
    // cursor has no rows at all.
    final String _sql = "SELECT AVG(bpm) as avg_bpm ,MIN(bpm) as min_bpm, MAX(bpm) as max_bpm, AVG(regularity) as avg_regularity,MIN(regularity) as min_regularity ,MAX(regularity) as max_regularity,AVG(decibel) as avg_decibel, MIN(decibel) as min_decibel,MAX(decibel) as max_decibel  FROM tbHistory where measureType=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The aliases in the SQL are the names looked up here; renaming one alias without changing
      // the matching lookup makes that lookup throw.
      final int _cursorIndexOfAvgBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_bpm");
      final int _cursorIndexOfMinBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "min_bpm");
      final int _cursorIndexOfMaxBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "max_bpm");
      final int _cursorIndexOfAvgRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_regularity");
      final int _cursorIndexOfMinRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "min_regularity");
      final int _cursorIndexOfMaxRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "max_regularity");
      final int _cursorIndexOfAvgDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_decibel");
      final int _cursorIndexOfMinDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "min_decibel");
      final int _cursorIndexOfMaxDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "max_decibel");
      final HeartDashboardEntity _result;
      // Every aggregate is read with getFloat, including MIN and MAX of integer columns. For
      // example, min bpm 60 becomes 60.0. With no matching rows the columns are NULL, and the
      // value getFloat returns for them depends on the cursor.
      if(_cursor.moveToFirst()) {
        final float _tmpAvgBpm;
        _tmpAvgBpm = _cursor.getFloat(_cursorIndexOfAvgBpm);
        final float _tmpMinBpm;
        _tmpMinBpm = _cursor.getFloat(_cursorIndexOfMinBpm);
        final float _tmpMaxBpm;
        _tmpMaxBpm = _cursor.getFloat(_cursorIndexOfMaxBpm);
        final float _tmpAvgRegularity;
        _tmpAvgRegularity = _cursor.getFloat(_cursorIndexOfAvgRegularity);
        final float _tmpMinRegularity;
        _tmpMinRegularity = _cursor.getFloat(_cursorIndexOfMinRegularity);
        final float _tmpMaxRegularity;
        _tmpMaxRegularity = _cursor.getFloat(_cursorIndexOfMaxRegularity);
        final float _tmpAvgDecibel;
        _tmpAvgDecibel = _cursor.getFloat(_cursorIndexOfAvgDecibel);
        final float _tmpMinDecibel;
        _tmpMinDecibel = _cursor.getFloat(_cursorIndexOfMinDecibel);
        final float _tmpMaxDecibel;
        _tmpMaxDecibel = _cursor.getFloat(_cursorIndexOfMaxDecibel);
        // The constructor takes the three averages first, then the three minimums, then the three
        // maximums. That order differs from the read order above, so each argument must be matched
        // by name.
        _result = new HeartDashboardEntity(_tmpAvgBpm,_tmpAvgRegularity,_tmpAvgDecibel,_tmpMinBpm,_tmpMinRegularity,_tmpMinDecibel,_tmpMaxBpm,_tmpMaxRegularity,_tmpMaxDecibel);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Gives the same nine aggregates as getHeartAllDashboard, limited to heart rows whose
  // measureCondition equals condition. A condition with no rows still gives one row of NULL
  // aggregates rather than null.
  @Override
  public HeartDashboardEntity getHeartDashboard(final int condition) {
    final String _sql = "SELECT AVG(bpm) as avg_bpm ,MIN(bpm) as min_bpm, MAX(bpm) as max_bpm, AVG(regularity) as avg_regularity,MIN(regularity) as min_regularity ,MAX(regularity) as max_regularity,AVG(decibel) as avg_decibel, MIN(decibel) as min_decibel,MAX(decibel) as max_decibel  FROM tbHistory where measureType=1 and measureCondition=?";
    // One placeholder, the measureCondition value, so the argument count is 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, condition);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAvgBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_bpm");
      final int _cursorIndexOfMinBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "min_bpm");
      final int _cursorIndexOfMaxBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "max_bpm");
      final int _cursorIndexOfAvgRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_regularity");
      final int _cursorIndexOfMinRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "min_regularity");
      final int _cursorIndexOfMaxRegularity = CursorUtil.getColumnIndexOrThrow(_cursor, "max_regularity");
      final int _cursorIndexOfAvgDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_decibel");
      final int _cursorIndexOfMinDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "min_decibel");
      final int _cursorIndexOfMaxDecibel = CursorUtil.getColumnIndexOrThrow(_cursor, "max_decibel");
      final HeartDashboardEntity _result;
      if(_cursor.moveToFirst()) {
        final float _tmpAvgBpm;
        _tmpAvgBpm = _cursor.getFloat(_cursorIndexOfAvgBpm);
        final float _tmpMinBpm;
        _tmpMinBpm = _cursor.getFloat(_cursorIndexOfMinBpm);
        final float _tmpMaxBpm;
        _tmpMaxBpm = _cursor.getFloat(_cursorIndexOfMaxBpm);
        final float _tmpAvgRegularity;
        _tmpAvgRegularity = _cursor.getFloat(_cursorIndexOfAvgRegularity);
        final float _tmpMinRegularity;
        _tmpMinRegularity = _cursor.getFloat(_cursorIndexOfMinRegularity);
        final float _tmpMaxRegularity;
        _tmpMaxRegularity = _cursor.getFloat(_cursorIndexOfMaxRegularity);
        final float _tmpAvgDecibel;
        _tmpAvgDecibel = _cursor.getFloat(_cursorIndexOfAvgDecibel);
        final float _tmpMinDecibel;
        _tmpMinDecibel = _cursor.getFloat(_cursorIndexOfMinDecibel);
        final float _tmpMaxDecibel;
        _tmpMaxDecibel = _cursor.getFloat(_cursorIndexOfMaxDecibel);
        // The argument order is the same avg, min, max grouping as in getHeartAllDashboard.
        _result = new HeartDashboardEntity(_tmpAvgBpm,_tmpAvgRegularity,_tmpAvgDecibel,_tmpMinBpm,_tmpMinRegularity,_tmpMinDecibel,_tmpMaxBpm,_tmpMaxRegularity,_tmpMaxDecibel);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no mapping in this class uses a type converter class; every
  // field is bound and read as a primitive, a boxed Integer or a byte array.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
