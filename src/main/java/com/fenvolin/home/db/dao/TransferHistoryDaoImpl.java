/*
 * Stores planned trips through Room. insert upserts one entity inside its own transaction, and
 * deleteAllTransferHistory empties the table the same way. getAllTransferHistory streams the rows
 * newest first through DaoQueries, which re-queries after each of those writes. Unlike the place
 * history, nothing here caps the row count.
 */
package com.fenvolin.home.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvolin.home.model.TransferHistoryEntity;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Hand-written stand-in for the class Room's annotation processor would generate for
 * TransferHistoryDao. A trip planned again replaces its row (unique by start and end).
 */
public final class TransferHistoryDaoImpl implements TransferHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TransferHistoryEntity> __insertionAdapterOfTransferHistoryEntity;

  /**
   * A pooled compiled delete, acquired and released once per call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTransferHistory;

  public TransferHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransferHistoryEntity = new EntityInsertionAdapter<TransferHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an unset id (the int default of 0) as NULL so the database assigns
        // one. OR REPLACE removes a row that clashes on any unique key before inserting this one.
        return "INSERT OR REPLACE INTO `transfer_history_table` (`id`,`startPosition`,`startLat`,`startLng`,`startType`,`endPosition`,`endLat`,`endLng`,`endType`,`lastQueryTimes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferHistoryEntity value) {
        stmt.bindLong(1, value.id);
        // A null start is stored as an empty string, but a null end below is stored as NULL. When
        // read back, startPosition is never null while endPosition can be.
        stmt.bindString(2, value.startPosition == null ? "" : value.startPosition);
        stmt.bindDouble(3, value.startLat);
        stmt.bindDouble(4, value.startLng);
        stmt.bindLong(5, value.startType);
        if (value.endPosition == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.endPosition);
        }
        stmt.bindDouble(7, value.endLat);
        stmt.bindDouble(8, value.endLng);
        stmt.bindLong(9, value.endType);
        // lastQueryTimes orders the list, so callers must set it on each repeat for the trip to
        // move to the top.
        stmt.bindLong(10, value.lastQueryTimes);
      }
    };
    this.__preparedStmtOfDeleteAllTransferHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM transfer_history_table";
      }
    };
  }

  @Override
  public void insert(TransferHistoryEntity transferHistory) {
    // Throws if called inside a suspending Room transaction; the write blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransferHistoryEntity.insert(transferHistory);
      // Reached only when insert did not throw; otherwise endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTransferHistory() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the pooled statement goes back
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTransferHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTransferHistory.release(_stmt);
    }
  }

  @Override
  public Flowable<List<TransferHistoryEntity>> getAllTransferHistory() {
    // Rows come newest first; changes to TABLE_NAME re-run this query and emit a new list.
    return DaoQueries.flowable(__db, TABLE_NAME, "SELECT * FROM transfer_history_table ORDER BY lastQueryTimes DESC", _cursor -> {
      final TransferHistoryEntity _item = new TransferHistoryEntity();
      _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
      _item.startPosition = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "startPosition"));
      _item.startLat = _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "startLat"));
      _item.startLng = _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "startLng"));
      _item.startType = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "startType"));
      _item.endPosition = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "endPosition"));
      _item.endLat = _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "endLat"));
      _item.endLng = _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "endLng"));
      _item.endType = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "endType"));
      _item.lastQueryTimes = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lastQueryTimes"));
      return _item;
    });
  }
}
