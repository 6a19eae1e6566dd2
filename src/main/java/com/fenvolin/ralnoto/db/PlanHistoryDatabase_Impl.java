/*
 * Creates and checks the on-disk schema of the plan history database and hands out its two DAOs.
 * createOpenHelper wraps a RoomOpenHelper delegate whose createAllTables, onValidateSchema and
 * identity hash must all describe the same two tables. Room calls createAllTables on a new file,
 * onValidateSchema after a migration, and onOpen to keep the database and start the invalidation
 * tracker. Each DAO is created on first request and then cached for the life of this database
 * instance.
 */
package com.fenvolin.ralnoto.db;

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

import app.ralnoto.history.dao.SearchPoiHistoryDao;
import app.ralnoto.history.dao.SearchPoiHistoryDao_Impl;
import app.ralnoto.history.dao.TravelHistoryDao;
import app.ralnoto.history.dao.TravelHistoryDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written stand-in for the class Room's annotation processor would generate; Room loads it by
 * its name, PlanHistoryDatabase_Impl. Schema version 1: transfer_history_table
 * (TravelHistoryEntity) and search_poi_history_table (SearchPoiHistoryEntity), each with the
 * unique index that makes a repeated trip or place replace its row. The identity hash is the MD5
 * of the two CREATE TABLE statements, so it changes with them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlanHistoryDatabase_Impl extends PlanHistoryDatabase {
  // Written to room_master_table on creation. On later opens RoomOpenHelper compares the stored
  // hash with this one and refuses to open a file whose hash differs.
  private static final String IDENTITY_HASH = "2c360b519265d600a9a688fccf39cdab";

  // Cached DAOs, created on first request inside the synchronized getters below.
  private TravelHistoryDao _travelHistoryDao;

  private SearchPoiHistoryDao _searchPoiHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Delegate version 1. A file at any other version needs a migration from the builder, or
    // destructive fallback, before Room opens it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // AUTOINCREMENT keeps ids of deleted rows from being reused. Every column but id is NOT
        // NULL, which matches the notNull flags in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `transfer_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startPosition` TEXT NOT NULL, `startLat` REAL NOT NULL, `startLng` REAL NOT NULL, `startType` INTEGER NOT NULL, `endPosition` TEXT NOT NULL, `endLat` REAL NOT NULL, `endLng` REAL NOT NULL, `endType` INTEGER NOT NULL, `lastQueryTimes` INTEGER NOT NULL)");
        // Unique on the two names only. Example: the same start and end names with different
        // coordinates still collide with the existing row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_transfer_history_table_startPosition_endPosition` ON `transfer_history_table` (`startPosition`, `endPosition`)");
        // address and addressName may be NULL here, unlike every column of the trip table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_poi_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT, `addressName` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `lastQueryTimes` INTEGER NOT NULL)");
        // SQLite treats NULLs in a unique index as distinct, so two rows with a null address and
        // the same addressName do not collide.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_poi_history_table_address_addressName` ON `search_poi_history_table` (`address`, `addressName`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single hash row, and Room reads the hash back from it on later
        // opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      // Drops only the two entity tables and leaves room_master_table. Destructive migration calls
      // this and then creates the tables again.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `transfer_history_table`");
        db.execSQL("DROP TABLE IF EXISTS `search_poi_history_table`");
      }

      // The builder registers no callbacks, so creating and opening only hand the database over.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Kept for the base class, whose queries and transactions run on this database.
        mDatabase = db;
        // Starts tracking the two tables, so observers are told when writes change them.
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Clears Room's FTS sync triggers before any migration step alters tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each expected column must match the CREATE TABLE above in name, type, nullability and
        // primary-key position, or validation fails.
        final HashMap<String, TableInfo.Column> _columnsTravel = new HashMap<String, TableInfo.Column>(10);
        // id is primary-key position 1; every other column carries 0.
        _columnsTravel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The loops only avoid repetition. Each column still gets its own entry, ten in all for
        // this table.
        for (String name : new String[] {"startPosition", "endPosition"}) {
          _columnsTravel.put(name, new TableInfo.Column(name, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        for (String name : new String[] {"startLat", "startLng", "endLat", "endLng"}) {
          _columnsTravel.put(name, new TableInfo.Column(name, "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        for (String name : new String[] {"startType", "endType", "lastQueryTimes"}) {
          _columnsTravel.put(name, new TableInfo.Column(name, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        // The trip table is checked first, and on a mismatch its result is returned without
        // reading the place table.
        final RoomOpenHelper.ValidationResult travel = validate(db, "transfer_history_table", _columnsTravel, "startPosition", "endPosition");
        if (!travel.isValid) {
          return travel;
        }
        final HashMap<String, TableInfo.Column> _columnsPoi = new HashMap<String, TableInfo.Column>(6);
        _columnsPoi.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false for the two text columns, matching their lack of NOT NULL in the place
        // table.
        _columnsPoi.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoi.put("addressName", new TableInfo.Column("addressName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoi.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoi.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoi.put("lastQueryTimes", new TableInfo.Column("lastQueryTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        return validate(db, "search_poi_history_table", _columnsPoi, "address", "addressName");
      }
    }, IDENTITY_HASH);
    // Takes the file name from the builder's configuration; a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The builder's factory creates the actual helper, and RoomOpenHelper serves only as its
    // callback.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /** Compares a table on disk with the columns and the one unique index its entity declares. */
  private static RoomOpenHelper.ValidationResult validate(final SupportSQLiteDatabase db, final String table,
      final HashMap<String, TableInfo.Column> columns, final String... indexColumns) {
    // Exactly one index is expected per table, so any extra index on disk fails the comparison.
    final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(1);
    // One ASC order per index column, the order recorded for an index declared without one.
    final List<String> _order = new ArrayList<String>(Collections.nCopies(indexColumns.length, "ASC"));
    // The name follows the index_<table>_<columns> pattern. Example: the trip table gives
    // index_transfer_history_table_startPosition_endPosition, the name createAllTables uses.
    _indices.add(new TableInfo.Index("index_" + table + "_" + String.join("_", indexColumns), true, Arrays.asList(indexColumns), _order));
    // No foreign keys are expected, so a table that has any fails the comparison.
    final TableInfo _info = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), _indices);
    // Reads the columns, foreign keys and indices actually present on disk.
    final TableInfo _existing = TableInfo.read(db, table);
    if (!_info.equals(_existing)) {
      // The message names the table and prints both descriptions, and Room puts this text in the
      // exception it throws when validation fails.
      return new RoomOpenHelper.ValidationResult(false, table + "\n Expected:\n" + _info + "\n Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are tracked for invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "transfer_history_table", "search_poi_history_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes run on the calling thread.
    super.assertNotMainThread();
    // Both deletes share one transaction, so if either fails it rolls back and neither table is
    // cleared.
    super.runInTransaction(() -> {
      // DELETE leaves the AUTOINCREMENT counters in sqlite_sequence, so ids after clearing
      // continue above the old highest.
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `transfer_history_table`");
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `search_poi_history_table`");
    });
  }

  /** The DAOs convert no types. */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, so the builder needs to supply no type converters.
    final Map<Class<?>, List<Class<?>>> noConverters = new HashMap<Class<?>, List<Class<?>>>();
    noConverters.put(TravelHistoryDao.class, Collections.<Class<?>>emptyList());
    noConverters.put(SearchPoiHistoryDao.class, Collections.<Class<?>>emptyList());
    return noConverters;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return Collections.emptySet();
  }

  // No auto migrations exist, so every version change has to come from migrations added to the
  // builder.
  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Collections.emptyList();
  }

  // Synchronized, so two threads asking at once get the same trip DAO instead of each creating
  // one.
  @Override
  public synchronized TravelHistoryDao getHistoryDao() {
    if (_travelHistoryDao == null) {
      _travelHistoryDao = new TravelHistoryDao_Impl(this);
    }
    return _travelHistoryDao;
  }

  // getPlanDao hands out the SearchPoiHistoryDao, cached the same way as the trip DAO.
  @Override
  public synchronized SearchPoiHistoryDao getPlanDao() {
    if (_searchPoiHistoryDao == null) {
      _searchPoiHistoryDao = new SearchPoiHistoryDao_Impl(this);
    }
    return _searchPoiHistoryDao;
  }
}
