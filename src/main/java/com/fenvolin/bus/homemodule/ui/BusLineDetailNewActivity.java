/*
 * Shows one bus line as a list of stops with its live buses, keeps a current stop the user waits
 * at, and lets the user favourite that stop or set an arrival reminder for it. The stops, buses
 * and line come first from the launching intent and are then replaced by network replies, and each
 * reply ends in refreshView, which redraws the list and header. The current stop is first matched
 * by name from the intent, then chosen by distance, then by single location fixes until the user
 * taps a stop. Taps and fixes become numbered messages that ActivityHandler posts back into
 * handleMessage. A repeating runnable requests arrivals again while the screen is active.
 */
package com.fenvolin.bus.homemodule.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.MyLocationStyle;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.BusLineDetailNewAdapter;
import com.fenvolin.bus.homemodule.core.net.BusApiClient;
import com.fenvolin.bus.homemodule.service.ArrivalService;
import com.fenvolin.bus.homemodule.utils.BusLineLauncher;
import com.fenvolin.common.constant.Constant;
import com.fenvolin.common.database.BusDbHelper;
import com.fenvolin.common.model.BusLine;
import com.fenvolin.common.model.BusLineCollected;
import com.fenvolin.common.model.SoltaRia;
import com.fenvolin.common.model.BusStop;
import com.fenvolin.common.model.ClientEvent;
import com.fenvolin.common.net.NetResponseError;
import com.fenvolin.common.net.NetResponseListener;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.util.PubFun;
import com.fenvolin.common.util.ToastUtils;
import com.fenvolin.common.util.Tools;
import com.fenvolin.common.utils.CacheDataUtil;
import com.fenvolin.home.core.net.bean.LineDetailResponse;
import com.zt.publicmodule.core.util.CommonHandler;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.zt.publicmodule.core.util.ScreenUtil;
import com.zt.publicmodule.core.util.UserManager;
import com.fenvolin.common.widget.AdBannerManager;
import com.fenvolin.common.widget.LoadingDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own location listener and as the message target of mHandler, so both location fixes
 * and adapter taps end up changing currentStop here.
 */
public class BusLineDetailNewActivity extends BaseActivity implements CommonHandler.MessageHandler, AMapLocationListener {
    protected RecyclerView busLineRecycler;
    protected BusLineDetailNewAdapter adapter;
    private TextView lineNumText;
    private TextView startStopName;
    private TextView endStopName;
    private TextView launchTime;
    private TextView busPrice;
    protected TextView replaceText;
    protected LinearLayout collectedLayout;
    protected ImageView collectedIcon;
    protected LinearLayout clockLayout;
    protected ImageView clockIcon;
    protected LinearLayout locationLayout;
    protected ImageView locationIcon;
    protected LinearLayout refreshLayout;
    protected ImageView firstSignal;
    protected ImageView secondSignal;
    /**
     * Built with this activity as its message handler; its send helpers post the numeric codes
     * that handleMessage switches on, and onDestroy drops any still pending.
     */
    protected ActivityHandler mHandler = new ActivityHandler(this);
    /**
     * busStops and busLives are replaced whole by each network reply rather than edited, and
     * refreshView hands the new stop list to the adapter.
     */
    ArrayList<BusStop> busStops = new ArrayList<>();
    ArrayList<SoltaRia> busLives = new ArrayList<>();
    /**
     * Replaced by the stop-list and direction replies; its id keys every request and database
     * lookup on this screen.
     */
    BusLine line;
    /**
     * The stop that the arrival texts, the favourite icon and the reminder icon refer to; it is
     * cleared when a new list has no stop of the same name.
     */
    BusStop currentStop;
    /***
     * 定位相关
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * firstLocation and locating decide whether a location fix may move currentStop: a fix is used
     * only while one of them is true, and both are cleared once a fix is used or once refreshView
     * finds a current stop.
     */
    private boolean firstLocation = true;
    private boolean locating = false;
    /**
     * 候车提醒
     **/
    private UserManager userManager;
    private BusLineCollected collectedLine;
    private String userPhone;
    boolean stopSwitched = false;
    /*
     * 用户手动切换站点
     */
    private boolean userSelected = false;
    /**
     * Used only to schedule the loading-dialog timeout in code 5.
     */
    Handler handler = new Handler();
    boolean ready = true;
    LoadingDialog loadingDialog;
    int pendingCount = 0;
    private int stopCount;
    private int queryCount = 0;
    /**
     * Seconds between automatic arrival refreshes, read from the cached setting and multiplied by
     * 1000 for postDelayed.
     */
    int refreshInterval = 0;
    private TextView favText;
    private TextView remindText;
    TextView firstBusArrive;
    TextView secondBusArrive;
    TextView firstStopDesc;
    TextView secondStopDesc;
    ImageView firstBusCrowd;
    ImageView secondBusCrowd;
    private int gridWidth;
    private ImageView refreshImage;
    AnimationDrawable refreshAnimation;
    private int screenWidth;
    private AdBannerManager adBannerManager;
    private TextView currentStationName;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = new LoadingDialog(this);

