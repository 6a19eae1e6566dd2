/*
 * Turns a list of route BusSteps into the rows of a route-detail list: walks, bus or subway rides,
 * railway trips and taxi rides, framed by a start row and an end row. The constructor flattens
 * each BusStep into one or more SchemeBusStep rows in travel order. It then pads both ends with
 * short synthetic walks where needed and inserts a transfer walk between back-to-back rides;
 * nothing in this class changes the list after that. getView picks a layout by row kind, hides
 * every optional view, then shows and fills the ones that kind uses, adding station rows to an
 * expandable area. Non-subway alight rows register their real-time arrival text views by line id,
 * so refreshRealData can later fill them from the supplied BusRealDataManager.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.home.model.RenteVoBusRealData;
import com.fenvolin.bus.homemodule.utils.BusLineLauncher;
import com.fenvolin.home.utils.SchemeBusStep;
import com.fenvolin.common.database.DatabaseHelper;
import com.zt.publicmodule.core.util.DurationFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusSegmentListAdapter extends BaseAdapter {
    /**
     * Source of cached real-time arrival data and target of refresh taps. It may be null; then
     * real-time text is left as the layout has it and refresh taps do nothing.
     */
    BusRealDataManager realDataManager;
    private String destinationName;
    private String originName;
    /**
     * Display rows in travel order, filled only by the constructor. getCount, getItem,
     * getItemViewType, getView and ExpandClickListener all index it directly by adapter position.
     */
    private List<SchemeBusStep> steps = new ArrayList();
    Context context;
    DatabaseHelper databaseHelper;
    /**
     * Maps a departure station name to the value passed to BusLineLauncher.launch when a line name
     * is tapped. It may be null, in which case an empty string is passed.
     */
    Map<String, String> stationNameMap;
    /**
     * Views for the first arrival text, keyed by bus line id and filled whenever a non-subway
     * alight row is built. A later row for the same line id replaces the earlier entry, so
     * refreshRealData only reaches the most recently built view.
     */
    private Map<String, TextView> firstRealDataViews = new HashMap();
    /**
     * Views for the second arrival text, keyed and replaced exactly like firstRealDataViews.
     */
    private Map<String, TextView> secondRealDataViews = new HashMap();

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    public BusSegmentListAdapter(Context context, List<BusStep> busSteps, String orginName, String destinationName, Map<String, String> stationNameMap, DatabaseHelper databaseHelper, BusRealDataManager realDataManager) {
        this.context = context;
        this.stationNameMap = stationNameMap;
        this.databaseHelper = databaseHelper;
        this.realDataManager = realDataManager;
        // Each BusStep contributes rows in this order: its walk (only when the distance is above
        // zero), its bus line, then its railway and taxi in an order chosen below from the station
        // names.
        for (int i = 0; i < busSteps.size(); i++) {
            BusStep busStep = busSteps.get(i);
            addWalkStep(busStep);
            addBusLineStep(busStep);
            // When a step has both a taxi and a railway, the taxi's start and end names are
            // compared with the train's stops by substring in either direction. A name such as "X"
            // therefore matches "X station" both ways round. The railway's departure and arrival
            // stops are read without null checks here, so they must be present.
            if (busStep.getTaxi() != null && busStep.getRailway() != null) {
                // order railway and taxi by the station the taxi connects to
                if (busStep.getTaxi().getmSname() != null && !TextUtils.isEmpty(busStep.getTaxi().getmSname())) {
                    // The taxi starts where the train arrives, so the train row comes first and
                    // the taxi row follows.
                    if (busStep.getTaxi().getmSname().contains(busStep.getRailway().getArrivalstop().getName()) || busStep.getRailway().getArrivalstop().getName().contains(busStep.getTaxi().getmSname())) {
                        addRailwayStep(busStep);
                        addTaxiStep(busStep);
                    } else if (busStep.getTaxi().getmTname() != null && !TextUtils.isEmpty(busStep.getTaxi().getmTname()) && (busStep.getTaxi().getmTname().contains(busStep.getRailway().getDeparturestop().getName()) || busStep.getRailway().getDeparturestop().getName().contains(busStep.getTaxi().getmTname()))) {
                        addTaxiStep(busStep);
                        addRailwayStep(busStep);
                    } else {
                        addRailwayStep(busStep);
                        addTaxiStep(busStep);
                    }
                } else if (busStep.getTaxi().getmTname() != null && !TextUtils.isEmpty(busStep.getTaxi().getmTname()) && (busStep.getTaxi().getmTname().contains(busStep.getRailway().getDeparturestop().getName()) || busStep.getRailway().getDeparturestop().getName().contains(busStep.getTaxi().getmTname()))) {
                    addTaxiStep(busStep);
                    addRailwayStep(busStep);
                } else {
                    addTaxiStep(busStep);
                    addRailwayStep(busStep);
                }
                // An empty taxi start name is filled with the origin name on the BusStep after the
                // rows were queued. The taxi row later prints getmSname(), and addTaxiNameRow
                // shows whatever it returns.
                if (busStep.getTaxi() != null && TextUtils.isEmpty(busStep.getTaxi().getmSname())) {
                    busStep.getTaxi().setSname(orginName);
                }
            } else {
                // Here the step lacks a taxi or a railway or both. A taxi with no start name is
                // taken to begin the journey and goes before any railway row, while one with a
                // start name goes after it. The two conditions exclude each other, so at most one
                // taxi row is added, and addRailwayStep adds nothing for a null railway.
                if (busStep.getTaxi() != null && TextUtils.isEmpty(busStep.getTaxi().getmSname())) {
                    addTaxiStep(busStep);
                }
                addRailwayStep(busStep);
                if (busStep.getTaxi() != null && !TextUtils.isEmpty(busStep.getTaxi().getmSname())) {
                    addTaxiStep(busStep);
                }
                if (busStep.getTaxi() != null && TextUtils.isEmpty(busStep.getTaxi().getmSname())) {
                    busStep.getTaxi().setSname(orginName);
                }
            }
        }
        // An empty list gets no start or end rows, so getCount returns 0 and nothing is drawn.
        if (this.steps.size() > 0) {
            SchemeBusStep busStep2 = this.steps.get(0);
            // The first row serves as the start row only when it has a walk of positive distance.
            // Otherwise a synthetic walk with distance 20 and duration 60 is prepended and flagged
            // both start and walk. Example: rows [bus] become [start walk 20, bus].
            if (busStep2.getWalk() == null || busStep2.getWalk().getDistance() <= 0.0f) {
                SchemeBusStep walkStartStep = new SchemeBusStep(new BusStep());
                walkStartStep.setWalk(new RouteBusWalkItem());
                walkStartStep.getWalk().setDistance(20.0f);
                walkStartStep.getWalk().setDuration(60L);
                walkStartStep.setStartStep(true);
                walkStartStep.setWalkStep(true);
                this.steps.add(0, walkStartStep);
            } else {
                busStep2.setStartStep(true);
            }
            SchemeBusStep busStep3 = this.steps.get(this.steps.size() - 1);
            // The last row is reused as the end row only if it is a walk step with positive
            // distance and no bus line. Any ride at the end gets a synthetic 20/60 walk appended.
            // Example: [walk 300, bus] becomes [walk 300 flagged start, bus, synthetic end walk
            // 20].
            if (busStep3.getWalk() == null || busStep3.getWalk().getDistance() <= 0.0f || busStep3.getBusLine() != null || !busStep3.isWalkStep()) {
                SchemeBusStep walkEndStep = new SchemeBusStep(new BusStep());
                walkEndStep.setWalk(new RouteBusWalkItem());
                walkEndStep.getWalk().setDistance(20.0f);
                walkEndStep.getWalk().setDuration(60L);
                walkEndStep.setEndStep(true);
                walkEndStep.setWalkStep(true);
                this.steps.add(walkEndStep);
            } else {
                busStep3.setEndStep(true);
            }
        }
        // Inserts a transfer walk between two adjacent non-walk rows. Example: [start, busA, busB,
        // end] at index 2 becomes [start, busA, walk, busB, end]. At index 3 the previous row is
        // the new walk, so nothing more is inserted for that pair. The bound re-reads size, so the
        // loop still reaches the shifted rows.
        for (int i2 = 1; i2 < this.steps.size(); i2++) {
            SchemeBusStep preStep = this.steps.get(i2 - 1);
            if (!preStep.isWalkStep()) {
                SchemeBusStep nextStep = this.steps.get(i2);
                if (!nextStep.isWalkStep()) {
                    // A transfer walk is added only when both rows carry a bus line and the
                    // earlier one's arrival station name and the later one's departure station
                    // name are both known. Rows without a bus line never get one.
                    if (!(preStep == null || nextStep == null || preStep.getBusLine() == null || nextStep.getBusLine() == null || preStep.getBusLine().getArrivalBusStation() == null || preStep.getBusLine().getArrivalBusStation().getBusStationName() == null || nextStep.getBusLine().getDepartureBusStation() == null) && nextStep.getBusLine().getDepartureBusStation().getBusStationName() != null) {
                        SchemeBusStep walk2bus = new SchemeBusStep(new BusStep());
                        walk2bus.setWalk(new RouteBusWalkItem());
                        walk2bus.setWalkStep(true);
                        // The transfer walk carries the next ride's bus line. getView compares it
                        // with the previous row's arrival station to label the walk as a transfer.
                        walk2bus.setBusLine(nextStep.getBusLine());
                        this.steps.add(i2, walk2bus);
                    }
                }
            }
        }
        // Kept for the start and end rows and as the fallback destination of a taxi row.
        this.originName = orginName;
        this.destinationName = destinationName;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.steps.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.steps.get(position);
    }

    @Override // android.widget.BaseAdapter
    public int getItemViewType(int position) {
        // Start and end are tested before walk because the synthetic start and end rows are also
        // flagged as walk steps. Type 2 covers bus, railway and taxi rows alike.
        SchemeBusStep step = this.steps.get(position);
        if (step.isStartStep() || step.isEndStep()) {
            return 0;
        }
        if (step.isWalkStep()) {
            return 1;
        }
        return 2;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The holder is created anew on every call and each type inflates a fresh layout, so no
        // state carries over between binds. The expanded flag therefore starts false here, and a
        // rebound bus row is drawn collapsed.
        ViewHolder holder = new ViewHolder();
        int type = getItemViewType(position);
        if (type != 0) {
            if (type == 1) {
                view = View.inflate(this.context, R.layout.item_walk_segment, null);
            } else if (type == 2) {
                view = View.inflate(this.context, R.layout.item_bus_segment, null);
            } else {
                view = convertView;
            }
        } else {
            view = View.inflate(this.context, R.layout.item_start_or_end_segment, null);
        }
        // These lookups and hideViews call methods on every view except startLayout and endLayout,
        // so all three row layouts must contain those ids. rl_start and rl_end are null-checked
        // because a layout may lack them.
        holder.contentLayout = (RelativeLayout) view.findViewById(R.id.content);
        holder.lineNameView = (TextView) view.findViewById(R.id.bus_line_name);
        holder.directionIcon = (ImageView) view.findViewById(R.id.iv_bus_dir);
        holder.stationNumView = (TextView) view.findViewById(R.id.bus_station_num);
        holder.expandIcon = (ImageView) view.findViewById(R.id.bus_expand_image);
        holder.lineView = view.findViewById(R.id.iv_line);
        holder.expandContent = (LinearLayout) view.findViewById(R.id.expand_content);
        holder.costTimeView = (TextView) view.findViewById(R.id.tv_cost_time);
        holder.walkIcon = (ImageView) view.findViewById(R.id.iv_walk);
        holder.lineEndNameView = (TextView) view.findViewById(R.id.bus_line_end_name);
        holder.startLayout = (RelativeLayout) view.findViewById(R.id.rl_start);
        holder.endLayout = (RelativeLayout) view.findViewById(R.id.rl_end);
        view.setTag(holder);
        // Every optional view starts hidden; each branch below turns on only the views its row
        // kind needs.
        hideViews(holder);
        SchemeBusStep step = this.steps.get(position);
        // Start row: the origin name with a grey departure label. The walk line shows the distance
        // truncated to whole metres (20.7 becomes 20) followed by the formatted duration.
        if (step.isStartStep()) {
            holder.contentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            String originNameStr = this.originName + " <font color=#9E9E9E>（出发）</font>";
            holder.lineNameView.setVisibility(View.VISIBLE);
            holder.lineNameView.setText(Html.fromHtml(originNameStr));
            holder.lineEndNameView.setVisibility(View.GONE);
            holder.stationNumView.setVisibility(View.GONE);
            holder.expandIcon.setVisibility(View.GONE);
            holder.costTimeView.setVisibility(View.VISIBLE);
            holder.costTimeView.setText("步行" + ((int) step.getWalk().getDistance()) + "米 约" + DurationFormatter.formatDuration(step.getWalk().getDuration()));
            holder.walkIcon.setVisibility(View.VISIBLE);
            holder.directionIcon.setVisibility(View.GONE);
            if (holder.startLayout != null) {
                holder.startLayout.setVisibility(View.VISIBLE);
            }
            if (holder.endLayout != null) {
                holder.endLayout.setVisibility(View.GONE);
            }
            holder.expandContent.removeAllViews();
            holder.expandContent.setVisibility(View.GONE);
        } else if (step.isEndStep()) {
            holder.contentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.lineNameView.setVisibility(View.GONE);
            holder.lineEndNameView.setText(this.destinationName);
            holder.lineEndNameView.setVisibility(View.VISIBLE);
            holder.stationNumView.setVisibility(View.INVISIBLE);
            holder.expandIcon.setVisibility(View.INVISIBLE);
            holder.costTimeView.setVisibility(View.VISIBLE);
            holder.costTimeView.setText("步行" + ((int) step.getWalk().getDistance()) + "米 约" + DurationFormatter.formatDuration(step.getWalk().getDuration()));
            holder.walkIcon.setVisibility(View.VISIBLE);
            holder.directionIcon.setVisibility(View.GONE);
            if (holder.startLayout != null) {
                holder.startLayout.setVisibility(View.GONE);
            }
            if (holder.endLayout != null) {
                holder.endLayout.setVisibility(View.VISIBLE);
            }
            holder.expandContent.removeAllViews();
            holder.expandContent.setVisibility(View.GONE);
        } else if (step.isWalkStep()) {
            holder.contentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.directionIcon.setVisibility(View.GONE);
            holder.directionIcon.setImageResource(R.drawable.amap_man);
            holder.lineNameView.setVisibility(View.VISIBLE);
            holder.lineEndNameView.setVisibility(View.GONE);
            holder.costTimeView.setVisibility(View.GONE);
            holder.walkIcon.setVisibility(View.VISIBLE);
            holder.lineNameView.setText("步行" + ((int) step.getWalk().getDistance()) + "米 约" + DurationFormatter.formatDuration(step.getWalk().getDuration()));
            holder.stationNumView.setVisibility(View.GONE);
            holder.expandIcon.setVisibility(View.GONE);
            // Position 0 has no previous row, so the range check skips the transfer test there.
            // Otherwise the test needs a bus line on both this walk and the previous row.
            int pre = position - 1;
            if (pre >= 0 && pre < this.steps.size()) {
                SchemeBusStep preStep = this.steps.get(pre);
                if (!(preStep == null || step == null || preStep.getBusLine() == null || step.getBusLine() == null)) {
                    // A matching station name turns the walk into a transfer label and hides the
                    // walk icon. When both lines are subway lines it shows the interchange icon
                    // with an in-station label; otherwise the bus-exchange icon with a
                    // same-platform label. Example: a subway ride arriving at S, followed by a
                    // transfer walk carrying a subway line departing S, gives the in-station
                    // label.
                    if (BusLineLauncher.isSubway(preStep.getBusLine().getBusLineType()) && BusLineLauncher.isSubway(step.getBusLine().getBusLineType()) && preStep.getBusLine().getArrivalBusStation() != null && preStep.getBusLine().getDepartureBusStation() != null && preStep.getBusLine().getArrivalBusStation().getBusStationName() != null && preStep.getBusLine().getArrivalBusStation().getBusStationName().equals(step.getBusLine().getDepartureBusStation().getBusStationName())) {
                        holder.directionIcon.setVisibility(View.VISIBLE);
                        holder.directionIcon.setImageResource(R.drawable.interchange);
                        holder.lineNameView.setText("站内换乘");
                        holder.walkIcon.setVisibility(View.GONE);
                    } else if (preStep.getBusLine().getArrivalBusStation() != null && preStep.getBusLine().getDepartureBusStation() != null && preStep.getBusLine().getArrivalBusStation().getBusStationName() != null && preStep.getBusLine().getArrivalBusStation().getBusStationName().equals(step.getBusLine().getDepartureBusStation().getBusStationName())) {
                        holder.directionIcon.setVisibility(View.VISIBLE);
                        holder.directionIcon.setImageResource(R.drawable.bus_exchange);
                        holder.lineNameView.setText("同站台换乘");
                        holder.walkIcon.setVisibility(View.GONE);
                    }
                }
            }
            holder.expandContent.removeAllViews();
            holder.expandContent.setVisibility(View.GONE);
            if (holder.startLayout != null) {
                holder.startLayout.setVisibility(View.GONE);
            }
            if (holder.endLayout != null) {
                holder.endLayout.setVisibility(View.GONE);
            }
        } else if (step.isBusStep()) {
            // Bus or subway ride: a direction-style title, a station count and tap-to-expand
            // station rows. Colours start blue and switch to green below for subway lines.
            holder.directionIcon.setVisibility(View.VISIBLE);
            holder.contentLayout.setBackgroundColor(Color.parseColor("#F4F8FF"));
            holder.expandContent.setBackgroundColor(Color.parseColor("#F4F8FF"));
            holder.directionIcon.setImageResource(R.drawable.icon_bus);
            holder.lineNameView.setVisibility(View.VISIBLE);
            holder.lineEndNameView.setVisibility(View.GONE);
            holder.lineNameView.setText(Html.fromHtml(formatBusLineName(step.getBusLines().get(0).getBusLineName())));
            // Tapping the line name opens the first line through BusLineLauncher with the mapped
            // departure station. A null map passes an empty string, while a missing key passes
            // null. The context is cast to Activity at tap time, so it must be one.
            holder.lineNameView.setOnClickListener(v -> BusLineLauncher.launch((Activity) this.context, step.getBusLines().get(0).getBusLineId(),
                    this.stationNameMap == null ? "" : this.stationNameMap.get(step.getBusLine().getDepartureBusStation().getBusStationName()), 0, 0, this.databaseHelper));
            holder.stationNumView.setVisibility(View.VISIBLE);
            holder.costTimeView.setVisibility(View.GONE);
            holder.walkIcon.setVisibility(View.GONE);
            // The count includes the alighting stop: 3 pass stations display as 4.
            holder.stationNumView.setText((step.getBusLines().get(0).getPassStationNum() + 1) + "站");
            holder.expandIcon.setVisibility(View.VISIBLE);
            // The listener keeps this holder and position and re-reads the step from the list on
            // each tap.
            ExpandClickListener expandClickListener = new ExpandClickListener(holder, step, position);
            holder.contentLayout.setOnClickListener(expandClickListener);
            if (BusLineLauncher.isSubway(step.getBusLine().getBusLineType())) {
                holder.directionIcon.setImageResource(R.drawable.icon_metro);
                holder.contentLayout.setBackgroundColor(Color.parseColor("#FBFFF5"));
                holder.expandContent.setBackgroundColor(Color.parseColor("#FBFFF5"));
            }
            // Collapsed shows only the board and alight rows; expanded puts one row per pass
            // station between them. Entrance and exit names replace the default board and alight
            // labels when present.
            if (holder.expanded) {
                holder.expandContent.removeAllViews();
                holder.expandIcon.setImageResource(R.drawable.up);
                addBusBoardRow(holder, step.getBusLine().getBusLineType(), step.getBusLine().getDepartureBusStation(), step.getEntrance() != null ? step.getEntrance().getName() : "上车");
                List<BusStationItem> passStations = step.getBusLine().getPassStations();
                for (BusStationItem item : passStations) {
                    addBusPassStationRow(holder, step.getBusLine().getBusLineType(), item);
                }
                // For non-subway lines the alight row also registers its real-time views under the
                // first line's id (see addBusExpandRow).
                addBusExpandRow(holder, step.getBusLine().getBusLineType(), step.getBusLine().getArrivalBusStation(), step.getExit() != null ? step.getExit().getName() : "下车", step.getBusLines().get(0).getBusLineId(), step.getBusLines().get(0).getDepartureBusStation().getBusStationName());
            } else {
                holder.expandIcon.setImageResource(R.drawable.down);
                holder.expandContent.removeAllViews();
                addBusBoardRow(holder, step.getBusLine().getBusLineType(), step.getBusLine().getDepartureBusStation(), step.getEntrance() != null ? step.getEntrance().getName() : "上车");
                addBusExpandRow(holder, step.getBusLine().getBusLineType(), step.getBusLine().getArrivalBusStation(), step.getExit() != null ? step.getExit().getName() : "下车", step.getBusLines().get(0).getBusLineId(), step.getBusLines().get(0).getDepartureBusStation().getBusStationName());
            }
            holder.expandContent.setVisibility(View.VISIBLE);
            if (holder.startLayout != null) {
                holder.startLayout.setVisibility(View.GONE);
            }
            if (holder.endLayout != null) {
                holder.endLayout.setVisibility(View.GONE);
            }
        } else if (step.isRailwayStep()) {
            holder.directionIcon.setVisibility(View.VISIBLE);
            holder.contentLayout.setBackgroundColor(Color.parseColor("#F4FBFF"));
            holder.expandContent.setBackgroundColor(Color.parseColor("#F4FBFF"));
            holder.directionIcon.setImageResource(R.drawable.icon_railway);
            holder.lineNameView.setVisibility(View.VISIBLE);
            holder.lineEndNameView.setVisibility(View.GONE);
            String title = step.getRailway().getTrip() + "等" + (step.getRailway().getAlters().size() + 1) + "个车次<font color=#9E9E9E>  ( " + step.getRailway().getDeparturestop().getName() + "-" + step.getRailway().getArrivalstop().getName() + ")</font>";
            holder.lineNameView.setText(Html.fromHtml(title));
            holder.stationNumView.setVisibility(View.VISIBLE);
            holder.costTimeView.setVisibility(View.GONE);
            holder.walkIcon.setVisibility(View.GONE);
            holder.stationNumView.setVisibility(View.GONE);
            holder.expandIcon.setVisibility(View.GONE);
            holder.expanded = false;
            holder.expandContent.removeAllViews();
            holder.expandContent.setVisibility(View.VISIBLE);
            addRailwayBoardRow(holder, step.getRailway().getDeparturestop(), "上车");
            addRailwayDurationRow(holder, step);
            addRailwayAlightRow(holder, step.getRailway().getArrivalstop(), "下车");
        } else if (step.isTaxiStep()) {
            holder.directionIcon.setVisibility(View.VISIBLE);
            holder.contentLayout.setBackgroundColor(Color.parseColor("#F4FBFF"));
            holder.expandContent.setBackgroundColor(Color.parseColor("#F4FBFF"));
            holder.directionIcon.setImageResource(R.drawable.icon_taxi);
            holder.lineNameView.setVisibility(View.VISIBLE);
            holder.lineEndNameView.setVisibility(View.GONE);
            holder.lineNameView.setText("出租车");
            holder.stationNumView.setVisibility(View.VISIBLE);
            holder.costTimeView.setVisibility(View.GONE);
            holder.walkIcon.setVisibility(View.GONE);
            holder.stationNumView.setVisibility(View.GONE);
            holder.expandIcon.setVisibility(View.GONE);
            holder.expanded = false;
            holder.expandContent.removeAllViews();
            holder.expandContent.setVisibility(View.VISIBLE);
            addTaxiNameRow(holder, step.getTaxi().getmSname());
            addDurationRow(holder, step.getTaxi().getDuration());
            addDestinationRow(holder, step.getTaxi().getmTname());
        } else {
            return null;
        }
        return view;
    }

    /**
     * Each add helper wraps the same BusStep in a new SchemeBusStep, sets a single kind flag and
     * adds nothing when that part of the step is null.
     */
    private void addBusLineStep(BusStep step) {
        if (step.getBusLine() != null) {
            SchemeBusStep busStep = new SchemeBusStep(step);
            busStep.setBusStep(true);
            this.steps.add(busStep);
        }
    }

    private void addRailwayStep(BusStep step) {
        if (step.getRailway() != null) {
            SchemeBusStep railwayStep = new SchemeBusStep(step);
            railwayStep.setRailwayStep(true);
            this.steps.add(railwayStep);
        }
    }

    private void addTaxiStep(BusStep step) {
        if (step.getTaxi() != null) {
            SchemeBusStep taxiStep = new SchemeBusStep(step);
            taxiStep.setTaxiStep(true);
            this.steps.add(taxiStep);
        }
    }

    /**
     * A walk of zero or negative distance adds no row; the start-row check in the constructor
     * makes up for that with a synthetic walk.
     */
    private void addWalkStep(BusStep step) {
        if (step.getWalk() != null && step.getWalk().getDistance() > 0.0f) {
            SchemeBusStep walkStep = new SchemeBusStep(step);
            walkStep.setWalkStep(true);
            this.steps.add(walkStep);
        }
    }

    /**
     * Views of one inflated row, plus the expanded flag. Only ExpandClickListener ever sets that
     * flag to true; the railway and taxi branches reset it to false.
     */
    class ViewHolder {
        public RelativeLayout contentLayout;
        TextView costTimeView;
        ImageView directionIcon;
        RelativeLayout endLayout;
        LinearLayout expandContent;
        ImageView expandIcon;
        boolean expanded;
        TextView lineEndNameView;
        TextView lineNameView;
        View lineView;
        RelativeLayout startLayout;
        TextView stationNumView;
        ImageView walkIcon;

        private ViewHolder() {
            this.expanded = false;
        }
    }

    /**
     * Pushes the manager's current data for one line into the views last registered for it. It
     * does nothing when no non-subway row for that line has been built, when the manager is null
     * or when it has no data. The adapter never calls this itself, so updated data reaches the
     * screen only through this method or a rebuild of the row.
     */
    public void refreshRealData(String busLineId) {
        if (this.firstRealDataViews.containsKey(busLineId)) {
            TextView firstRealDataView = this.firstRealDataViews.get(busLineId);
            TextView secondRealDataView = this.secondRealDataViews.get(busLineId);
            if (this.realDataManager != null) {
                RenteVoBusRealData realData = this.realDataManager.getBusRealDataByLineId(busLineId);
                if (realData != null) {
                    firstRealDataView.setText(realData.getFirstBusText());
                    secondRealDataView.setText(realData.getSecondBusText());
                }
            }
        }
    }

    /**
     * Taxi duration row, drawn with solid line segments above and below the small dot. The float
     * is truncated to long before formatting: 125.9 becomes 125.
     */
    private void addDurationRow(ViewHolder holder, float duration) {
        LinearLayout lineLayout = (LinearLayout) View.inflate(this.context, R.layout.item_bus_segment_ex_no_real_data, null);
        TextView stationNameView = (TextView) lineLayout.findViewById(R.id.bus_line_station_name);
        stationNameView.setTextSize(12.0f);
        lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_blue);
        ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle_small);
        lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_blue);
        stationNameView.setTextColor(Color.parseColor("#6C6C6C"));
        stationNameView.setText("约" + DurationFormatter.formatDuration((long) duration));
        holder.expandContent.addView(lineLayout);
    }

    /**
     * Last row of a taxi ride, with a dashed line below. A null or empty end name falls back to
     * destinationName.
     */
    private void addDestinationRow(ViewHolder holder, String taxiEndName) {
        LinearLayout lineLayout = (LinearLayout) View.inflate(this.context, R.layout.item_bus_segment_ex_no_real_data, null);
        TextView stationNameView = (TextView) lineLayout.findViewById(R.id.bus_line_station_name);
        lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.drawable.dash_line);
        lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_blue);
        ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle);
        stationNameView.setTextSize(14.0f);
        stationNameView.setTextColor(Color.parseColor("#494949"));
        String nameStr = taxiEndName;
        if (TextUtils.isEmpty(nameStr)) {
            nameStr = this.destinationName;
        }
        stationNameView.setText(nameStr);
        holder.expandContent.addView(lineLayout);
    }

    /**
     * First row of a taxi ride, with a dashed line above. The name is shown as given; the
     * constructor may have filled an empty one with the origin name.
     */
    private void addTaxiNameRow(ViewHolder holder, String startName) {
        LinearLayout lineLayout = (LinearLayout) View.inflate(this.context, R.layout.item_bus_segment_ex_no_real_data, null);
        TextView stationNameView = (TextView) lineLayout.findViewById(R.id.bus_line_station_name);
        lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.drawable.dash_line);
        ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle);
        lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_blue);
        stationNameView.setTextSize(14.0f);
        stationNameView.setTextColor(Color.parseColor("#494949"));
        stationNameView.setText(startName);
        holder.expandContent.addView(lineLayout);
    }

    /**
     * Last row of a railway ride, with a dashed line below. An empty action falls back to the
     * alight label.
     */
    private void addRailwayAlightRow(ViewHolder holder, RailwayStationItem station, String action) {
        LinearLayout lineLayout = (LinearLayout) View.inflate(this.context, R.layout.item_bus_segment_ex_no_real_data, null);
        TextView stationNameView = (TextView) lineLayout.findViewById(R.id.bus_line_station_name);
        lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.drawable.dash_line);
        lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_railway_blue);
        ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.railway_circle);
        stationNameView.setTextSize(14.0f);
        stationNameView.setTextColor(Color.parseColor("#494949"));
        if (TextUtils.isEmpty(action)) {
            action = "下车";
        }
        stationNameView.setText(Html.fromHtml(station.getName() + "<font color=#9E9E9E>  (" + action + ")</font>"));
        holder.expandContent.addView(lineLayout);
    }

    /**
     * Railway duration row. Long.parseLong requires getTime() to be a decimal integer string and
     * throws NumberFormatException otherwise.
     */
    private void addRailwayDurationRow(ViewHolder holder, SchemeBusStep busStep) {
        LinearLayout lineLayout = (LinearLayout) View.inflate(this.context, R.layout.item_bus_segment_ex_no_real_data, null);
        TextView stationNameView = (TextView) lineLayout.findViewById(R.id.bus_line_station_name);
        stationNameView.setTextSize(12.0f);
        lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_railway_blue);
        ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.railway_circle);
        lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_railway_blue);
        stationNameView.setTextColor(Color.parseColor("#6C6C6C"));
        stationNameView.setText("约" + DurationFormatter.formatDuration(Long.parseLong(busStep.getRailway().getTime())));
        holder.expandContent.addView(lineLayout);
    }

    /**
     * Toggles a bus row between collapsed and expanded by rebuilding its station rows into the
     * holder captured at bind time.
     */
    class ExpandClickListener implements View.OnClickListener {
        private int position;
        private SchemeBusStep step;
        private ViewHolder holder;
        private long lastClickTime = -1;

        public ExpandClickListener(ViewHolder holder, SchemeBusStep step, int pos) {
            this.holder = holder;
            this.step = step;
            this.position = pos;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            // The step is re-read by position; the list is fixed after construction, so this is
            // the same row that was bound.
            this.step = (SchemeBusStep) BusSegmentListAdapter.this.steps.get(this.position);
            if (this.step.isBusStep()) {
                // Expanding adds the board row, one row per pass station and the alight row, then
                // returns, so the collapse code below runs only when the row was already expanded.
                if (!this.holder.expanded) {
                    this.holder.expanded = true;
                    this.holder.expandContent.removeAllViews();
                    this.holder.expandIcon.setImageResource(R.drawable.up);
                    addBoardingRow(this.step.getBusLine().getBusLineType(), this.step.getBusLine().getDepartureBusStation(), this.step.getEntrance() != null ? this.step.getEntrance().getName() : "上车");
                    List<BusStationItem> passStations = this.step.getBusLine().getPassStations();
                    for (BusStationItem item : passStations) {
                        addPassStationRow(this.step.getBusLine().getBusLineType(), item);
                    }
                    addExpandedBusRow(this.step.getBusLine().getBusLineType(), this.step.getBusLine().getArrivalBusStation(), this.step.getExit() != null ? this.step.getExit().getName() : "下车", this.step.getBusLines().get(0).getBusLineId(), this.step.getBusLines().get(0).getDepartureBusStation().getBusStationName());
                    return;
                }
                // Collapsing leaves only the board and alight rows.
                this.holder.expanded = false;
                this.holder.expandIcon.setImageResource(R.drawable.down);
                this.holder.expandContent.removeAllViews();
                addBoardingRow(this.step.getBusLine().getBusLineType(), this.step.getBusLine().getDepartureBusStation(), this.step.getEntrance() != null ? this.step.getEntrance().getName() : "上车");
                addExpandedBusRow(this.step.getBusLine().getBusLineType(), this.step.getBusLine().getArrivalBusStation(), this.step.getExit() != null ? this.step.getExit().getName() : "下车", this.step.getBusLines().get(0).getBusLineId(), this.step.getBusLines().get(0).getDepartureBusStation().getBusStationName());
            }
        }

        /**
         * Intermediate stop: smaller grey text with solid line segments above and below the dot,
         * green for subway and blue otherwise.
         */
        private void addPassStationRow(String busLineType, BusStationItem passStation) {
            LinearLayout lineLayout = (LinearLayout) View.inflate(BusSegmentListAdapter.this.context, R.layout.item_bus_segment_ex_no_real_data, null);
            TextView stationNameView = (TextView) lineLayout.findViewById(R.id.bus_line_station_name);
            stationNameView.setTextSize(12.0f);
            stationNameView.setTextColor(Color.parseColor("#6C6C6C"));
            stationNameView.setText(passStation.getBusStationName());
            if (BusLineLauncher.isSubway(busLineType)) {
                lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_green);
                ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.green_circle_small);
                lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_green);
            } else {
                lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_blue);
                ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle_small);
                lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_blue);
            }
            this.holder.expandContent.addView(lineLayout);
        }

        /**
         * departureStationName, the first bus line's departure station name, is handed to the
         * manager when its refresh is tapped.
         */
        private void addExpandedBusRow(String busLineType, BusStationItem station, String action, String lineId, String departureStationName) {
            // Subway alight rows use the layout without real-time views. Non-subway rows use the
            // real-time layout, register its views and wire the refresh icon.
            ViewGroup lineLayout;
            if (BusLineLauncher.isSubway(busLineType)) {
                lineLayout = (ViewGroup) View.inflate(BusSegmentListAdapter.this.context, R.layout.item_bus_segment_ex_no_real_data, null);
            } else {
                lineLayout = (ViewGroup) View.inflate(BusSegmentListAdapter.this.context, R.layout.item_bus_segment_ex, null);
            }
            TextView stationNameView = (TextView) lineLayout.findViewById(R.id.bus_line_station_name);
            if (BusLineLauncher.isSubway(busLineType)) {
                lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.drawable.dash_line);
                lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_green);
                ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.green_circle);
            } else {
                lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.drawable.dash_line);
                lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_blue);
                ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle);
                TextView firstBusRealDataView = (TextView) lineLayout.findViewById(R.id.tv_fir_bus_real_data);
                TextView secondBusRealDataView = (TextView) lineLayout.findViewById(R.id.tv_sec_bus_real_data);
                // Registration replaces any views stored earlier for the same line id.
                BusSegmentListAdapter.this.firstRealDataViews.put(lineId, firstBusRealDataView);
                BusSegmentListAdapter.this.secondRealDataViews.put(lineId, secondBusRealDataView);
                // The tap only asks the manager to update; the text changes when refreshRealData
                // is later called for this line id.
                lineLayout.findViewById(R.id.iv_refresh).setOnClickListener(v -> {
                    if (BusSegmentListAdapter.this.realDataManager != null) {
                        BusSegmentListAdapter.this.realDataManager.updateBusRealDataByLineId(lineId, departureStationName);
                    }
                });
                // Cached data, when present, is shown at once so a new row does not wait for a
                // refresh.
                if (BusSegmentListAdapter.this.realDataManager != null) {
                    RenteVoBusRealData realData = BusSegmentListAdapter.this.realDataManager.getBusRealDataByLineId(lineId);
                    if (realData != null) {
                        firstBusRealDataView.setText(realData.getFirstBusText());
                        secondBusRealDataView.setText(realData.getSecondBusText());
                    }
                }
            }
            stationNameView.setTextSize(14.0f);
            stationNameView.setTextColor(Color.parseColor("#494949"));
            String text = action;
            if (TextUtils.isEmpty(text)) {
                text = "下车";
            }
            stationNameView.setText(Html.fromHtml(station.getBusStationName() + "<font color=#9E9E9E>  (" + text + ")</font>"));
            this.holder.expandContent.addView(lineLayout);
        }

        /**
         * First row of a ride: a dashed line above and a solid line below the large dot, green for
         * subway and blue otherwise. An empty action falls back to the board label.
         */
        private void addBoardingRow(String busLineType, BusStationItem station, String action) {
            LinearLayout lineLayout = (LinearLayout) View.inflate(BusSegmentListAdapter.this.context, R.layout.item_bus_segment_ex_no_real_data, null);
            TextView stationNameView = (TextView) lineLayout.findViewById(R.id.bus_line_station_name);
            if (BusLineLauncher.isSubway(busLineType)) {
                lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.drawable.dash_line);
                ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.green_circle);
                lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_green);
            } else {
                lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.drawable.dash_line);
                ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle);
                lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_blue);
            }
            stationNameView.setTextSize(14.0f);
            stationNameView.setTextColor(Color.parseColor("#494949"));
            String text = action;
            if (TextUtils.isEmpty(text)) {
                text = "上车";
            }
            stationNameView.setText(Html.fromHtml(station.getBusStationName() + "<font color=#9E9E9E>  ( " + text + ")</font>"));
            this.holder.expandContent.addView(lineLayout);
        }
    }

    /**
     * Builds "<line> (towards <last stop>)" from a name of the form "L1(A--B)": the text after the
     * last "--", cut at the first ")", gives B, and the text before the first "(" gives L1. A name
     * without "--", such as "L1", yields L1 for both parts. The name is returned unchanged only
     * when a part is empty, as with "(A--B)", whose text before "(" is empty.
     */
    private String formatBusLineName(String busLineName) {
        String[] split = busLineName.split("--");
        String str = split[split.length - 1];
        String nextStationName = str != null ? str.split("\\)")[0] : "";
        String currStationName = busLineName.split("\\(")[0];
        if (TextUtils.isEmpty(nextStationName) || TextUtils.isEmpty(currStationName)) {
            return busLineName;
        }
        return String.format("%s<font color=#9E9E9E>(往%s方向)</font>", currStationName, nextStationName);
    }

    /**
     * First row of a railway ride: a dashed line above and a solid line below the railway dot. An
     * empty action falls back to the board label.
     */
    private void addRailwayBoardRow(ViewHolder holder, RailwayStationItem station, String action) {
        LinearLayout lineLayout = (LinearLayout) View.inflate(this.context, R.layout.item_bus_segment_ex_no_real_data, null);
        TextView stationNameView = (TextView) lineLayout.findViewById(R.id.bus_line_station_name);
        lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.drawable.dash_line);
        ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.railway_circle);
        lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_railway_blue);
        stationNameView.setTextSize(14.0f);
        stationNameView.setTextColor(Color.parseColor("#494949"));
        String text = action;
        if (TextUtils.isEmpty(text)) {
            text = "上车";
        }
        stationNameView.setText(Html.fromHtml(station.getName() + "<font color=#9E9E9E>  (" + text + ")</font>"));
        holder.expandContent.addView(lineLayout);
    }

    /**
     * getView's copy of the listener's pass-station row, writing into a given holder instead of
     * the captured one.
     */
    private void addBusPassStationRow(ViewHolder holder, String lineType, BusStationItem passStation) {
        LinearLayout lineLayout = (LinearLayout) View.inflate(this.context, R.layout.item_bus_segment_ex_no_real_data, null);
        TextView stationNameView = (TextView) lineLayout.findViewById(R.id.bus_line_station_name);
        stationNameView.setTextSize(12.0f);
        stationNameView.setTextColor(Color.parseColor("#6C6C6C"));
        stationNameView.setText(passStation.getBusStationName());
        if (BusLineLauncher.isSubway(lineType)) {
            lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_green);
            ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.green_circle_small);
            lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_green);
        } else {
            lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_blue);
            ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle_small);
            lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_blue);
        }
        holder.expandContent.addView(lineLayout);
    }

    /**
     * Resets the visibility of every optional view before a branch of getView turns on the ones
     * its row kind uses. startLayout and endLayout are skipped when the layout lacks them.
     */
    private void hideViews(ViewHolder holder) {
        holder.lineNameView.setVisibility(View.GONE);
        holder.directionIcon.setVisibility(View.GONE);
        holder.stationNumView.setVisibility(View.GONE);
        holder.expandIcon.setVisibility(View.GONE);
        holder.costTimeView.setVisibility(View.GONE);
        holder.walkIcon.setVisibility(View.GONE);
        holder.lineEndNameView.setVisibility(View.GONE);
        holder.lineEndNameView.setVisibility(View.GONE);
        holder.expandContent.setVisibility(View.GONE);
        if (holder.startLayout != null) {
            holder.startLayout.setVisibility(View.GONE);
        }
        if (holder.endLayout != null) {
            holder.endLayout.setVisibility(View.GONE);
        }
    }

    /**
     * getView's copy of the listener's boarding row, writing into a given holder.
     */
    private void addBusBoardRow(ViewHolder holder, String lineType, BusStationItem station, String action) {
        LinearLayout lineLayout = (LinearLayout) View.inflate(this.context, R.layout.item_bus_segment_ex_no_real_data, null);
        TextView stationNameView = (TextView) lineLayout.findViewById(R.id.bus_line_station_name);
        if (BusLineLauncher.isSubway(lineType)) {
            lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.drawable.dash_line);
            ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.green_circle);
            lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_green);
        } else {
            lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.drawable.dash_line);
            ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle);
            lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.color.circle_blue);
        }
        stationNameView.setTextSize(14.0f);
        stationNameView.setTextColor(Color.parseColor("#494949"));
        String text = action;
        if (TextUtils.isEmpty(text)) {
            text = "上车";
        }
        stationNameView.setText(Html.fromHtml(station.getBusStationName() + "<font color=#9E9E9E>  ( " + text + ")</font>"));
        holder.expandContent.addView(lineLayout);
    }

    /**
     * getView's copy of the listener's alight row, with the same layout choice, view registration
     * and refresh wiring.
     */
    private void addBusExpandRow(ViewHolder holder, String lineType, BusStationItem station, String action, String lineId, String departureStationName) {
        ViewGroup lineLayout = (ViewGroup) View.inflate(this.context, BusLineLauncher.isSubway(lineType) ? R.layout.item_bus_segment_ex_no_real_data : R.layout.item_bus_segment_ex, null);
        TextView stationNameView = (TextView) lineLayout.findViewById(R.id.bus_line_station_name);
        if (BusLineLauncher.isSubway(lineType)) {
            lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.drawable.dash_line);
            lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_green);
            ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.green_circle);
        } else {
            lineLayout.findViewById(R.id.bus_dir_icon_down).setBackgroundResource(R.drawable.dash_line);
            lineLayout.findViewById(R.id.bus_dir_icon_up).setBackgroundResource(R.color.circle_blue);
            ((ImageView) lineLayout.findViewById(R.id.bus_dir_icon)).setImageResource(R.drawable.blue_circle);
            TextView firstBusRealDataView = (TextView) lineLayout.findViewById(R.id.tv_fir_bus_real_data);
            TextView secondBusRealDataView = (TextView) lineLayout.findViewById(R.id.tv_sec_bus_real_data);
            this.firstRealDataViews.put(lineId, firstBusRealDataView);
            this.secondRealDataViews.put(lineId, secondBusRealDataView);
            lineLayout.findViewById(R.id.iv_refresh).setOnClickListener(v -> {
                if (this.realDataManager != null) {
                    this.realDataManager.updateBusRealDataByLineId(lineId, departureStationName);
                }
            });
            if (this.realDataManager != null) {
                RenteVoBusRealData realData = this.realDataManager.getBusRealDataByLineId(lineId);
                if (realData != null) {
                    firstBusRealDataView.setText(realData.getFirstBusText());
                    secondBusRealDataView.setText(realData.getSecondBusText());
                }
            }
        }
        stationNameView.setTextSize(14.0f);
        stationNameView.setTextColor(Color.parseColor("#494949"));
        String text = action;
        if (TextUtils.isEmpty(text)) {
            text = "下车";
        }
        stationNameView.setText(Html.fromHtml(station.getBusStationName() + "<font color=#9E9E9E>  (" + text + ")</font>"));
        holder.expandContent.addView(lineLayout);
    }

    /**
     * Supplied by the adapter's owner. getBusRealDataByLineId returns cached data or null.
     * updateBusRealDataByLineId is called from a row's refresh icon with the line id and the first
     * line's departure station name.
     */
    public interface BusRealDataManager {
        RenteVoBusRealData getBusRealDataByLineId(String lineId);

        void updateBusRealDataByLineId(String lineId, String departureStationName);
    }
}
