/*
 * Room database implementation for two history tables, one of searched places and one of start and
 * end transfer queries. createOpenHelper wraps a delegate whose hooks create, drop and validate
 * the tables, and Room calls those hooks while opening the file. onOpen stores the database and
 * starts the invalidation tracker, which watches the same two table names. Each DAO getter lazily
 * builds one implementation that shares this instance, and clearAllTables empties both tables in
 * one transaction off the main thread.
 */
package com.fenvolin.home.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvolin.home.db.dao.SearchPoiHistoryDao;
import com.fenvolin.home.db.dao.SearchPoiHistoryDaoImpl;
import com.fenvolin.home.db.dao.TransferHistoryDao;
import com.fenvolin.home.db.dao.TransferHistoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlanHistoryDatabase_Impl extends PlanHistoryDatabase {
  // Cached DAO instances, volatile so that the unlocked null check in the getters sees a fully
  // built object published by another thread.
  private volatile SearchPoiHistoryDao _searchPoiHistoryDao;

  private volatile TransferHistoryDao _transferHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2; when the stored version differs and no migration exists, the builder's
    // destructive fallback drops and recreates the tables through dropAllTables and
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns and nullability created here must match onValidateSchema exactly, or opening
        // fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_poi_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `addressName` TEXT NOT NULL, `address` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `lastQueryTimes` INTEGER NOT NULL)");
        // Unique index that allows at most one row per addressName.
        _db.execSQL("CREATE UNIQUE INDEX `index_search_poi_history_table_addressName` ON `search_poi_history_table` (`addressName`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transfer_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startPosition` TEXT NOT NULL, `startLat` REAL NOT NULL, `startLng` REAL NOT NULL, `startType` INTEGER NOT NULL, `endPosition` TEXT, `endLat` REAL NOT NULL, `endLng` REAL NOT NULL, `endType` INTEGER NOT NULL, `lastQueryTimes` INTEGER NOT NULL)");
        // endPosition is the only nullable text column, and SQLite treats NULLs as distinct in a
        // unique index: two rows with startPosition "A" and a null endPosition can both exist,
        // while two with "A" and "B" cannot.
        _db.execSQL("CREATE UNIQUE INDEX `index_transfer_history_table_startPosition_endPosition` ON `transfer_history_table` (`startPosition`, `endPosition`)");
        // room_master_table keeps the schema identity hash under the fixed id 42, and Room reads
        // it on later opens to detect a schema that no longer matches this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9e62d9b93bc065ca60889c72d775feea\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables; room_master_table is kept and rewritten by the INSERT
        // OR REPLACE in createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `search_poi_history_table`");
        _db.execSQL("DROP TABLE IF EXISTS `transfer_history_table`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks registered on the builder, if any, are notified only after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored first, so the tracker and the callbacks below already find it in
        // place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step and removes FTS sync triggers that Room may have
        // installed.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected layout of each table and compares it with what TableInfo.read finds
        // in the file; the last Column argument is the primary-key position, 1 for id and 0 for
        // the rest.
        final HashMap<String, TableInfo.Column> _columnsSearchPoiHistoryTable = new HashMap<String, TableInfo.Column>(6);
        _columnsSearchPoiHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSearchPoiHistoryTable.put("addressName", new TableInfo.Column("addressName", "TEXT", true, 0));
        _columnsSearchPoiHistoryTable.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsSearchPoiHistoryTable.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsSearchPoiHistoryTable.put("lng", new TableInfo.Column("lng", "REAL", true, 0));
        _columnsSearchPoiHistoryTable.put("lastQueryTimes", new TableInfo.Column("lastQueryTimes", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchPoiHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchPoiHistoryTable = new HashSet<TableInfo.Index>(1);
        _indicesSearchPoiHistoryTable.add(new TableInfo.Index("index_search_poi_history_table_addressName", true, Arrays.asList("addressName")));
        final TableInfo _infoSearchPoiHistoryTable = new TableInfo("search_poi_history_table", _columnsSearchPoiHistoryTable, _foreignKeysSearchPoiHistoryTable, _indicesSearchPoiHistoryTable);
        final TableInfo _existingSearchPoiHistoryTable = TableInfo.read(_db, "search_poi_history_table");
        // The first table that differs returns a failure carrying both layouts and Room refuses to
        // open, so the transfer table is checked only when this one matches.
        if (!_infoSearchPoiHistoryTable.equals(_existingSearchPoiHistoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, " search_poi_history_table(com.fenvolin.home.model.SearchPoiHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchPoiHistoryTable + "\n"
                  + " Found:\n" + _existingSearchPoiHistoryTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTransferHistoryTable = new HashMap<String, TableInfo.Column>(10);
        _columnsTransferHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTransferHistoryTable.put("startPosition", new TableInfo.Column("startPosition", "TEXT", true, 0));
        _columnsTransferHistoryTable.put("startLat", new TableInfo.Column("startLat", "REAL", true, 0));
        _columnsTransferHistoryTable.put("startLng", new TableInfo.Column("startLng", "REAL", true, 0));
        _columnsTransferHistoryTable.put("startType", new TableInfo.Column("startType", "INTEGER", true, 0));
        // false here matches the nullable endPosition column in createAllTables.
        _columnsTransferHistoryTable.put("endPosition", new TableInfo.Column("endPosition", "TEXT", false, 0));
        _columnsTransferHistoryTable.put("endLat", new TableInfo.Column("endLat", "REAL", true, 0));
        _columnsTransferHistoryTable.put("endLng", new TableInfo.Column("endLng", "REAL", true, 0));
        _columnsTransferHistoryTable.put("endType", new TableInfo.Column("endType", "INTEGER", true, 0));
        _columnsTransferHistoryTable.put("lastQueryTimes", new TableInfo.Column("lastQueryTimes", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransferHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransferHistoryTable = new HashSet<TableInfo.Index>(1);
        _indicesTransferHistoryTable.add(new TableInfo.Index("index_transfer_history_table_startPosition_endPosition", true, Arrays.asList("startPosition", "endPosition")));
        final TableInfo _infoTransferHistoryTable = new TableInfo("transfer_history_table", _columnsTransferHistoryTable, _foreignKeysTransferHistoryTable, _indicesTransferHistoryTable);
        final TableInfo _existingTransferHistoryTable = TableInfo.read(_db, "transfer_history_table");
        if (!_infoTransferHistoryTable.equals(_existingTransferHistoryTable)) {
          return new RoomOpenHelper.ValidationResult(false, " transfer_history_table(com.fenvolin.home.model.TransferHistoryEntity).\n"
                  + " Expected:\n" + _infoTransferHistoryTable + "\n"
                  + " Found:\n" + _existingTransferHistoryTable);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9e62d9b93bc065ca60889c72d775feea", "35db0a21ed0d536f450f0bda397390f8");
    // The helper opens the file named in the builder configuration with the callback above, so
    // creation or validation runs on the helper's first open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to these two tables are reported to observers; a table left out here would go
    // unreported.
    return new InvalidationTracker(this, "search_poi_history_table","transfer_history_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, before any SQL runs.
    super.assertNotMainThread();
    // Both deletes share one transaction, so a failure in the second rolls back the first.
    super.runInTransaction(() -> {
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `search_poi_history_table`");
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `transfer_history_table`");
    });
  }

  @Override
  public SearchPoiHistoryDao searchPoiHistoryDao() {
    // Double-checked creation: once the field is set, the fast path skips the lock, and the second
    // check inside the lock keeps two threads from each building a DAO.
    if (_searchPoiHistoryDao != null) {
      return _searchPoiHistoryDao;
    } else {
      synchronized(this) {
        if(_searchPoiHistoryDao == null) {
          _searchPoiHistoryDao = new SearchPoiHistoryDaoImpl(this);
        }
        return _searchPoiHistoryDao;
      }
    }
  }

  @Override
  public TransferHistoryDao transferHistoryDao() {
    // Same lazy pattern as searchPoiHistoryDao, locking on this database instance.
    if (_transferHistoryDao != null) {
      return _transferHistoryDao;
    } else {
      synchronized(this) {
        if(_transferHistoryDao == null) {
          _transferHistoryDao = new TransferHistoryDaoImpl(this);
        }
        return _transferHistoryDao;
      }
    }
  }
}
