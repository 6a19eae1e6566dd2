package app.soltaria.dao;

import android.database.Cursor;

import com.fenvolin.soltaria.model.SearchHistory;

import g.w.e0;
import g.w.n0;
import g.w.q0;
import g.w.t0;
import g.y.a.f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import k.b.a.b.x;

/**
 * Search history is stored per app key. Reads come back newest first and are capped at 10, both by
 * the query and by the trim statement.
 */
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    public final n0 database;

    public final e0<SearchHistory> insertionAdapter;

    public final t0 deleteByAppKeyStatement;

    public final t0 trimStatement;

    public SearchHistoryDaoImpl(final n0 database) {
        this.database = database;
        this.insertionAdapter = new e0<SearchHistory>(database) {
            @Override
            public String d() {
                // With OR REPLACE, a row whose key conflicts replaces the stored one instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `search_history_table` (`id`,`appKey`,`type`,`keyWord`,`title`,`desc`,`searchTime`,`longitude`,`latitude`,`startTime`,`endTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(final f statement, final SearchHistory entity) {
                if (entity.getId() == null) {
                    statement.k(1);
                } else {
                    statement.a(1, entity.getId());
                }
                if (entity.getAppKey() == null) {
                    statement.k(2);
                } else {
                    statement.a(2, entity.getAppKey());
                }
                statement.g(3, entity.getType());
                if (entity.getKeyWord() == null) {
                    statement.k(4);
                } else {
                    statement.a(4, entity.getKeyWord());
                }
                if (entity.getTitle() == null) {
                    statement.k(5);
                } else {
                    statement.a(5, entity.getTitle());
                }
                if (entity.getDesc() == null) {
                    statement.k(6);
                } else {
                    statement.a(6, entity.getDesc());
                }
                statement.g(7, entity.getSearchTime());
                statement.c(8, entity.getLongitude());
                statement.c(9, entity.getLatitude());
                if (entity.getStartTime() == null) {
                    statement.k(10);
                } else {
                    statement.a(10, entity.getStartTime());
                }
                if (entity.getEndTime() == null) {
                    statement.k(11);
                } else {
                    statement.a(11, entity.getEndTime());
                }
            }
        };
        this.deleteByAppKeyStatement = new t0(database) {
            @Override
            public String d() {
                final String _query = "delete from search_history_table where appKey = ?";
                return _query;
            }
        };
        this.trimStatement = new t0(database) {
            @Override
            public String d() {
                // Deletes only when the key has more than 10 rows. The subquery orders by
                // searchTime, newest first, and the limit of the full count with offset 10 selects
                // everything past the 10th, so 14 rows lose the 4 oldest. Matching is on keyWord
                // alone, so any row sharing such a keyWord is deleted as well, under any app key
                // and even when it is newer.
                final String _query = "delete from search_history_table where (select count(keyWord) from search_history_table where appKey = ?)> 10 and keyWord in (select keyWord from search_history_table where appKey = ? order by searchTime desc limit (select count(keyWord) from search_history_table where appKey = ?) offset 10 )";
                return _query;
            }
        };
    }

    @Override
    public void insertSearchHistory(final SearchHistory historys) {
        database.b();
        database.c();
        try {
            insertionAdapter.i(historys);
            database.A();
        } finally {
            database.g();
        }
    }

    @Override
    public x<List<SearchHistory>> observeSearchHistory(final String userPhone) {
        final String _sql = "select * from search_history_table where appKey = ? order by searchTime desc limit 0,10";
        final q0 query;
        query = q0.e(_sql, 1);
        if (userPhone == null) {
            query.k(1);
        } else {
            query.a(1, userPhone);
        }
        // The callable runs the same bound query on every call, so each run reflects the table as
        // it is at that moment.
        final Callable<List<SearchHistory>> refreshTrigger = new Callable<List<SearchHistory>>() {
            @Override
            public List<SearchHistory> call() throws Exception {
                Cursor cursor = g.w.y0.c.c(database, query, false, null);
                try {
                    int cursorIndexOfId = g.w.y0.b.e(cursor, "id");
                    int cursorIndexOfAppKey = g.w.y0.b.e(cursor, "appKey");
                    int cursorIndexOfType = g.w.y0.b.e(cursor, "type");
                    int cursorIndexOfKeyWord = g.w.y0.b.e(cursor, "keyWord");
                    int cursorIndexOfTitle = g.w.y0.b.e(cursor, "title");
                    int cursorIndexOfDesc = g.w.y0.b.e(cursor, "desc");
                    int cursorIndexOfSearchTime = g.w.y0.b.e(cursor, "searchTime");
                    int cursorIndexOfLongitude = g.w.y0.b.e(cursor, "longitude");
                    int cursorIndexOfLatitude = g.w.y0.b.e(cursor, "latitude");
                    int cursorIndexOfStartTime = g.w.y0.b.e(cursor, "startTime");
                    int cursorIndexOfEndTime = g.w.y0.b.e(cursor, "endTime");
                    // Sized to the row count so the list does not grow during mapping.
                    List<SearchHistory> _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        SearchHistory _item;
                        _item = new SearchHistory();
                        String _tmpId;
                        // Text columns map SQL NULL to null through isNull. The int, long and
                        // double columns below are read without that check.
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
                    return _result;
                } finally {
                    // Closing in finally releases the cursor even when mapping a row throws.
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.j();
            }
        };
        return g.w.x0.c.a(refreshTrigger);
    }

    @Override
    public void deleteSearchHistory(final String appKey) {
        database.b();
        final f _stmt = deleteByAppKeyStatement.a();
        if (appKey == null) {
            _stmt.k(1);
        } else {
            _stmt.a(1, appKey);
        }
        database.c();
        try {
            _stmt.q();
            database.A();
        } finally {
            database.g();
            deleteByAppKeyStatement.f(_stmt);
        }
    }

    @Override
    public void trimSearchHistory(final String appKey) {
        // All three placeholders take the same key. With a null key the count subquery yields 0,
        // so nothing is deleted.
        database.b();
        final f _stmt = trimStatement.a();
        if (appKey == null) {
            _stmt.k(1);
        } else {
            _stmt.a(1, appKey);
        }
        if (appKey == null) {
            _stmt.k(2);
        } else {
            _stmt.a(2, appKey);
        }
        if (appKey == null) {
            _stmt.k(3);
        } else {
            _stmt.a(3, appKey);
        }
        database.c();
        try {
            _stmt.q();
            database.A();
        } finally {
            // The statement is handed back through f() on every path, a failed delete included.
            database.g();
            trimStatement.f(_stmt);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
