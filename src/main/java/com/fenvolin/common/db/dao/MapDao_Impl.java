/*
 * Implements MapDao's writes and reads on map_search_history. The constructor prepares one insert
 * adapter and three reusable DELETE statements. Each write method binds its arguments, runs inside
 * a transaction on the shared database object and releases the statement afterwards. The two query
 * methods each bind a one-parameter statement and pass a Callable to the invalidation tracker's e,
 * which returns the LiveData; the Callable maps every cursor row into a MapSearchHistoryEntity.
 * Rows with isRecommend = 0 act as user history and rows with isRecommend = 1 as recommendations,
 * and each DELETE touches only one of those groups.
 */
package com.fenvolin.common.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import g.w.e0;
import g.w.n0;
import g.w.q0;
import g.w.u0;
import g.w.z0.b;
import g.w.z0.c;
import g.y.a.f;

import j.p.a.a.a.MapSearchHistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MapDao_Impl implements MapDao {
  // Shared by the insert adapter, the three prepared statements and both queries created in this
  // class.
  private final n0 __db;

  private final e0<MapSearchHistoryEntity> __insertionAdapterOfMapSearchHistoryEntity;

  private final u0 __preparedStmtOfClearUserSearchHistory;

  private final u0 __preparedStmtOfDeleteUserSearchItem;

  private final u0 __preparedStmtOfDeleteRecommendSearch;

  public MapDao_Impl(n0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfMapSearchHistoryEntity = new e0<MapSearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh AUTOINCREMENT id,
        // while a non-zero id replaces any existing row with that id: id 0 inserts a new row, and
        // id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `map_search_history` (`id`,`userId`,`cityName`,`adName`,`title`,`snippet`,`longitude`,`latitude`,`isRecommend`,`areaCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(f stmt, MapSearchHistoryEntity value) {
        // Placeholders are numbered from 1 in the INSERT's column order: the long and int values
        // go through g, longitude and latitude through c, strings through a, and k is called for a
        // null string.
        stmt.g(1, value.getId());
        stmt.g(2, value.getUserId());
        if (value.getCityName() == null) {
          stmt.k(3);
        } else {
          stmt.a(3, value.getCityName());
        }
        if (value.getAdName() == null) {
          stmt.k(4);
        } else {
          stmt.a(4, value.getAdName());
        }
        // title, snippet and areaCode are NOT NULL without a default, so a null bound here makes
        // the insert fail rather than store the row.
        if (value.getTitle() == null) {
          stmt.k(5);
        } else {
          stmt.a(5, value.getTitle());
        }
        if (value.getSnippet() == null) {
          stmt.k(6);
        } else {
          stmt.a(6, value.getSnippet());
        }
        stmt.c(7, value.getLongitude());
        stmt.c(8, value.getLatitude());
        stmt.g(9, value.isRecommend());
        if (value.getAreaCode() == null) {
          stmt.k(10);
        } else {
          stmt.a(10, value.getAreaCode());
        }
      }
    };
    this.__preparedStmtOfClearUserSearchHistory = new u0(__db) {
      @Override
      public String createQuery() {
        // Removes only the given user's non-recommended rows; that user's recommendation rows
        // survive.
        final String _query = "DELETE FROM map_search_history WHERE userId = ? AND isRecommend = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserSearchItem = new u0(__db) {
      @Override
      public String createQuery() {
        // Deleting by id still requires isRecommend = 0, so passing the id of a recommendation row
        // deletes nothing.
        final String _query = "DELETE FROM map_search_history WHERE id = ? AND isRecommend = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecommendSearch = new u0(__db) {
      @Override
      public String createQuery() {
        // Removes recommendation rows for every user, since there is no userId filter.
        final String _query = "DELETE FROM map_search_history WHERE isRecommend = 1";
        return _query;
      }
    };
  }

  @Override
  public void insertUserSearch(final MapSearchHistoryEntity entity) {
    // The insert and the success mark share one transaction; if insert throws,
    // setTransactionSuccessful is skipped while endTransaction in finally still runs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMapSearchHistoryEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearUserSearchHistory(final long userId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts and released in finally
    // after endTransaction, so it is handed back even when execution throws.
    final f _stmt = __preparedStmtOfClearUserSearchHistory.acquire();
    int _argIndex = 1;
    _stmt.g(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.q();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUserSearchHistory.release(_stmt);
    }
  }

  @Override
  public void deleteUserSearchItem(final long id) {
    // Same acquire, bind, transact and release order as clearUserSearchHistory, binding the row id
    // instead of the user id.
    __db.assertNotSuspendingTransaction();
    final f _stmt = __preparedStmtOfDeleteUserSearchItem.acquire();
    int _argIndex = 1;
    _stmt.g(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.q();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserSearchItem.release(_stmt);
    }
  }

  @Override
  public void deleteRecommendSearch() {
    __db.assertNotSuspendingTransaction();
    // Nothing is bound because this DELETE has no placeholder.
    final f _stmt = __preparedStmtOfDeleteRecommendSearch.acquire();
    __db.beginTransaction();
    try {
      _stmt.q();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecommendSearch.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MapSearchHistoryEntity>> queryUserSearchHistoryList(final long userId) {
    // ORDER BY id DESC with LIMIT 0 , 20 (offset 0, count 20) returns at most the 20 rows with the
    // highest ids; for example, history rows with ids 1 to 25 yield ids 25 down to 6.
    final String _sql = "SELECT * FROM map_search_history WHERE userId = ? AND isRecommend = 0 ORDER BY id DESC LIMIT 0 , 20";
    // The statement is bound once here, outside the Callable, so every run of call reuses the same
    // userId; finalize later calls j on it.
    final q0 _statement = q0.e(_sql, 1);
    int _argIndex = 1;
    _statement.g(_argIndex, userId);
    return __db.getInvalidationTracker().e(new String[]{"map_search_history"}, false, new Callable<List<MapSearchHistoryEntity>>() {
      @Override
      public List<MapSearchHistoryEntity> call() throws Exception {
        // The cursor is closed in finally even if mapping a row throws.
        final Cursor _cursor = c.c(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per call, before the row loop, and are
          // reused for every row.
          final int _cursorIndexOfId = b.e(_cursor, "id");
          final int _cursorIndexOfUserId = b.e(_cursor, "userId");
          final int _cursorIndexOfCityName = b.e(_cursor, "cityName");
          final int _cursorIndexOfAdName = b.e(_cursor, "adName");
          final int _cursorIndexOfTitle = b.e(_cursor, "title");
          final int _cursorIndexOfSnippet = b.e(_cursor, "snippet");
          final int _cursorIndexOfLongitude = b.e(_cursor, "longitude");
          final int _cursorIndexOfLatitude = b.e(_cursor, "latitude");
          final int _cursorIndexOfIsRecommend = b.e(_cursor, "isRecommend");
          final int _cursorIndexOfAreaCode = b.e(_cursor, "areaCode");
          // Presized to the row count; when no rows match, an empty list is returned, not null.
          final List<MapSearchHistoryEntity> _result = new ArrayList<MapSearchHistoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MapSearchHistoryEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpCityName;
            // Each nullable text column is checked with isNull first, so a SQL NULL becomes a Java
            // null; the numeric columns are read directly.
            if (_cursor.isNull(_cursorIndexOfCityName)) {
              _tmpCityName = null;
            } else {
              _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
            }
            final String _tmpAdName;
            if (_cursor.isNull(_cursorIndexOfAdName)) {
              _tmpAdName = null;
            } else {
              _tmpAdName = _cursor.getString(_cursorIndexOfAdName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSnippet;
            if (_cursor.isNull(_cursorIndexOfSnippet)) {
              _tmpSnippet = null;
            } else {
              _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
            }
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final int _tmpIsRecommend;
            _tmpIsRecommend = _cursor.getInt(_cursorIndexOfIsRecommend);
            final String _tmpAreaCode;
            if (_cursor.isNull(_cursorIndexOfAreaCode)) {
              _tmpAreaCode = null;
            } else {
              _tmpAreaCode = _cursor.getString(_cursorIndexOfAreaCode);
            }
            // Arguments follow the table's column order, from id through areaCode.
            _item = new MapSearchHistoryEntity(_tmpId,_tmpUserId,_tmpCityName,_tmpAdName,_tmpTitle,_tmpSnippet,_tmpLongitude,_tmpLatitude,_tmpIsRecommend,_tmpAreaCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.j();
      }
    });
  }

  @Override
  public LiveData<List<MapSearchHistoryEntity>> queryRecommendSearch(final long userId) {
    // Unlike the history query, this has no ORDER BY or LIMIT, so every recommendation row of the
    // user comes back, in whatever order SQLite yields.
    final String _sql = "SELECT * FROM map_search_history WHERE userId = ? AND isRecommend = 1";
    final q0 _statement = q0.e(_sql, 1);
    int _argIndex = 1;
    _statement.g(_argIndex, userId);
    return __db.getInvalidationTracker().e(new String[]{"map_search_history"}, false, new Callable<List<MapSearchHistoryEntity>>() {
      @Override
      public List<MapSearchHistoryEntity> call() throws Exception {
        final Cursor _cursor = c.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b.e(_cursor, "id");
          final int _cursorIndexOfUserId = b.e(_cursor, "userId");
          final int _cursorIndexOfCityName = b.e(_cursor, "cityName");
          final int _cursorIndexOfAdName = b.e(_cursor, "adName");
          final int _cursorIndexOfTitle = b.e(_cursor, "title");
          final int _cursorIndexOfSnippet = b.e(_cursor, "snippet");
          final int _cursorIndexOfLongitude = b.e(_cursor, "longitude");
          final int _cursorIndexOfLatitude = b.e(_cursor, "latitude");
          final int _cursorIndexOfIsRecommend = b.e(_cursor, "isRecommend");
          final int _cursorIndexOfAreaCode = b.e(_cursor, "areaCode");
          // Same row mapping as queryUserSearchHistoryList; an empty result gives an empty list.
          final List<MapSearchHistoryEntity> _result = new ArrayList<MapSearchHistoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MapSearchHistoryEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpCityName;
            if (_cursor.isNull(_cursorIndexOfCityName)) {
              _tmpCityName = null;
            } else {
              _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
            }
            final String _tmpAdName;
            if (_cursor.isNull(_cursorIndexOfAdName)) {
              _tmpAdName = null;
            } else {
              _tmpAdName = _cursor.getString(_cursorIndexOfAdName);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSnippet;
            if (_cursor.isNull(_cursorIndexOfSnippet)) {
              _tmpSnippet = null;
            } else {
              _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
            }
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final int _tmpIsRecommend;
            _tmpIsRecommend = _cursor.getInt(_cursorIndexOfIsRecommend);
            final String _tmpAreaCode;
            if (_cursor.isNull(_cursorIndexOfAreaCode)) {
              _tmpAreaCode = null;
            } else {
              _tmpAreaCode = _cursor.getString(_cursorIndexOfAreaCode);
            }
            _item = new MapSearchHistoryEntity(_tmpId,_tmpUserId,_tmpCityName,_tmpAdName,_tmpTitle,_tmpSnippet,_tmpLongitude,_tmpLatitude,_tmpIsRecommend,_tmpAreaCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.j();
      }
    });
  }

  // The row mapping above reads only long, double, int and String columns, so no converter classes
  // are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
