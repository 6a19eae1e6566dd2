/*
 * Drives the nearby-stations list. loadData starts a location request whose outcome goes to
 * LocationHelper.updateLocationResult, not back to this class. reload reads the last known
 * position from Constant, asks for nearby stops, computes each stop's distance, and fills the
 * adapter or shows a message. Both outcomes of reload call the refresh listener so the caller can
 * end its refresh indicator.
 */
package com.fenvolin.bus.homemodule.model;

import android.content.Context;

import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.JalrodexNearByNewAdapter;
import com.fenvolin.bus.homemodule.core.net.BusApiClient;
import com.fenvolin.common.constant.Constant;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.interfaces.CustomLoacionListener;
import com.fenvolin.common.model.CustomLocation;
import com.fenvolin.common.model.NearbyStop;
import com.fenvolin.common.net.NetResponseError;
import com.fenvolin.common.net.NetResponseListener;
import com.fenvolin.common.util.LocationHelper;
import com.fenvolin.common.util.Tools;

import java.util.List;

/**
 * The nearby list's data: {@link #loadData()} locates the user (the result comes back as a MessageEvent),
 * {@link #reload()} asks for the stations around the located point.
 */
public class JalrodexNearByNewDataManager {
    private final Context context;
    private final JalrodexNearByNewAdapter adapter;
    private final DatabaseHelper databaseHelper;
    /**
     * Called at the end of every reload, whether it succeeds or fails.
     */
    private final RefreshFinishListener listener;

    public JalrodexNearByNewDataManager(Context context, JalrodexNearByNewAdapter adapter, DatabaseHelper databaseHelper, RefreshFinishListener listener) {
        this.context = context;
        this.adapter = adapter;
        this.databaseHelper = databaseHelper;
        this.listener = listener;
    }

    public void loadData() {
        new LocationHelper(new CustomLoacionListener() {
            @Override
            public void handleErr(int code, String message) {
                // An error passes its code with no location; a fix below passes code 0 with the
                // location.
                LocationHelper.updateLocationResult(code, null);
            }

            @Override
            public void handleLocation(CustomLocation location) {
                LocationHelper.updateLocationResult(0, location);
            }
        }).doLocation();
    }

    public void reload() {
        // The position is read once into locals, so the request and the distances use the same
        // point even if a new fix arrives in between.
        final double longitude = Constant.locationLongitude, latitude = Constant.locationLatitude;
        BusApiClient.getInstance().queryNearbyStops(longitude, latitude, null, new NetResponseListener<List<NearbyStop>>(context, true) {
            @Override
            protected void onSuccess(List<NearbyStop> stops) {
                for (NearbyStop stop : stops) {
                    // Distance from the user's point, passing longitude before latitude for both
                    // points.
                    stop.setDistance(Tools.getDistance(longitude, latitude, stop.getLongitude(), stop.getLatitude()));
                }
                adapter.setmData(stops);
                // An empty list still goes to the adapter first; the no-data message then takes
                // over the display.
                if (stops.isEmpty()) {
                    showMessage(false, context.getString(R.string.nearby_bus_no_data), R.drawable.ic_no_nearby_data);
                }
                adapter.notifyDataSetChanged();
                listener.onRefreshFinish();
            }

            @Override
            protected void onFailure(NetResponseError error, String message) {
                showMessage(false, "网络异常，请检查是否连接网络\n或下拉刷新看看", R.drawable.ic_net_error);
                listener.onRefreshFinish();
            }
        });
    }

    /** Without data the list shows the text and icon instead. */
    public void showMessage(boolean hasData, String text, int icon) {
        // A call with hasData true does nothing; both callers here pass false.
        if (!hasData) {
            adapter.showMessage(text, icon);
        }
    }

    public interface RefreshFinishListener {
        void onRefreshFinish();
    }
}
