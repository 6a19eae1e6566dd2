/*
 * A mutable holder whose fields are never null: coordinates start at 0.0 and text fields at the
 * empty string.
 */
package com.fenvolin.common.model

/**
 * A position of the user: coordinates, the place and address there, and the city code.
 */
class LocationInfo {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var aoiName: String = ""
    var address: String = ""
    var cityCode: String = ""
    var positionName: String = ""
}
