// Stand-in for AMap's route search (its answers come from AMap's servers): a taxi ride of a plan.
package com.amap.api.services.route;

import org.json.JSONObject;

public class TaxiItem {
    private final float duration;
    private final String tname;
    private String sname;

    TaxiItem(JSONObject taxi) {
        duration = (float) taxi.optDouble("duration", 0);
        sname = taxi.optString("sname");
        tname = taxi.optString("tname");
    }

    public float getDuration() { return duration; }

    public String getmSname() { return sname; }

    public void setSname(String sname) { this.sname = sname; }

    public String getmTname() { return tname; }
}
