/*
 * Declares the trip-history queries that TravelHistoryDao_Impl implements.
 */
package app.ralnoto.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenvolin.ralnoto.db.TravelHistoryEntity
import com.fenvolin.ralnoto.model.TravelHistory

/** Planned trips, newest first; a trip planned again replaces its old row. */
@Dao
interface TravelHistoryDao {
    /**
     * The newest query time comes first. The implementation always returns a list, which is empty
     * when there are no trips.
     */
    @Query("SELECT * FROM transfer_history_table ORDER BY lastQueryTimes DESC")
    suspend fun getAll(): List<TravelHistory>?

    @Insert(entity = TravelHistoryEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(history: TravelHistory)

    /**
     * Deletes every row, after which getAll reads back an empty list.
     */
    @Query("DELETE FROM transfer_history_table")
    suspend fun clearAll()
}
