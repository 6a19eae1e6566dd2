package com.fenvolin.home.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvolin.home.db.dao.SearchPoiHistoryDao;
import com.fenvolin.home.db.dao.TransferHistoryDao;

public abstract class PlanHistoryDatabase extends RoomDatabase {
    private static volatile PlanHistoryDatabase instance;

    /**
     * Lazy process-wide singleton using double-checked locking on the volatile field. Only the
     * first call's context is used.
     */
    public static PlanHistoryDatabase getDatabase(final Context context) {
        if (instance == null) {
            synchronized (PlanHistoryDatabase.class) {
                if (instance == null) {
                    // Uses the application context so the singleton does not retain the caller's
                    // context. The file name differs from the route planner's PlanHistoryDatabase.db,
                    // whose schema is another.
                    instance = Room.databaseBuilder(context.getApplicationContext(), PlanHistoryDatabase.class,
                            "TransferHistoryDatabase.db").fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }

    public abstract SearchPoiHistoryDao searchPoiHistoryDao();

    public abstract TransferHistoryDao transferHistoryDao();
}
