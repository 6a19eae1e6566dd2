/*
 * Keeps one Room database of SearchHistory rows per process in SearchHistoryDatabase.db, reached
 * through getInstance and then searchHistoryDao. Its builder does not allow main-thread queries.
 */
package com.fenvolin.soltaria.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.soltaria.dao.SearchHistoryDao;

import com.fenvolin.soltaria.model.SearchHistory;

/**
 * The search page's history. Room builds {@link SearchHistoryDatabase_Impl}, which is written by
 * hand because no annotation processor runs.
 */
@Database(entities = {SearchHistory.class}, version = 1, exportSchema = false)
public abstract class SearchHistoryDatabase extends RoomDatabase {
    // Null until the first getInstance call, then shared for the rest of the process.
    private static volatile SearchHistoryDatabase instance;

    /**
     * Lazy process-wide singleton using double-checked locking on the volatile field. Only the
     * first call's context is used, through its application context.
     */
    public static SearchHistoryDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (SearchHistoryDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), SearchHistoryDatabase.class,
                            "SearchHistoryDatabase.db").build();
                }
            }
        }
        return instance;
    }

    // Implemented by the Room subclass, which builds the DAO on first use and hands back that same
    // one afterwards.
    public abstract SearchHistoryDao searchHistoryDao();
}
