package com.fenvolin.ralnoto.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A planned trip (table transfer_history_table); one row per start and end pair, the latest query
 * kept.
 */
@Entity(tableName = "transfer_history_table", indices = [Index(value = ["startPosition", "endPosition"], unique = true)])
class TravelHistoryEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var startPosition: String = "",
    var startLat: Double = 0.0,
    var startLng: Double = 0.0,
    var startType: Int = 0,
    var endPosition: String = "",
    var endLat: Double = 0.0,
    var endLng: Double = 0.0,
    var endType: Int = 0,
    var lastQueryTimes: Long = 0L
)
