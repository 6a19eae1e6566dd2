package com.fenvolin.ralnoto.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A place picked in a search (table search_poi_history_table); one row per place, the latest pick
 * kept.
 */
@Entity(tableName = "search_poi_history_table", indices = [Index(value = ["address", "addressName"], unique = true)])
class SearchPoiHistoryEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var address: String? = null,
    var addressName: String? = null,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var lastQueryTimes: Long = 0L
)
