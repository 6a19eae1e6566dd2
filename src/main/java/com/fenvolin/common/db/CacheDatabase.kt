/*
 * Declares the Room cache database with four entity tables at schema version 1, exposing map data
 * through MapDao and building each instance with the factory below.
 */
package com.fenvolin.common.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.fenvolin.common.db.dao.MapDao

@Database(
    entities = [
        AuthConfigEntity::class,
        IndoorMarker::class,
        IndoorMap::class,
        MapIndex::class
    ],
    version = 1,
    exportSchema = false
)
abstract class CacheDatabase : RoomDatabase() {

    abstract fun getMapDao(): MapDao

    companion object {
        fun createDatabase(context: Context): CacheDatabase {
            val builder =
                Room.databaseBuilder(context, CacheDatabase::class.java, "jalrodex")
            // When the version changes without a migration, Room drops and recreates the tables,
            // so cached rows are lost instead of the open failing.
            builder.fallbackToDestructiveMigration()
            // Lets queries run on the main thread without Room throwing.
            builder.allowMainThreadQueries()

            return builder.build()
        }

    }


}
