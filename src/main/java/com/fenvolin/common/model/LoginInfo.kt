/*
 * Holds login status, token, account, a new-user flag and a list of third-party user entries, with
 * lookup of an entry by channel id and Parcelable support.
 */
package com.fenvolin.common.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginInfo() : Parcelable {
    var status: Int? = null
    var loginToken: String? = null
    var loginAccount: LoginAccount? = null
    var newUserFlag: Int? = null
    /**
     * The JSON key is "thridUserList", spelled as written here, while the Kotlin property is
     * thirdUserList.
     */
    @Json(name = "thridUserList")
    var thirdUserList: List<ThirdUserListEntity?>? = null

    /**
     * Scans the list in order and returns the first non-null entry whose channelId equals the
     * argument; a null or empty list, or no match, gives null.
     */
    fun getThirdUserInfo(channelId: Int): ThirdUserListEntity? {
        if (thirdUserList != null) {
            for (i in thirdUserList!!.indices) {
                if (thirdUserList!![i] != null && thirdUserList!![i]?.channelId == channelId) {
                    return thirdUserList!![i]
                }
            }
        }
        return null
    }

    constructor(parcel: Parcel) : this() {
        // as? Int gives null both for a written null and for any non-Int value.
        status = parcel.readValue(Int::class.java.classLoader) as? Int
        loginToken = parcel.readString()
        loginAccount = parcel.readParcelable(LoginAccount::class.java.classLoader)
        thirdUserList = parcel.createTypedArrayList(ThirdUserListEntity.CREATOR)
        newUserFlag = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(status)
        parcel.writeString(loginToken)
        parcel.writeParcelable(loginAccount, flags)
        parcel.writeTypedList(thirdUserList)
        parcel.writeValue(newUserFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginInfo> {
        override fun createFromParcel(parcel: Parcel): LoginInfo {
            return LoginInfo(parcel)
        }

        override fun newArray(size: Int): Array<LoginInfo?> {
            return arrayOfNulls(size)
        }
    }
}
