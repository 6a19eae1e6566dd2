package com.fenvolin.usercenter.model

import android.os.Parcel
import android.os.Parcelable
import com.fenvolin.common.model.LoginInfo

class ThirdAuthInfo() : Parcelable {
    var userId: String? = null
    var loginInfo: LoginInfo? = null
    var channelType: Int? = null

    /**
     * Read order must mirror writeToParcel: userId, loginInfo, then channelType.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        loginInfo = parcel.readParcelable(LoginInfo::class.java.classLoader)
        // readInt always returns a number, so channelType is never null after unparcelling.
        channelType = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeParcelable(loginInfo, flags)
        channelType?.let { parcel.writeInt(it) }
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
