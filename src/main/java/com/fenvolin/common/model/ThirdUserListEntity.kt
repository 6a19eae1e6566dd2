/*
 * Carries a user id, channel id, creation time and nested UserEntity, both as JSON through Moshi
 * and across Android components as a Parcel. The Parcel constructor rebuilds an instance by
 * reading fields in the same order writeToParcel writes them.
 */
package com.fenvolin.common.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ThirdUserListEntity : Parcelable {
    var userId: String? = null
    /**
     * Non-null Int defaulting to 0, which JSON decoding keeps when the key is absent.
     */
    var channelId = 0
    var createTime: String? = null
    var user: UserEntity? = null

    constructor()

    /**
     * Reads must mirror the write order exactly; swapping two of them would shift every later
     * field.
     */
    constructor(parcel: Parcel) {
        userId = parcel.readString()
        channelId = parcel.readInt()
        createTime = parcel.readString()
        user = parcel.readParcelable(UserEntity::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeInt(channelId)
        parcel.writeString(createTime)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * contract looks up.
     */
    companion object CREATOR : Parcelable.Creator<ThirdUserListEntity> {
        override fun createFromParcel(parcel: Parcel): ThirdUserListEntity {
            return ThirdUserListEntity(parcel)
        }

        override fun newArray(size: Int): Array<ThirdUserListEntity?> {
            return arrayOfNulls(size)
        }
    }
}
