// Stand-in for AMap's route search (its answers come from AMap's servers): the walk of a segment.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;
import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class RouteBusWalkItem extends Path implements Parcelable {
    private final List<LatLonPoint> polyline;

    /** A walk the app makes itself: no points, its length and time set after. */
    public RouteBusWalkItem() {
        super(0, 0);
        polyline = new ArrayList<>();
    }

    RouteBusWalkItem(JSONObject walking) {
        super((float) walking.optDouble("distance", 0), walking.optLong("duration"));
        polyline = BusRouteResult.polyline(walking.optString("polyline"));
    }

    /** The walk's points, from where it starts to where it ends. */
    public List<LatLonPoint> getPolyline() { return polyline; }

    @Override public int describeContents() { return 0; }

    /**
     * This throws, while the SDK's class writes its fields. There is no CREATOR either.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { throw new UnsupportedOperationException("stand-in plans are not parcelled"); }
}
