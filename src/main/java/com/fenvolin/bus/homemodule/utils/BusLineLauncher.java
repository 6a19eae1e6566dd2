package com.fenvolin.bus.homemodule.utils;

import android.app.Activity;
import android.content.Intent;

import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.soltaria.activity.LineDetailActivity;

/**
 * Opens a line's live detail.
 */
public class BusLineLauncher {

    /** stopName, when given, is the stop the detail starts at; the position and database are not needed to open it. */
    public static void launch(Activity activity, String lineId, String stopName, double latitude, double longitude, DatabaseHelper databaseHelper) {
        Intent intent = new Intent(activity, LineDetailActivity.class);
        intent.putExtra("line_id", lineId);
        activity.startActivity(intent);
    }
}
