/*
 * Implements the place-search history DAO over one RoomDatabase. An insertion adapter and a shared
 * DELETE are built once in the constructor. Each suspend method hands them, or a row mapper for
 * the select, to DaoCalls, which runs the work on Room's executors and resumes the caller.
 */
package app.ralnoto.history.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fenvolin.ralnoto.model.SearchPoiHistory;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Hand-written stand-in for the class Room's annotation processor would generate for
 * SearchPoiHistoryDao. Every call runs on Room's executors and resumes the caller's coroutine.
 */
public final class SearchPoiHistoryDao_Impl implements SearchPoiHistoryDao {
  private final RoomDatabase __db;

  /**
   * Reuses one compiled INSERT across all inserts.
   */
  private final EntityInsertionAdapter<SearchPoiHistory> __insertionAdapterOfSearchPoiHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchPoiHistoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchPoiHistory = new EntityInsertionAdapter<SearchPoiHistory>(__db) {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 6 follow the column list in order. nullif(?, 0) turns an id of 0 into
        // NULL, which gives the row a new id.
        return "INSERT OR REPLACE INTO `search_poi_history_table` (`id`,`address`,`addressName`,`lat`,`lng`,`lastQueryTimes`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final SearchPoiHistory entity) {
        statement.bindLong(1, entity.getId());
        // Address and name may be null; they go in as SQL NULL, because bindString takes no null.
        if (entity.getAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAddress());
        }
        if (entity.getAddressName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAddressName());
        }
        // Coordinates and time are bound directly, with no NULL case.
        statement.bindDouble(4, entity.getLat());
        statement.bindDouble(5, entity.getLng());
        statement.bindLong(6, entity.getLastQueryTimes());
      }
    };
    // Clears the whole table; no arguments are bound.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM search_poi_history_table";
      }
    };
  }

  @Override
  public Object getAll(final Continuation<? super List<SearchPoiHistory>> $completion) {
    // The SQL has no placeholders, as DaoCalls.query requires. The newest lastQueryTimes comes
    // first.
    return DaoCalls.query(__db, "SELECT * FROM search_poi_history_table ORDER BY lastQueryTimes DESC", _cursor -> {
      final SearchPoiHistory _item = new SearchPoiHistory();
      // Each column index is looked up again for every row, and a missing column throws.
      _item.setAddress(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "address")));
      _item.setAddressName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "addressName")));
      _item.setLat(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "lat")));
      _item.setLng(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "lng")));
      _item.setLastQueryTimes(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lastQueryTimes")));
      return _item;
    }, $completion);
  }

  @Override
  public Object insert(final SearchPoiHistory history, final Continuation<? super Unit> $completion) {
    // Runs in a transaction; a clash replaces the row, as the annotation asks.
    return DaoCalls.insert(__db, __insertionAdapterOfSearchPoiHistory, history, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Runs the shared DELETE inside a transaction and discards the deleted count.
    return DaoCalls.update(__db, __preparedStmtOfDeleteAll, $completion);
  }
}
