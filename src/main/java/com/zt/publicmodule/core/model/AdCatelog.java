/*
 * Holds a closeable flag string and a list of Ad entries; ParcelableHelper writes the instance and
 * builds CREATOR from the class.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zt.publicmodule.core.util.ParcelableHelper;

import java.util.ArrayList;
import java.util.List;

public class AdCatelog implements Parcelable {
    public static final Creator<AdCatelog> CREATOR = ParcelableHelper.newCreator(AdCatelog.class);
    /**
     * Defaults to an empty string rather than null.
     */
    private String closeable = "";

    /**
     * Starts as an empty list rather than null so addAd works at once; setAdlist replaces the
     * whole list.
     */
    private List<Ad> adlist = new ArrayList<>();
    public void addAd(Ad info) {
        adlist.add(info);
    }
    public List<Ad> getAdlist() {
        return adlist;
    }

    public String getCloseable() {
        return closeable;
    }

    public void setAdlist(List<Ad> adlist) {
        this.adlist = adlist;
    }

    public void setCloseable(String closeable) {
        this.closeable = closeable;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelableHelper.write(this, parcel, i);
    }
}
