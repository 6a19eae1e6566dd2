/*
 * A RecyclerView adapter for the stops of one bus line, combined with live bus positions. Three
 * pieces of state are shared by the list rows, hasStop and getArrivalTexts: the stops (mData), the
 * live buses (busLives) and the current stop. Buses are matched to stops only by order number.
 * None of the setters refresh the list, so the caller must call notifyDataSetChanged after
 * changing data.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannedString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.ui.BusLineDetailNewActivity;
import com.fenvolin.common.model.BusStop;
import com.fenvolin.common.model.SoltaRia;

import java.util.ArrayList;
import java.util.List;

/**
 * A line's stops in order, each with the buses at it or heading to it; the current stop stands out.
 * A tap on a stop makes it the current one, a long press opens it.
 */
public class BusLineDetailNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final RecyclerView recyclerView;
    private final BusLineDetailNewActivity.ActivityHandler handler;
    private final StopListener clickListener;
    private final StopListener openListener;
    /**
     * Stops in line order. Each stop's getOrder is the number compared against a bus's
     * getBusOrder.
     */
    private List<BusStop> mData = new ArrayList<>();
    /**
     * Live buses; a bus's busOrder is the stop order it is at or approaching, and getArrived equal
     * to 1 means it is at that stop.
     */
    private List<SoltaRia> busLives = new ArrayList<>();
    /**
     * May be null. Rows match it by stop id, while hasStop finds it by name.
     */
    private BusStop currentStop;

    public BusLineDetailNewAdapter(Activity activity, RecyclerView recyclerView, BusLineDetailNewActivity.ActivityHandler handler,
                                   StopListener clickListener, StopListener openListener) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.handler = handler;
        this.clickListener = clickListener;
        this.openListener = openListener;
    }

    public List<BusStop> getmData() {
        return mData;
    }

    /**
     * Null becomes an empty list, so getItemCount and hasStop never see null. The list is not
     * redrawn here.
     */
    public void setmData(List<BusStop> data) {
        mData = data == null ? new ArrayList<>() : data;
    }

    public BusStop getCurrentStop() {
        return currentStop;
    }

    public void setCurrentStop(BusStop stop) {
        currentStop = stop;
    }

    /** Whether the stops hold one of that name; if so it becomes the current stop. */
    public boolean hasStop(String stopName) {
        for (BusStop stop : mData) {
            if (TextUtils.equals(stop.getStopName(), stopName)) {
                currentStop = stop;
                return true;
            }
        }
        return false;
    }

    public void setBusLives(List<SoltaRia> buses) {
        busLives = buses == null ? new ArrayList<>() : buses;
    }

    /**
     * The two buses nearest before the current stop: their numbers, then how far they are
     * ("n站", "即将到站", "已到站"); empty where there is no such bus.
     */
    public Spanned[] getArrivalTexts() {
        // Slots 0 and 1 hold the first and second bus numbers; slots 2 and 3 hold their matching
        // distance texts.
        Spanned[] texts = {new SpannedString(""), new SpannedString(""), new SpannedString(""), new SpannedString("")};
        List<SoltaRia> coming = new ArrayList<>();
        for (SoltaRia bus : busLives) {
            // Keeps only buses at or before the current stop, meaning buses not yet past it. With
            // no current stop, no bus is kept and the result is the "暂无车辆" text.
            if (currentStop != null && bus.getBusOrder() <= currentStop.getOrder()) {
                coming.add(bus);
            }
        }
        // Sorts by order, highest (closest) first; at equal order, arrived (1) comes before
        // approaching (0). Example: current stop order 10 and buses at 5, 10 approaching and 8
        // give 10, 8, 5; the texts are then "即将到站" and "2站".
        coming.sort((a, b) -> b.getBusOrder() != a.getBusOrder() ? b.getBusOrder() - a.getBusOrder() : b.getArrived() - a.getArrived());
        if (coming.isEmpty()) {
            texts[0] = new SpannedString("暂无车辆");
        }
        for (int i = 0; i < 2 && i < coming.size(); i++) {
            SoltaRia bus = coming.get(i);
            // currentStop cannot be null here, because coming is empty whenever it is null. When
            // away is 0, the bus is at or approaching this very stop.
            int away = currentStop.getOrder() - bus.getBusOrder();
            texts[i] = new SpannedString(bus.getBusNo());
            texts[i + 2] = new SpannedString(away > 0 ? away + "站" : bus.getArrived() == 1 ? "已到站" : "即将到站");
        }
        return texts;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_bus_line_detail_stop, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BusStop stop = mData.get(position);
        // Matching by id rather than by object lets a stop taken from another list still be
        // highlighted.
        boolean current = currentStop != null && TextUtils.equals(currentStop.getStopId(), stop.getStopId());
        TextView name = holder.itemView.findViewById(R.id.tv_stop_name);
        name.setText(stop.getOrder() + " " + stop.getStopName());
        name.setTextColor(current ? Color.parseColor("#1677FF") : Color.parseColor("#222222"));
        // Counts buses whose order equals this stop's order. When a stop has both kinds, the
        // arrived count is shown and the approaching count is hidden.
        int arrived = 0, coming = 0;
        for (SoltaRia bus : busLives) {
            if (bus.getBusOrder() == stop.getOrder()) {
                if (bus.getArrived() == 1) {
                    arrived++;
                } else {
                    coming++;
                }
            }
        }
        TextView buses = holder.itemView.findViewById(R.id.tv_stop_buses);
        buses.setText(arrived > 0 ? "到站 " + arrived + "辆" : coming > 0 ? "驶来 " + coming + "辆" : "");
        // Both listeners are set again on every bind because holders are recycled across
        // positions. The long-press handler returns true so a long press does not also fire the
        // tap.
        holder.itemView.setOnClickListener(v -> clickListener.onStop(stop));
        holder.itemView.setOnLongClickListener(v -> {
            openListener.onStop(stop);
            return true;
        });
    }

    public interface StopListener {
        void onStop(BusStop stop);
    }
}
