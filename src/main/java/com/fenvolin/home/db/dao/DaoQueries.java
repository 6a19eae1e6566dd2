/*
 * Builds the live list queries of the history DAOs in two steps. query runs one SQL statement with
 * no bind arguments and maps each cursor row through the caller's Row. flowable ties those runs to
 * an InvalidationTracker observer on the named table, and that name must be the table the SQL
 * reads, or writes to it go unseen. LATEST keeps only the newest list for a subscriber that falls
 * behind.
 */
package com.fenvolin.home.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The Flowable queries of the history DAOs, as Room's RxJava 2 bridge makes them: the rows now,
 * then again each time the table changes, until the subscriber cancels.
 */
final class DaoQueries {
  /**
   * Reads the cursor's current row only; query moves the cursor itself.
   */
  interface Row<T> {
    T read(Cursor cursor);
  }

  private DaoQueries() {
  }

  static <T> Flowable<List<T>> flowable(final RoomDatabase db, final String table, final String sql, final Row<T> row) {
    return Flowable.create(emitter -> {
      final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(table) {
        @Override
        public void onInvalidated(@NonNull Set<String> tables) {
          if (!emitter.isCancelled()) {
            emitter.onNext(query(db, sql, row));
          }
        }
      };
      // Registering before the first query means a write that lands during that query still
      // triggers another emission.
      db.getInvalidationTracker().addObserver(observer);
      emitter.setCancellable(() -> db.getInvalidationTracker().removeObserver(observer));
      emitter.onNext(query(db, sql, row));
    }, BackpressureStrategy.LATEST);
  }

  private static <T> List<T> query(final RoomDatabase db, final String sql, final Row<T> row) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    final Cursor cursor = DBUtil.query(db, statement, false, null);
    try {
      final List<T> result = new ArrayList<T>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(row.read(cursor));
      }
      return result;
    } finally {
      // The cursor is closed and the pooled statement released even when Row throws; an empty
      // table gives an empty list.
      cursor.close();
      statement.release();
    }
  }
}
