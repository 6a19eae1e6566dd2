/*
 * Keeps one Room database of CollectedLine rows per process, stored in the file
 * CollectedLineDatabase.db with main-thread queries allowed. Callers get it through getDatabase or
 * its alias getInstance and then take collectedLineDao from it. Room builds the concrete subclass,
 * which creates the schema and the DAO.
 */
package com.fenvolin.soltaria.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.soltaria.dao.CollectedLineDao;

import com.fenvolin.soltaria.model.CollectedLine;

/**
 * Lines the user has collected, with their arrival reminders. Room builds
 * {@link CollectedLineDatabase_Impl}, which is written by hand because no annotation processor
 * runs.
 */
@Database(entities = {CollectedLine.class}, version = 1, exportSchema = false)
public abstract class CollectedLineDatabase extends RoomDatabase {
    // Null until the first getDatabase call and never cleared afterwards, so every later call
    // returns this same object.
    private static volatile CollectedLineDatabase instance;

    /**
     * Lazy process-wide singleton using double-checked locking on the volatile field. Only the
     * first call's context is used, through its application context.
     */
    public static CollectedLineDatabase getDatabase(final Context context) {
        if (instance == null) {
            synchronized (CollectedLineDatabase.class) {
                if (instance == null) {
                    // Main-thread queries are allowed because LineDetailViewModel calls the
                    // suspending loadLines from a coroutine on the main thread, and that call
                    // queries where it is made.
                    instance = Room.databaseBuilder(context.getApplicationContext(), CollectedLineDatabase.class,
                            "CollectedLineDatabase.db").allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }

    /**
     * The same singleton as {@link #getDatabase}.
     */
    public static CollectedLineDatabase getInstance(final Context context) {
        return getDatabase(context);
    }

    // Implemented by the Room subclass, which builds the DAO on first use and returns that same
    // one afterwards.
    public abstract CollectedLineDao collectedLineDao();
}
