/*
 * Keeps one Room database of HistoryLine rows per process in HistoryLineDatabase.db. Callers take
 * it from getInstance and use historyLineDao. Unlike the collected-lines database, its builder
 * does not allow main-thread queries.
 */
package com.fenvolin.soltaria.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.soltaria.dao.HistoryLineDao;

import com.fenvolin.soltaria.model.HistoryLine;

/**
 * Lines the user has viewed. Room builds {@link HistoryLineDatabase_Impl}, which is written by
 * hand because no annotation processor runs.
 */
@Database(entities = {HistoryLine.class}, version = 1, exportSchema = false)
public abstract class HistoryLineDatabase extends RoomDatabase {
    // Null until getInstance first runs, then kept for the rest of the process.
    private static volatile HistoryLineDatabase instance;

    /**
     * Lazy process-wide singleton using double-checked locking on the volatile field. Only the
     * first call's context is used, through its application context.
     */
    public static HistoryLineDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (HistoryLineDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), HistoryLineDatabase.class,
                            "HistoryLineDatabase.db").build();
                }
            }
        }
        return instance;
    }

    // Supplied by the Room subclass, which creates the DAO once and reuses it.
    public abstract HistoryLineDao historyLineDao();
}
