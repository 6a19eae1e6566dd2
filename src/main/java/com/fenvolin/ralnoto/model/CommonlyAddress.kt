/*
 * Describes a saved location (type, name, coordinates as strings, city and detail). It extends
 * BaseRequest, is read by Moshi, and can be passed between Android components as a Parcelable.
 */
package com.fenvolin.ralnoto.model

import android.os.Parcel
import android.os.Parcelable

import com.fenvolin.common.base.BaseRequest

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CommonlyAddress(
        var id: Int = 0,
        var locationType: Int = 1,
        var locationName: String? = null,
        var longitudeInfo: String? = null,
        var latitudeInfo: String? = null,
        var cityName: String? = null,
        var cityCode: String? = null,
        var locationDetail: String? = null
) : BaseRequest(), Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    ) {
    }

    /**
     * Only these eight properties are written, so values held through BaseRequest do not cross the
     * parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(locationType)
        parcel.writeString(locationName)
        parcel.writeString(longitudeInfo)
        parcel.writeString(latitudeInfo)
        parcel.writeString(cityName)
        parcel.writeString(cityCode)
        parcel.writeString(locationDetail)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<CommonlyAddress> {
        override fun createFromParcel(parcel: Parcel): CommonlyAddress {
            return CommonlyAddress(parcel)
        }

        override fun newArray(size: Int): Array<CommonlyAddress?> {
            return arrayOfNulls(size)
        }
    }

}
