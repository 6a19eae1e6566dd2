/*
 * Keeps the searched-places history in Room. insert upserts one entity, deleteAboveLimit trims the
 * table, deleteAllSearchPoiHistory empties it, and getAllSearchPoiHistory streams the rows through
 * DaoQueries, which re-queries after each such write. Every write runs in its own transaction on
 * the calling thread. insert never trims, so callers must run deleteAboveLimit after it.
 */
package com.fenvolin.home.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvolin.home.model.SearchPoiHistoryEntity;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Hand-written stand-in for the class Room's annotation processor would generate for
 * SearchPoiHistoryDao. A place searched again replaces its row; the newest 20 are kept.
 */
public final class SearchPoiHistoryDaoImpl implements SearchPoiHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchPoiHistoryEntity> __insertionAdapterOfSearchPoiHistoryEntity;

  /**
   * These compiled statements are pooled; each use acquires one and releases it when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAboveLimit;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSearchPoiHistory;

  public SearchPoiHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchPoiHistoryEntity = new EntityInsertionAdapter<SearchPoiHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns the int id's default of 0 into NULL so the database assigns the id.
        // OR REPLACE deletes the row that clashes on a unique key and inserts this one with its
        // new lastQueryTimes.
        return "INSERT OR REPLACE INTO `search_poi_history_table` (`id`,`addressName`,`address`,`lat`,`lng`,`lastQueryTimes`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchPoiHistoryEntity value) {
        stmt.bindLong(1, value.id);
        // Null names and addresses are stored as empty strings, so rows written here read back as
        // "" and never as null.
        stmt.bindString(2, value.addressName == null ? "" : value.addressName);
        stmt.bindString(3, value.address == null ? "" : value.address);
        stmt.bindDouble(4, value.lat);
        stmt.bindDouble(5, value.lng);
        stmt.bindLong(6, value.lastQueryTimes);
      }
    };
    this.__preparedStmtOfDeleteAboveLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps the 20 rows with the largest lastQueryTimes and deletes the rest: with 23 rows,
        // the 3 oldest go. Rows tied on time at the cut are kept or dropped in no fixed order.
        return "DELETE FROM search_poi_history_table WHERE id NOT IN (SELECT id FROM search_poi_history_table ORDER BY lastQueryTimes DESC LIMIT 20)";
      }
    };
    this.__preparedStmtOfDeleteAllSearchPoiHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM search_poi_history_table";
      }
    };
  }

  @Override
  public void insert(SearchPoiHistoryEntity searchPoiEntity) {
    // Throws if called inside a suspending Room transaction; the write blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchPoiHistoryEntity.insert(searchPoiEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAboveLimit() {
    execute(__preparedStmtOfDeleteAboveLimit);
  }

  @Override
  public void deleteAllSearchPoiHistory() {
    execute(__preparedStmtOfDeleteAllSearchPoiHistory);
  }

  /**
   * Both deletes share this path. The statement is acquired before the transaction and released
   * after it ends, whether or not the update throws.
   */
  private void execute(SharedSQLiteStatement statement) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public Flowable<List<SearchPoiHistoryEntity>> getAllSearchPoiHistory() {
    // Rows come newest first; writes to TABLE_NAME re-run this query and emit a new list.
    return DaoQueries.flowable(__db, TABLE_NAME, "SELECT * FROM search_poi_history_table ORDER BY lastQueryTimes DESC", _cursor -> {
      final SearchPoiHistoryEntity _item = new SearchPoiHistoryEntity();
      _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
      _item.addressName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "addressName"));
      _item.address = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "address"));
      _item.lat = _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "lat"));
      _item.lng = _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "lng"));
      _item.lastQueryTimes = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lastQueryTimes"));
      return _item;
    });
  }
}
