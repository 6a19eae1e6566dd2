/*
 * Keeps a search history per app key in search_history_table through Room. Searches are written
 * with INSERT OR REPLACE, read back as the ten newest by searchTime through an RxJava Single, and
 * pruned either entirely for a key or down to its newest ten. Every write asserts a background
 * thread and runs in a transaction on the shared RoomDatabase. The insertion adapter and both
 * delete statements are built once in the constructor, then acquired and released around each use.
 */
package app.soltaria.dao;

import android.database.Cursor;

import com.fenvolin.soltaria.model.SearchHistory;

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
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    /**
     * Shared by every method here; each write wraps its statement in a transaction on it.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter<SearchHistory> insertionAdapter;

    /**
     * Deletes every row of one key, for clearSearchHistory.
     */
    public final SharedSQLiteStatement deleteByAppKeyStatement;

    /**
     * Prunes one key to its newest ten rows, for clearDirt.
     */
    public final SharedSQLiteStatement trimStatement;

    public SearchHistoryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SearchHistory>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `search_history_table` (`id`,`appKey`,`type`,`keyWord`,`title`,`desc`,`searchTime`,`longitude`,`latitude`,`startTime`,`endTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SearchHistory entity) {
                // Slots follow the column list above, from id at 1 to endTime at 11; each nullable
                // string binds NULL when absent, so a null id is stored as NULL.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getAppKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAppKey());
                }
                // type, searchTime, longitude and latitude are primitives and are always bound.
                statement.bindLong(3, entity.getType());
                if (entity.getKeyWord() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getKeyWord());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTitle());
                }
                if (entity.getDesc() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDesc());
                }
                statement.bindLong(7, entity.getSearchTime());
                // Longitude takes slot 8 and latitude slot 9 to match the column order; swapping
                // them would store the coordinates reversed.
                statement.bindDouble(8, entity.getLongitude());
                statement.bindDouble(9, entity.getLatitude());
                if (entity.getStartTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getStartTime());
                }
                if (entity.getEndTime() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getEndTime());
                }
            }
        };
        this.deleteByAppKeyStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "delete from search_history_table where appKey = ?";
                return _query;
            }
        };
        this.trimStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes only when the key has more than 10 rows. The subquery orders by
                // searchTime, newest first, and the limit of the full count with offset 10 selects
                // everything past the 10th, so 14 rows lose the 4 oldest. Matching is on rowid, so
                // only those rows of this app key are deleted.
                final String _query = "delete from search_history_table where (select count(keyWord) from search_history_table where appKey = ?)> 10 and rowid in (select rowid from search_history_table where appKey = ? order by searchTime desc limit (select count(keyWord) from search_history_table where appKey = ?) offset 10 )";
                return _query;
            }
        };
    }

    @Override
    public void insertOrReplaceSearchHistory(final SearchHistory historys) {
        // Throws if called on the main thread, so callers must move to a worker thread first.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // A conflicting row is replaced; the transaction commits only if the insert returns
            // without throwing.
            insertionAdapter.insert(historys);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Single<List<SearchHistory>> getSearchHistories(final String appKey) {
        // limit 0,10 skips no rows and takes ten, so with 14 stored rows only the 10 with the
        // largest searchTime come back, newest first.
        final String _sql = "select * from search_history_table where appKey = ? order by searchTime desc limit 0,10";
        final RoomSQLiteQuery query;
        // The query is acquired and bound once here, and every subscription to the returned Single
        // reuses that same bound query.
        query = RoomSQLiteQuery.acquire(_sql, 1);
        if (appKey == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, appKey);
        }
        // Runs each time the Single is subscribed, on the subscribing thread; nothing is read
        // before then.
        final Callable<List<SearchHistory>> refreshTrigger = new Callable<List<SearchHistory>>() {
            @Override
            public List<SearchHistory> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Columns are located by name, so the column order of select * does not
                    // matter; a missing column throws.
                    int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int cursorIndexOfAppKey = CursorUtil.getColumnIndexOrThrow(cursor, "appKey");
                    int cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(cursor, "keyWord");
                    int cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
                    int cursorIndexOfSearchTime = CursorUtil.getColumnIndexOrThrow(cursor, "searchTime");
                    int cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                    int cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
                    // Sized by the row count, which the limit caps at 10.
                    List<SearchHistory> _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        SearchHistory _item;
                        _item = new SearchHistory();
                        String _tmpId;
                        // Text columns stored as NULL come back as null fields, not empty strings.
                        if (!cursor.isNull(cursorIndexOfId)) {
                            _tmpId = cursor.getString(cursorIndexOfId);
                        } else {
                            _tmpId = null;
                        }
                        _item.setId(_tmpId);
                        final String _tmpAppKey;
                        if (!cursor.isNull(cursorIndexOfAppKey)) {
                            _tmpAppKey = cursor.getString(cursorIndexOfAppKey);
                        } else {
                            _tmpAppKey = null;
                        }
                        _item.setAppKey(_tmpAppKey);
                        final int _tmpType;
                        // Numeric columns are read directly, without a null check.
                        _tmpType = cursor.getInt(cursorIndexOfType);
                        _item.setType(_tmpType);
                        final String _tmpKeyWord;
                        if (!cursor.isNull(cursorIndexOfKeyWord)) {
                            _tmpKeyWord = cursor.getString(cursorIndexOfKeyWord);
                        } else {
                            _tmpKeyWord = null;
                        }
                        _item.setKeyWord(_tmpKeyWord);
                        final String _tmpTitle;
                        if (!cursor.isNull(cursorIndexOfTitle)) {
                            _tmpTitle = cursor.getString(cursorIndexOfTitle);
                        } else {
                            _tmpTitle = null;
                        }
                        _item.setTitle(_tmpTitle);
                        final String _tmpDesc;
                        if (!cursor.isNull(cursorIndexOfDesc)) {
                            _tmpDesc = cursor.getString(cursorIndexOfDesc);
                        } else {
                            _tmpDesc = null;
                        }
                        _item.setDesc(_tmpDesc);
                        final long _tmpSearchTime;
                        _tmpSearchTime = cursor.getLong(cursorIndexOfSearchTime);
                        _item.setSearchTime(_tmpSearchTime);
                        final double _tmpLongitude;
                        _tmpLongitude = cursor.getDouble(cursorIndexOfLongitude);
                        _item.setLongitude(_tmpLongitude);
                        final double _tmpLatitude;
                        _tmpLatitude = cursor.getDouble(cursorIndexOfLatitude);
                        _item.setLatitude(_tmpLatitude);
                        final String _tmpStartTime;
                        if (!cursor.isNull(cursorIndexOfStartTime)) {
                            _tmpStartTime = cursor.getString(cursorIndexOfStartTime);
                        } else {
                            _tmpStartTime = null;
                        }
                        _item.setStartTime(_tmpStartTime);
                        final String _tmpEndTime;
                        if (!cursor.isNull(cursorIndexOfEndTime)) {
                            _tmpEndTime = cursor.getString(cursorIndexOfEndTime);
                        } else {
                            _tmpEndTime = null;
                        }
                        _item.setEndTime(_tmpEndTime);
                        _result.add(_item);
                    }
                    // An empty table or an unknown key yields an empty list, not an error.
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when reading a column throws.
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The bound query goes back to Room only when this callable is finalized, so it
                // stays usable for later subscriptions.
                query.release();
            }
        };
        // Nothing runs until subscription, and each subscriber gets a fresh read of the table.
        return Single.fromCallable(refreshTrigger);
    }

    @Override
    public void clearSearchHistory(final String appKey) {
        database.assertNotMainThread();
        // A null key binds NULL, which matches no row, so nothing is deleted.
        final SupportSQLiteStatement _stmt = deleteByAppKeyStatement.acquire();
        if (appKey == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, appKey);
        }
        database.beginTransaction();
        try {
            // Removes every row of this key whatever its age; rows of other keys are untouched.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after endTransaction, so the statement can be reused even if the delete
            // throws.
            deleteByAppKeyStatement.release(_stmt);
        }
    }

    @Override
    public void clearDirt(final String appKey) {
        database.assertNotMainThread();
        final SupportSQLiteStatement _stmt = trimStatement.acquire();
        // The same key fills all three placeholders: the count guard, the rowid subquery and its
        // limit count. A null key therefore deletes nothing.
        if (appKey == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, appKey);
        }
        if (appKey == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, appKey);
        }
        if (appKey == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, appKey);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // The statement is handed back through release() on every path, a failed delete included.
            database.endTransaction();
            trimStatement.release(_stmt);
        }
    }

    /**
     * Returns no type converter classes, since every column binds as a string, long, double or
     * NULL.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
