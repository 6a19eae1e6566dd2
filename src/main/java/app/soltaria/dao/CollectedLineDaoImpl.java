/*
 * Implements the collected-line DAO over one RoomDatabase. Writes (insert, reminder update,
 * delete) run synchronously inside a transaction on the caller's thread, which must not be the
 * main thread. Reads go through queryList, either at once or wrapped in a Single that runs the
 * query when subscribed. Rows are addressed by line, collection station and app key. readLines
 * maps every column back into a CollectedLine, and bindText turns null strings into SQL NULL.
 */
package app.soltaria.dao;

import android.database.Cursor;

import com.fenvolin.soltaria.model.CollectedLine;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of {@link CollectedLineDao}, written by hand. Each Single acquires, binds
 * and releases its query inside the callable, so it runs afresh on every subscription.
 */
public final class CollectedLineDaoImpl implements CollectedLineDao {
    /**
     * Arguments bind in the order lineId, stationId, appKey, and every caller of queryList keeps
     * that order.
     */
    private static final String SELECT_BY_KEY = "select * from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ?";

    /**
     * The same key with remind = 1, so a collected line whose reminder is off yields an empty
     * list.
     */
    private static final String SELECT_REMINDED_BY_KEY = "select * from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ? and remind = 1";

    /**
     * All lines of one app key, whatever their reminder; BusLiveManager filters on remind itself.
     */
    private static final String SELECT_BY_APP_KEY = "select * from collected_line_table where appKey = ?";

    /**
     * Filters on city alone, across all app keys.
     */
    private static final String SELECT_BY_CITY = "select * from collected_line_table where cityCode = ?";

    /**
     * Counts only reminded lines, not all collected ones.
     */
    private static final String COUNT_REMINDED = "select count(*) from collected_line_table where appKey = ? and remind = 1";

    public final RoomDatabase database;

    /**
     * Writes all 22 columns; it is built once and reused for every insertLines call.
     */
    public final EntityInsertionAdapter<CollectedLine> insertionAdapter;

    /**
     * Four placeholders: the new remind value, then lineId, stationId and appKey.
     */
    public final SharedSQLiteStatement updateRemindStatement;

    /**
     * Three placeholders in key order, bound the same way as in the update.
     */
    public final SharedSQLiteStatement deleteStatement;

