/*
 * Plans bus routes between a start point and an end point with the AMap route search, and shows
 * the plans under five sort tabs. The start and end come from the stored location fix, the map
 * picker, saved home or company addresses, or a collected or past route returned through
 * onActivityResult. Each change calls searchRoute, which saves a history row and starts an
 * asynchronous bus query. The search listener caches the result and hands it to
 * handleBusRouteResult, which turns each path into a RenteVoBean, tags the best plans and opens
 * tab 0. The plan lists are static, so the static getSortedPlans sorts them lazily for each tab
 * type and keeps each sorted list until the next result clears it.
 */
package com.fenvolin.bus.homemodule.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.homemodule.R;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.WalkRouteResult;
import com.fenvolin.home.entity.RenteVoBean;
import com.fenvolin.bus.homemodule.fragment.RenteVoResultByTypeFragment;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.ralnoto.activity.MapLocationPickActivity;
import com.fenvolin.ralnoto.util.MapUtil;
import com.fenvolin.user.core.net.UserApiClient;
import com.fenvolin.user.core.net.bean.response.OftenUseLocationItem;
import com.fenvolin.common.constant.Constant;
import com.fenvolin.common.database.BusDbHelper;
import com.fenvolin.common.model.MessageEvent;
import com.fenvolin.common.model.Transfer;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.util.PubFun;
import com.fenvolin.common.util.ToastUtils;
import com.zt.publicmodule.core.util.UserManager;
import com.fenvolin.common.widget.DialogWaiting;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 路线规划
 */
public class JalrodexRenteVoHomeActivity extends BaseActivity {

    /**
     * settingLayout shows first, and handleBusRouteResult swaps it for resultLayout once a search
     * yields plans.
     */
    LinearLayout resultLayout, settingLayout;
    /**
     * Each stays null until a point is chosen, and searchRoute returns without searching while
     * either one is null.
     */
    LatLng startLatLng, endLatLng;
    /**
     * Server ids of the saved home and company addresses, or -1 when none is known; editAddress
     * passes them to AddressSetActivity as addressId.
     */
    int homeIndex = -1, companyIndex = -1;
    /**
     * Index order matters: position i is tab i in planTypeTabLayout, the fragment tag for that
     * tab, and the selector number that getSortedPlans gives the same key.
     */
    private String[] planTypeKeys = new String[]{"RECOMMEND", "FEW_TRANSFER", "FEW_TIME_COST", "FEW_MONEY_COST", "FEW_WALK"};
    private LinearLayout planTypeTabLayout;
    private TextView startNameView;
    TextView endNameView;
    /**
     * Kept in step with startLatLng and endLatLng; saveQueryHistory reads their POI ids.
     */
    PoiItem endPoi, homePoi, companyPoi;
    DialogWaiting waitingDialog;
    private PoiItem startPoi;
    TextView homeAddressView, companyAddressView;
    private RouteSearch routeSearch;
    /**
     * Per-tab sorted copies of planResults, filled lazily by getSortedPlans and emptied at the
     * start of handleBusRouteResult. Because they are static, every instance of this activity
     * shares them and the static getSortedPlans can reach them.
     */
    private static List<RenteVoBean> recommendedPlans = new ArrayList<>();
    private static List<RenteVoBean> fewTransferPlans = new ArrayList<>();
    private static List<RenteVoBean> fewTimePlans = new ArrayList<>();
    private static List<RenteVoBean> fewMoneyPlans = new ArrayList<>();
    private static List<RenteVoBean> fewWalkPlans = new ArrayList<>();
    /**
     * Latest non-empty list of plans, in the order the search returned them; null before the first
     * successful result.
     */
    private static List<RenteVoBean> planResults;

