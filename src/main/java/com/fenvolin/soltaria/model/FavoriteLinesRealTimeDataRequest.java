/*
 * Holds the collected lines to ask about, plus device, version and login fields. Only
 * favoriteLines is set by the constructor.
 */
package com.fenvolin.soltaria.model;

import java.util.List;

/**
 * Asks the live data of collected lines, with the fields every request carries.
 */
public class FavoriteLinesRealTimeDataRequest {
    public List<FavoriteLine> favoriteLines;
    public String jalrodexAppId;
    public String appKey;
    /**
     * timeRequest and deviceType are primitives and start at 0; the string fields start null.
     */
    public long timeRequest;
    public String versionName;
    public String versionCode;
    public String phoneVersion;
    public String phoneModel;
    public String phoneManufacturer;
    public int deviceType;
    public String loginAccountId;
    public String loginToken;
    public String loginName;
    public String pushToken;
    public String deviceId;

    public FavoriteLinesRealTimeDataRequest(List<FavoriteLine> favoriteLines) { this.favoriteLines = favoriteLines; }
}