    public CollectedLineDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CollectedLine>(database) {
            @Override
            public String createQuery() {
                // The primary key is (lineId, collectionStationId), so collecting the same line at
                // the same station again replaces the row.
                return "INSERT OR REPLACE INTO `collected_line_table` (`lineId`,`collectionStationId`,`appKey`,`busiType`,`collectionStation`,`createTime`,`departureInfo`,`endBusStation`,`latitudeInfo`,`lineName`,`loginAccountId`,`loginName`,`longitudeInfo`,`price`,`remind`,`remoteId`,`startBusStation`,`status`,`stopsFromCurrentStation`,`topStatus`,`updateTime`,`cityCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CollectedLine entity) {
                // Bind positions 1 to 22 follow the column list in the query exactly, so moving a
                // column there means renumbering here.
                bindText(statement, 1, entity.getLineId());
                bindText(statement, 2, entity.getCollectionStationId());
                bindText(statement, 3, entity.getAppKey());
                bindText(statement, 4, entity.getBusiType());
                bindText(statement, 5, entity.getCollectionStation());
                bindText(statement, 6, entity.getCreateTime());
                bindText(statement, 7, entity.getDepartureInfo());
                bindText(statement, 8, entity.getEndBusStation());
                bindText(statement, 9, entity.getLatitudeInfo());
                bindText(statement, 10, entity.getLineName());
                bindText(statement, 11, entity.getLoginAccountId());
                bindText(statement, 12, entity.getLoginName());
                bindText(statement, 13, entity.getLongitudeInfo());
                bindText(statement, 14, entity.getPrice());
                // remind, remoteId, status and topStatus are bound as integers with no NULL case.
                statement.bindLong(15, entity.getRemind());
                statement.bindLong(16, entity.getRemoteId());
                bindText(statement, 17, entity.getStartBusStation());
                statement.bindLong(18, entity.getStatus());
                // Kept as NULL when unknown, so it reads back as null rather than 0.
                final Integer stops = entity.getStopsFromCurrentStation();
                if (stops == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, stops);
                }
                statement.bindLong(20, entity.getTopStatus());
                bindText(statement, 21, entity.getUpdateTime());
                bindText(statement, 22, entity.getCityCode());
            }
        };
        this.updateRemindStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "update collected_line_table set remind = ? where lineId = ? and collectionStationId = ? and appKey = ?";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from collected_line_table where lineId = ? and collectionStationId = ? and appKey = ?";
            }
        };
    }

    @Override
    public void insertLines(final List<CollectedLine> list) {
        // Room's check throws on the main thread unless the database allows main-thread queries.
        database.assertNotMainThread();
        // One transaction covers the whole list: a failing row rolls back every row before it, and
        // an empty list commits nothing.
        database.beginTransaction();
        try {
            insertionAdapter.insert(list);
            // Marked successful only after every row went in; endTransaction in finally then
            // commits, or otherwise rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateLine(final String lineId, final String stationId, final int remind, final String appKey) {
        database.assertNotMainThread();
        // Binding happens before the transaction opens. The statement is shared, so it must be
        // released whatever happens.
        final SupportSQLiteStatement _stmt = updateRemindStatement.acquire();
        _stmt.bindLong(1, remind);
        bindText(_stmt, 2, lineId);
        bindText(_stmt, 3, stationId);
        bindText(_stmt, 4, appKey);
        database.beginTransaction();
        try {
            // A key that matches no row changes nothing and raises no error; the affected count is
            // not returned.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after endTransaction, so the shared statement goes back to the pool even
            // when the update throws.
            updateRemindStatement.release(_stmt);
        }
    }

    @Override
    public void deleteLine(final String lineId, final String stationId, final String appKey) {
        database.assertNotMainThread();
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        bindText(_stmt, 1, lineId);
        bindText(_stmt, 2, stationId);
        bindText(_stmt, 3, appKey);
        database.beginTransaction();
        try {
            // Deletes only this key's rows; an unknown key is a silent no-op.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public Single<List<CollectedLine>> observeCollectedLinesByKey(final String lineId, final String stationId, final String appKey) {
        // fromCallable defers the query until subscription and runs it once per subscriber, on the
        // subscribing scheduler. Later table changes are not emitted.
        return Single.fromCallable(() -> queryList(SELECT_BY_KEY, lineId, stationId, appKey));
    }

    @Override
    public Single<List<CollectedLine>> observeCollectedLinesByCity(final String cityCode) {
        // Matches cityCode only, so lines of other app keys in the same city are included.
        return Single.fromCallable(() -> queryList(SELECT_BY_CITY, cityCode));
    }

    @Override
    public Single<List<CollectedLine>> observeCollectedLines(final String appKey) {
        // queryList has no main-thread check, so the subscriber's scheduler alone decides the
        // thread. BusLiveManager subscribes on the io scheduler.
        return Single.fromCallable(() -> queryList(SELECT_BY_APP_KEY, appKey));
    }

    @Override
    public Single<List<CollectedLine>> observeLinesByUser(final String lineId, final String stationId, final String appKey) {
        // Filters by the key and remind = 1. This gives at most one row, because lineId and
        // collectionStationId form the primary key.
        return Single.fromCallable(() -> queryList(SELECT_REMINDED_BY_KEY, lineId, stationId, appKey));
    }

    @Override
    public List<CollectedLine> queryLines(final String lineId, final String stationId, final String appKey) {
        // Runs synchronously on the caller's thread, with no main-thread check. It returns the
        // same rows as observeCollectedLinesByKey.
        return queryList(SELECT_BY_KEY, lineId, stationId, appKey);
    }

    /**
     * room-ktx is not on the class path, so this does not move to Room's query executor: it runs
     * the query on the caller's thread and returns the list, which for the Kotlin caller means the
     * suspend call completed without suspending.
     */
    @Override
    public Object loadLines(final String lineId, final String stationId, final String appKey, final Continuation<? super List<CollectedLine>> continuation) {
        // Uses the same filter as observeLinesByUser, so the list holds the key's row only while
        // its reminder is on.
        return queryList(SELECT_REMINDED_BY_KEY, lineId, stationId, appKey);
    }

    @Override
    public Single<Integer> countCollectedLines(final String appKey) {
        return Single.fromCallable(() -> {
            final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(COUNT_REMINDED, 1);
            // A null appKey binds NULL and counts nothing, because appKey = NULL is never true in
            // SQL.
            bindText(query, 1, appKey);
            final Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                // count(*) always yields one row; 0 stands in should it be missing or NULL.
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getInt(0);
                }
                return 0;
            } finally {
                cursor.close();
                query.release();
            }
        });
    }

    /**
     * Runs a select * over collected_line_table with the arguments bound in order, on the calling
     * thread, and maps every row.
     */
    private List<CollectedLine> queryList(final String sql, final String... args) {
        // The pooled query is sized to the argument count, so sql must hold exactly args.length
        // placeholders.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            // Placeholders are 1-based, so args[0] binds to 1. A null argument binds NULL, and
            // because "= NULL" never matches in SQL, it yields an empty list.
            bindText(query, i + 1, args[i]);
        }
        // No cursor copy and no cancellation signal: the query runs to completion on this thread.
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            return readLines(cursor);
        } finally {
            cursor.close();
            // Returns the query to Room's pool after the cursor closes; it must not be used
            // afterwards.
            query.release();
        }
    }

    private static List<CollectedLine> readLines(final Cursor cursor) {
        // Column indexes are resolved once per cursor rather than per row, and a missing column
        // throws before any row is read.
        final int indexOfLineId = CursorUtil.getColumnIndexOrThrow(cursor, "lineId");
        final int indexOfCollectionStationId = CursorUtil.getColumnIndexOrThrow(cursor, "collectionStationId");
        final int indexOfAppKey = CursorUtil.getColumnIndexOrThrow(cursor, "appKey");
        final int indexOfBusiType = CursorUtil.getColumnIndexOrThrow(cursor, "busiType");
        final int indexOfCollectionStation = CursorUtil.getColumnIndexOrThrow(cursor, "collectionStation");
        final int indexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
        final int indexOfDepartureInfo = CursorUtil.getColumnIndexOrThrow(cursor, "departureInfo");
        final int indexOfEndBusStation = CursorUtil.getColumnIndexOrThrow(cursor, "endBusStation");
        final int indexOfLatitudeInfo = CursorUtil.getColumnIndexOrThrow(cursor, "latitudeInfo");
        final int indexOfLineName = CursorUtil.getColumnIndexOrThrow(cursor, "lineName");
        final int indexOfLoginAccountId = CursorUtil.getColumnIndexOrThrow(cursor, "loginAccountId");
        final int indexOfLoginName = CursorUtil.getColumnIndexOrThrow(cursor, "loginName");
        final int indexOfLongitudeInfo = CursorUtil.getColumnIndexOrThrow(cursor, "longitudeInfo");
        final int indexOfPrice = CursorUtil.getColumnIndexOrThrow(cursor, "price");
        final int indexOfRemind = CursorUtil.getColumnIndexOrThrow(cursor, "remind");
        final int indexOfRemoteId = CursorUtil.getColumnIndexOrThrow(cursor, "remoteId");
        final int indexOfStartBusStation = CursorUtil.getColumnIndexOrThrow(cursor, "startBusStation");
        final int indexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int indexOfStopsFromCurrentStation = CursorUtil.getColumnIndexOrThrow(cursor, "stopsFromCurrentStation");
        final int indexOfTopStatus = CursorUtil.getColumnIndexOrThrow(cursor, "topStatus");
        final int indexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
        final int indexOfCityCode = CursorUtil.getColumnIndexOrThrow(cursor, "cityCode");
        // Sized to the row count, so the list does not grow while it fills.
        final List<CollectedLine> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final CollectedLine item = new CollectedLine();
            // lineId and collectionStationId are NOT NULL columns, and the Kotlin setters reject
            // null, so they are read without an isNull check.
            item.setLineId(cursor.getString(indexOfLineId));
            item.setCollectionStationId(cursor.getString(indexOfCollectionStationId));
            // The remaining text columns may be NULL, so they are read through readText.
            item.setAppKey(readText(cursor, indexOfAppKey));
            item.setBusiType(readText(cursor, indexOfBusiType));
            item.setCollectionStation(readText(cursor, indexOfCollectionStation));
            item.setCreateTime(readText(cursor, indexOfCreateTime));
            item.setDepartureInfo(readText(cursor, indexOfDepartureInfo));
            item.setEndBusStation(readText(cursor, indexOfEndBusStation));
            item.setLatitudeInfo(readText(cursor, indexOfLatitudeInfo));
            item.setLineName(readText(cursor, indexOfLineName));
            item.setLoginAccountId(readText(cursor, indexOfLoginAccountId));
            item.setLoginName(readText(cursor, indexOfLoginName));
            item.setLongitudeInfo(readText(cursor, indexOfLongitudeInfo));
            item.setPrice(readText(cursor, indexOfPrice));
            // The four int columns are read without a null check, mirroring how they are bound.
            item.setRemind(cursor.getInt(indexOfRemind));
            item.setRemoteId(cursor.getInt(indexOfRemoteId));
            item.setStartBusStation(readText(cursor, indexOfStartBusStation));
            item.setStatus(cursor.getInt(indexOfStatus));
            // Mirrors the bind side: NULL in the column becomes null, and any number becomes that
            // Integer.
            if (cursor.isNull(indexOfStopsFromCurrentStation)) {
                item.setStopsFromCurrentStation(null);
            } else {
                item.setStopsFromCurrentStation(cursor.getInt(indexOfStopsFromCurrentStation));
            }
            item.setTopStatus(cursor.getInt(indexOfTopStatus));
            item.setUpdateTime(readText(cursor, indexOfUpdateTime));
            item.setCityCode(readText(cursor, indexOfCityCode));
            result.add(item);
        }
        return result;
    }

    private static String readText(final Cursor cursor, final int index) {
        // Returns null for SQL NULL itself, instead of depending on how the cursor's getString
        // treats NULL.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static void bindText(final SupportSQLiteProgram program, final int index, final String value) {
        // bindString does not take null, so null strings become SQL NULL; for example, a null
        // appKey is stored as NULL.
        if (value == null) {
            program.bindNull(index);
        } else {
            program.bindString(index, value);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // No column needs a TypeConverter, since every field maps to text or an integer.
        return Collections.emptyList();
    }
}
