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
import android.widget.ListView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.BusStationInfoAdapter;
import com.fenvolin.bus.homemodule.core.net.BusApiClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zt.publicmodule.core.Constant.ActivityCollector;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.publicmodule.core.ui.BaseActivity;
import com.zt.publicmodule.core.util.CommonUtils;
import com.zt.publicmodule.core.widget.ActionSheetDialog;
import com.zt.publicmodule.core.widget.AdBannerManager;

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

        setLayoutWithBackIcon(R.layout.activity_bus_station_info, false,
                R.drawable.ic_black_back, -1);

        stop = getIntent().getParcelableExtra("busStop");
        if (stop == null) {
            return;
        }

        setTitleText(buildDistanceText(), Color.BLACK);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.t();
        statusBarConfig.a(true);
        statusBarConfig.l();

        stopId = stop.getStopId();

        stopListView = (ListView) findViewById(R.id.stop_listview);
        infoAdapter = new BusStationInfoAdapter(this, new StopDetailAdapterCallback(this));
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.rfl_stop_detail);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new StopDetailRefreshListener(this));
        stopListView.setAdapter(infoAdapter);

        findViewById(R.id.rl_go_here).setOnClickListener(new StopDetailGoHereListener(this));
        mapDialog = new ActionSheetDialog(this, R.layout.action_sheet_select_map);

        loadStopInfo();
    }

    private Spannable buildDistanceText() {
        int distance = 0;
        String stopName = stop.getStopName();
        // Use the first location when it is set, otherwise the default one
        if (ActivityCollector.locationLongitude != 0 && ActivityCollector.locationLatitude != 0) {
            distance = CommonUtils.getDistance(ActivityCollector.locationLongitude,
                    ActivityCollector.locationLatitude, stop.getJingdu(), stop.getWeidu());
        } else {
            distance = CommonUtils.getDistance(ActivityCollector.defaultLongitude,
                    ActivityCollector.defaultLatitude, stop.getJingdu(), stop.getWeidu());
        }

        String unit = null;
        if (distance < 1000) {
            unit = "";
        } else {
            unit = "";
        }
        if (distance < 1000) {
            return buildSpannable(String.format("", stopName, Integer.valueOf(distance), unit), stopName);
        }
        float v = distance < 1000 ? distance : distance / 1000.0F;
        return buildSpannable(String.format("", stopName, Float.valueOf(v), unit), stopName);
    }

    final void loadStopInfo() {
        StopInfoCallback callback = new StopInfoCallback(this, this);
        BusApiClient.getInstance().getStopInfo(stopId, callback);
    }

    final void showMapChooser() {
        mapDialog.getContentView().findViewById(R.id.tv_cancel).setOnClickListener(new MapSheetCancelListener(this));
        mapDialog.getContentView().findViewById(R.id.tv_baidu_map).setOnClickListener(new BaiduMapClickListener(this));
        mapDialog.getContentView().findViewById(R.id.tv_gaode_map).setOnClickListener(new GaodeMapClickListener(this));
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
        stopId = stop.getStopId();
        loadStopInfo();
    }


    public Spannable buildSpannable(String text, String spellWord) {
        Spannable msp = new SpannableString(text);
        msp.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(this, 14.0F)), spellWord.length(), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("")), spellWord.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    private boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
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

}
