// Stand-in for AMap's route search (its answers come from AMap's servers): a subway entrance or exit.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

public class Doorway implements Parcelable {
    private String name;

    /**
     * Always null here, because nothing sets name.
     */
    public String getName() { return name; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) { throw new UnsupportedOperationException("stand-in plans are not parcelled"); }
}
