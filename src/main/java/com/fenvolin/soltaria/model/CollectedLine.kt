/*
 * Serves as both the stored row of a collected line and its JSON shape. The composite key lets one
 * line be collected at several stations, each as its own row. Saving the same line and station
 * pair again targets that same row.
 */
package com.fenvolin.soltaria.model

import androidx.room.Entity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A line collected at one station, one row of collected_line_table keyed by line id and station
 * id. [remind] is 1 while the arrival reminder is on and 2 while it is off.
 *
 * JSON goes through [CollectedLineJsonAdapter], which Moshi finds through @JsonClass: the key
 * "lineNo" is [lineId] and "id" is [remoteId], the server's own id of the row.
 */
@Entity(tableName = "collected_line_table", primaryKeys = ["lineId", "collectionStationId"])
@JsonClass(generateAdapter = true)
class CollectedLine {
    @Json(name = "lineNo")
    var lineId: String = ""
    /**
     * This is part of the key with lineId. Both start as empty strings, so the key is never null
     * before they are set.
     */
    var collectionStationId: String = ""
    var appKey: String? = null
    var busiType: String? = null
    var collectionStation: String? = null
    var createTime: String? = null
    var departureInfo: String? = null
    var endBusStation: String? = null
    var latitudeInfo: String? = null
    var lineName: String? = null
    var loginAccountId: String? = null
    var loginName: String? = null
    var longitudeInfo: String? = null
    var price: String? = null

    // A line built without a reminder state counts as reminder off.
    var remind: Int = 2

    @Json(name = "id")
    var remoteId: Int = 0
    var startBusStation: String? = null
    var status: Int = 0
    /**
     * This is nullable, unlike the Int fields, so having no live count stays distinct from a count
     * of zero.
     */
    var stopsFromCurrentStation: Int? = null
    var topStatus: Int = 0
    var updateTime: String? = null

    /**
     * Not part of the JSON; only CollectedLineDao.observeCollectedLinesByCity reads it.
     */
    var cityCode: String? = null
}
