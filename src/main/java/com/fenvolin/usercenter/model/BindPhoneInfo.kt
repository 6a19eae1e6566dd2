/*
 * Parcelable result of a phone binding request, holding a success flag, an error code and message,
 * and the login info. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, so any new field must go at the same position in both.
 */
package com.fenvolin.usercenter.model

import android.os.Parcel
import android.os.Parcelable
import com.fenvolin.common.model.LoginInfo

class BindPhoneInfo() : Parcelable {
    var success: Boolean? = null
    var errorCode: String? = null
    var errorMsg: String? = null
    var loginInfo: LoginInfo? = null

    constructor(parcel: Parcel) : this() {
        // writeValue keeps nulls, and as? turns a missing or mismatched value into null instead of
        // throwing.
        success = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        errorCode = parcel.readValue(String::class.java.classLoader) as? String
        errorMsg = parcel.readValue(String::class.java.classLoader) as? String
        loginInfo = parcel.readParcelable(LoginInfo::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(success)
        parcel.writeValue(errorCode)
        parcel.writeValue(errorMsg)
        parcel.writeParcelable(loginInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BindPhoneInfo> {
        override fun createFromParcel(parcel: Parcel): BindPhoneInfo {
            return BindPhoneInfo(parcel)
        }

        override fun newArray(size: Int): Array<BindPhoneInfo?> {
            return arrayOfNulls(size)
        }
    }
}
