/*
 * Holds login and push tokens with a user id and channel type, and can be passed between Android
 * components as a Parcelable or converted to JSON through a Moshi adapter.
 */
package com.fenvolin.common.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginBaseInfo() : Parcelable {
    /**
     * userId starts as "1" and channelType as 0. These defaults remain whenever the JSON omits the
     * key, but parceling always overwrites them.
     */
    var userId: String? = "1"
    var channelType: Int? = 0
    var loginToken: String? = null
    var authToken: String? = null
    var pushToken: String? = null

    constructor(parcel: Parcel) : this() {
        // Fields are read in exactly the order writeToParcel writes them; changing one side
        // without the other shifts every later value.
        loginToken = parcel.readString()
        authToken = parcel.readString()
        pushToken = parcel.readString()
        userId = parcel.readString()
        channelType = parcel.readValue(Int::class.java.classLoader) as Int?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loginToken)
        parcel.writeString(authToken)
        parcel.writeString(pushToken)
        parcel.writeString(userId)
        // channelType is written as a value so that null is kept when parceling.
        parcel.writeValue(channelType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginBaseInfo> {
        override fun createFromParcel(parcel: Parcel): LoginBaseInfo {
            return LoginBaseInfo(parcel)
        }

        override fun newArray(size: Int): Array<LoginBaseInfo?> {
            return arrayOfNulls(size)
        }
    }
}
