/*
 * A RecyclerView adapter with two modes: a list of nearby stations, or a single message row.
 * setmData switches to list mode without redrawing. showMessage clears the stations, stores text
 * and icon, and redraws. The mode is decided by whether mData is empty, which is checked again in
 * the count, the view type and the binding. A tap converts the station into a BusStop and opens
 * the stop detail screen.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.ui.BusStopDetailActivity;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.model.BusStop;
import com.fenvolin.common.model.NearbyStop;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations near the user, nearest first: name, distance and the lines through each; a tap opens the
 * station. With no station it shows one row with the message and icon it was given.
 */
public class JalrodexNearByNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final DatabaseHelper databaseHelper;
    private List<NearbyStop> mData = new ArrayList<>();
    /**
     * Null means no message. With no stations and no message, the list shows nothing.
     */
    private String message;
    private int messageIcon;

    public JalrodexNearByNewAdapter(Activity activity, DatabaseHelper databaseHelper) {
        this.activity = activity;
        this.databaseHelper = databaseHelper;
    }

    public List<NearbyStop> getmData() {
        return mData;
    }

    /**
     * Clears any message so that an empty list shows zero rows rather than the old message. The
     * caller still has to notify the adapter.
     */
    public void setmData(List<NearbyStop> data) {
        mData = data == null ? new ArrayList<>() : data;
        message = null;
    }

    public void showMessage(String text, int icon) {
        mData = new ArrayList<>();
        message = text;
        messageIcon = icon;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Empty with a message gives one row; empty without a message gives zero rows; otherwise
        // one row per station.
        return mData.isEmpty() && message != null ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the message row. It can only be requested while mData is empty, because that
        // is the only time getItemCount allows a row in that case.
        return mData.isEmpty() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type inflates its own layout, so a holder is never bound to the other mode's views.
        View view = LayoutInflater.from(activity).inflate(viewType == 1 ? R.layout.item_nearby_message : R.layout.item_nearby_new, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // Must use the same test as getItemViewType, so that message text is bound only into a
        // message-layout holder.
        if (mData.isEmpty()) {
            ((TextView) view.findViewById(R.id.tv_message)).setText(message);
            ((ImageView) view.findViewById(R.id.iv_message)).setImageResource(messageIcon);
            return;
        }
        NearbyStop stop = mData.get(position);
        ((TextView) view.findViewById(R.id.tv_station_name)).setText(stop.getStopName());
        ((TextView) view.findViewById(R.id.tv_distance)).setText(stop.getDistance() + "m");
        StringBuilder lines = new StringBuilder();
        for (NearbyStop.Line line : stop.getLineList()) {
            lines.append(lines.length() > 0 ? "  " : "").append(line.getLineName());
        }
        ((TextView) view.findViewById(R.id.tv_lines)).setText(lines);
        // The detail screen takes a BusStop, so one is built from the station's id, name and
        // coordinates, with the coordinates converted to strings. It is passed under the key
        // "busStop".
        view.setOnClickListener(v -> {
            BusStop busStop = new BusStop();
            busStop.setStopId(stop.getStopId());
            busStop.setStopName(stop.getStopName());
            busStop.setLatitude(String.valueOf(stop.getLatitude()));
            busStop.setLongitude(String.valueOf(stop.getLongitude()));
            activity.startActivity(new Intent(activity, BusStopDetailActivity.class).putExtra("busStop", busStop));
        });
    }
}
