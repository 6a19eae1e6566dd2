/*
 * Creates and checks the history_line_table schema for HistoryLineDatabase, registers that table
 * with Room's invalidation tracker, clears it on request and keeps one DAO. Room calls
 * createOpenHelper once. The RoomOpenHelper it wraps runs the delegate's table creation on a new
 * file, schema validation after creation or a migration, and onOpen on each open. The hash in
 * room_master_table and the one passed to RoomOpenHelper are the same literal and must change
 * together.
 */
package com.fenvolin.soltaria.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.soltaria.dao.HistoryLineDao;
import app.soltaria.dao.HistoryLineDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written stand-in for the class Room's annotation processor would generate; Room loads it by
 * its name, HistoryLineDatabase_Impl. Schema version 1 holds the single table history_line_table.
 * The CREATE statement and the expected TableInfo both follow the fields of HistoryLine in order,
 * so a field added there needs a column in both, a new identity hash and a schema version bump.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryLineDatabase_Impl extends HistoryLineDatabase {
  // Stays null until historyLineDao first runs. It is volatile so readers outside the lock never
  // see a partly built DAO.
  private volatile HistoryLineDao _historyLineDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The identity hash is the MD5 of the CREATE statement. It is written to room_master_table on
    // create and compared on every open, so it must change whenever the statement does.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Called only for a brand-new file. Version 1 from Delegate is what gets stored, matching
      // @Database.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // lineId alone is the key, so the table holds at most one row per line. viewTime is NOT
        // NULL, so every row must carry a value there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `history_line_table` (`lineId` TEXT NOT NULL, `lineName` TEXT, `startTime` TEXT, `endTime` TEXT, `price` TEXT, `startStation` TEXT, `endStation` TEXT, `viewTime` INTEGER NOT NULL, `appKey` TEXT, PRIMARY KEY(`lineId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed primary-key id means a rerun overwrites the identity row
        // rather than adding one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '15ef05bc0057708e98daaa9cc5cee9a3')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `history_line_table`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Reached once, after createAllTables on a new file. The builder in getInstance adds no
        // callbacks, so mCallbacks can be null and nothing runs.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker and the callbacks run, so they work
        // against the database just opened.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // No FTS tables exist in this schema, so this removes only stray FTS sync triggers left by
        // Room, if any.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Returns false with the Expected/Found text when the live table differs, which makes
      // RoomOpenHelper abort the open.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each column mirrors the CREATE statement in name, type and nullability; the fourth
        // argument is the column's position in the primary key, 0 for columns outside it.
        final HashMap<String, TableInfo.Column> _columnsHistoryLineTable = new HashMap<String, TableInfo.Column>(9);
        // Position 1 marks lineId as the sole key column, matching PRIMARY KEY(lineId).
        _columnsHistoryLineTable.put("lineId", new TableInfo.Column("lineId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryLineTable.put("lineName", new TableInfo.Column("lineName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryLineTable.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryLineTable.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryLineTable.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryLineTable.put("startStation", new TableInfo.Column("startStation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryLineTable.put("endStation", new TableInfo.Column("endStation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryLineTable.put("viewTime", new TableInfo.Column("viewTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryLineTable.put("appKey", new TableInfo.Column("appKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryLineTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryLineTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryLineTable = new TableInfo("history_line_table", _columnsHistoryLineTable, _foreignKeysHistoryLineTable, _indicesHistoryLineTable);
        // Describes the table as SQLite actually stores it. A missing table comes back with no
        // columns and cannot equal the expected one.
        final TableInfo _existingHistoryLineTable = TableInfo.read(db, "history_line_table");
        if (!_infoHistoryLineTable.equals(_existingHistoryLineTable)) {
          return new RoomOpenHelper.ValidationResult(false, "history_line_table(com.fenvolin.soltaria.model.HistoryLine).\n"
                  + " Expected:\n" + _infoHistoryLineTable + "\n"
                  + " Found:\n" + _existingHistoryLineTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "15ef05bc0057708e98daaa9cc5cee9a3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The builder in getInstance names no factory, so Room's default framework factory opens
    // HistoryLineDatabase.db with the callback above.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "history_line_table");
  }

  @Override
  public void clearAllTables() {
    // The builder in getInstance does not allow main-thread queries, so calling clearAllTables on
    // the main thread throws here before anything is deleted.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through RoomDatabase syncs the invalidation tracker first, so observers learn of the
      // cleared table once the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `history_line_table`");
      super.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached. A failed DELETE rolls back, and the
      // code below still runs before the exception leaves.
      super.endTransaction();
      // A FULL checkpoint copies the WAL back into the main file; only the side effect is wanted,
      // so the cursor is closed at once. VACUUM cannot run inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // When the caller holds an outer transaction, endTransaction closed only the inner level, so
      // VACUUM is skipped rather than run inside it.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO interface, so Room can check the converter classes HistoryLineDaoImpl says
    // it needs when the database is set up.
    _typeConvertersMap.put(HistoryLineDao.class, HistoryLineDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // With schema version 1 as the only version, there are no auto-migration specs or
    // auto-migrations to supply.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public HistoryLineDao historyLineDao() {
    // Double-checked on the volatile field, so one DAO is created per database and the lock is
    // taken only until it exists.
    if (_historyLineDao != null) {
      return _historyLineDao;
    } else {
      // Synchronizes on the database object. The inner null check stops a thread that waited here
      // from building a second DAO.
      synchronized(this) {
        if(_historyLineDao == null) {
          _historyLineDao = new HistoryLineDaoImpl(this);
        }
        return _historyLineDao;
      }
    }
  }
}