        userManager = UserManager.getInstance();

        setContentViewNoTitle(R.layout.activity_bus_line_detail_new);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

        adType = "2";
        refreshInterval = CacheDataUtil.INSTANCE.getRefreshFrequency();
        // With an interval of 15 the first refresh runs after 15000 ms; with 0 the runnable runs
        // at once but neither requests nor posts itself again.
        delayHandler.postDelayed(refreshRunnable, refreshInterval * 1000);


        Intent intent = getIntent();
        // Either list can be null if the launcher did not supply it; only a non-null stop list
        // lets the screen build its views and start locating.
        busLives = intent.getParcelableArrayListExtra("soltaRiaList");
        busStops = intent.getParcelableArrayListExtra("busStopList");

        if (busStops != null) {
            stopCount = busStops.size();
            line = intent.getParcelableExtra("line");
            String stopName = intent.getStringExtra("stopName");

            // The first stop whose name equals the intent's stopName becomes the provisional
            // current stop; selectNearestStop then keeps it by id or falls back to distance.
            for (int i = 0; i < busStops.size(); i++) {
                BusStop stop = busStops.get(i);
                if (stop.getStopName().equals(stopName)) {
                    currentStop = stop;
                    break;
                }
            }

            selectNearestStop(busStops);

            // initViews needs line and currentStop already set, because it fills the header,
            // creates the adapter and sends the first requests.
            initViews();
            adBannerManager = new AdBannerManager(this, "2", line.getLineName());
            adBannerManager.startAd();

            // Asks for one fix; with firstLocation still true, that fix may move currentStop to
            // the stop nearest the user.
            startLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (locationClient != null)
            locationClient.unRegisterLocationListener(this);
        if (adBannerManager != null)
            adBannerManager.terminate();

        delayHandler.removeCallbacks(refreshRunnable);

        // Pending messages with these codes are removed from the queue so that handleMessage does
        // not run for a destroyed screen.
        mHandler.removeMessages(2);
        mHandler.removeMessages(4);
        mHandler.removeMessages(3);
        mHandler.removeMessages(5);
        mHandler.removeMessages(6);
        mHandler.removeMessages(10);
        mHandler.removeMessages(9);

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        /*
         * 用户未手动切换站点时，按定位结果更新当前站点
         * firstLocation / locating 保证只在首次定位或主动刷新时更新当前站点
         */
        if (aMapLocation != null && !userSelected) {
            // The nearest stop is searched among the adapter's stops, the list shown on screen.
            BusStop nearestStop = BusLineLauncher.findNearestStop(aMapLocation, adapter.getmData());

            // Only the first fix after creation, or the first after reloadData or the location
            // button, may change the current stop; later fixes in this branch do nothing.
            if (firstLocation || locating) {
                firstLocation = false;
                locating = false;

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (!this.isFinishing()) {
                    if (nearestStop != null) {
                        currentStop = nearestStop;
                        if (busStops != null) {
                            stopCount = busStops.size();
                        }
                        // Code 10 highlights the stop in the adapter and updates the station name,
                        // and it chains through codes 2 and 4 to refresh the icons again.
                        mHandler.sendLocated(nearestStop);
                        refreshIcons();
                    } else
                        adapter.notifyDataSetChanged();
                }
            }
        } else{
            // Reached when the location is null or the user has picked a stop; the nearest stop
            // does not replace currentStop and only triggers a list redraw through code 9.
            BusStop nearestStop = BusLineLauncher.findNearestStop(aMapLocation, adapter.getmData());
            if(nearestStop!=null){
                if (!this.isFinishing())
                    mHandler.sendNearby(nearestStop);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        databaseHelper = getDatabaseHelper();
        userPhone = userManager.getUser().getLoginName();
        List<BusLineCollected> collectedLineList = BusDbHelper.queryaAllCollected(databaseHelper, "0971");
        // When ArrivalService reports no active instance, every stored line still marked as
        // reminding is switched off, and the shared reminder count drops by one per line without
        // going below zero. For example, a count of 1 with two such lines becomes 0, then -1,
        // which is stored as 0.
        if (ArrivalService.activeCount <= 0) {
            for (int i = 0; i < collectedLineList.size(); i++) {
                BusLineCollected busLineCollected = collectedLineList.get(i);
                if (busLineCollected != null) {
                    if (busLineCollected.isOpenService()) {
                        busLineCollected.setOpenService(false);
                        BusDbHelper.updateCollect(databaseHelper, busLineCollected);
                        int remindCount = ConfigUtil2.getRemindCount();
                        remindCount--;
                        if (remindCount < 0) {
                            ConfigUtil2.setRemindCount(0);
                        } else {
                            ConfigUtil2.setRemindCount(remindCount);
                        }
                    }
                }
            }
        }
        // Lets refreshRunnable keep requesting on its next run; finish sets this back to false.
        active = true;
    }

    /**
     * Maps a crowd level string to an icon: "-1" or empty hides the view, "1" to "3" pick the
     * three icons in order, and any other value leaves the image and visibility as they were.
     */
    private void setCrowdLevel(ImageView view, String level) {
        if (TextUtils.equals(level, "-1") || TextUtils.isEmpty(level)) {
            view.setVisibility(View.GONE);
        } else if (TextUtils.equals(level, "1")) {
            view.setImageResource(R.drawable.icon_crowd_level0);
        } else if (TextUtils.equals(level, "2")) {
            view.setImageResource(R.drawable.icon_crowd_level1);
        } else if (TextUtils.equals(level, "3")) {
            view.setImageResource(R.drawable.icon_crowd_level2);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Each code carries a BusStop in obj, put there by the send methods of ActivityHandler.
        BusStop stop = (BusStop) msg.obj;
        // Code 5, a stop tapped in the list: it becomes the current stop, later fixes no longer
        // move it, and arrivals are fetched for it behind a loading dialog.
        if (msg.what == 5) {

            userSelected = true;

            currentStop = stop;
            refreshIcons();

            if (busStops != null) {
                stopCount = busStops.size();
            }

            // Posts code 2, which posts code 4, so refreshIcons runs again two messages later.
            mHandler.sendUpdateStop(stop);

            adapter.setCurrentStop(stop);
            adapter.notifyDataSetChanged();

            stopSwitched = true;
            // The dialog is dismissed after loadingTimeout even if no arrival reply arrives; a
            // reply dismisses it sooner.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
                handler.postDelayed(() -> {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }, Constant.ActivityCollector.loadingTimeout);
            }
            requestArrivals();
            refreshCurrentStation();
        } else if (msg.what == 2) {
            mHandler.sendCollectChanged(stop);
        } else if (msg.what == 4) {
            refreshIcons();
        } else if (msg.what == 6) {
            // Code 6 opens the stop's own detail screen, with the stop passed as an extra.
            Intent intent = new Intent(BusLineDetailNewActivity.this, BusStopDetailActivity.class);
            intent.putExtra("busStop", stop);
            startActivity(intent);
        } else if (msg.what == 9) {
            // Code 9 comes from a fix that did not change currentStop and only redraws the list.
            adapter.notifyDataSetChanged();
        } else if (msg.what == 10) {
            // Code 10, a fix that chose a stop: the adapter highlights it, the station name
            // follows, and the icons update through codes 2 and 4.
            mHandler.sendUpdateStop(stop);
            adapter.setCurrentStop(stop);
            adapter.notifyDataSetChanged();
            refreshCurrentStation();
        }
    }

    private void requestLineStops() {
        // Fetches the full stop list for the line id; success replaces the line and its stops and
        // redraws, and no failure handler is overridden here.
        BusApiClient.getInstance().fetchLineStops(line.getLineId(), new NetResponseListener<LineDetailResponse>(this, true) {
            @Override
            protected void onSuccess(LineDetailResponse response) {
                line = response.getLine();
                busStops = new ArrayList<>(response.getStations());
                stopCount = busStops.size();
                refreshView();
            }
        });
    }

    /**
     * 页面消息发送
     */
    public static class ActivityHandler extends CommonHandler {

        public ActivityHandler(MessageHandler handler) {
            super(handler);
        }

        /**
         * Code 2: the stop changed, which leads to an icon refresh.
         */
        public void sendUpdateStop(BusStop stop) {
            Message msg = new Message();
            msg.obj = stop;
            msg.what = 2;
            sendMessage(msg);
        }

        /**
         * Code 9: a fix that arrived while the user had chosen a stop or that carried no location.
         */
        public void sendNearby(BusStop stop) {
            Message msg = new Message();
            msg.obj = stop;
            msg.what = 9;
            sendMessage(msg);
        }

        /**
         * Code 10: a fix that picked the nearest stop.
         */
        public void sendLocated(BusStop stop) {
            Message msg = new Message();
            msg.obj = stop;
            msg.what = 10;
            sendMessage(msg);
        }

        /**
         * Code 5: the user tapped a stop; this is given to the adapter as its select callback.
         */
        public void sendSelected(BusStop stop) {
            Message msg = new Message();
            msg.obj = stop;
            msg.what = 5;
            sendMessage(msg);
        }

        /**
         * Code 4: check the favourite and reminder icons again.
         */
        public void sendCollectChanged(BusStop stop) {
            Message msg = new Message();
            msg.obj = stop;
            msg.what = 4;
            sendMessage(msg);
        }

        /**
         * Code 6: open the tapped stop's detail screen.
         */
        public void sendOpenStop(BusStop stop) {
            Message msg = new Message();
            msg.obj = stop;
            msg.what = 6;
            sendMessage(msg);
        }
    }


    /**
     * Sends two independent requests: a zip of the line's buses and its stop list, and the buses
     * relative to the current stop's order. Each reply overwrites busLives and calls refreshView,
     * so the reply that arrives last decides which buses are shown.
     */
    final void requestArrivals() {
        Double longi = 0.0;
        Double lati = 0.0;
        if (currentStop != null) {
            if (!TextUtils.isEmpty(currentStop.getLongitude())) {
                longi = Double.parseDouble(currentStop.getLongitude());
            }
            if (!TextUtils.isEmpty(currentStop.getLatitude())) {
                lati = Double.parseDouble(currentStop.getLatitude());
            }
        }
        String timestamp = "" + System.currentTimeMillis();
        // the buses on the line and its stops, together
        Observable.zip(
                BusApiClient.getInstance().fetchLineBuses(line.getLineId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(response -> new ArrayList<>(response.getBusInfo())),
                BusApiClient.getInstance().fetchArrivals(line.getLineId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(response -> new ArrayList<>(response.getStations())),
                (ArrayList<SoltaRia> buses, ArrayList<BusStop> stops) -> {
                    busLives = buses;
                    busStops = stops;
                    return true;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(done -> {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    refreshView();
                }, error -> loadingDialog.dismiss()
        );

        // With no current stop, the order sent is 0.
        int order = 0;
        if (currentStop != null)
            order = currentStop.getOrder();

        BusApiClient.getInstance().fetchStopArrival(line.getLineId(), order, new NetResponseListener<LineDetailResponse>(this, true) {
            @Override
            protected void onSuccess(LineDetailResponse response) {
                busLives = new ArrayList<>(response.getBusInfo());
                refreshView();
            }
        });
    }

    /**
     * Shows the loading dialog and turns location-driven selection back on before asking for the
     * other direction; the reply dismisses the dialog on success and on failure.
     */
    final void reloadData() {
        loadingDialog.show();

        locating = true;
        userSelected = false;

        requestDirectionBuses();
    }

    private void requestDirectionBuses() {
        Double longi = 0.0;
        Double lati = 0.0;
        if (currentStop != null) {
            if (!TextUtils.isEmpty(currentStop.getLongitude())) {
                longi = Double.parseDouble(currentStop.getLongitude());
            }
            if (!TextUtils.isEmpty(currentStop.getLatitude())) {
                lati = Double.parseDouble(currentStop.getLatitude());
            }
        }
        String timestamp = "" + System.currentTimeMillis();
        // the other direction of the line: its stops and buses; the next fix picks the stop nearest the user
        BusApiClient.getInstance().fetchDirectionBuses(line.getDirection(), new NetResponseListener<LineDetailResponse>(this, true) {
            @Override
            protected void onSuccess(LineDetailResponse response) {
                loadingDialog.dismiss();
                line = response.getLine();
                busStops = new ArrayList<>(response.getStations());
                busLives = new ArrayList<>(response.getBusInfo());
                stopCount = busStops.size();
                // currentStop is cleared before refreshView so that refreshView does not clear
                // locating; the fix requested by startLocation then chooses the stop.
                currentStop = null;
                adapter.setCurrentStop(null);
                refreshView();
                startLocation();
            }

            @Override
            protected void onFailure(NetResponseError error, String message) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Redraws everything from busStops, busLives, line and currentStop, and every network success
     * path ends here. It needs initViews to have run first, since it writes to the adapter and the
     * header views.
     */
    final void refreshView() {


        adapter.setmData(busStops);

        // The current stop carries over to a new list only if the adapter holds a stop with the
        // same name; otherwise it is cleared and the icons keep their last state.
        if (currentStop != null) {
            if (!adapter.hasStop(currentStop.getStopName()))
                currentStop = null;
            else {
                currentStop = adapter.getCurrentStop();
                if (busStops != null)
                    stopCount = busStops.size();

                refreshIcons();
            }
        }

        adapter.setBusLives(busLives);
        adapter.notifyDataSetChanged();

        // The adapter returns four texts: indexes 0 and 1 fill the two stop descriptions and 2 and
        // 3 the two arrival texts. A signal icon animates only beside a non-empty arrival text.
        Spanned[] spanneds = adapter.getArrivalTexts();
        firstStopDesc.setText(spanneds[0]);
        secondStopDesc.setText(spanneds[1]);
        setSignalVisible(firstSignal, ! TextUtils.isEmpty(spanneds[2]));
        firstBusArrive.setText(spanneds[2]);
        secondBusArrive.setText(spanneds[3]);
        setSignalVisible(secondSignal, ! TextUtils.isEmpty(spanneds[3]));

        // Once a stop is known, pending location selection is turned off, so a later fix no longer
        // moves the stop even if the location button set the flags.
        if (currentStop != null) {
            firstLocation = false;
            locating = false;
        }

        // The ends of the route come from the first and last stops of the list; a stop with an
        // empty name leaves the earlier text in place.
        if (busStops != null && busStops.size() > 0) {
            BusStop firstStop = busStops.get(0);
            BusStop lastStop = busStops.get(busStops.size() - 1);

            if (!TextUtils.isEmpty(firstStop.getStopName())) {
                startStopName.setText(firstStop.getStopName());
            }

            if (!TextUtils.isEmpty(lastStop.getStopName())) {
                endStopName.setText(lastStop.getStopName());
            }
        }

        if (!TextUtils.isEmpty(line.getPrice())) {
            busPrice.setText("" + line.getPrice() + "");
        } else {
            busPrice.setText("");
        }

        // Fills the start and end time template with the line's first and last hours.
        launchTime.setText(getString(R.string.line_start_end_time, line.getEarlyHour(), line.getLastHour()));
        lineNumText.setText(line.getLineName());

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initViews() {
        lineNumText = findViewById(R.id.tv_line_num);
        startStopName = findViewById(R.id.startStopName);
        endStopName = findViewById(R.id.endStopName);

        currentStationName = findViewById(R.id.tv_current_station_name);
        if(currentStop != null){
            currentStationName.setText(currentStop.getStopName());
        }

        refreshImage = findViewById(R.id.line_detail_refresh);
        launchTime = findViewById(R.id.launch_time);
        busPrice = findViewById(R.id.bus_price);

        refreshImage.setBackgroundResource(R.drawable.refresh_loading);
        refreshAnimation = (AnimationDrawable) refreshImage.getBackground();

        gridWidth = (int) getResources().getDimension(R.dimen.bus_line_detail_grid_w);
        screenWidth = ScreenUtil.getScreenWidth(this);


        firstBusArrive = findViewById(R.id.tv_first_bus_arrive);
        secondBusArrive = findViewById(R.id.tv_second_bus_arrive);
        firstStopDesc = findViewById(R.id.tv_first_stop_desc);
        secondStopDesc = findViewById(R.id.tv_second_stop_desc);
        firstBusCrowd = findViewById(R.id.iv_first_bus_crowd);
        secondBusCrowd = findViewById(R.id.iv_second_bus_crowd);

        busLineRecycler = findViewById(R.id.rv_bus_line_detail);
        busLineRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        replaceText = findViewById(R.id.tv_replace);
        // Switches to the other direction of the line.
        replaceText.setOnClickListener(v -> reloadData());

        refreshLayout = findViewById(R.id.line_detail_refresh_layout);
        // Manual refresh: spins the refresh icon and repeats the arrival requests without showing
        // the loading dialog.
        refreshLayout.setOnClickListener(v -> {
            startRefreshAnimation();
            requestArrivals();
        });

        locationIcon = findViewById(R.id.line_detail_location);
        locationLayout = findViewById(R.id.line_detail_location_layout);
        // Turns location selection back on and clears the user's choice, so the next fix may move
        // currentStop.
        locationLayout.setOnClickListener(v -> {
            locating = true;
            userSelected = false;
            startLocation();
        });

        // the line's timetable is in the program's line detail; taking the bus is the main screen's ride code
        findViewById(R.id.tv_time).setOnClickListener(v -> BusLineLauncher.launch(this, line.getLineId(), currentStop == null ? "" : currentStop.getStopName(), 0, 0, databaseHelper));
        findViewById(R.id.ll_schedule).setOnClickListener(v -> BusLineLauncher.launch(this, line.getLineId(), currentStop == null ? "" : currentStop.getStopName(), 0, 0, databaseHelper));
        findViewById(R.id.tv_take_bus).setOnClickListener(v -> ARouter.getInstance().build("/app/tab").withSerializable("route_params_map", new HashMap<>(Collections.singletonMap("navTabPosition", 2))).navigation(this));

        firstSignal = findViewById(R.id.iv_first_signal);
        secondSignal = findViewById(R.id.iv_second_signal);

        favText = findViewById(R.id.fav_text);
        remindText = findViewById(R.id.remind_text);

        collectedIcon = findViewById(R.id.line_detail_collected);
        collectedLayout = findViewById(R.id.line_detail_collected_layout);
        collectedLayout.setOnClickListener(v -> {
            if (currentStop != null) {
                // Needs a current stop because favourites are stored per line and stop; the icons
                // are checked again right after the toggle.
                BusDbHelper.troggleBusLineCollected(this, databaseHelper, Constant.CITY_CODE, line, currentStop);
                refreshIcons();
                EventBus.getDefault().post(new ClientEvent("favorite_new_fragment_refresh", true));
            }
        });

        clockLayout = findViewById(R.id.line_detail_clock_layout);
        clockLayout.setOnClickListener(v -> {
            // Reminders also need a current stop, because toggleRemind reads its id and order.
            if (currentStop != null) {
                toggleRemind();
            }
        });
        clockIcon = findViewById(R.id.line_detail_clock);

        // A tapped stop posts code 5 and an opened stop posts code 6; the adapter also receives
        // mHandler itself.
        adapter = new BusLineDetailNewAdapter(this, busLineRecycler, mHandler, stop -> mHandler.sendSelected(stop), stop -> mHandler.sendOpenStop(stop));
        adapter.setmData(busStops);
        busLineRecycler.setAdapter(adapter);

        List<View> adViewList = new ArrayList<>();
        View view1 = LayoutInflater.from(this).inflate(R.layout.fragment_ad, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.fragment_navi, null);
        adViewList.add(view1);
        adViewList.add(view2);


        requestArrivals();
        refreshView();
        if (currentStop != null) {
            // Stop orders count from 1 and list positions from 0, so order 3 scrolls to position
            // 2.
            busLineRecycler.scrollToPosition(currentStop.getOrder() - 1);
        }

        // Loads the stop list for the line id again after the intent's list has been shown.
        requestLineStops();

    }

    /**
     * Runs only refreshRunnable, which onDestroy removes.
     */
    Handler delayHandler = new Handler();
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // the live buses again every refreshInterval seconds while the screen is open (0: never)
            if (active && refreshInterval > 0) {
                requestArrivals();
                // Posting again from inside run keeps the chain going; the chain ends at the first
                // run that finds active false.
                delayHandler.postDelayed(this, refreshInterval * 1000);
            }
        }
    };
    /**
     * Cleared in finish, set again in onResume, and read by refreshRunnable.
     */
    boolean active = true;

    @Override
    public void finish() {
        active = false;
        super.finish();
    }

    /**
     * Each call builds a new client that asks for one high-accuracy fix and reports it to
     * onLocationChanged. Callers set locating first, or rely on firstLocation, so that the fix may
     * pick the current stop.
     */
    public void startLocation() {
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        locationOption.setOnceLocation(true);
        //使用单次定位
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
    }

    /**
     * Shows the current stop's name; with no current stop the previous name stays.
     */
    public void refreshCurrentStation() {
        if (currentStationName != null) {
            if (currentStop != null) {
                currentStationName.setText(currentStop.getStopName());
            }
        }
    }


    /**
     * Sets the favourite and reminder icons from the database for this line and stop under the
     * city code and "0", and does nothing when the stop or the line is missing. Any exception is
     * swallowed, so the icons keep their previous state.
     */
    private void refreshIcons() {
        try {
            if (currentStop == null || line == null) {
                return;
            }
            String cityCode = Constant.CITY_CODE;

            boolean isShow = BusDbHelper.isExistCollect(databaseHelper, line.getLineId(), currentStop.getStopName(), cityCode, "0");
            if (isShow) {
                collectedIcon.setImageResource(R.drawable.icon_collected_selected);
            } else {
                collectedIcon.setImageResource(R.drawable.icon_collected_normal);
            }

            boolean isReminded = BusDbHelper.isExistRemind(databaseHelper, line.getLineId(), currentStop.getStopName(), cityCode, "0");
            if (isReminded) {
                clockIcon.setImageResource(R.drawable.bg_remind_selected);
            } else {
                clockIcon.setImageResource(R.drawable.bg_remind_normal);
            }

        } catch (Exception e) {
        }
    }

    public void startRefreshAnimation() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.image_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator gives the refresh icon a constant rotation speed.
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            refreshImage.startAnimation(operatingAnim);
        }
    }

    public SpannableString highlight(String now) {
        SpannableString msp = new SpannableString(now);

        msp.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, now.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return msp;
    }

    /**
     * Stores a new favourite for the current stop with its reminder on, one query, the default
     * alarm tone and the stop's coordinates, using 0.0 when a coordinate string is empty. Requires
     * line and currentStop, and leaves the record in collectedLine, which toggleRemind then sends
     * to ArrivalService.
     */
    public void createCollectedLine() {
        String cityCode = Constant.CITY_CODE;
        collectedLine = new BusLineCollected();
        collectedLine.setBusLine(line);
        collectedLine.setEndStopName(line.getEndStop());
        collectedLine.setCityCode(cityCode);
        collectedLine.setCurrentStopName(currentStop.getStopName());
        collectedLine.setIsDeleted(0);
        collectedLine.setJingdu(TextUtils.isEmpty(currentStop.getLongitude()) ? 0.0 : Double.parseDouble(currentStop.getLongitude()));
        // The query time is the current date and the current time joined by one space.
        collectedLine.setLastQueryTime(PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());
        collectedLine.setLineId(line.getLineId());
        collectedLine.setOpenService(true);
        collectedLine.setOrder(currentStop.getOrder());
        collectedLine.setLineName(line.getLineName());
        collectedLine.setQueryTimes(1);
        collectedLine.setEarilierStop(0);
        collectedLine.setSoundName("");
        collectedLine.setSoundPath(String.valueOf(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)));
        collectedLine.setStopId(currentStop.getStopId());
        collectedLine.setUpload(0);
        collectedLine.setVibrationCounts(0);
        collectedLine.setWeidu(!TextUtils.isEmpty(currentStop.getLatitude()) ? Double.parseDouble(currentStop.getLatitude()) : 0.0);
        BusDbHelper.addCollected(databaseHelper, collectedLine);
    }

    /**
     * Acts on the stored record for this line, stop id and city: an open reminder is closed, a
     * closed one is reopened, and a missing one is created open. Opening is refused once the
     * shared reminder count reaches 3, so counts from 0 to 2 allow one more.
     */
    public void toggleRemind() {
        databaseHelper = getDatabaseHelper();
        int remindCount = ConfigUtil2.getRemindCount();
        collectedLine = BusDbHelper.querySingleCollect(databaseHelper, line.getLineId(), currentStop.getStopId(), Constant.CITY_CODE);
        if (collectedLine != null && collectedLine.isOpenService()) {
            // Finds this reminder's notification. Each key must hold at least three
            // comma-separated fields: the first is the notification id, and the second and third
            // joined are compared with the line id plus the stop id. For the key "12,L1,S3" the
            // string compared is "L1S3", and notification 12 is cancelled.
            Iterator iterator = Constant.ActivityCollector.remindMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String val = ((String) entry.getKey()).split(",")[1] + ((String) entry.getKey()).split(",")[2];
                String equals = collectedLine.getLineId() + collectedLine.getStopId();
                if (val.equals(equals)) {
                    String key = ((String) entry.getKey()).split(",")[0];
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(Integer.valueOf(key));
                    Constant.ActivityCollector.removeReminder((String) entry.getKey());
                    break;
                }
            }
            // The closed record is still sent to ArrivalService, now carrying openService false.
            collectedLine.setOpenService(false);
            collectedLine.setOrder(currentStop.getOrder());
            BusDbHelper.updateCollect(databaseHelper, collectedLine);

            Intent intent = new Intent(this, ArrivalService.class);
            intent.putExtra("remind", collectedLine);
            startService(intent);

            clockIcon.setImageResource(R.drawable.bg_remind_normal);

            ToastUtils.show("候车提醒已关闭");
            // The count is read again here and lowered by one, without going below zero.
            remindCount = ConfigUtil2.getRemindCount() - 1;
            if (remindCount < 0) {
                ConfigUtil2.setRemindCount(0);
            } else {
                ConfigUtil2.setRemindCount(remindCount);
            }

            EventBus.getDefault().post(new ClientEvent("favorite_new_fragment_refresh", true));
        } else if (collectedLine != null && !collectedLine.isOpenService()) {
            // remindCount was read at the start, before any change.
            if (remindCount < 3) {
                collectedLine.setOpenService(true);
                collectedLine.setOrder(currentStop.getOrder());
                BusDbHelper.updateCollect(databaseHelper, collectedLine);

                Intent intent = new Intent(this, ArrivalService.class);
                intent.putExtra("remind", collectedLine);
                startService(intent);

                clockIcon.setImageResource(R.drawable.bg_remind_selected);
                // Opening a reminder also lights the favourite icon.
                collectedIcon.setImageResource(R.drawable.icon_collected_selected);
                ToastUtils.show("候车提醒开启");
                ConfigUtil2.setRemindCount(ConfigUtil2.getRemindCount() + 1);

                EventBus.getDefault().post(new ClientEvent("favorite_new_fragment_refresh", true));
            } else {
                ToastUtils.show("最多允许开启三个提醒！");
            }
        } else {
            if (collectedLine == null && remindCount < 3) {
                // createCollectedLine fills collectedLine, which the intent below needs.
                createCollectedLine();

                Intent intent = new Intent(this, ArrivalService.class);
                intent.putExtra("remind", collectedLine);
                startService(intent);

                clockIcon.setImageResource(R.drawable.bg_remind_selected);
                collectedIcon.setImageResource(R.drawable.icon_collected_selected);
                ConfigUtil2.setRemindCount(ConfigUtil2.getRemindCount() + 1);
                ToastUtils.show("候车提醒开启");

                EventBus.getDefault().post(new ClientEvent("favorite_new_fragment_refresh", true));
            } else if (collectedLine == null && remindCount >= 3) {
                ToastUtils.show("最多允许开启三个提醒！");
            }
        }
    }

    /**
     * 选择距离最近的站点
     */
    private void selectNearestStop(List<BusStop> busStopList) {
        boolean currentStopAdded = false;
        int nearestIndex = 0;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < busStopList.size(); i++) {
            BusStop busStop = busStopList.get(i);

            if (!currentStopAdded) {
                if (currentStop == null) {
                    // A coordinate of exactly 0 counts as having no stored location.
                    if (Constant.locationLongitude != 0 && Constant.locationLatitude != 0) {
                        int distance = Tools.getDistance(Constant.locationLongitude, Constant.locationLatitude, Double.valueOf(busStop.getLongitude()), Double.valueOf(busStop.getLatitude()));
                        // Strict less-than keeps the earliest of equally near stops. For example,
                        // distances 500, 120 and 300 leave index 1, which is chosen when the last
                        // stop is reached.
                        if (distance < minDistance) {
                            nearestIndex = i;
                            minDistance = distance;

                            // Setting currentStop here sends later iterations into the non-null
                            // branch below, which carries on the same nearest-stop search.
                            currentStop = busStop;
                        }
                        if (i == busStopList.size() - 1) {
                            currentStop = busStopList.get(nearestIndex);
                            currentStopAdded = true;
                        }
                    } else {
                        currentStop = busStop;
                        currentStopAdded = true;
                    }
                } else if (currentStop.getStopId().equals(busStop.getStopId())) {

                    // On a matching id, the list's own object replaces the one that came from the
                    // intent.
                    currentStop = busStop;

                    currentStopAdded = true;
                } else {
                    if (Constant.locationLongitude != 0 && Constant.locationLatitude != 0) {
                        int distance = Tools.getDistance(Constant.locationLongitude, Constant.locationLatitude, Double.valueOf(busStop.getLongitude()), Double.valueOf(busStop.getLatitude()));
                        if (distance < minDistance) {
                            nearestIndex = i;
                            minDistance = distance;
                        }
                        if (i == busStopList.size() - 1) {
                            currentStop = busStopList.get(nearestIndex);
                            currentStopAdded = true;
                        }
                    } else if (i == busStopList.size() - 1) {
                        currentStop = busStopList.get(nearestIndex);
                        currentStopAdded = true;
                    }
                }
            }
        }

    }

    /**
     * Showing the icon also starts its frame animation, which requires the image drawable to be an
     * AnimationDrawable.
     */
    public void setSignalVisible(ImageView imageView, boolean visible) {
        if (visible) {
            imageView.setVisibility(View.VISIBLE);
            ((AnimationDrawable)Objects.requireNonNull(imageView).getDrawable()).start();
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
