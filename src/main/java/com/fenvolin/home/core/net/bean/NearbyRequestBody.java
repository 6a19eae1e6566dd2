/*
 * Request body that pairs a position, given as latitude and longitude strings, with a list of
 * FavoritesEntity pairs on top of the CommonRequestBody fields. All three fields stay null until
 * set, and the setter stores the list reference it is given.
 */
package com.fenvolin.home.core.net.bean;

import com.fenvolin.common.net.bean.CommonRequestBody;

import java.util.List;

public class NearbyRequestBody extends CommonRequestBody {
    private List<FavoritesEntity> favorites;
    private String latitude;
    private String longitude;

    public List<FavoritesEntity> getFavorites() {
        return favorites;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setFavorites(List<FavoritesEntity> favorites) {
        this.favorites = favorites;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
