package com.fenvolin.bus.homemodule.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.fenvolin.bus.homemodule.entity.RenteVoBean;
import com.fenvolin.bus.homemodule.fragment.RenteVoResultByTypeFragment;
import com.fenvolin.bus.memodule.core.net.ApiClient;
import com.zt.publicmodule.core.Constant;
import com.zt.publicmodule.core.database.BusEntityDao;
import com.zt.publicmodule.core.model.MessageEvent;
import com.zt.publicmodule.core.model.Transfer;
import com.zt.publicmodule.core.ui.BaseActivity;
import com.zt.publicmodule.core.util.DateUtil;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserManager;
import com.zt.publicmodule.core.widget.DialogWaiting;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 路线规划
 */
public class JalrodexRenteVoHomeActivity extends BaseActivity {

    LinearLayout resultLayout, settingLayout;
    LatLng startLatLng, endLatLng;
    int homeIndex = -1, companyIndex = -1;
    /**
     * The order must match the tab children in ll_line_plan_type_tab and the selector indices in
     * getSortedPlans.
     */
    private String[] planTypeKeys = new String[]{"RECOMMEND", "FEW_TRANSFER", "FEW_TIME_COST", "FEW_MONEY_COST", "FEW_WALK"};
    private LinearLayout planTypeTabLayout;
    private TextView startNameView;
    TextView endNameView;
    PoiItem endPoi, homePoi, companyPoi;
    DialogWaiting waitingDialog;
    private PoiItem startPoi;
    TextView homeAddressView, companyAddressView;
    private RouteSearch routeSearch;
    /**
     * Sorted views are static and shared by every instance. They are cleared in
     * handleBusRouteResult and filled lazily in getSortedPlans.
     */
    private static List<RenteVoBean> recommendedPlans = new ArrayList<>();
    private static List<RenteVoBean> fewTransferPlans = new ArrayList<>();
    private static List<RenteVoBean> fewTimePlans = new ArrayList<>();
    private static List<RenteVoBean> fewMoneyPlans = new ArrayList<>();
    private static List<RenteVoBean> fewWalkPlans = new ArrayList<>();
    private static List<RenteVoBean> planResults;

