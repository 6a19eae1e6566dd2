// Stand-in for AMap's route search (its answers come from AMap's servers): one transit plan.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the SDK's class, this one has no CREATOR and throws in writeToParcel, so a plan cannot be
 * put in an Intent extra for another activity.
 */
public class BusPath implements Parcelable {
    private final float cost, walkDistance, distance;
    private final long duration;
    private final boolean nightBus;
    private final List<BusStep> steps = new ArrayList<>();

    BusPath(JSONObject transit) throws JSONException {
        cost = (float) transit.optDouble("cost", 0);
        duration = transit.optLong("duration");
        walkDistance = (float) transit.optDouble("walking_distance", 0);
        distance = (float) transit.optDouble("distance", 0);
        nightBus = transit.optInt("nightflag") == 1;
        JSONArray segments = transit.getJSONArray("segments");
        for (int i = 0; i < segments.length(); i++) steps.add(new BusStep(segments.getJSONObject(i)));
    }

    public float getCost() { return cost; }

    public long getDuration() { return duration; }

    public boolean isNightBus() { return nightBus; }

    public float getWalkDistance() { return walkDistance; }

    public float getDistance() { return distance; }

    public float getBusDistance() { return distance - walkDistance; }

    public List<BusStep> getSteps() { return steps; }

    @Override public int describeContents() { return 0; }

    /** The stand-in's plans stay in the process that searched them. */
    @Override public void writeToParcel(Parcel dest, int flags) { throw new UnsupportedOperationException("stand-in plans are not parcelled"); }
}
