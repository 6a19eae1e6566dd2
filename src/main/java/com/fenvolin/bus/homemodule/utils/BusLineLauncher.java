package com.fenvolin.bus.homemodule.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.model.BusStop;
import com.fenvolin.common.util.Tools;
import com.fenvolin.soltaria.activity.LineDetailActivity;

import java.util.List;

/**
 * Opens a line's live detail.
 */
public class BusLineLauncher {

    /** stopName, when given, is the stop the detail starts at; the position and database are not needed to open it. */
    public static void launch(Activity activity, String lineId, String stopName, double latitude, double longitude, DatabaseHelper databaseHelper) {
        Intent intent = new Intent(activity, LineDetailActivity.class);
        intent.putExtra("line_id", lineId);
        intent.putExtra("station_name", stopName);
        activity.startActivity(intent);
    }

    /** Subway, light rail, tram and maglev line types, by the same words as RenteVoUtil.isSubway. */
    public static boolean isSubway(String busLineType) {
        return busLineType.contains("地铁") || busLineType.contains("轻轨") || busLineType.contains("有轨电车") || busLineType.contains("磁悬浮列车");
    }

    /** The stop of the list nearest the located point; null without a fix or stops with coordinates. */
    public static BusStop findNearestStop(AMapLocation location, List<BusStop> stops) {
        BusStop nearest = null;
        int best = Integer.MAX_VALUE;
        if (location == null || location.getErrorCode() != 0 || stops == null) {
            return null;
        }
        for (BusStop stop : stops) {
            if (TextUtils.isEmpty(stop.getLongitude()) || TextUtils.isEmpty(stop.getLatitude())) {
                continue;
            }
            int distance = Tools.getDistance(location.getLongitude(), location.getLatitude(), Double.parseDouble(stop.getLongitude()), Double.parseDouble(stop.getLatitude()));
            if (distance < best) {
                best = distance;
                nearest = stop;
            }
        }
        return nearest;
    }
}
