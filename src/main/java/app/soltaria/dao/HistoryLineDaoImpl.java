package app.soltaria.dao;

import com.fenvolin.soltaria.model.HistoryLine;

import g.w.e0;
import g.w.n0;
import g.w.t0;
import g.y.a.f;

import java.util.Collections;
import java.util.List;

public final class HistoryLineDaoImpl implements HistoryLineDao {
    public final n0 database;

    public final e0<HistoryLine> insertionAdapter;

    public final t0 trimHistoryStatement;

    public HistoryLineDaoImpl(final n0 database) {
        this.database = database;
        this.insertionAdapter = new e0<HistoryLine>(database) {
            @Override
            public String d() {
                // With OR REPLACE, a row whose key conflicts overwrites the stored one instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `history_line_table` (`lineId`,`lineName`,`startTime`,`endTime`,`price`,`startStation`,`endStation`,`viewTime`,`appKey`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(final f statement, final HistoryLine entity) {
                if (entity.getLineId() == null) {
                    statement.k(1);
                } else {
                    statement.a(1, entity.getLineId());
                }
                if (entity.getLineName() == null) {
                    statement.k(2);
                } else {
                    statement.a(2, entity.getLineName());
                }
                if (entity.getStartTime() == null) {
                    statement.k(3);
                } else {
                    statement.a(3, entity.getStartTime());
                }
                if (entity.getEndTime() == null) {
                    statement.k(4);
                } else {
                    statement.a(4, entity.getEndTime());
                }
                if (entity.getPrice() == null) {
                    statement.k(5);
                } else {
                    statement.a(5, entity.getPrice());
                }
                if (entity.getStartStation() == null) {
                    statement.k(6);
                } else {
                    statement.a(6, entity.getStartStation());
                }
                if (entity.getEndStation() == null) {
                    statement.k(7);
                } else {
                    statement.a(7, entity.getEndStation());
                }
                statement.g(8, entity.getViewTime());
                if (entity.getAppKey() == null) {
                    statement.k(9);
                } else {
                    statement.a(9, entity.getAppKey());
                }
            }
        };
        new t0(database) {
            @Override
            public String d() {
                final String _query = "delete from history_line_table where appKey = ?";
                return _query;
            }
        };
        this.trimHistoryStatement = new t0(database) {
            @Override
            public String d() {
                // Runs only when the key has more than 10 rows. The subquery sorts by viewTime,
                // newest first, and skips 10, so with 13 rows the 3 oldest go. The outer delete
                // matches on lineId alone, so rows under other app keys with those line ids are
                // removed too.
                final String _query = "delete from history_line_table where (select count(lineId) from history_line_table where appKey = ?)> 10 and lineId in (select lineId from history_line_table where appKey = ? order by viewTime desc limit (select count(lineId) from history_line_table where appKey = ?) offset 10 )";
                return _query;
            }
        };
    }

    @Override
    public void insertHistory(final HistoryLine historyline) {
        // database.g() sits in the finally block, so it runs even when the insert throws.
        database.b();
        database.c();
        try {
            insertionAdapter.i(historyline);
            database.A();
        } finally {
            database.g();
        }
    }

    // Keeps only the 10 most recently viewed lines for the app key.
    @Override
    public void deleteHistory(final String appKey) {
        database.b();
        final f _stmt = trimHistoryStatement.a();
        // All three placeholders take the same key. With a null key, "appKey = ?" matches nothing,
        // so the count is 0 and nothing is deleted.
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
            database.g();
            trimHistoryStatement.f(_stmt);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
