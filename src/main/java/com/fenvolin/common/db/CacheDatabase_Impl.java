/*
 * Builds the open helper for a database holding the single table map_search_history. It does this
 * by passing an anonymous callback into p0 together with the configuration; the callback handles
 * table creation, dropping, open hooks and a schema check. The resulting config is then handed to
 * the factory in configuration.a. createInvalidationTracker names the same table. clearAllTables
 * empties it inside a transaction, and getMapDao lazily creates one shared MapDao_Impl bound to
 * this database.
 */
package com.fenvolin.common.db;

import com.fenvolin.common.db.dao.MapDao;
import com.fenvolin.common.db.dao.MapDao_Impl;

import g.w.b0;
import g.w.g0;
import g.w.p0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDatabase_Impl extends CacheDatabase {
  // Written only inside the synchronized block in getMapDao; volatile makes the unlocked first
  // read there see a fully constructed instance published by another thread.
  private volatile MapDao _mapDao;

  @Override
  public g.y.a.c createOpenHelper(b0 configuration) {
    final p0 _openCallback = new p0(configuration, new p0.a_2(3) {
      @Override
      public void createAllTables(g.y.a.b _db) {
        // IF NOT EXISTS keeps these statements harmless when the tables already exist. The column
        // list and its NOT NULL flags must match the expectations built in onValidateSchema, or
        // validation reports a mismatch.
        _db.p("CREATE TABLE IF NOT EXISTS `map_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `cityName` TEXT, `adName` TEXT, `title` TEXT NOT NULL, `snippet` TEXT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `isRecommend` INTEGER NOT NULL, `areaCode` TEXT NOT NULL)");
        _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same literal passed as the first hash argument after the
        // callback, and INSERT OR REPLACE keeps a single row for this id.
        _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b6b4c04bf20991eb5d03bbd2fdd8700')");
      }

      @Override
      public void dropAllTables(g.y.a.b _db) {
        // Only this table is dropped; then, when mCallbacks is not null, each element receives _db
        // through b in list order.
        _db.p("DROP TABLE IF EXISTS `map_search_history`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      public void onCreate(g.y.a.b _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(g.y.a.b _db) {
        // mDatabase is assigned before internalInitInvalidationTracker and the callbacks run, so
        // both see this handle rather than an earlier one.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(g.y.a.b _db) {
        g.w.z0.c.b(_db);
      }

      @Override
      public p0.b onValidateSchema(g.y.a.b _db) {
        // Expected shape of the table, one entry per column: the boolean is true exactly for the
        // columns declared NOT NULL in createAllTables, so cityName and adName are the only false
        // ones.
        final HashMap<String, g.w.z0.f.a_2> _columnsMapSearchHistory = new HashMap<String, g.w.z0.f.a_2>(10);
        _columnsMapSearchHistory.put("id", new g.w.z0.f.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsMapSearchHistory.put("userId", new g.w.z0.f.a_2("userId", "INTEGER", true, 0, null, 1));
        _columnsMapSearchHistory.put("cityName", new g.w.z0.f.a_2("cityName", "TEXT", false, 0, null, 1));
        _columnsMapSearchHistory.put("adName", new g.w.z0.f.a_2("adName", "TEXT", false, 0, null, 1));
        _columnsMapSearchHistory.put("title", new g.w.z0.f.a_2("title", "TEXT", true, 0, null, 1));
        _columnsMapSearchHistory.put("snippet", new g.w.z0.f.a_2("snippet", "TEXT", true, 0, null, 1));
        _columnsMapSearchHistory.put("longitude", new g.w.z0.f.a_2("longitude", "REAL", true, 0, null, 1));
        _columnsMapSearchHistory.put("latitude", new g.w.z0.f.a_2("latitude", "REAL", true, 0, null, 1));
        _columnsMapSearchHistory.put("isRecommend", new g.w.z0.f.a_2("isRecommend", "INTEGER", true, 0, null, 1));
        _columnsMapSearchHistory.put("areaCode", new g.w.z0.f.a_2("areaCode", "TEXT", true, 0, null, 1));
        final HashSet<g.w.z0.f.b> _foreignKeysMapSearchHistory = new HashSet<g.w.z0.f.b>(0);
        final HashSet<g.w.z0.f.d> _indicesMapSearchHistory = new HashSet<g.w.z0.f.d>(0);
        final g.w.z0.f _infoMapSearchHistory = new g.w.z0.f("map_search_history", _columnsMapSearchHistory, _foreignKeysMapSearchHistory, _indicesMapSearchHistory);
        // Reads the table as it actually exists and compares it with the expected description; if
        // equals fails, the result is false with a message printing both forms.
        final g.w.z0.f _existingMapSearchHistory = g.w.z0.f.a(_db, "map_search_history");
        if (!_infoMapSearchHistory.equals(_existingMapSearchHistory)) {
          return new p0.b(false, "map_search_history(com.qiangsheng.respository.db.entities.MapSearchHistoryEntity).\n"
                  + " Expected:\n" + _infoMapSearchHistory + "\n"
                  + " Found:\n" + _existingMapSearchHistory);
        }
        return new p0.b(true, null);
      }

      @Override
      public void onPostMigrate(g.y.a.b _db) {
      }
    }, "6b6b4c04bf20991eb5d03bbd2fdd8700", "db0420e9588fc540808b8ec31cb898eb");
    // The callback is attached before a() builds the finished config, since the helper is created
    // from that config and would otherwise lack the hooks above.
    final g.y.a.c.b.a_2 _sqliteConfigBuilder = g.y.a.c.b.a(configuration.b);
    _sqliteConfigBuilder.c(configuration.c);
    _sqliteConfigBuilder.b(_openCallback);
    final g.y.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
    final g.y.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public g0 createInvalidationTracker() {
    // Both maps are empty, so no shadow tables or views are declared and map_search_history is the
    // only table passed to g0.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g0(this, _shadowTablesMap, _viewTables, "map_search_history");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final g.y.a.b _db = super.getOpenHelper().w();
    try {
      super.beginTransaction();
      _db.p("DELETE FROM `map_search_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM sit in finally after endTransaction, so they run even when the
      // DELETE throws; VACUUM cannot run inside an open SQLite transaction, and it is skipped when
      // _db.C() returns true.
      _db.x("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.C()) {
        _db.p("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // MapDao is the only entry, and its list comes from MapDao_Impl.getRequiredConverters, which
    // returns an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MapDao.class, MapDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MapDao getMapDao() {
    // Double-checked creation: the fast path reads the volatile field without locking, and the
    // second null check inside the lock stops two threads from each building a MapDao_Impl.
    if (_mapDao != null) {
      return _mapDao;
    } else {
      synchronized(this) {
        if(_mapDao == null) {
          _mapDao = new MapDao_Impl(this);
        }
        return _mapDao;
      }
    }
  }
}
