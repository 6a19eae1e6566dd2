/*
 * Holds the account as Moshi reads it and lets it pass between Android components as a Parcelable.
 * The parcel constructor reads the fourteen fields in exactly the order writeToParcel writes them,
 * and CREATOR calls that constructor when the platform unparcels. The JSON key real maps to
 * isRealName; every other key matches its property name.
 */
package com.fenvolin.common.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginAccount() : Parcelable {
    var appkey: String? = null
    var avatar: String? = null
    var defaultPayChannel: String? = null
    var deviceType: Int? = null
    var gender: String? = null
    @Json(name = "real")
    var isRealName: Boolean? = null
    var level: String? = null
    var loginAccountId: String? = null
    var loginName: String? = null
    var nickName: String? = null
    var remark: String? = null
    var signature: String? = null
    var source: String? = null
    var status: Int? = null

    constructor(parcel: Parcel) : this() {
        appkey = parcel.readString()
        avatar = parcel.readString()
        defaultPayChannel = parcel.readString()
        // Nullable numbers and flags go through writeValue and readValue, which record null, so a
        // missing deviceType comes back as null rather than 0. The safe cast also yields null for
        // any other type.
        deviceType = parcel.readValue(Int::class.java.classLoader) as? Int
        gender = parcel.readString()
        isRealName = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        level = parcel.readString()
        loginAccountId = parcel.readString()
        loginName = parcel.readString()
        nickName = parcel.readString()
        remark = parcel.readString()
        signature = parcel.readString()
        source = parcel.readString()
        status = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * The order must mirror the parcel constructor. A new field goes into the same place in both,
     * or every later field reads the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appkey)
        parcel.writeString(avatar)
        parcel.writeString(defaultPayChannel)
        parcel.writeValue(deviceType)
        parcel.writeString(gender)
        parcel.writeValue(isRealName)
        parcel.writeString(level)
        parcel.writeString(loginAccountId)
        parcel.writeString(loginName)
        parcel.writeString(nickName)
        parcel.writeString(remark)
        parcel.writeString(signature)
        parcel.writeString(source)
        parcel.writeValue(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR becomes the static field that Android looks up by that name
     * when it unparcels.
     */
    companion object CREATOR : Parcelable.Creator<LoginAccount> {
        override fun createFromParcel(parcel: Parcel): LoginAccount {
            return LoginAccount(parcel)
        }

        override fun newArray(size: Int): Array<LoginAccount?> {
            return arrayOfNulls(size)
        }
    }
}
