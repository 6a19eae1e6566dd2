/*
 * Drives the bus search list. Each show method rebuilds mData as a label row followed by its items
 * (stops, lines or history entries), and bindViewDataByType sends each row to a binder by item
 * type. Search results show at most three items per section until the label's action calls
 * toggleExpanded, which inserts or removes the rest using the full lists kept in lines and stops.
 * Opening a stop or a line first writes a history entry through the activity's DatabaseHelper and
 * then navigates. highlightKeyword and the clear-history row cast the host straight to
 * BusQueryActivity, so the adapter expects to live in that activity.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.ui.BusStopDetailActivity;
import com.fenvolin.bus.homemodule.utils.BusLineLauncher;
import com.fenvolin.common.database.BusDbHelper;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.model.BusEntity;
import com.fenvolin.common.model.BusLine;
import com.fenvolin.common.model.BusQueryMultipleItem;
import com.fenvolin.common.model.BusStop;
import com.fenvolin.common.widget.recycleview.BaseMultipleRecycleAdapter;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;
import com.fenvolin.home.model.BusQueryLastDividerItem;
import com.fenvolin.home.model.BusQuetyLabelItem;
import com.fenvolin.home.ui.BusQueryActivity;

import java.util.ArrayList;
import java.util.List;

public class BusQueryAdapter extends BaseMultipleRecycleAdapter<BusQueryMultipleItem> {

    /**
     * Full line results. mData may hold only the first three, and toggleExpanded reads the rest
     * from here.
     */
    List<BusLine> lines = new ArrayList<>();

    List<BusStop> stops = new ArrayList<>();

    /**
     * Expanded state of each section. showSearchResult resets it, and bindLabel reads it for the
     * action text and arrow.
     */
    boolean linesExpanded = false;

    boolean stopsExpanded = false;

    public BusQueryAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Maps item types to layouts; any type not listed falls back to the label layout.
     */
    @Override
    protected int getLayoutResByItemType(int itemType) {
        int resId;
        switch (itemType) {
            case 1:
                resId = R.layout.rv_item_bus_query_line;
                break;
            case 2:
                resId = R.layout.rv_item_bus_query_station;
                break;
            case 4:
                resId = R.layout.rv_item_bus_query_last_line;
                break;
            case 5:
                resId = R.layout.rv_item_bus_query_last_station;
                break;
            case 7:
                resId = R.layout.rv_item_bus_query_label;
                break;
            case 9:
                resId = R.layout.rv_item_bus_query_clear_history;
                break;
            case 10:
                resId = R.layout.rv_item_bus_query_line_history;
                break;
            case 11:
                resId = R.layout.rv_item_bus_query_station_history;
                break;
            case 13:
                resId = R.layout.rv_item_bus_query_last_divider;
                break;
            default:
                resId = R.layout.rv_item_bus_query_label;
        }
        return resId;
    }

    /**
     * Replaces the list with a single lines section holding every line and no divider; the last
     * line gets the rounded bottom.
     */
    public void showLines(List<BusLine> lines) {
        this.lines.clear();
        this.lines.addAll(lines);
        this.mData.clear();
        BusQuetyLabelItem header = new BusQuetyLabelItem();
        header.setIconRes(R.drawable.ic_bus_line);
        header.setLabel(myActivity().getString(R.string.bus_line));
        header.setLabelType(1);
        mData.add(header);
        mData.addAll(lines);
        BusLine lastLine = (BusLine) mData.get(mData.size() - 1);
        lastLine.setShowBottomConner(true);
        notifyDataSetChanged();
    }

    /**
     * With no entries the list ends up empty. Otherwise a type 3 label, the entries and a
     * clear-history row are added.
     */
    public void showHistory(List<BusEntity> params) {
        mData.clear();
        notifyDataSetChanged();
        if (params != null && !params.isEmpty()) {
            BusQuetyLabelItem header = new BusQuetyLabelItem();
            header.setLabel("历史搜索记录");
            header.setLabelType(3);
            mData.add(header);
            mData.addAll(params);
            // The clear row is a lambda implementing BusQueryMultipleItem that only returns
            // CLEAR_HISTORY as its type.
            mData.add(() -> BusQueryMultipleItem.CLEAR_HISTORY);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list with a single stations section holding every stop; the last stop gets the
     * rounded bottom.
     */
    public void showStops(List<BusStop> stops) {
        this.stops.clear();
        this.stops.addAll(stops);
        this.mData.clear();
        notifyDataSetChanged();
        BusQuetyLabelItem header1 = new BusQuetyLabelItem();
        header1.setIconRes(R.drawable.ic_station);
        header1.setLabel(myActivity().getString(R.string.station));
        header1.setLabelType(2);
        mData.add(header1);
        mData.addAll(stops);
        BusStop lastStop = (BusStop) mData.get(mData.size() - 1);
        lastStop.setShowBottomConner(true);
        notifyDataSetChanged();
    }

    /**
     * The last stop drops its separator and gets rounded bottom corners. Tapping saves the stop to
     * history and opens its detail page.
     */
    private void bindStop(CommonViewHolder viewHolder, BusStop stop) {
        TextView stationName = viewHolder.findViewById(R.id.tv_station_name);
        stationName.setText(highlightKeyword(stop.getStopName()));
        View line = viewHolder.findViewById(R.id.v_line);
        if (stop.isShowBottomConner()) {
            line.setVisibility(View.INVISIBLE);
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_round_bottom_conner);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        viewHolder.itemView.setOnClickListener(v -> openStop(stop.getStopId(), stop.getStopName(), stop.getLatitude(), stop.getLongitude()));
    }

    /**
     * Stations come before lines. Each non-empty section gets a label, up to three items and a
     * divider. Example: 5 stops put the header, stops 0-2 and a divider into mData, while all 5
     * stay in stops for expanding.
     */
    public void showSearchResult(List<BusLine> lines, List<BusStop> stops) {
        linesExpanded = false;
        stopsExpanded = false;
        this.lines.clear();
        this.stops.clear();
        this.mData.clear();
        notifyDataSetChanged();
        if (stops != null && !stops.isEmpty()) {
            this.stops.addAll(stops);
            BusQuetyLabelItem header1 = new BusQuetyLabelItem();
            header1.setIconRes(R.drawable.ic_station);
            header1.setLabel(myActivity().getString(R.string.station));
            header1.setLabelType(2);
            mData.add(header1);
            // Only the first three results are shown until expanded
            if (stops.size() > 3) {
                mData.addAll(stops.subList(0, 3));
                BusStop lastStop = (BusStop) mData.get(mData.size() - 1);
                // setAsLast marks the third item when more items remain hidden.
                lastStop.setAsLast(true);
                lastStop.setShowBottomConner(true);
            } else {
                mData.addAll(stops);
                BusStop lastStop = (BusStop) mData.get(mData.size() - 1);
                lastStop.setShowBottomConner(true);
            }
            BusQueryLastDividerItem dividerItem = new BusQueryLastDividerItem();
            mData.add(dividerItem);
        }
        if (lines != null && !lines.isEmpty()) {
            this.lines.addAll(lines);
            BusQuetyLabelItem header2 = new BusQuetyLabelItem();
            header2.setIconRes(R.drawable.ic_bus_line);
            header2.setLabel(myActivity().getString(R.string.bus_line));
            header2.setLabelType(1);
            mData.add(header2);
            if (lines.size() > 3) {
                mData.addAll(lines.subList(0, 3));
                BusLine lastLine = (BusLine) mData.get(mData.size() - 1);
                lastLine.setAsLast(true);
                lastLine.setShowBottomConner(true);
            } else {
                mData.addAll(lines);
                BusLine lastLine = (BusLine) mData.get(mData.size() - 1);
                lastLine.setShowBottomConner(true);
            }
            BusQueryLastDividerItem dividerItem = new BusQueryLastDividerItem();
            mData.add(dividerItem);
        }
        notifyDataSetChanged();
    }


    /**
     * Plain history rows (type 11) open as stops, using the entity's coordinates.
     */
    private void bindHistoryEntity(CommonViewHolder viewHolder, BusEntity entity) {
        TextView entityName = viewHolder.findViewById(R.id.tv_station_name);
        entityName.setText(entity.getName());
        viewHolder.itemView.setOnClickListener(v -> openStop(entity.getId(), entity.getName(), entity.getLat(), entity.getLng()));

    }

    /**
     * Returns null when the host is not a BusQueryActivity; that null is passed as is to
     * BusDbHelper and BusLineLauncher.
     */
    final DatabaseHelper getDatabaseHelper() {
        if (myActivity() instanceof BusQueryActivity) {
            return ((BusQueryActivity) myActivity()).getDatabaseHelper();
        }
        return null;
    }

    /**
     * Type 1 rows show the keyword-highlighted line name; the bottom row swaps its separator for
     * rounded corners.
     */
    private void bindLine(CommonViewHolder viewHolder, BusLine line) {
        TextView lineName = viewHolder.findViewById(R.id.tv_line_name);
        TextView stationDesc = viewHolder.findViewById(R.id.tv_station_desc);
        lineName.setText(highlightKeyword(line.getLineName()));
        View bottomLine = viewHolder.findViewById(R.id.v_line);
        if (line.isShowBottomConner()) {
            bottomLine.setVisibility(View.INVISIBLE);
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_round_bottom_conner);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        // The description joins the start and end stops with a dash, e.g. A-B.
        stationDesc.setText(String.format("%s-%s", line.getStartStop(), line.getEndStop()));
        viewHolder.itemView.setOnClickListener(v -> openLine(line.getLineId(), line.getLineName(), line.getStartStop(), line.getEndStop()));
    }

    /**
     * Colors the first occurrence of the activity's keyword, e.g. keyword "12" in "112路" colors
     * indices 1 to 3. Without a match the text comes back uncolored.
     */
    protected SpannableStringBuilder highlightKeyword(String originText) {
        if (originText == null || TextUtils.isEmpty(originText)) {
            return new SpannableStringBuilder("");
        }
        String keyword = ((BusQueryActivity) myActivity()).getKeyword();
        int start = originText.indexOf(keyword);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originText);
        ForegroundColorSpan blueForegroundColorSpan = new ForegroundColorSpan(myActivity().getResources().getColor(R.color.system_blue));
        if (start >= 0) {
            spannableStringBuilder.setSpan(blueForegroundColorSpan, start, start + keyword.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Each case casts the item to the class its show method put there. The divider type 13 and
     * unknown types are left unbound.
     */
    @Override
    protected void bindViewDataByType(CommonViewHolder viewHolder, BusQueryMultipleItem item, int itemViewType) {
        switch (itemViewType) {
            case 2:
                BusStop stop = (BusStop) item;
                bindStop(viewHolder, stop);
                break;
            case 1:
                BusLine line = (BusLine) item;
                bindLine(viewHolder, line);
                break;
            case 7:
                BusQuetyLabelItem header = (BusQuetyLabelItem) item;
                bindLabel(viewHolder, header);
                break;
            case 11:
                BusEntity entity = (BusEntity) item;
                bindHistoryEntity(viewHolder, entity);
                break;
            case 10:
                BusEntity lastEntity = (BusEntity) item;
                bindLastEntity(viewHolder, lastEntity);
                break;
            case 4:
                BusLine lastLine = (BusLine) item;
                bindLastLine(viewHolder, lastLine);
                break;
            case 5:
                BusStop lastStop = (BusStop) item;
                bindLastStop(viewHolder, lastStop);
                break;
            case 9:
                bindClearHistory(viewHolder);
                break;
            default:
                break;
        }
    }

    /**
     * Label type 2 is the stations section and 1 the lines section; their text and arrow reflect
     * the current expanded flag.
     */
    private void bindLabel(CommonViewHolder viewHolder, BusQuetyLabelItem header) {
        viewHolder.itemView.setBackgroundResource(R.drawable.bg_round_top_conner);
        TextView label = viewHolder.findViewById(R.id.tv_label);
        TextView actionText = viewHolder.findViewById(R.id.tv_action);
        ImageView actionIcon = viewHolder.findViewById(R.id.iv_action);
        label.setText(header.getLabel());
        int headerType = header.getLabelType();
        // The history header has no expand action
        actionText.setVisibility(
                headerType == 3
                        ? View.GONE : View.VISIBLE
        );
        actionIcon.setVisibility(headerType == 3
                ? View.GONE : View.VISIBLE);
        if (headerType == 2) {
            actionText.setText(stopsExpanded ? "点击收起更多站点" : "点击查看更多站点");
            actionIcon.setImageResource(stopsExpanded ? R.drawable.icon_bus_arrow_up : R.drawable.icon_bus_arrow_down);
        } else {
            if (headerType == 1) {
                actionText.setText(linesExpanded ? "点击收起更多线路" : "点击查看更多线路");
                actionIcon.setImageResource(linesExpanded ? R.drawable.icon_bus_arrow_up : R.drawable.icon_bus_arrow_down);
            }
        }
        // The listener is set on every label, but the history label's action is hidden, so it
        // cannot be tapped.
        actionText.setOnClickListener(v -> toggleExpanded(headerType));
    }

    /**
     * Type 5 rows always take the rounded bottom and have no separator to toggle.
     */
    private void bindLastStop(CommonViewHolder viewHolder, BusStop stop) {
        viewHolder.itemView.setBackgroundResource(R.drawable.bg_round_bottom_conner);
        TextView stationName = viewHolder.findViewById(R.id.tv_last_station_name);
        stationName.setText(highlightKeyword(stop.getStopName()));
        viewHolder.itemView.setOnClickListener(v -> openStop(stop.getStopId(), stop.getStopName(), stop.getLatitude(), stop.getLongitude()));
    }

    /**
     * History line rows (type 10) show the start and end names and open as a line.
     */
    private void bindLastEntity(CommonViewHolder viewHolder, BusEntity entity) {
        TextView entityName = viewHolder.findViewById(R.id.tv_line_name);
        entityName.setText(entity.getName());
        TextView stationDesc = viewHolder.findViewById(R.id.tv_station_desc);
        stationDesc.setText(String.format("%s-%s", entity.getStartName(), entity.getEndName()));
        viewHolder.itemView.setOnClickListener(v -> openLine(entity.getId(), entity.getName(), entity.getStartName(), entity.getEndName()));

    }

    /**
     * Type 4 rows are bound like ordinary lines, from their own layout.
     */
    private void bindLastLine(CommonViewHolder viewHolder, BusLine line) {
        TextView lineName = viewHolder.findViewById(R.id.tv_line_name);
        TextView stationDesc = viewHolder.findViewById(R.id.tv_station_desc);
        lineName.setText(highlightKeyword(line.getLineName()));
        View bottomLine = viewHolder.findViewById(R.id.v_line);
        if (line.isShowBottomConner()) {
            bottomLine.setVisibility(View.INVISIBLE);
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_round_bottom_conner);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        stationDesc.setText(String.format("%s-%s", line.getStartStop(), line.getEndStop()));
        viewHolder.itemView.setOnClickListener(v -> openLine(line.getLineId(), line.getLineName(), line.getStartStop(), line.getEndStop()));
    }

    /**
     * The clear action asks BusQueryActivity to show its delete dialog; this adapter's list is not
     * changed here.
     */
    private void bindClearHistory(CommonViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundResource(R.drawable.bg_round_bottom_conner);
        TextView clear = viewHolder.findViewById(R.id.tv_clear_history);
        clear.setOnClickListener(v -> ((BusQueryActivity) myActivity()).showDeleteDialog());
    }

    /** Saves what was opened in the search history (Xining, 0971), newest first. */
    final void saveHistory(String id, String name, boolean isLine, String startName, String endName, String lat, String lng) {
        BusEntity entity = new BusEntity();
        entity.setId(id);
        entity.setName(name);
        entity.setCityCode("0971");
        entity.setType(isLine);
        entity.setStartName(startName);
        entity.setEndName(endName);
        entity.setLat(lat);
        entity.setLng(lng);
        BusDbHelper.addBusHistory(getDatabaseHelper(), "0971", entity);
    }

    /**
     * Builds a BusStop from the given fields and records it as a stop entry with no start or end
     * names. The stop is then passed on as the "busStop" extra.
     */
    final void openStop(String stopId, String stopName, String lat, String lng) {
        BusStop stop = new BusStop();
        stop.setStopId(stopId);
        stop.setStopName(stopName);
        stop.setLatitude(lat);
        stop.setLongitude(lng);
        saveHistory(stopId, stopName, false, null, null, lat, lng);
        myActivity().startActivity(new Intent(myActivity(), BusStopDetailActivity.class).putExtra("busStop", stop));
    }

    /**
     * Records a line entry without coordinates, then launches the line with an empty string and
     * two zeros, using the same database helper.
     */
    final void openLine(String lineId, String lineName, String startName, String endName) {
        saveHistory(lineId, lineName, true, startName, endName, null, null);
        BusLineLauncher.launch(myActivity(), lineId, "", 0, 0, getDatabaseHelper());
    }

    /** Shows all results of the section under the label (2 stations, 1 lines), or its first three again. */
    final void toggleExpanded(int headerType) {
        List<? extends BusQueryMultipleItem> all = headerType == 2 ? stops : lines;
        // Sections of three or fewer never hide anything, so their flag is not flipped.
        if (all.size() <= 3) {
            return;
        }
        // The assignment inside the ternary flips the section's flag and yields the new value.
        boolean expand = headerType == 2 ? (stopsExpanded = !stopsExpanded) : (linesExpanded = !linesExpanded);
        // The first item's position locates the section; the hidden items start three places after
        // it.
        int first = mData.indexOf(all.get(0));
        if (expand) {
            // Example: 5 stops with the first at index 1 insert stops 3-4 at index 4. Collapsing
            // clears subList(4, 6), the same two rows.
            mData.addAll(first + 3, all.subList(3, all.size()));
        } else {
            mData.subList(first + 3, first + all.size()).clear();
        }
        notifyDataSetChanged();
    }
}
