/*
 * Declares the place-search history queries, which SearchPoiHistoryDao_Impl implements one by one.
 */
package app.ralnoto.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenvolin.ralnoto.db.SearchPoiHistoryEntity
import com.fenvolin.ralnoto.model.SearchPoiHistory

/** Places picked in searches, newest first; a place picked again replaces its old row. */
@Dao
interface SearchPoiHistoryDao {
    /**
     * A row that clashes on a unique key is replaced. An id of 0 becomes a fresh row through
     * nullif in the implementation.
     */
    @Insert(entity = SearchPoiHistoryEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(history: SearchPoiHistory)

    @Query("SELECT * FROM search_poi_history_table ORDER BY lastQueryTimes DESC")
    suspend fun getAll(): List<SearchPoiHistory>?

    @Query("DELETE FROM search_poi_history_table")
    suspend fun deleteAll()
}