    private void initLocationAndRouteSearch() {
        // Uses the cached fix only when both coordinates are positive. Otherwise a type-0
        // MessageEvent is posted, and a later type-1 event sets the start in onMessageEvent.
        if (Constant.ActivityCollector.latitude > 0 & Constant.ActivityCollector.longitude > 0) {
            startLatLng = new LatLng(Constant.ActivityCollector.latitude, Constant.ActivityCollector.longitude);
            startPoi = new PoiItem("xining", new LatLonPoint(Constant.ActivityCollector.latitude, Constant.ActivityCollector.longitude), "我的位置", "我的位置");
        } else {
            EventBus.getDefault().post(new MessageEvent(0));
        }
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteResultListener(this));
    }

    private void initViews() {
        waitingDialog = DialogWaiting.build(this);
        startNameView = findViewById(R.id.upline_stopName_tv);
        endNameView = findViewById(R.id.downline_stopName_tv);
        ImageView lineChange = findViewById(R.id.line_change);
        endNameView.setOnClickListener(new EndNameClickListener(this));
        startNameView.setOnClickListener(new StartNameClickListener(this));
        lineChange.setOnClickListener(new SwapClickListener(this));
        settingLayout = findViewById(R.id.ll_line_plan_setting);
        BusEntityDao.init(context);
        settingLayout.setVisibility(View.VISIBLE);
        resultLayout = findViewById(R.id.ll_line_plan_result);
        planTypeTabLayout = findViewById(R.id.ll_line_plan_type_tab);
        String[] tabNames = getResources().getStringArray(R.array.line_plan_types);
        // Tab child i gets label tabNames[i], so the string array needs at least as many entries
        // as there are tab children.
        for (int i = 0; i < planTypeTabLayout.getChildCount(); i++) {
            View v = planTypeTabLayout.getChildAt(i);
            ((TextView) v.findViewById(R.id.tv_label)).setText(tabNames[i]);
            v.setOnClickListener(new PlanTypeTabClickListener(this, i));
        }
        findViewById(R.id.ll_plan_collect).setOnClickListener(new CollectClickListener(this));
        findViewById(R.id.ll_plan_history).setOnClickListener(new HistoryClickListener(this));
        findViewById(R.id.ll_home).setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.ll_company).setOnClickListener(new CompanyClickListener(this));
        findViewById(R.id.iv_home_edit).setOnClickListener(new HomeEditClickListener(this));
        findViewById(R.id.iv_company_edit).setOnClickListener(new CompanyEditClickListener(this));
        homeAddressView = findViewById(R.id.tv_home_address);
        companyAddressView = findViewById(R.id.tv_company_address);
    }

    private void refreshFavoriteAddresses() {
        if (UserManager.getInstance().isLogin()) {
            ApiClient.getInstance().queryCommonAddresses(new FavoriteAddressCallback(this));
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
        if (data == null) return;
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
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_jalrodex_line_plan_home, false, R.drawable.ic_black_back, -1);
        setTitleWithColor(getResources().getString(R.string.home_line_plan), Color.BLACK);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.t();
        immersionBar.a(true);
        immersionBar.l();
        initViews();
        // Registered before initLocationAndRouteSearch, so events that answer its type-0 post
        // reach this screen.
        EventBus.getDefault().register(this);
        initLocationAndRouteSearch();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
        if (1 == event.getMsgType()) {
            startLatLng = new LatLng(Constant.ActivityCollector.latitude, Constant.ActivityCollector.longitude);
            startPoi = new PoiItem("xining", new LatLonPoint(Constant.ActivityCollector.latitude, Constant.ActivityCollector.longitude), "我的位置", "我的位置");
        } else if (2 == event.getMsgType()) {
            ToastUtil.show("定位失败，请检查您的网络或者系统定位权限设置");
        } else if (3 == event.getMsgType()) {
            ToastUtil.show("暂不支持当前城市");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshFavoriteAddresses();
    }

    /**
     * The selected tab is the first child whose tag is Boolean true; selectPlanTab sets these
     * tags. With no tagged child the result is RECOMMEND (index 0).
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
     * Coordinates, names and POIs are swapped together so they stay paired. A search runs only
     * when both ends are set.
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
            queryHistory.setLastQueryTime(DateUtil.getCurrentDate() + " " + DateUtil.getCurrentTime());
            queryHistory.setQueryTimes(1);
            BusEntityDao.saveTransfer(context, queryHistory);
        }
    }

    /**
     * Fragments are tagged with their plan key. Each is created on first selection; after that it
     * is refreshed and shown, and the other tabs' fragments are hidden.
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
     * Returns null when there are no results or the type is unknown. Each list is sorted once per
     * result set from a copy of planResults. The cached static list is returned itself, so changes
     * made by a caller change the cache.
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

            // An empty cache means "not sorted yet". It is only emptied when new results arrive.
            if (seletor == 0) {
                if (recommendedPlans.isEmpty()) {
                    List<RenteVoBean> plans = new ArrayList<>(planResults);
                    Collections.sort(plans, new RecommendComparator());
                    recommendedPlans.addAll(plans);
                }
                sortedPlans = recommendedPlans;
            }
            if (seletor == 1) {
                if (fewTransferPlans.isEmpty()) {
                    List<RenteVoBean> plans = new ArrayList<>(planResults);
                    Collections.sort(plans, new TransferComparator());
                    fewTransferPlans.addAll(plans);
                }
                sortedPlans = fewTransferPlans;
            }
            if (seletor == 2) {
                if (fewTimePlans.isEmpty()) {
                    List<RenteVoBean> plans = new ArrayList<>(planResults);
                    Collections.sort(plans, new TimeComparator());
                    fewTimePlans.addAll(plans);
                }
                sortedPlans = fewTimePlans;
            }
            if (seletor == 3) {
                if (fewMoneyPlans.isEmpty()) {
                    List<RenteVoBean> plans = new ArrayList<>(planResults);
                    Collections.sort(plans, new MoneyComparator());
                    fewMoneyPlans.addAll(plans);
                }
                sortedPlans = fewMoneyPlans;
            }
            if (seletor == 4) {
                if (fewWalkPlans.isEmpty()) {
                    List<RenteVoBean> plans = new ArrayList<>(planResults);
                    Collections.sort(plans, new WalkComparator());
                    fewWalkPlans.addAll(plans);
                }
                sortedPlans = fewWalkPlans;
            }
        }
        return sortedPlans;
    }

    /**
     * Does nothing unless both ends are set. History is saved before the query is sent.
     */
    public void searchRoute(LatLng fromLatlng, LatLng toLatlng) {
        if (fromLatlng == null || toLatlng == null) return;
        saveQueryHistory();
        waitingDialog = DialogWaiting.show(this);
        RouteSearch.FromAndTo fromTo = new RouteSearch.FromAndTo(new LatLonPoint(fromLatlng.latitude, fromLatlng.longitude), new LatLonPoint(toLatlng.latitude, toLatlng.longitude));
        // AMap bus query with mode 0, city "0971" and night flag 0.
        RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(fromTo, 0, "0971", 0);
        routeSearch.calculateBusRouteAsyn(busRouteQuery);
    }

    /**
     * Clears the sort caches before reading new paths, so sort orders from earlier results are
     * never served. With no usable paths, planResults and the visible layout stay as they were.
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
                // Counts only steps that have bus lines. Walking-only steps add nothing to step or
                // title.
                int step = 0;
                for (int i = 0; i < size; i++) {
                    List<RouteBusLineItem> lineItems = busPath.getSteps().get(i).getBusLines();
                    String lineName = "";
                    if (lineItems != null && lineItems.size() > 0) {
                        for (RouteBusLineItem lineItem : lineItems) {
                            if (lineItem != null) {
                                String busLineName = lineItem.getBusLineName();
                                if (!TextUtils.isEmpty(busLineName)) {
                                    // Keeps the text before the first bracket, e.g. "1路(A--B)"
                                    // becomes "1路".
                                    if (busLineName.contains("(")) { //去除括号及其后的内容
                                        busLineName = busLineName.substring(0, busLineName.indexOf("("));
                                    }
                                    lineName = lineName + "/" + busLineName;
                                }
                            }
                        }
                        // Alternative lines in one step are joined as "/1路/2路". For steps after
                        // the first, the leading slash is dropped here.
                        if (i > 0 && lineName.indexOf("/") == 0) {
                            lineName = lineName.substring(1, lineName.length());
                        }
                        // Each bus step is preceded by a 20-character image marker that the list
                        // can render as an icon between lines.
                        title = title + " <img src=''></img> " + lineName;
                        step++;
                    }
                }
                if (title.indexOf(" <img src=''></img>") == 0) {
                    // 21 is the 20-character marker plus the leading "/" that the i == 0 step
                    // keeps. For example, " <img src=''></img> /1路" becomes "1路".
                    title = title.substring(21, title.length());
                }
                RenteVoBean bean = new RenteVoBean();
                bean.setPath(busPath);
                bean.setTitle(title);
                // Duration in seconds is divided as an integer, e.g. 1830 s gives "约30分钟".
                // Distance in metres is shown in km with two decimals, e.g. 8500 gives "8.50公里".
                // Walking distance is truncated to whole metres.
                subTitle = "约" + busPath.getDuration() / 60 + "分钟 • " + new DecimalFormat("0.00").format(busPath.getDistance() / 1000.0) + "公里 • 步行" + (int) busPath.getWalkDistance() + "米";
                // The fare is appended only when it is positive.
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

        // First pass finds the minimum time, step count, walking distance and cost across all
        // plans. Every plan equal to a minimum gets that tag, so ties tag several plans.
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
            for (int i = 0; i < mBusPathItems.size(); i++) {
                RenteVoBean bean = mBusPathItems.get(i);
                long time1 = bean.getTimeMinutes();
                float walkDistance1 = bean.getWalkDistance();
                float cost1 = bean.getCost();
                int step = bean.getSteps();
                // Tags are appended in the order time 4, walk 2, cost 1, steps 3. The first tag is
                // a bare digit and later ones are prefixed with "0", e.g. fastest and least
                // walking gives "402".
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
            // Published only after tagging, so getSortedPlans never sees untagged beans. Selecting
            // tab 0 shows the recommended order.
            planResults = mBusPathItems;
            settingLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            selectPlanTab(0);
        }
    }
}
