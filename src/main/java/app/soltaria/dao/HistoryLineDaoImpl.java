/*
 * Stores viewed lines in history_line_table through Room: insert writes a HistoryLine with INSERT
 * OR REPLACE, and delete trims one app key's history to its ten most recently viewed lines. Both
 * calls must run off the main thread and each wraps its write in a transaction on the shared
 * RoomDatabase. The insertion adapter and the trim statement are built once in the constructor and
 * reused on every call.
 */
package app.soltaria.dao;

import com.fenvolin.soltaria.model.HistoryLine;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class HistoryLineDaoImpl implements HistoryLineDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<HistoryLine> insertionAdapter;

    /**
     * Shared by every call to delete, which must acquire it, bind it and release it when done.
     */
    public final SharedSQLiteStatement trimHistoryStatement;

    public HistoryLineDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<HistoryLine>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `history_line_table` (`lineId`,`lineName`,`startTime`,`endTime`,`price`,`startStation`,`endStation`,`viewTime`,`appKey`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final HistoryLine entity) {
                // Slots follow the column list above, from lineId at 1 to appKey at 9; each
                // nullable string binds NULL when absent.
                if (entity.getLineId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getLineId());
                }
                if (entity.getLineName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLineName());
                }
                if (entity.getStartTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getStartTime());
                }
                if (entity.getEndTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getEndTime());
                }
                if (entity.getPrice() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPrice());
                }
                if (entity.getStartStation() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getStartStation());
                }
                if (entity.getEndStation() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getEndStation());
                }
                // viewTime is a primitive and always bound; the trim orders by it, so a larger
                // value counts as more recent.
                statement.bindLong(8, entity.getViewTime());
                if (entity.getAppKey() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getAppKey());
                }
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "delete from history_line_table where appKey = ?";
                return _query;
            }
        };
        // The count guard skips the delete when the key has 10 rows or fewer. Otherwise the
        // subquery lists that key's lineIds newest first by viewTime, limits to the full count and
        // skips the first 10, so 12 rows yield the 2 oldest lineIds, and every row with one of
        // those lineIds is deleted.
        this.trimHistoryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "delete from history_line_table where (select count(lineId) from history_line_table where appKey = ?)> 10 and lineId in (select lineId from history_line_table where appKey = ? order by viewTime desc limit (select count(lineId) from history_line_table where appKey = ?) offset 10 )";
                return _query;
            }
        };
    }

    @Override
    public void insert(final HistoryLine historyline) {
        // endTransaction() sits in the finally block, so it runs even when the insert throws.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // A row that conflicts with a stored one replaces it instead of raising an error; the
            // transaction commits only if this returns normally.
            insertionAdapter.insert(historyline);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Keeps only the 10 most recently viewed lines for the app key.
    @Override
    public void delete(final String appKey) {
        database.assertNotMainThread();
        final SupportSQLiteStatement _stmt = trimHistoryStatement.acquire();
        // All three placeholders take the same key. A null key binds NULL, and since appKey = NULL
        // matches no row, the count is 0 and nothing is deleted.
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
            database.endTransaction();
            // Released after endTransaction, so the statement goes back for reuse even when the
            // delete throws.
            trimHistoryStatement.release(_stmt);
        }
    }

    /**
     * Returns no type converter classes, since every column binds as a string, a long or NULL.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
