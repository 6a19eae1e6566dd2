/*
 * Builds and checks the collected_line_table schema for CollectedLineDatabase, ties Room's
 * invalidation tracker to that table, empties it on request and hands out a single DAO.
 * createOpenHelper wraps a RoomOpenHelper whose delegate Room drives: createAllTables and onCreate
 * on a new file, onValidateSchema after creation or a migration, and onOpen on every open. onOpen
 * stores the opened database in mDatabase for the rest of Room to use. The identity hash string
 * appears twice, in the INSERT and as the RoomOpenHelper argument, and the two must stay equal.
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

import app.soltaria.dao.CollectedLineDao;
import app.soltaria.dao.CollectedLineDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written stand-in for the class Room's annotation processor would generate; Room loads it by
 * its name, CollectedLineDatabase_Impl. Schema version 1 holds the single table
 * collected_line_table. The CREATE statement and the expected TableInfo both follow the fields of
 * CollectedLine in order, so a field added there needs a column in both, a new identity hash and a
 * schema version bump.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CollectedLineDatabase_Impl extends CollectedLineDatabase {
  // Set by the first collectedLineDao call and never reset. It is volatile so the unlocked read
  // there sees either null or a fully built DAO.
  private volatile CollectedLineDao _collectedLineDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The identity hash is the MD5 of the CREATE statement. It is written to room_master_table on
    // create and compared on every open, so it must change whenever the statement does.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only when the file holds no database yet. The 1 given to Delegate is the version
      // stamped on that new file and must equal the version in @Database.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The key is the pair lineId and collectionStationId, so one line collected at two
        // stations gives two rows, while two rows can never share the same pair. Of the INTEGER
        // columns only stopsFromCurrentStation may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `collected_line_table` (`lineId` TEXT NOT NULL, `collectionStationId` TEXT NOT NULL, `appKey` TEXT, `busiType` TEXT, `collectionStation` TEXT, `createTime` TEXT, `departureInfo` TEXT, `endBusStation` TEXT, `latitudeInfo` TEXT, `lineName` TEXT, `loginAccountId` TEXT, `loginName` TEXT, `longitudeInfo` TEXT, `price` TEXT, `remind` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `startBusStation` TEXT, `status` INTEGER NOT NULL, `stopsFromCurrentStation` INTEGER, `topStatus` INTEGER NOT NULL, `updateTime` TEXT, `cityCode` TEXT, PRIMARY KEY(`lineId`, `collectionStationId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id is the row's primary key, so INSERT OR REPLACE keeps a single identity row
        // even if this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '98c1e89b694dbb5587503dfef8196e44')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `collected_line_table`");
        // mCallbacks may be null, and the builder in getDatabase adds no callback, hence the
        // check.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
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

      // Runs before migrations. No FTS table is declared here, so this only removes any of Room's
      // FTS sync triggers that happen to exist.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // A false result makes RoomOpenHelper fail the open with the Expected and Found text built
      // below, so this map must track the CREATE statement exactly.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each column mirrors the CREATE statement in name, type and nullability; the fourth
        // argument is the column's position in the primary key, 0 for columns outside it.
        final HashMap<String, TableInfo.Column> _columnsCollectedLineTable = new HashMap<String, TableInfo.Column>(22);
        // Key positions 1 and 2 follow the order inside PRIMARY KEY(lineId, collectionStationId).
        _columnsCollectedLineTable.put("lineId", new TableInfo.Column("lineId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("collectionStationId", new TableInfo.Column("collectionStationId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("appKey", new TableInfo.Column("appKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("busiType", new TableInfo.Column("busiType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("collectionStation", new TableInfo.Column("collectionStation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("departureInfo", new TableInfo.Column("departureInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("endBusStation", new TableInfo.Column("endBusStation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("latitudeInfo", new TableInfo.Column("latitudeInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("lineName", new TableInfo.Column("lineName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("loginAccountId", new TableInfo.Column("loginAccountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("loginName", new TableInfo.Column("loginName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("longitudeInfo", new TableInfo.Column("longitudeInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("remind", new TableInfo.Column("remind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("remoteId", new TableInfo.Column("remoteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("startBusStation", new TableInfo.Column("startBusStation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("stopsFromCurrentStation", new TableInfo.Column("stopsFromCurrentStation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("topStatus", new TableInfo.Column("topStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectedLineTable.put("cityCode", new TableInfo.Column("cityCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectedLineTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectedLineTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollectedLineTable = new TableInfo("collected_line_table", _columnsCollectedLineTable, _foreignKeysCollectedLineTable, _indicesCollectedLineTable);
        // Reads the live table's layout from SQLite. If the table is absent, the result has no
        // columns and the check below fails.
        final TableInfo _existingCollectedLineTable = TableInfo.read(db, "collected_line_table");
        // The expected foreign keys and indices are both empty, so an index or foreign key found
        // on disk also counts as a mismatch.
        if (!_infoCollectedLineTable.equals(_existingCollectedLineTable)) {
          return new RoomOpenHelper.ValidationResult(false, "collected_line_table(com.fenvolin.soltaria.model.CollectedLine).\n"
                  + " Expected:\n" + _infoCollectedLineTable + "\n"
                  + " Found:\n" + _existingCollectedLineTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "98c1e89b694dbb5587503dfef8196e44");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The builder in getDatabase sets no factory, so this is Room's default framework-backed
    // factory, opening the file name passed to that builder.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Only collected_line_table is watched, with no shadow tables or views. A new table must be
  // listed here, or writes to it notify no one.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "collected_line_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries are allowed. The builder in getDatabase
    // allows them, so for this database it does not throw.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Started through RoomDatabase rather than on _db so the invalidation tracker syncs first
      // and observers hear of the deletion when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `collected_line_table`");
      super.setTransactionSuccessful();
    } finally {
      // Without setTransactionSuccessful this rolls back, so a failed DELETE leaves every row in
      // place. The checkpoint and VACUUM below still run before the exception propagates.
      super.endTransaction();
      // A FULL checkpoint copies the WAL back into the main file; only the side effect is wanted,
      // so the cursor is closed at once. VACUUM cannot run inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // Still true when this call ran inside a caller's outer transaction, because endTransaction
      // then closes only the nested level. VACUUM is skipped in that case.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lists, under the DAO interface, the converter classes CollectedLineDaoImpl declares it needs,
  // for Room to check when the database is set up.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CollectedLineDao.class, CollectedLineDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Version 1 is the schema's only version, so there is no older layout for an automatic migration
  // to start from.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public CollectedLineDao collectedLineDao() {
    // Double-checked on the volatile field, so one DAO is created per database and the lock is
    // taken only until it exists.
    if (_collectedLineDao != null) {
      return _collectedLineDao;
    } else {
      // The lock is this database object. A thread that waited here finds the DAO the first thread
      // made and returns it instead of building another.
      synchronized(this) {
        if(_collectedLineDao == null) {
          _collectedLineDao = new CollectedLineDaoImpl(this);
        }
        return _collectedLineDao;
      }
    }
  }
}
