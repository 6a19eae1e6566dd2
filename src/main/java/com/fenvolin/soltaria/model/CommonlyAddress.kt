/*
 * Holds one saved address that Moshi can read and write through a generated adapter and that
 * Android can pass inside a Parcel. The Parcel constructor and writeToParcel must handle the nine
 * fields in the same order and with the same types.
 */
package com.fenvolin.soltaria.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonlyAddress(
    var id: Int = 0,
    var locationName: String? = null,
    var longitudeInfo: String? = null,
    var latitudeInfo: String? = null,
    var cityName: String? = null,
    var cityCode: String? = null,
    var locationDetail: String? = null,
    var labelText: String? = null,
    var topStatus: String? = null
) : Parcelable {
    /**
     * The reads follow writeToParcel exactly, one int then eight strings. Reordering either side
     * shifts every field after the change.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    fun isTop(): Boolean {
        // Only the exact string "1" counts as top, so null, "0" or any other text gives false.
        return topStatus == "1"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(locationName)
        parcel.writeString(longitudeInfo)
        parcel.writeString(latitudeInfo)
        parcel.writeString(cityName)
        parcel.writeString(cityCode)
        parcel.writeString(locationDetail)
        parcel.writeString(labelText)
        parcel.writeString(topStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which this named companion
     * object supplies.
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
