/*
 * Plans bus routes between a start and an end point and keeps a list of past queries. The two
 * place fields in the header open a map picker. onActivityResult stores the picked point in
 * startLatLng or endLatLng. Once both are set, searchRoute sends an asynchronous bus query and
 * saveTransfer records the pair in the database. The listener set in onCreateView passes each
 * successful result to handleRouteResult. That method turns each path into a RenteVoBean, tags the
 * best ones, and switches the adapter from history to plans. Picking a history row calls
 * searchRout, and hiding the page resets it to history.
 */
package com.fenvolin.bus.homemodule.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.JalrodexRenteVoAdapter;
import com.fenvolin.home.entity.RenteVoBean;
import com.fenvolin.home.fragment.JalrodexHomeFragment;
import com.fenvolin.ralnoto.activity.MapLocationPickActivity;
import com.fenvolin.ralnoto.util.MapUtil;
import com.fenvolin.common.constant.Constant;
import com.fenvolin.common.database.BusDbHelper;
import com.fenvolin.common.model.MessageEvent;
import com.fenvolin.common.model.Transfer;
import com.fenvolin.common.util.PubFun;
import com.fenvolin.common.util.ToastUtils;
import com.fenvolin.common.widget.BaseFragment;
import com.fenvolin.common.widget.DialogWaiting;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 线路规划
 */
@Deprecated
public class JalrodexRenteVoOldFragment extends BaseFragment implements JalrodexRenteVoAdapter.TransferOnCliclListener, JalrodexHomeFragment.ChildFragmentSelect {

    private RecyclerView recyclerView;
    JalrodexRenteVoAdapter adapter;
    private TextView upStopNameView;
    private TextView downStopNameView;

    //起终点经纬度
    private LatLng startLatLng;
    /**
     * Null means the point has not been chosen yet; searchRoute and saveTransfer both do nothing
     * until start and end are set.
     */
    private LatLng endLatLng;

    public Context mContext;

    /**
     * The footer under the history list; clicking it clears all stored queries.
     */
    private View historyFooterView;

    private RouteSearch routeSearch;

    /**
     * Holds the latest dialog; searchRoute replaces it on each query and the search callback
     * dismisses it.
     */
    DialogWaiting waitingDialog;

    /**
     * 头部View
     */
    private void initHeaderView() {
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.view_line_plan_head, null);
        upStopNameView = headerView.findViewById(R.id.upline_stopName_tv);
        downStopNameView = headerView.findViewById(R.id.downline_stopName_tv);
        ImageView lineChange = headerView.findViewById(R.id.line_change);

