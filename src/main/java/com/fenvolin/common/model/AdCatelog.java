/*
 * Parcelable ad group holding a closeable string and a list of Ad entries. Both directions of
 * parceling are delegated to ParcelableUtil, which also builds CREATOR from the class.
 */
package com.fenvolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.common.util.ParcelableUtil;

import java.util.ArrayList;
import java.util.List;

public class AdCatelog implements Parcelable {
    public static final Parcelable.Creator<AdCatelog> CREATOR = ParcelableUtil.CREATOR(AdCatelog.class);

    /**
     * Defaults to an empty string and an empty list, so a fresh instance never returns null until
     * a setter stores null.
     */
    private String closeable = "";
    private List<Ad> adlist = new ArrayList<Ad>();

    /**
     * Appends to whatever list is current and throws NullPointerException if setAdlist stored
     * null.
     */
    public void addAd(Ad ad) {
        adlist.add(ad);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the live list, so a caller's changes alter this object.
     */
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
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }
}