    /**
     * Seeds the start from the stored location fix when both coordinates are positive. Otherwise
     * it posts MessageEvent(0) and leaves the start null. It also creates routeSearch, which
     * searchRoute needs, so it must run before any search.
     */
    private void initLocationAndRouteSearch() {
        if (Constant.locationLatitude > 0 & Constant.locationLongitude > 0) {
            startLatLng = new LatLng(Constant.locationLatitude, Constant.locationLongitude);
            startPoi = new PoiItem("xining", new LatLonPoint(Constant.locationLatitude, Constant.locationLongitude), "我的位置", "我的位置");
        } else {
            EventBus.getDefault().post(new MessageEvent(0));
        }
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int rCode) {
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                // Only code 1000 with a result counts as success. Any other code, or a null
                // result, shows the failure toast and leaves the current plans on screen.
                if (rCode == 1000 && result != null) {
                    // The detail screen opens on this result.
                    MapUtil.INSTANCE.cacheRoute(result);
                    handleBusRouteResult(result);
                } else {
                    ToastUtils.show("路线规划失败，请稍后重试");
                }
            }

            // This class starts only bus searches, so the drive, walk and ride callbacks stay
            // empty.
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
    }

    /**
     * Must run before initLocationAndRouteSearch and onResume touch the views. Request codes 1003
     * and 1004 mark the start and end pickers; 5555 and 6666 mark home and company for goTo and
     * editAddress.
     */
    private void initViews() {
        waitingDialog = DialogWaiting.build(this);
        startNameView = findViewById(R.id.upline_stopName_tv);
        endNameView = findViewById(R.id.downline_stopName_tv);
        ImageView lineChange = findViewById(R.id.line_change);
        endNameView.setOnClickListener(v -> pickPlace(1004));
        startNameView.setOnClickListener(v -> pickPlace(1003));
        lineChange.setOnClickListener(v -> swapStartAndEnd());
        settingLayout = findViewById(R.id.ll_line_plan_setting);
        settingLayout.setVisibility(View.VISIBLE);
        resultLayout = findViewById(R.id.ll_line_plan_result);
        planTypeTabLayout = findViewById(R.id.ll_line_plan_type_tab);
        // Tab i gets the label tabNames[i], so the array needs at least as many entries as the tab
        // row has children.
        String[] tabNames = getResources().getStringArray(R.array.line_plan_types);
        for (int i = 0; i < planTypeTabLayout.getChildCount(); i++) {
            View v = planTypeTabLayout.getChildAt(i);
            ((TextView) v.findViewById(R.id.tv_label)).setText(tabNames[i]);
            // The final copy of i gives each tab's listener its own position.
            final int position = i;
            v.setOnClickListener(view -> selectPlanTab(position));
        }
        // Collected and past routes come back with 99999 and the route.
        findViewById(R.id.ll_plan_collect).setOnClickListener(v -> startActivityForResult(new Intent(this, PlanCollectActivity.class), 99999));
        findViewById(R.id.ll_plan_history).setOnClickListener(v -> startActivityForResult(new Intent(this, PlanHistoryActivity.class), 99999));
        // A tap plans straight to the saved address, or opens the editor when none is saved yet.
        findViewById(R.id.ll_home).setOnClickListener(v -> goTo(homePoi, homeIndex, 5555));
        findViewById(R.id.ll_company).setOnClickListener(v -> goTo(companyPoi, companyIndex, 6666));
        findViewById(R.id.iv_home_edit).setOnClickListener(v -> editAddress(homeIndex, 5555));
        findViewById(R.id.iv_company_edit).setOnClickListener(v -> editAddress(companyIndex, 6666));
        homeAddressView = findViewById(R.id.tv_home_address);
        companyAddressView = findViewById(R.id.tv_company_address);
    }

    /**
     * When logged in, it asks the server for the saved addresses, and FavoriteAddressCallback
     * fills the fields later. When logged out, it clears both addresses, sets the ids back to -1
     * and shows the prompts. It runs on every onResume, so returning from AddressSetActivity picks
     * up edits.
     */
    private void refreshFavoriteAddresses() {
        if (UserManager.getInstance().isLogin()) {
            UserApiClient.getInstance().getOftenUseAddresses(new FavoriteAddressCallback());
        } else {
            homePoi = null;
            companyPoi = null;
            homeIndex = -1;
            companyIndex = -1;
            homeAddressView.setText("请设置家地址");
            companyAddressView.setText("请设置公司地址");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored.
        if (data == null) return;
        // The program's map picker answers with the place picked, as the start (1003) or the end (1004).
        PoiItem picked = data.getParcelableExtra("map_location_pick_result");
        // A picked place is written into the extras that the last branch reads, and resultCode
        // becomes requestCode, so 1003 or 1004 chooses the branch. For example, a pick from the
        // end picker sets "end" to the place title and ends in the 1004 branch.
        if (picked != null) {
            resultCode = requestCode;
            data.putExtra("latlng", new LatLng(picked.getLatLonPoint().getLatitude(), picked.getLatLonPoint().getLongitude()))
                    .putExtra(requestCode == 1003 ? "start" : "end", picked.getTitle()).putExtra("poiInfo", picked);
        }
        // A collected or past route rebuilds both points, both POIs and both labels from the
        // Transfer, then searches again.
        if (resultCode == 99999) {
            Transfer transfer = data.getParcelableExtra("transfer");
            if (transfer == null) return;
            startLatLng = new LatLng(transfer.getStartLat(), transfer.getStartLng());
            endLatLng = new LatLng(transfer.getEndLat(), transfer.getEndLng());
            startPoi = new PoiItem(transfer.getStartId(), new LatLonPoint(transfer.getStartLat(), transfer.getStartLng()), transfer.getStartPosition(), transfer.getStartPosition());
            endPoi = new PoiItem(transfer.getEndId(), new LatLonPoint(transfer.getEndLat(), transfer.getEndLng()), transfer.getEndPosition(), transfer.getEndPosition());
            startNameView.setText(transfer.getStartPosition());
            endNameView.setText(transfer.getEndPosition());
            searchRoute(startLatLng, endLatLng);
        } else if (resultCode == 88888 || resultCode == 77777) {
            refreshFavoriteAddresses();
        } else {
            // The other point may still be null here, for example after choosing only the end. In
            // that case searchRoute returns without searching.
            LatLng latLng = data.getParcelableExtra("latlng");
            if (latLng == null) return;
            if (resultCode == 1003) {
                startNameView.setText(data.getStringExtra("start"));
                startPoi = data.getParcelableExtra("poiInfo");
                startLatLng = latLng;
            }
            if (resultCode == 1004) {
                endNameView.setText(data.getStringExtra("end"));
                endPoi = data.getParcelableExtra("poiInfo");
                endLatLng = latLng;
            }
            searchRoute(startLatLng, endLatLng);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. initViews builds waitingDialog and the views, and EventBus registration
        // comes before initLocationAndRouteSearch, so this activity is already subscribed when
        // that method posts MessageEvent(0).
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jalrodex_line_plan_home, false, true);
        setTitleWithBold(getResources().getString(R.string.home_line_plan), Color.BLACK);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        initViews();
        EventBus.getDefault().register(this);
        initLocationAndRouteSearch();
    }

    @Override
    protected void onDestroy() {
        // Checks registration first, pairing the register call in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so it may touch views. Any event closes the waiting dialog. Type 1
     * replaces the start point with the stored fix but leaves the start label as it is; types 2
     * and 3 only show a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
        if (1 == event.getMsgType()) {
            startLatLng = new LatLng(Constant.locationLatitude, Constant.locationLongitude);
            startPoi = new PoiItem("xining", new LatLonPoint(Constant.locationLatitude, Constant.locationLongitude), "我的位置", "我的位置");
        } else if (2 == event.getMsgType()) {
            ToastUtils.show("定位失败，请检查您的网络或者系统定位权限设置");
        } else if (3 == event.getMsgType()) {
            ToastUtils.show("暂不支持当前城市");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshFavoriteAddresses();
    }

    /**
     * Returns the key of the first tab whose tag is Boolean true. When no tab is tagged, as before
     * the first selectPlanTab call, it falls back to index 0, RECOMMEND.
     */
    public String getSelectedPlanType() {
        int selector = 0;
        for (int i = 0; i < planTypeTabLayout.getChildCount(); i++) {
            Object tag = planTypeTabLayout.getChildAt(i).getTag();
            if (tag instanceof Boolean && (boolean) tag) {
                selector = i;
                break;
            }
        }
        return planTypeKeys[selector];
    }

    public PoiItem getEndPoi() {
        return endPoi;
    }

    public String getEndName() {
        return endNameView.getText().toString();
    }

    public PoiItem getStartPoi(){
        return startPoi;
    }

    public String getStartName() {
        return startNameView.getText().toString();
    }

    /**
     * Coordinates, labels and POIs are swapped together so each end stays consistent. A search
     * runs only when both points are set.
     */
    public void swapStartAndEnd() {
        LatLng tmpLatLng = startLatLng;
        startLatLng = endLatLng;
        endLatLng = tmpLatLng;
        String endName = endNameView.getText().toString();
        endNameView.setText(startNameView.getText());
        startNameView.setText(endName);
        PoiItem tmpPoi = startPoi;
        startPoi = endPoi;
        endPoi = tmpPoi;
        if (startLatLng != null && endLatLng != null) {
            searchRoute(startLatLng, endLatLng);
        }
    }

    /**
     * Records the query only when both points exist, and startPoi and endPoi must then be non-null
     * because their POI ids are read. Empty labels are stored as 我的位置. Each row starts with a
     * query count of 1 and a timestamp built from the current date and time.
     */
    public void saveQueryHistory() {
        if (startLatLng != null && endLatLng != null) {
            Transfer queryHistory = new Transfer();
            String startName;
            String endName;
            String start = startNameView.getText().toString();
            String end = endNameView.getText().toString();
            startName = (start.equals("") || start == null) ? "我的位置" : start;
            endName = (end.equals("") || end == null) ? "我的位置" : end;
            queryHistory.setStartPosition(startName);
            queryHistory.setEndPosition(endName);
            queryHistory.setStartLat(startLatLng.latitude);
            queryHistory.setStartLng(startLatLng.longitude);
            queryHistory.setStartId(startPoi.getPoiId());
            queryHistory.setEndLat(endLatLng.latitude);
            queryHistory.setEndLng(endLatLng.longitude);
            queryHistory.setEndId(endPoi.getPoiId());
            queryHistory.setLastQueryTime(PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
            queryHistory.setQueryTimes(1);
            BusDbHelper.addTransfer(getDatabaseHelper(), queryHistory);
        }
    }

    /**
     * Tags the chosen tab true and every other tab false; getSelectedPlanType reads these tags
     * back. The chosen tab's fragment is added under its key on first use; later selections call
     * refresh() and show it. The other fragments are hidden rather than removed, so each tab keeps
     * its fragment. The selected label is 15sp, dark and underlined; the others are 14sp and grey
     * without the line.
     */
    final void selectPlanTab(int position) {
        for (int i = 0; i < planTypeTabLayout.getChildCount(); i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(planTypeKeys[i]);
            View itemView = planTypeTabLayout.getChildAt(i);
            TextView labelView = itemView.findViewById(R.id.tv_label);
            View lineView = itemView.findViewById(R.id.v_line);
            if (i == position) {
                itemView.setTag(true);
                if (fragment == null) {
                    fragment = RenteVoResultByTypeFragment.newInstance(planTypeKeys[i]);
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_line_plan_result, fragment, planTypeKeys[position]).commit();
                } else {
                    ((RenteVoResultByTypeFragment) fragment).refresh();
                    getSupportFragmentManager().beginTransaction().show(fragment).commit();
                }
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                labelView.setTextColor(Color.parseColor("#333333"));
                lineView.setVisibility(View.VISIBLE);
            } else {
                itemView.setTag(false);
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(fragment).commit();
                }
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                labelView.setTextColor(Color.parseColor("#607083"));
                lineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the key to the index it has in planTypeKeys. It sorts a copy of planResults only when
     * that tab's cache is empty, so repeated calls for one type reuse the first sort. Returns null
     * when there are no plans or the key is unknown (selector stays -1). The cached list itself is
     * returned, not a copy.
     */
    public static List<RenteVoBean> getSortedPlans(String type) {
        List<RenteVoBean> sortedPlans = null;
        if (planResults != null && !planResults.isEmpty()) {
            int seletor = -1;
            switch (type) {
                case "FEW_MONEY_COST":
                    seletor = 3;
                    break;
                case "FEW_TRANSFER":
                    seletor = 1;
                    break;
                case "RECOMMEND":
                    seletor = 0;
                    break;
                case "FEW_TIME_COST":
                    seletor = 2;
                    break;
                case "FEW_WALK":
                    seletor = 4;
                    break;
            }

            if (seletor == 0) {
                if (recommendedPlans.isEmpty()) {
                    List<RenteVoBean> plans = new ArrayList<>(planResults);
                    // Plans with longer right tags, meaning best in more measures, come first, and
                    // ties go to the shorter time. For example, tag "4020103" (length 7) beats
                    // "403" (length 3), which beats an untagged plan.
                    Collections.sort(plans, Comparator.comparingInt((RenteVoBean plan) -> -(plan.getRightTag() == null ? 0 : plan.getRightTag().length())).thenComparingLong(RenteVoBean::getTimeMinutes));
                    recommendedPlans.addAll(plans);
                }
                sortedPlans = recommendedPlans;
            }
            if (seletor == 1) {
                if (fewTransferPlans.isEmpty()) {
                    List<RenteVoBean> plans = new ArrayList<>(planResults);
                    // Collections.sort is stable, so plans with equal values keep the search
                    // order, here and in the sorts below.
                    Collections.sort(plans, Comparator.comparingInt(RenteVoBean::getSteps));
                    fewTransferPlans.addAll(plans);
                }
                sortedPlans = fewTransferPlans;
            }
            if (seletor == 2) {
                if (fewTimePlans.isEmpty()) {
                    List<RenteVoBean> plans = new ArrayList<>(planResults);
                    Collections.sort(plans, Comparator.comparingLong(RenteVoBean::getTimeMinutes));
                    fewTimePlans.addAll(plans);
                }
                sortedPlans = fewTimePlans;
            }
            if (seletor == 3) {
                if (fewMoneyPlans.isEmpty()) {
                    List<RenteVoBean> plans = new ArrayList<>(planResults);
                    Collections.sort(plans, Comparator.comparingDouble(RenteVoBean::getCost));
                    fewMoneyPlans.addAll(plans);
                }
                sortedPlans = fewMoneyPlans;
            }
            if (seletor == 4) {
                if (fewWalkPlans.isEmpty()) {
                    List<RenteVoBean> plans = new ArrayList<>(planResults);
                    Collections.sort(plans, Comparator.comparingDouble(RenteVoBean::getWalkDistance));
                    fewWalkPlans.addAll(plans);
                }
                sortedPlans = fewWalkPlans;
            }
        }
        return sortedPlans;
    }

    /**
     * Saves the query to history before each search, shows the waiting dialog, then starts an
     * asynchronous bus query. The listener set in initLocationAndRouteSearch dismisses the dialog
     * when the answer arrives. "0971" goes in as the query's city argument.
     */
    public void searchRoute(LatLng fromLatlng, LatLng toLatlng) {
        if (fromLatlng == null || toLatlng == null) return;
        saveQueryHistory();
        waitingDialog = DialogWaiting.show(this);
        RouteSearch.FromAndTo fromTo = new RouteSearch.FromAndTo(new LatLonPoint(fromLatlng.latitude, fromLatlng.longitude), new LatLonPoint(toLatlng.latitude, toLatlng.longitude));
        RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(fromTo, 0, "0971", 0);
        routeSearch.calculateBusRouteAsyn(busRouteQuery);
    }

    /**
     * Clears every sort cache first, so getSortedPlans re-sorts the new plans. When the result has
     * no paths, nothing else changes: planResults and the visible layout keep the previous search.
     */
    public void handleBusRouteResult(BusRouteResult result) {
        recommendedPlans.clear();
        fewTransferPlans.clear();
        fewTimePlans.clear();
        fewMoneyPlans.clear();
        fewWalkPlans.clear();
        List<RenteVoBean> mBusPathItems = new ArrayList<>();
        List<BusPath> mBusPathList = result.getPaths();
        if (mBusPathList != null && mBusPathList.size() > 0) {
            for (BusPath busPath : mBusPathList) {
                int size = busPath.getSteps().size();
                String title = "";
                String subTitle;
                int step = 0;
                // Each step that has bus lines adds one segment to the title and one to step;
                // steps without lines add neither. Several lines in one step are alternatives
                // joined by "/".
                for (int i = 0; i < size; i++) {
                    List<RouteBusLineItem> lineItems = busPath.getSteps().get(i).getBusLines();
                    String lineName = "";
                    if (lineItems != null && lineItems.size() > 0) {
                        for (RouteBusLineItem lineItem : lineItems) {
                            if (lineItem != null) {
                                String busLineName = lineItem.getBusLineName();
                                if (!TextUtils.isEmpty(busLineName)) {
                                    if (busLineName.contains("(")) { //去除括号及其后的内容
                                        busLineName = busLineName.substring(0, busLineName.indexOf("("));
                                    }
                                    // Each kept name is appended with a leading "/"; for lines
                                    // "1路" and "2路" this builds "/1路/2路".
                                    lineName = lineName + "/" + busLineName;
                                }
                            }
                        }
                        // Steps after the first lose their leading "/" here. For steps "1路" and
                        // "2路/3路" the title becomes " <img src=''></img> /1路 <img src=''></img>
                        // 2路/3路" before the trim below.
                        if (i > 0 && lineName.indexOf("/") == 0) {
                            lineName = lineName.substring(1, lineName.length());
                        }
                        title = title + " <img src=''></img> " + lineName;
                        step++;
                    }
                }
                if (title.indexOf(" <img src=''></img>") == 0) {
                    // Drops the 20-character marker and, when present, the leading "/" that the
                    // i == 0 step keeps. For example, " <img src=''></img> /1路" becomes "1路".
                    title = title.substring(20, title.length());
                    if (title.indexOf("/") == 0) {
                        title = title.substring(1, title.length());
                    }
                }
                RenteVoBean bean = new RenteVoBean();
                bean.setPath(busPath);
                bean.setTitle(title);
                // Duration is in seconds and distance in meters, so 1830 s and 5234 m give "约30分钟
                // • 5.23公里". Integer division drops leftover seconds, the walk distance is cut to
                // whole meters, and the fare appears only when the cost is above 0.
                subTitle = "约" + busPath.getDuration() / 60 + "分钟 • " + new DecimalFormat("0.00").format(busPath.getDistance() / 1000.0) + "公里 • 步行" + (int) busPath.getWalkDistance() + "米";
                if (busPath.getCost() > 0) {
                    subTitle = subTitle + " • 票价  " + busPath.getCost() + "  元";
                }
                bean.setSubTitle(subTitle);
                bean.setTimeMinutes(busPath.getDuration() / 60);
                bean.setSteps(step);
                bean.setWalkDistance(busPath.getWalkDistance());
                bean.setCost(busPath.getCost());
                mBusPathItems.add(bean);
            }
        }

        // The first pass finds the smallest time, step count, walk distance and cost over all
        // plans. The equality checks that follow then tag every plan tied at a minimum.
        if (mBusPathItems.size() > 0) {
            long time = mBusPathItems.get(0).getTimeMinutes();
            int steps = mBusPathItems.get(0).getSteps();
            float walkDistance = mBusPathItems.get(0).getWalkDistance();
            float cost = mBusPathItems.get(0).getCost();
            for (int i = 0; i < mBusPathItems.size(); i++) {
                if (mBusPathItems.get(i).getTimeMinutes() <= time) {
                    time = mBusPathItems.get(i).getTimeMinutes();
                }
                if (mBusPathItems.get(i).getSteps() <= steps) {
                    steps = mBusPathItems.get(i).getSteps();
                }
                if (mBusPathItems.get(i).getWalkDistance() <= walkDistance) {
                    walkDistance = mBusPathItems.get(i).getWalkDistance();
                }
                if (mBusPathItems.get(i).getCost() <= cost) {
                    cost = mBusPathItems.get(i).getCost();
                }
            }
            // Each plan that equals a minimum gets a code, checked in the order time 4, walk 2,
            // cost 1, steps 3. The first code stands alone and each later one is appended with a 0
            // in front. A plan that is quickest and has the fewest steps gets "403"; one best in
            // all four gets "4020103".
            for (int i = 0; i < mBusPathItems.size(); i++) {
                RenteVoBean bean = mBusPathItems.get(i);
                long time1 = bean.getTimeMinutes();
                float walkDistance1 = bean.getWalkDistance();
                float cost1 = bean.getCost();
                int step = bean.getSteps();
                if (time == time1) {
                    if (TextUtils.isEmpty(bean.getRightTag())) {
                        bean.setRightTag("4");
                    } else {
                        bean.setRightTag(bean.getRightTag() + "04");
                    }
                }
                if (walkDistance == walkDistance1) {
                    if (TextUtils.isEmpty(bean.getRightTag())) {
                        bean.setRightTag("2");
                    } else {
                        bean.setRightTag(bean.getRightTag() + "02");
                    }
                }
                if (cost == cost1) {
                    if (TextUtils.isEmpty(bean.getRightTag())) {
                        bean.setRightTag("1");
                    } else {
                        bean.setRightTag(bean.getRightTag() + "01");
                    }
                }
                if (steps == step) {
                    if (TextUtils.isEmpty(bean.getRightTag())) {
                        bean.setRightTag("3");
                    } else {
                        bean.setRightTag(bean.getRightTag() + "03");
                    }
                }
            }
            // Only a non-empty list replaces planResults. The results panel then replaces the
            // settings panel, and tab 0 is selected, which builds or refreshes its fragment.
            planResults = mBusPathItems;
            settingLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            selectPlanTab(0);
        }
    }

    /** The program's map picker, for the start (1003) or the end (1004). */
    private void pickPlace(int requestCode) {
        // The picker gets type 1 for the start and 2 for the end, and answers through
        // onActivityResult under the same request code.
        startActivityForResult(new Intent(this, MapLocationPickActivity.class)
                .putExtra("map_location_pick_type", requestCode == 1003 ? 1 : 2), requestCode);
    }

    /** Plans to a kept address, or asks for it first (type 5555 home, else company). */
    private void goTo(PoiItem address, int addressId, int type) {
        // Without a saved address the editor opens instead. With one, it becomes the end and a
        // search runs; that search does nothing while the start is still null.
        if (address == null) {
            editAddress(addressId, type);
            return;
        }
        endPoi = address;
        endLatLng = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
        endNameView.setText(address.getTitle());
        searchRoute(startLatLng, endLatLng);
    }

    /**
     * addressId is -1 when no address is saved yet; type is 5555 for home or 6666 for company.
     */
    private void editAddress(int addressId, int type) {
        startActivity(new Intent(this, AddressSetActivity.class).putExtra("type", type).putExtra("addressId", addressId));
    }

    /** The account's home (type 1) and company (type 2) addresses. */
    private class FavoriteAddressCallback extends JalrodexResponseListener<List<OftenUseLocationItem>> {
        /**
         * A null list changes nothing. Items of type 1 set home and type 2 set company; other
         * types are skipped, and among duplicates the last one wins. Fields are not cleared first,
         * so a type missing from the list keeps its earlier value. Coordinates arrive as strings,
         * so a non-numeric value makes Double.parseDouble throw NumberFormatException.
         */
        @Override
        public void onSuccess(List<OftenUseLocationItem> addresses) {
            if (addresses == null) {
                return;
            }
            for (OftenUseLocationItem address : addresses) {
                PoiItem poi = new PoiItem(String.valueOf(address.getId()), new LatLonPoint(Double.parseDouble(address.getLatitudeInfo()),
                        Double.parseDouble(address.getLongitudeInfo())), address.getLocationName(), address.getLocationDetail());
                if (address.getLocationType() == 1) {
                    homePoi = poi;
                    homeIndex = address.getId();
                    homeAddressView.setText(address.getLocationName());
                } else if (address.getLocationType() == 2) {
                    companyPoi = poi;
                    companyIndex = address.getId();
                    companyAddressView.setText(address.getLocationName());
                }
            }
        }

        /**
         * Errors leave the current address fields as they are.
         */
        @Override
        public void onError(Throwable t, String msg) {
        }
    }
}
