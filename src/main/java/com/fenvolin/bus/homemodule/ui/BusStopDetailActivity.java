/*
 * Shows one bus stop: a title with its name and distance from the user, and a pull-to-refresh list
 * of the lines that call there, loaded through BusApiClient.getStopInfo. The stop arrives as the
 * "busStop" parcelable, either at creation or through onNewIntent, and the title, id and list are
 * rebuilt from it. Tapping a line direction opens that line through BusLineLauncher. The "go here"
 * button opens a dialog that hands a route to the stop to an installed map app.
 */
package com.fenvolin.bus.homemodule.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.BusStationInfoAdapter;
import com.fenvolin.bus.homemodule.core.net.BusApiClient;
import com.fenvolin.bus.homemodule.utils.BusLineLauncher;
import com.fenvolin.common.constant.Constant;
import com.fenvolin.common.model.BusStationDetailLine;
import com.fenvolin.common.model.BusStop;
import com.fenvolin.common.net.NetResponseError;
import com.fenvolin.common.net.NetResponseListener;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.util.DisplayUtils;
import com.fenvolin.common.util.ToastUtils;
import com.fenvolin.common.util.Tools;
import com.fenvolin.common.widget.ActionSheetDialog;
import com.fenvolin.common.widget.AdBannerManager;
import com.fenvolin.home.core.net.bean.StationDetailResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BusStopDetailActivity extends BaseActivity {

    private ListView stopListView;


    private String stopId;
    private AdBannerManager adBannerManager;

    BusStop stop;
    BusStationInfoAdapter infoAdapter;
    RefreshLayout refreshLayout;
    ActionSheetDialog mapDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bus_station_info);

        stop = getIntent().getParcelableExtra("busStop");
        if (stop == null) {
            // Without a stop nothing else is set up: no list, no refresh and no map button.
            return;
        }

        // The title must be built after stop is read, since the distance is computed from its
        // coordinates.
        setTitleWithBold(buildDistanceText(), Color.BLACK);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.transparentStatusBar();
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.init();

        stopId = stop.getStopId();

        stopListView = (ListView) findViewById(R.id.stop_listview);
        infoAdapter = new BusStationInfoAdapter(this, new StopDetailAdapterCallback());
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.rfl_stop_detail);
        this.refreshLayout = refreshLayout;
        // Only pull-to-refresh is enabled; each pull calls loadStopInfo again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(layout -> loadStopInfo());
        stopListView.setAdapter(infoAdapter);

        findViewById(R.id.rl_go_here).setOnClickListener(v -> showMapChooser());
        // The dialog is built once; showMapChooser binds its buttons again each time it opens.
        mapDialog = new ActionSheetDialog(this, R.layout.action_sheet_select_map);

        loadStopInfo();
    }

    private Spannable buildDistanceText() {
        int distance = 0;
        String stopName = stop.getStopName();
        // Use the first location when it is set, otherwise the default one
        if (Constant.locationLongitude != 0 && Constant.locationLatitude != 0) {
            distance = Tools.getDistance(Constant.locationLongitude,
                    Constant.locationLatitude, stop.getJingdu(), stop.getWeidu());
        } else {
            distance = Tools.getDistance(Constant.jingdu,
                    Constant.weidu, stop.getJingdu(), stop.getWeidu());
        }

        String unit = null;
        // Below 1000 the distance is shown whole in metres, otherwise in kilometres.
        if (distance < 1000) {
            unit = "米";
        } else {
            unit = "公里";
        }
        if (distance < 1000) {
            // For example, a stop named "Stop A" at 850 gives "Stop A  850" followed by the metre
            // unit.
            return buildSpannable(String.format("%s  %d%s", stopName, Integer.valueOf(distance), unit), stopName);
        }
        float v = distance < 1000 ? distance : distance / 1000.0F;
        // Kilometres are shown with one decimal place: 2345 gives 2.345, which prints as "2.3".
        return buildSpannable(String.format("%s  %.1f%s", stopName, Float.valueOf(v), unit), stopName);
    }

    final void loadStopInfo() {
        StopInfoCallback callback = new StopInfoCallback();
        // A new callback is made for each load, and it ends the refresh whether the load succeeds
        // or fails.
        BusApiClient.getInstance().getStopInfo(stopId, callback);
    }

    final void showMapChooser() {
        // Each option ends in openMap, which closes the dialog and checks that the app's package
        // is installed before starting it.
        mapDialog.getContentView().findViewById(R.id.tv_cancel).setOnClickListener(v -> mapDialog.dismiss());
        // Both route URIs put weidu as the latitude and jingdu as the longitude, in that order,
        // and end at the stop's name.
        mapDialog.getContentView().findViewById(R.id.tv_baidu_map).setOnClickListener(v -> openMap("com.baidu.BaiduMap", "百度地图", "baidumap://map/direction?destination=latlng:"
                + stop.getWeidu() + "," + stop.getJingdu() + "|name:" + stop.getStopName() + "&coord_type=gcj02&mode=transit"));
        mapDialog.getContentView().findViewById(R.id.tv_gaode_map).setOnClickListener(v -> openMap("com.autonavi.minimap", "高德地图", "amapuri://route/plan/?dlat="
                + stop.getWeidu() + "&dlon=" + stop.getJingdu() + "&dname=" + stop.getStopName() + "&dev=0&t=1"));
        mapDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adBannerManager != null) {
            adBannerManager.terminate();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.stop = intent.getParcelableExtra("busStop");
        if (stop == null) {
            return;
        }
        // A new stop replaces the old one, so the title, id and list are all rebuilt for it.
        setTitleWithBold(buildDistanceText(), Color.BLACK);
        stopId = stop.getStopId();
        loadStopInfo();
    }


    public Spannable buildSpannable(String text, String spellWord) {
        Spannable msp = new SpannableString(text);
        // Both spans start where the name ends, so the name keeps the title style and only the two
        // spaces and the distance are shown at 14dp in grey.
        msp.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(this, 14.0F)), spellWord.length(), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), spellWord.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    private boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Gathers the package names of all installed packages and reports whether the given one is
        // among them.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();

        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    /** Hands the route to the station to a map app, when it is installed. */
    private void openMap(String packageName, String appName, String uri) {
        // The dialog closes before the check, so it also goes away when the app is missing and the
        // toast is shown.
        mapDialog.dismiss();
        if (!isPackageInstalled(this, packageName)) {
            ToastUtils.show("请先安装" + appName);
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /** A tap on a direction opens that line's live detail. */
    class StopDetailAdapterCallback implements BusStationInfoAdapter.LayoutClickListener {
        @Override
        public void onLayoutOnListener(BusStationDetailLine busLine) {
            // The "on" direction opens the positive line id, and the "off" direction below opens
            // the negative one. Both pass the stop name and zero coordinates.
            BusLineLauncher.launch(BusStopDetailActivity.this, busLine.getPositiveLineId(), stop.getStopName(), 0, 0, databaseHelper);
        }

        @Override
        public void onLayoutOffListener(BusStationDetailLine busLine) {
            BusLineLauncher.launch(BusStopDetailActivity.this, busLine.getNegativeLineId(), stop.getStopName(), 0, 0, databaseHelper);
        }
    }

    /** The station's lines with the stops to their nearest bus; the refresh ends either way. */
    class StopInfoCallback extends NetResponseListener<StationDetailResponse> {
        StopInfoCallback() {
            super(BusStopDetailActivity.this, true);
        }

        @Override
        protected void onSuccess(StationDetailResponse result) {
            // The refresh is ended before the list is filled, so the spinner stops even if the
            // answer is empty.
            refreshLayout.finishRefresh();
            // A missing answer or a missing line list shows an empty list instead of leaving the
            // old lines.
            infoAdapter.setStations(result == null || result.getLines() == null ? new ArrayList<BusStationDetailLine>() : result.getLines());
            infoAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onFailure(NetResponseError exception, String message) {
            super.onFailure(exception, message);
            refreshLayout.finishRefresh();
            // A fixed network error text is used when the failure has no message.
            ToastUtils.show(message != null ? message : "网络异常，请稍后重试");
        }
    }
}
