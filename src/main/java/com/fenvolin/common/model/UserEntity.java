/*
 * A Parcelable with no fields: writeToParcel writes nothing and the parcel constructor reads
 * nothing, so an unparcelled copy is just an empty new object.
 */
package com.fenvolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The third-party account a login is bound to.
 */
public class UserEntity implements Parcelable {

    public UserEntity() {
    }

    protected UserEntity(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels, so it must stay public
     * static final.
     */
    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
