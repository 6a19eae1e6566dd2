/*
 * Mutable record of one trip: start and end coordinates, place labels and integer types, plus a
 * Long query timestamp.
 */
package com.fenvolin.ralnoto.model

class TravelHistory {
    var id: Int = 0
    var startLng: Double = 0.0
    var startLat: Double = 0.0
    var startPosition: String = ""
    var endLng: Double = 0.0
    var endLat: Double = 0.0
    var endPosition: String = ""
    var startType: Int = 0
    var endType: Int = 0
    var lastQueryTimes: Long = 0L
}