        // Request code 1004 is the end and 1003 is the start; onActivityResult uses the same codes
        // to decide which field and which point change.
        downStopNameView.setOnClickListener(v -> pickPlace(1004));
        upStopNameView.setOnClickListener(v -> pickPlace(1003));
        lineChange.setOnClickListener(v -> onChange());
        adapter.setHeaderView(headerView);
    }

    /**
     * 保存该次申请的请求记录
     */
    public void saveTransfer() {
        if (startLatLng != null && endLatLng != null) {
            Transfer transfer = new Transfer();
            String upStopName = upStopNameView.getText().toString();
            String downStopName = downStopNameView.getText().toString();
            // An empty field is saved as "我的位置", so a record always has a readable name for each
            // end.
            String startStop = ((upStopName.equals(""))
                    || null == upStopName) ? "我的位置" : upStopName;
            String endStop = downStopName.equals("")
                    || null == downStopName ? "我的位置" : downStopName;
            transfer.setStartPosition(startStop);
            transfer.setEndPosition(endStop);
            transfer.setStartLat(startLatLng.latitude);
            transfer.setStartLng(startLatLng.longitude);
            transfer.setEndLat(endLatLng.latitude);
            transfer.setEndLng(endLatLng.longitude);
            // Each record starts with a query count of 1 and the current date and time; merging
            // repeated queries is left to BusDbHelper.addTransfer.
            transfer.setLastQueryTime(PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
            transfer.setQueryTimes(1);
            BusDbHelper.addTransfer(databaseHelper, transfer);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick with no result intent stops here, before super is called.
        if (data == null) {
            return;
        }

        // The program's map picker answers with the place picked, as the start (1003) or the end (1004).
        PoiItem picked = data.getParcelableExtra("map_location_pick_result");
        if (picked != null) {
            // The picker answers with its own result code, so the request code is copied in to
            // drive the 1003/1004 branches below. The point and title are put into the same extras
            // that a direct "latlng" answer would carry.
            resultCode = requestCode;
            data.putExtra("latlng", new LatLng(picked.getLatLonPoint().getLatitude(), picked.getLatLonPoint().getLongitude()))
                    .putExtra(requestCode == 1003 ? "start" : "end", picked.getTitle());
        }
        LatLng latLng = data.getParcelableExtra("latlng");
        // An intent with neither a picked place nor a "latlng" extra changes nothing.
        if (latLng == null) {
            return;
        }

        if (resultCode == 1003) {
            String stationStart = data.getStringExtra("start");
            upStopNameView.setText(stationStart);
            startLatLng = latLng;

        }
        if (resultCode == 1004) {
            String stationEnd = data.getStringExtra("end");
            downStopNameView.setText(stationEnd);
            endLatLng = latLng;
        }
        // Both calls return early unless start and end are both set, so picking only one side just
        // fills in that field.
        searchRoute(startLatLng, endLatLng);
        saveTransfer();
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onChange() {
        // 对调
        LatLng tempLat = startLatLng;
        startLatLng = endLatLng;
        endLatLng = tempLat;

        // The names are swapped along with the points, so each field still matches its point.
        String tempText = downStopNameView.getText().toString();
        downStopNameView.setText(upStopNameView.getText());
        upStopNameView.setText(tempText);

        // A swap with one side unset only moves the text and the point, with no search.
        if (startLatLng != null && endLatLng != null) {
            searchRoute(startLatLng, endLatLng);
            saveTransfer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getViews(inflater, R.layout.fragment_line_plan_new, container, false);

        // A current location with both values above zero becomes the default start. Otherwise a
        // waiting dialog is built and a type-0 event is posted, and a type-2 event later dismisses
        // the dialog in onMessageEvent.
        if (Constant.locationLatitude > 0 && Constant.locationLongitude > 0) {
            startLatLng = new LatLng(Constant.locationLatitude, Constant.locationLongitude);
        } else {
            waitingDialog = DialogWaiting.build(getActivity());
            EventBus.getDefault().post(new MessageEvent(0));
        }

        mContext = getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_line_plan);


        historyFooterView = getActivity().getLayoutInflater().inflate(R.layout.foot_trans_rentevo_history, null);
        // The footer clears the past routes.
        historyFooterView.setOnClickListener(v -> {
            // The stored transfers are deleted first. Then the rows are emptied and the footer is
            // dropped, so the clear button disappears along with them.
            BusDbHelper.deleteTransAll(databaseHelper);
            adapter.clearHistory();
            adapter.removeFooterView();
        });
        adapter = new JalrodexRenteVoAdapter(getActivity());
        adapter.setShowHistory(true);

        adapter.setTransferListener(this);
        // Must come after the adapter is created, since initHeaderView adds the header to it.
        initHeaderView();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        routeSearch = new RouteSearch(getActivity());
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int rCode) {
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                // Code 1000 is the success code checked here. Any other code, or a null result,
                // only shows a failure toast and leaves the list as it was.
                if (rCode == 1000 && result != null) {
                    // The detail screen opens on this result.
                    MapUtil.INSTANCE.cacheRoute(result);
                    handleRouteResult(result);
                } else {
                    ToastUtils.show("路线规划失败，请稍后重试");
                }
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int rCode) {
            }
        });
        List<Transfer> transfers = BusDbHelper.queryAllTransfer(databaseHelper);
        // The footer is set only when history rows exist, so an empty history shows no clear
        // button.
        if (transfers != null && transfers.size() > 0) {
            adapter.setFooterView(historyFooterView);
            adapter.setHistoryList(transfers);
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  // 必须显示声明线程模式，可以在这里处理消息收发
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only type 2 is handled; it ends the wait that onCreateView started when no location was
        // known.
        if (2 == messageEvent.getMsgType()) {
            ToastUtils.show("定位失败，请检查您的网络或者系统定位权限设置");
            if (null != waitingDialog) {
                waitingDialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        /**
         * 订阅事件
         */
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        /**
         * 注销事件
         */
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean hasData() {

        // Always true, so this page never reports itself as empty.
        return true;
    }

    @Override
    public void searchRout(Transfer transfer) {
        LatLng startGps = new LatLng(transfer.getStartLat(), transfer.getStartLng());
        LatLng endGps = new LatLng(transfer.getEndLat(), transfer.getEndLng());
        startLatLng = startGps;
        endLatLng = endGps;
        searchRoute(startLatLng, endLatLng);

        upStopNameView.setText(transfer.getStartPosition());
        downStopNameView.setText(transfer.getEndPosition());
        // The adapter also gets the station names, so it holds the same names the header shows.
        if (adapter != null) {
            adapter.setEndStation(downStopNameView.getText().toString());
            adapter.setStartStation(upStopNameView.getText().toString());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the page is hidden while plans are on screen. It clears the plans and
        // reloads history, sets the start back to the current location and clears the end, so the
        // next visit starts from the history list. With no stored history, the plans are still
        // cleared but no footer is set.
        if (adapter != null && !isVisibleToUser) {
            if (!adapter.isShowHistory()) {
                adapter.clearPlans();
                List<Transfer> transfers = BusDbHelper.queryAllTransfer(databaseHelper);
                if (transfers != null && transfers.size() > 0) {
                    adapter.setFooterView(historyFooterView);
                    adapter.setHistoryList(transfers);
                    adapter.notifyDataSetChanged();
                }
                upStopNameView.setText(R.string.trans_current_hint);
                startLatLng = new LatLng(Constant.locationLatitude, Constant.locationLongitude);
                downStopNameView.setHint(R.string.trans_destination_hint);
                downStopNameView.setText("");
                endLatLng = null;
            }
        }
    }

    /**
     * 开始搜索路径规划
     *
     * @param startLatLng 起点
     * @param endLatLng   终点
     */
    public void searchRoute(LatLng startLatLng, LatLng endLatLng) {
        // Either end missing makes this a no-op, with no dialog and no query.
        if (null == startLatLng || null == endLatLng) {
            return;
        }
        // Shown before the query and dismissed in onBusRouteSearched on success and failure alike.
        waitingDialog = DialogWaiting.show(getActivity());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(startLatLng.latitude, startLatLng.longitude), new LatLonPoint(
                endLatLng.latitude, endLatLng.longitude));
        RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo,
                0, "0971", 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
        routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
    }

    /**
     * Builds one RenteVoBean per BusPath. result must not be null. If no paths come back, an
     * empty plan list still replaces the history view.
     */
    public void handleRouteResult(BusRouteResult result) {
        List<RenteVoBean> lineList = new ArrayList<>();
        List<BusPath> paths = result.getPaths();
        if (paths != null && paths.size() > 0) {
            for (BusPath path : paths) {
                // A step may offer several alternative lines. Every non-empty name in a step is
                // joined with "/" and counts toward steps, so a step offering "2" and "3" adds
                // "/2/3" and 2 to steps.
                int stepSize = path.getSteps().size();
                String lineS = "";
                int steps = 0;
                for (int j = 0; j < stepSize; j++) {
                    BusStep step = path.getSteps().get(j);
                    List<RouteBusLineItem> buslines = step.getBusLines();
                    if (buslines != null && buslines.size() > 0) {
                        String lineName = "";
                        for (RouteBusLineItem busline : buslines) {
                            if (busline != null) {
                                String name = busline.getBusLineName();
                                if (!TextUtils.isEmpty(name)) {
                                    if (name.contains("(")) {
                                        // The part from the first "(" is dropped, so "K1(A--B)"
                                        // becomes "K1".
                                        name = name.substring(0, name.indexOf("("));
                                    }
                                    lineName += "/" + name;
                                    steps++;
                                }
                            }
                        }
                        // Only step 0 keeps its leading "/", which is cut below.
                        if (j > 0) {
                            if (lineName.indexOf("/") == 0) {
                                lineName = lineName.substring(1, lineName.length());
                            }
                        }

                        // Steps without bus lines, such as pure walking steps, add nothing to the
                        // title.
                        lineS += " <img src=''></img> " + lineName;
                    }
                }
                // The separator " <img src=''></img> " is 20 characters. Cutting it and a leading "/"
                // removes step 0's "/". For example, " <img src=''></img> /K1 <img src=''></img> 2/3"
                // becomes "K1 <img src=''></img> 2/3".
                if (lineS.indexOf(" <img src=''></img>") == 0) {
                    lineS = lineS.substring(20, lineS.length());
                    if (lineS.indexOf("/") == 0) {
                        lineS = lineS.substring(1, lineS.length());
                    }
                }
                RenteVoBean bean = new RenteVoBean();
                bean.setTitle(lineS);
                // Example: a duration of 1830 s gives 30 minutes by integer division, 12500 m
                // gives "12.50", a walk of 420.7 m is cut to 420, and the fare part appears only
                // when the cost is above 0.
                bean.setSubTitle(
                        "约" + (path.getDuration() / 60) + "分钟 " +
                                "\u2022 " + new DecimalFormat("0.00").format(path.getDistance() / 1000.0) + "公里 " +
                                "\u2022" + " 步行" + ((int) path.getWalkDistance()) + "米" + ((path.getCost() > 0.0f) ? " \u2022" + " 票价" + "  " + path.getCost() + "  " + "元" : ""));
                bean.setTimeMinutes(path.getDuration() / 60);
                bean.setSteps(steps);
                bean.setWalkDistance(path.getWalkDistance());
                bean.setCost(path.getCost());
                lineList.add(bean);
            }
        }

        // The first loop finds the minimum time, line count, walk and fare over all paths, and the
        // second collects the paths that reach each minimum. Every entry in such a list has the
        // same value, and Collections.sort is stable, so each list's first entry is the earliest
        // matching path in lineList.
        if (lineList.size() > 0) {
            long timeMinutes = lineList.get(0).getTimeMinutes();
            int steps = lineList.get(0).getSteps();
            float walkDistance = lineList.get(0).getWalkDistance();
            float cost = lineList.get(0).getCost();
            for (int i = 0; i < lineList.size(); i++) {
                if (lineList.get(i).getTimeMinutes() <= timeMinutes) {
                    timeMinutes = lineList.get(i).getTimeMinutes();
                }
                if (lineList.get(i).getSteps() <= steps) {
                    steps = lineList.get(i).getSteps();
                }
                if (lineList.get(i).getWalkDistance() <= walkDistance) {
                    walkDistance = lineList.get(i).getWalkDistance();
                }
                if (lineList.get(i).getCost() <= cost) {
                    cost = lineList.get(i).getCost();
                }
            }

            List<RenteVoBean> timeMinutesList = new ArrayList<>();
            List<RenteVoBean> walkDistanceList = new ArrayList<>();
            List<RenteVoBean> stepsList = new ArrayList<>();
            List<RenteVoBean> costList = new ArrayList<>();

            for (int i = 0; i < lineList.size(); i++) {
                RenteVoBean line = lineList.get(i);
                if (timeMinutes >= line.getTimeMinutes()) {
                    timeMinutesList.add(line);
                }
                if (walkDistance >= line.getWalkDistance()) {
                    walkDistanceList.add(line);
                }

                if (steps >= line.getSteps()) {
                    stepsList.add(line);
                }

                if (cost >= line.getCost()) {
                    costList.add(line);
                }
            }
            Collections.sort(timeMinutesList, (a, b) -> Long.compare(a.getTimeMinutes(), b.getTimeMinutes()));
            Collections.sort(walkDistanceList, (a, b) -> Float.compare(a.getWalkDistance(), b.getWalkDistance()));
            Collections.sort(stepsList, (a, b) -> Integer.compare(a.getSteps(), b.getSteps()));
            Collections.sort(costList, (a, b) -> Float.compare(a.getCost(), b.getCost()));

            // Tag codes are "0" fastest, "1" least walking, "2" fewest lines and "3" cheapest.
            // Every bean whose title equals the winner's gets the tag, and several tags are joined
            // with "-", so a path that is both fastest and cheapest ends up with "0-3".
            if (timeMinutesList.size() > 0) {
                RenteVoBean lineBean = timeMinutesList.get(0);
                for (RenteVoBean bean : lineList) {
                    if (bean.getTitle().equals(lineBean.getTitle())) {
                        if (TextUtils.isEmpty(bean.getRightTag())) {
                            bean.setRightTag("0");
                        } else {
                            bean.setRightTag(bean.getRightTag() + "-0");
                        }
                    }
                }
            }

            if (walkDistanceList.size() > 0) {
                RenteVoBean lineBean = walkDistanceList.get(0);
                for (RenteVoBean bean : lineList) {
                    if (bean.getTitle().equals(lineBean.getTitle())) {
                        if (TextUtils.isEmpty(bean.getRightTag())) {
                            bean.setRightTag("1");
                        } else {
                            bean.setRightTag(bean.getRightTag() + "-1");
                        }
                    }
                }

            }

            if (stepsList.size() > 0) {
                RenteVoBean lineBean = stepsList.get(0);
                for (RenteVoBean bean : lineList) {
                    if (bean.getTitle().equals(lineBean.getTitle())) {
                        if (TextUtils.isEmpty(bean.getRightTag())) {
                            bean.setRightTag("2");
                        } else {
                            bean.setRightTag(bean.getRightTag() + "-2");
                        }
                    }
                }

            }

            if (costList.size() > 0) {
                RenteVoBean lineBean = costList.get(0);
                for (RenteVoBean bean : lineList) {
                    if (bean.getTitle().equals(lineBean.getTitle())) {
                        if (TextUtils.isEmpty(bean.getRightTag())) {
                            bean.setRightTag("3");
                        } else {
                            bean.setRightTag(bean.getRightTag() + "-3");
                        }
                    }
                }
            }

        }

        // setShowHistory(false) marks the page as showing plans, which setUserVisibleHint checks
        // so it can restore history when the page is hidden.
        adapter.setPlanList(lineList);
        adapter.setShowHistory(false);


    }

    /** The program's map picker, for the start (1003) or the end (1004). */
    private void pickPlace(int requestCode) {
        // The picker gets type 1 for the start and 2 for the end, and the request code comes back
        // to onActivityResult.
        startActivityForResult(new Intent(getActivity(), MapLocationPickActivity.class)
                .putExtra("map_location_pick_type", requestCode == 1003 ? 1 : 2), requestCode);
    }
}
