/*
 * Implements the trip-history DAO in the same way as the place-search one: an insertion adapter
 * and a shared DELETE are built once, and DaoCalls runs the insert, the clear and the mapped
 * select on Room's executors. Each trip carries start and end names, coordinates and type codes,
 * plus a query time.
 */
package app.ralnoto.history.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fenvolin.ralnoto.model.TravelHistory;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Hand-written stand-in for the class Room's annotation processor would generate for
 * TravelHistoryDao. Every call runs on Room's executors and resumes the caller's coroutine.
 */
public final class TravelHistoryDao_Impl implements TravelHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TravelHistory> __insertionAdapterOfTravelHistory;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public TravelHistoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTravelHistory = new EntityInsertionAdapter<TravelHistory>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns the id 0 of a new trip into an auto-generated one.
        return "INSERT OR REPLACE INTO `transfer_history_table` (`id`,`startPosition`,`startLat`,`startLng`,`startType`,`endPosition`,`endLat`,`endLng`,`endType`,`lastQueryTimes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final TravelHistory entity) {
        // Placeholder order follows the column list: the id, then the start fields, the end fields
        // and the time.
        statement.bindLong(1, entity.getId());
        // The start and end names have no NULL branch, so a trip needs both set before it is
        // saved.
        statement.bindString(2, entity.getStartPosition());
        statement.bindDouble(3, entity.getStartLat());
        statement.bindDouble(4, entity.getStartLng());
        // Type codes go in as integers and come back through getInt.
        statement.bindLong(5, entity.getStartType());
        statement.bindString(6, entity.getEndPosition());
        statement.bindDouble(7, entity.getEndLat());
        statement.bindDouble(8, entity.getEndLng());
        statement.bindLong(9, entity.getEndType());
        statement.bindLong(10, entity.getLastQueryTimes());
      }
    };
    // Binds no arguments, so the one compiled DELETE serves every clear.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM transfer_history_table";
      }
    };
  }

  @Override
  public Object getAll(final Continuation<? super List<TravelHistory>> $completion) {
    // The newest lastQueryTimes comes first. The SQL has no placeholders, as DaoCalls.query
    // requires.
    return DaoCalls.query(__db, "SELECT * FROM transfer_history_table ORDER BY lastQueryTimes DESC", _cursor -> {
      final TravelHistory _item = new TravelHistory();
      // The id is read back, so a trip taken from this list and inserted again with a new time
      // replaces its own row instead of adding one.
      _item.setId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
      _item.setStartPosition(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "startPosition")));
      _item.setStartLat(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "startLat")));
      _item.setStartLng(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "startLng")));
      _item.setStartType(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "startType")));
      _item.setEndPosition(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "endPosition")));
      _item.setEndLat(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "endLat")));
      _item.setEndLng(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "endLng")));
      _item.setEndType(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "endType")));
      // Read as a long, matching how insert binds it.
      _item.setLastQueryTimes(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lastQueryTimes")));
      return _item;
    }, $completion);
  }

  @Override
  public Object insert(final TravelHistory history, final Continuation<? super Unit> $completion) {
    // Runs in a transaction through the shared adapter.
    return DaoCalls.insert(__db, __insertionAdapterOfTravelHistory, history, $completion);
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> $completion) {
    // Like the place-search clear: one DELETE in a transaction, with the deleted count discarded.
    return DaoCalls.update(__db, __preparedStmtOfClearAll, $completion);
  }
}
