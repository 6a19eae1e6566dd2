/*
 * Defines the Room database that stores travel history and searched POI history entities and
 * exposes their DAOs. getDatabase builds one process-wide instance on first use, under a lock.
 */
package com.fenvolin.ralnoto.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.ralnoto.history.dao.SearchPoiHistoryDao
import app.ralnoto.history.dao.TravelHistoryDao

@Database(entities = [TravelHistoryEntity::class, SearchPoiHistoryEntity::class], version = 1, exportSchema = false)
abstract class PlanHistoryDatabase : RoomDatabase() {

    abstract fun getHistoryDao(): TravelHistoryDao

    abstract fun getPlanDao(): SearchPoiHistoryDao

    companion object {
        @Volatile
        private var instance: PlanHistoryDatabase? = null

        fun createDatabase(context: Context): PlanHistoryDatabase {
            return Room.databaseBuilder(
                    context.applicationContext,
                    PlanHistoryDatabase::class.java, "PlanHistoryDatabase.db"
            ).build()
        }

        fun getDatabase(context: Context): PlanHistoryDatabase {
            // Double-checked locking: the volatile read skips the lock once the instance exists.
            // The second check inside the lock stops two racing callers from both building a
            // database.
            return instance ?: synchronized(this) {
                instance ?: createDatabase(context).also {
                    instance = it
                }
            }
        }
    }
}
