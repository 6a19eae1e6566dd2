/*
 * Fetches bus stops near a chosen coordinate from the server, fills the nearby adapter with them
 * along with a computed distance for each, and reports the result to a RefreshFinishListener and
 * through an EventBus ClientEvent. queryData does the fetch, while refresh only starts a location
 * request whose result goes to LocationHelper.updateLocationResult and does not call queryData
 * itself. The coordinates are read from static Constant fields, so they reflect whatever was
 * stored there before queryData runs.
 */
package com.fenvolin.home.model;

import com.fenvolin.common.constant.Constant;
import com.fenvolin.common.database.BusDbHelper;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.interfaces.CustomLoacionListener;
import com.fenvolin.common.model.ClientEvent;
import com.fenvolin.common.model.CustomLocation;
import com.fenvolin.common.model.NearbyStop;
import com.fenvolin.common.net.NetResponseError;
import com.fenvolin.common.net.NetResponseListener;
import com.fenvolin.common.util.LocationHelper;
import com.fenvolin.common.util.Tools;
import com.fenvolin.common.util.WbusPreferences;
import com.fenvolin.home.R;
import com.fenvolin.bus.homemodule.adapter.JalrodexNearByNewAdapter;
import com.fenvolin.bus.homemodule.core.net.BusApiClient;
import com.fenvolin.home.fragment.JalrodexHomeFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NearbyNewDataManager {
    private DatabaseHelper databaseHelper;
    /**
     * Latitude and longitude used for the most recent nearby-stops request; both are set at the
     * start of queryData.
     */
    public double weidu;
    public double jingdu;
    private JalrodexHomeFragment mFragment;
    private JalrodexNearByNewAdapter adapter;
    private RefreshFinishListener mListener;

    public NearbyNewDataManager(JalrodexHomeFragment instance, JalrodexNearByNewAdapter adapter, DatabaseHelper databaseHelper, RefreshFinishListener listener) {
        this.databaseHelper = databaseHelper;
        this.mFragment = instance;
        this.adapter = adapter;
        this.mListener = listener;
    }

    private void initPosition() {
        LocationHelper helper = new LocationHelper(new CustomLoacionListener() {
            @Override
            public void handleErr(int i, String s) {
                // An error forwards its code with a null location, and a fix is forwarded with
                // code 0, so code 0 always arrives with a location.
                LocationHelper.updateLocationResult(i, null);
            }

            @Override
            public void handleLocation(CustomLocation customLocation) {
                LocationHelper.updateLocationResult(0, customLocation);
            }
        });
        helper.doLocation();
    }

    /**
     * Shorthand that supplies the default no-nearby-data text and icon; it needs
     * mFragment.mContext to be non-null.
     */
    private void onLoadFinish(boolean hasData) {
        onLoadFinish(hasData, mFragment.mContext.getString(R.string.nearby_bus_no_data), R.drawable.ic_no_nearby_data);
    }

    /**
     * Empty hook called after each success and each failure, once the adapter has been updated; a
     * subclass can override it.
     */
    protected void notifyComplete() {
    }


    public void queryData() {
        // When the asLocationCity preference is set, the query centres on
        // Constant.locationLongitude and locationLatitude; otherwise it uses Constant.jingdu and
        // weidu.
        if (WbusPreferences.getInstance().asLocationCity()) {
            jingdu = Constant.locationLongitude;
            weidu = Constant.locationLatitude;

        } else {
            jingdu = Constant.jingdu;
            weidu = Constant.weidu;

        }

        BusDbHelper.queryaAllCollected(databaseHelper, "0971");

        NetResponseListener<List<NearbyStop>> listener = new NetResponseListener<List<NearbyStop>>(mFragment.mContext, true) {
            @Override
            public void onSuccess(List<NearbyStop> data) {
                for (NearbyStop nearbyStop : data) {
                    // Distance is measured from the located position whenever both of its
                    // coordinates are non-zero, and from Constant.jingdu and weidu otherwise; this
                    // test does not look at the preference above, so the query centre and the
                    // distance origin can differ.
                    if (Constant.locationLongitude != 0 && Constant.locationLatitude != 0) {
                        int dis = Tools.getDistance(Constant.locationLongitude, Constant.locationLatitude, nearbyStop.getLongitude(), nearbyStop.getLatitude());
                        nearbyStop.setDistance(dis);
                    } else {
                        int dis1 = Tools.getDistance(Constant.jingdu, Constant.weidu, nearbyStop.getLongitude(), nearbyStop.getLatitude());
                        nearbyStop.setDistance(dis1);
                    }
                }
                // Replaces the adapter's list with this reply, so an empty reply clears any stops
                // shown before.
                adapter.setmData(data);
                if (adapter.getmData() != null && adapter.getmData().size() > 0) {
                    onLoadFinish(true);
                } else {
                    onLoadFinish(false);
                }
                adapter.notifyDataSetChanged();
                notifyComplete();

            }

            @Override
            protected void onFailure(NetResponseError error, String message) {
                super.onFailure(error, message);
                // On failure the previous list is kept and counts as data if it has any rows, so
                // the empty state appears only when the adapter holds no rows.
                if (adapter.getmData() != null && adapter.getmData().size() > 0) {
                    onLoadFinish(true);
                } else {
                    onLoadFinish(false);
                }
                adapter.notifyDataSetChanged();
                notifyComplete();
            }
        };
        BusApiClient.getInstance().queryNearbyStops(jingdu, weidu, null, listener);

    }

    public void refresh() {
        initPosition();
    }

    /**
     * Posts the home refresh event with hasData first; then, if a listener is set, it reports that
     * the refresh ended and passes the empty-state text and icon along with hasData, so the
     * listener decides whether to show them.
     */
    public void onLoadFinish(boolean hasData, String messgaInfo, int no_data_ic_res) {
        EventBus.getDefault().post(new ClientEvent("refresh_home_fragment_complete", hasData));
        if (mListener != null) {
            mListener.onRefreshFinish();
            mListener.showEmptyData(hasData, messgaInfo, no_data_ic_res);

        }
    }

    /**
     * onLoadFinish calls these in order: onRefreshFinish first, then showEmptyData.
     */
    public interface RefreshFinishListener {
        void onRefreshFinish();

        void showEmptyData(boolean hasData, String content, int res);


    }


}
