/*
 * Mirrors SearchPoiHistoryEntity field for field, without Room annotations; id 0, null texts and
 * zero coordinates are the defaults.
 */
package com.fenvolin.ralnoto.model

/**
 * A place picked in a search, kept in the place history: address is its name, addressName its
 * address line.
 */
class SearchPoiHistory {
    var id: Int = 0
    var address: String? = null
    var addressName: String? = null
    var lat: Double = 0.0
    var lng: Double = 0.0
    var lastQueryTimes: Long = 0L
}
