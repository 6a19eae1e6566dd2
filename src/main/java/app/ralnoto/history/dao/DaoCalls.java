/*
 * Helpers that the history DAO implementations delegate to. Each wraps a query, an insert or a
 * parameterless update in a callable. CoroutinesRoom.execute runs it and returns either the result
 * or the suspended marker, as the Kotlin suspend calling convention expects.
 */
package app.ralnoto.history.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The suspending calls of the history DAOs, run on Room's executors as Room's generated DAOs run
 * them: each resumes the caller's coroutine with its result.
 */
final class DaoCalls {
  /**
   * Maps the cursor's current row to one item; it must not move the cursor.
   */
  interface Row<T> {
    T read(Cursor cursor);
  }

  private DaoCalls() {
  }

  static <T> Object query(final RoomDatabase db, final String sql, final Row<T> row, final Continuation<? super List<T>> completion) {
    // Zero arguments are acquired, so sql must contain no placeholders.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    // false means reads run outside a transaction. The cancellation signal lets a cancelled
    // coroutine abort the query.
    return CoroutinesRoom.execute(db, false, DBUtil.createCancellationSignal(), () -> {
      final Cursor cursor = DBUtil.query(db, statement, false, null);
      try {
        final List<T> result = new ArrayList<T>(cursor.getCount());
        while (cursor.moveToNext()) {
          result.add(row.read(cursor));
        }
        return result;
      } finally {
        // Runs even when a row mapper throws, so neither the cursor nor the pooled statement is
        // left open.
        cursor.close();
        statement.release();
      }
    }, completion);
  }

  static <T> Object insert(final RoomDatabase db, final EntityInsertionAdapter<T> adapter, final T entity, final Continuation<? super Unit> completion) {
    // true means the insert runs inside a transaction.
    return CoroutinesRoom.execute(db, true, () -> {
      adapter.insert(entity);
      return Unit.INSTANCE;
    }, completion);
  }

  static Object update(final RoomDatabase db, final SharedSQLiteStatement statement, final Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(db, true, () -> {
      final SupportSQLiteStatement stmt = statement.acquire();
      try {
        stmt.executeUpdateDelete();
        return Unit.INSTANCE;
      } finally {
        // Returning the statement lets the next caller reuse the same compiled SQL.
        statement.release(stmt);
      }
    }, completion);
  }
}
