/*
 * Parcelable carrier for a third-party login: user id, login info and channel type. They are
 * written and read back in that order, so the Parcel constructor and writeToParcel must stay
 * aligned.
 */
package com.fenvolin.usercenter.model

import android.os.Parcel
import android.os.Parcelable
import com.fenvolin.common.model.LoginInfo

class ThirdAuthInfo() : Parcelable {
    var userId: String? = null
    var loginInfo: LoginInfo? = null
    var channelType: Int? = null

    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        loginInfo = parcel.readParcelable(LoginInfo::class.java.classLoader)
        // readValue restores a null channelType as null.
        channelType = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeParcelable(loginInfo, flags)
        // The value is boxed through writeValue so that a null channel type survives the round
        // trip, which writeInt could not do.
        parcel.writeValue(channelType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThirdAuthInfo> {
        override fun createFromParcel(parcel: Parcel): ThirdAuthInfo {
            return ThirdAuthInfo(parcel)
        }

        override fun newArray(size: Int): Array<ThirdAuthInfo?> {
            return arrayOfNulls(size)
        }
    }

}
