/*
 * Builds the home screen. onCreateView inflates the layout and wires the search bar, the menu
 * grid, the notice strip, three function tiles and an auto-advancing banner, then requests the
 * home payload and, if location permission is already granted, a location fix. The success
 * callback of loadHomeData sends one HomeResponseBody to the notice text, the banner adapter, the
 * date/weather flipper, the popup dialog (shown at most once per interval) and the news list, and
 * pull-to-refresh repeats that request. Screens that need location go through
 * checkPermissionAndOpen, which shows a privacy prompt for the chosen type before launching. The
 * fragment registers on the default EventBus in onCreate; onDestroy unregisters it and stops the
 * banner timer and the flipper.
 */
package com.fenvolin.home.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.common.interfaces.CustomLoacionListener;
import com.fenvolin.common.model.ClientEvent;
import com.fenvolin.common.model.CustomLocation;
import com.fenvolin.common.model.WeatherInfo;
import com.fenvolin.common.uni.UniApp;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.util.CommonUtils;
import com.fenvolin.common.util.ConfigBlock;
import com.fenvolin.common.util.DeviceParams;
import com.fenvolin.common.util.DisplayUtils;
import com.fenvolin.common.util.LocationHelper;
import com.fenvolin.common.util.SchemeUtils;
import com.fenvolin.common.util.ToastUtils;
import com.fenvolin.common.utils.UmengUtils;
import com.fenvolin.common.util.WbusPreferences;
import com.fenvolin.common.utils.permission.Consumer;
import com.fenvolin.common.utils.permission.PermissionUtils;
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy;
import com.fenvolin.common.widget.BaseFragment;
import com.fenvolin.common.widget.MultiClickListener;
import com.fenvolin.common.widget.RoundCornerDialog;
import com.fenvolin.home.R;
import com.fenvolin.home.adapter.BannerAdapter;
import com.fenvolin.home.adapter.GridSpaceItemDecoration;
import com.fenvolin.home.adapter.HomeMenuAdapter;
import com.fenvolin.home.entity.HomeRefreshCompleteNotify;
import com.fenvolin.home.model.FuncationCommResponse;
import com.fenvolin.home.ui.RalnoToActivity;
import com.fenvolin.home.ui.BusQueryActivity;
import com.fenvolin.soltaria.activity.LineCollectActivity;
import com.fenvolin.home.ui.JalrodexNearByActivity;
import com.fenvolin.home.ui.YdFeedActivity;
import com.fenvolin.home.widget.HomePageScrollView;
import com.fenvolin.home.widget.MarqueeTextView;
import com.fenvolin.home.widget.UIndicator;
import com.fenvolin.nfc.ui.NFCFunctionActivity;
import com.fenvolin.user.core.net.UserApiClient;
import com.fenvolin.user.core.net.bean.response.HomeResponseBody;
import com.fenvolin.user.core.net.bean.response.NewsBean;
import com.fenvolin.user.core.net.bean.response.PopupInfo;
import com.fenvolin.xining.ui.activity.NoticeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JalrodexHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Contract for the entries of childFragments; onActivityResult casts entries to Fragment, so
     * an implementer must also be a Fragment subclass.
     */
    public interface ChildFragmentSelect {
        public boolean hasData();
    }
    private final String TAG = JalrodexHomeFragment.class.getSimpleName();


    private ViewPager contentPager;


    /**
     * Read only in onActivityResult, which forwards results to the entry at index 1 when the list
     * holds at least two entries.
     */
    private List<ChildFragmentSelect> childFragments;
    private TextView lineCollectView;
    private RoundCornerDialog adDialog;
    private ViewPager bannerPager;
    /**
     * Compared against the index carried by a refresh-complete event in handleClientEvent.
     */
    private int currentIndex = 0;
    private int pendingIndex = 0;
    private int defaultIndex = 0;

    private View rootView;
    private BannerAdapter bannerAdapter;
    /**
     * Created during field initialisation, so it binds to the looper of the thread that constructs
     * the fragment. handleMessage treats msg.what as a target page, while the auto-scroll runnable
     * in initBanner is posted directly and skips handleMessage. onDestroy clears it and then sets
     * it to null.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            bannerPager.setCurrentItem(msg.what);
        }
    };
    /**
     * Parallel to menuIcons: both are filled in the same order in initMenuGrid, and those
     * positions match the cases of handleMenuClick.
     */
    private List<String> menuTitles = new ArrayList<>();
    private List<Integer> menuIcons = new ArrayList<>();
    private RecyclerView menuRecycler;
    private FrameLayout ydBannerLayout;
    private LinearLayout notifyLayout;
    private TextView lossFoundView;
    private RecyclerView functionRecycler;
    private RelativeLayout titleLayout;
    private HomePageScrollView scrollView;
    private View statusPlaceholder;
    public RecyclerView newsRecycler;
    /**
     * Stays null until the user first pulls to refresh, because only the OnRefreshListener assigns
     * it. The finishRefresh calls in loadHomeData are therefore skipped for the initial load.
     */
    private RefreshLayout refreshLayout;
    private ViewFlipper weatherFlipper;

    /**
     * The search bar counts as permission type 1 in checkPermissionAndOpen, which leads to the bus
     * query screen.
     */
    private void bindSearchClick(View rootView) {
        View searchView = rootView.findViewById(R.id.ll_title_search);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndOpen(1);
            }
        });
    }

    private boolean popupShown;

    /**
     * Returns true only for a popup with an image URL, on a fragment that is attached and visible,
     * once more than interval_hour hours have passed since the last showing. Both timestamps are
     * in seconds; showPopupAd stores the second value.
     */
    private boolean shouldShowPopup(PopupInfo popupInfo) {
        if (popupInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(popupInfo.getBannerImageUrl())) {
            return false;
        }
        if (isDetached() || isHidden() || getActivity() == null ) {
            return false;
        }
        int intervalHour = popupInfo.getInterval_hour();
        long currentTime = System.currentTimeMillis() / 1000;
        long lastTime = WbusPreferences.getInstance().getMainPopupTime();
        // Example: interval_hour 24 gives a threshold of 86400 s. With the last showing at 1000
        // and now at 87500, the difference is 86500, which is greater than 86400, so the popup
        // shows. With interval_hour 0, any gap of a second or more is enough.
        if (currentTime - lastTime > intervalHour * 3600) {
            return true;
        }
        return false;
    }

    /**
     * Fills the flipper with two pages, the date plus weekday and then the weather plus
     * temperature, and starts it flipping every 5000 ms. Once it is flipping, later refreshes
     * return early and leave both pages unchanged.
     */
    private void updateWeatherFlipper(HomeResponseBody homeResponseBody) {
        if (homeResponseBody == null) {
            return;
        }
        if (weatherFlipper.isFlipping()) {
            return;
        }
        weatherFlipper.removeAllViews();
        View view = View.inflate(getActivity(), R.layout.item_weather, null);
        TextView weatherView = (TextView) view.findViewById(R.id.tv_weather);
        // If either part is missing, the page stays with the layout's default text, but it is
        // still added so the flipper always has two children.
        if (homeResponseBody.getCurrentDay() != null && homeResponseBody.getWeek() != null) {
            weatherView.setText(getString(R.string.main_date, homeResponseBody.getCurrentDay(), homeResponseBody.getWeek()));
        }
        weatherFlipper.addView(view);

        WeatherInfo weather = homeResponseBody.getWeather();
        View view2 = View.inflate(getActivity(), R.layout.item_weather, null);
        TextView weatherView2 = (TextView) view2.findViewById(R.id.tv_weather);
        // A missing weather object or missing field leaves the second page with its default text
        // instead of a partial string.
        if (weather != null) {
            if (weather.getWeather() != null && weather.getTemperature() != null) {
                weatherView2.setText(getString(R.string.temperature, weather.getWeather(), weather.getTemperature()));
            }
        }
        weatherFlipper.addView(view2);
        weatherFlipper.setFlipInterval(5000);
        weatherFlipper.startFlipping();

    }

    /**
     * Both callbacks call finishRefresh so the pull-to-refresh indicator stops whether the request
     * succeeds or fails. The isAdded check drops responses that arrive after the fragment has left
     * its activity, because the updates below need rootView, the adapters and getString.
     */
    private void loadHomeData() {
        String url = "http://api.transit.example:8081/app/v2/common/home/load";
        UserApiClient.getInstance().request(url, new JalrodexResponseListener<HomeResponseBody>() {
            @Override
            public void onSuccess(HomeResponseBody homeResponseBody) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (homeResponseBody != null && isAdded()) {
                    updateNotifyText(rootView, homeResponseBody);
                    bannerAdapter.setData(homeResponseBody.getBannerList());
                    PopupInfo popupInfo = homeResponseBody.getPopupInfo();
                    boolean result = shouldShowPopup(popupInfo);
                    updateWeatherFlipper(homeResponseBody);
                    if (result) {
                        showPopupAd(homeResponseBody.getPopupInfo());
                    }
                    // A null news list keeps the previous adapter, so a refresh without news
                    // leaves the old items on screen.
                    if (homeResponseBody.getNewsInfoList() != null) {
                        showNewsList(homeResponseBody.getNewsInfoList());
                    }
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });

    }

    /**
     * Type selects both the privacy text and the target: 1 is bus query, 2 is nearby stations, 3
     * is route planning and 4 is saved lines. Any other value gets the common text and opens
     * nothing. The launch branch does not read granted, so it runs whenever the permission
     * strategy calls accept.
     */
    private void checkPermissionAndOpen(final int type) {
        String text = getString(R.string.privacy_location_common);
        if (type == 1) {
            text = getString(R.string.privacy_location_bus_query);

        } else if (type == 2) {
            text = getString(R.string.privacy_location_nearby);

        } else if (type == 3) {
            text = getString(R.string.privacy_location_line_plan);
        } else if (type == 4) {
            text = getString(R.string.privacy_location_line_collect);
        }
        PermissionStrategy.with(requireActivity()).request(text, 3, new Consumer() {
            @Override
            public void accept(List<String> strings, boolean granted) {
                super.accept(strings, granted);
                if (type == 1) {
                    UmengUtils.onEvent(getContext(), "HomePage_Searchbar");
                    // Bus query is started with a custom slide/fade transition, which must be
                    // applied straight after the launch to take effect.
                    BusQueryActivity.start(getActivity(), 3, false);
                    getActivity().overridePendingTransition(R.anim.slide_alpha_in, R.anim.slide_alpha_out);
                } else if (type == 2) {
                    getActivity().startActivity(new Intent(getActivity(), JalrodexNearByActivity.class));
                } else if (type == 3) {
                    UmengUtils.onEvent(getContext(), "HomePage_NinePalaces_LineQuery");
                    getActivity().startActivity(new Intent(getActivity(), RalnoToActivity.class));
                } else if (type == 4) {
                    startActivity(new Intent(getActivity(), LineCollectActivity.class));
                }
            }
        });
    }

    /**
     * Sets the placeholder height to the status bar height so the header content starts below the
     * bar. The cast requires the placeholder's parent to be a RelativeLayout. It runs from
     * onViewCreated, after onCreateView has bound statusPlaceholder.
     */
    private void adjustHeaderHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusPlaceholder.getLayoutParams();
        layoutParams.height = ImmersionBar.getStatusBarHeight(getActivity());
        statusPlaceholder.setLayoutParams(layoutParams);
    }

    /**
     * The dialog and its click listeners are built only on the first call, and the dialog is
     * reused afterwards. Every call reloads the image, shows the dialog and records the time in
     * seconds, which starts the interval that shouldShowPopup checks.
     */
    private void showPopupAd(final PopupInfo popupInfo) {
        if (adDialog == null) {
            adDialog = new RoundCornerDialog(mContext, R.layout.dialog_main_ad);
            View contentView = adDialog.getContentView();
            View closeView = contentView.findViewById(R.id.iv_close);
            closeView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View clickView) {
                    adDialog.dismiss();
                }
            });
            ImageView imgView = (ImageView) contentView.findViewById(R.id.iv_background);
            imgView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View clickView) {
                    // When login is required and the user is logged out, the login screen opens
                    // and the dialog stays up. Otherwise the jump runs and the dialog closes.
                    if (popupInfo.getIsNeedLogin() == 1 && !WbusPreferences.getInstance().getLoginState()) {
                        SchemeUtils.startLogin(getActivity());
                    } else {
                        SchemeUtils.commonJump(getActivity(), popupInfo.getIsNeedLogin() == 1, popupInfo.getDetailUrl(), popupInfo.getJumpType());
                        adDialog.dismiss();
                    }
                }
            });

        }
        ImageView imgView = (ImageView) adDialog.getContentView().findViewById(R.id.iv_background);
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        Glide.with(getActivity()).load(popupInfo.getBannerImageUrl()).apply(requestOptions).into(imgView);
        adDialog.show();
        long currentTime = System.currentTimeMillis() / 1000;
        WbusPreferences.getInstance().setMainPopupTime(currentTime);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * getFailPermissions returns the permissions that are not yet granted, so an empty result
     * means fine location is already allowed. In that case the location request runs without any
     * prompt; otherwise nothing is requested here.
     */
    private void checkLocationPermission() {
        if (PermissionUtils.getFailPermissions(requireActivity(), Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION)).isEmpty()) {
            requestLocation();
        }
    }

    /**
     * Both outcomes are passed to LocationHelper.updateLocationResult: errors with their code and
     * a null location, success with code 0 and the fix.
     */
    private void requestLocation() {
        new LocationHelper(new CustomLoacionListener() {
            @Override
            public void handleErr(int errorCode, String errorMsg) {
                LocationHelper.updateLocationResult(errorCode, null);
            }

            @Override
            public void handleLocation(CustomLocation location) {
                LocationHelper.updateLocationResult(0, location);
            }
        }).doLocation();
    }

    /**
     * Scales a tile from a 375-unit-wide design to the real screen width. Example: on a 1080 px
     * wide screen, width = 1080*117/375 = 336 and height = 1080*55/375 = 158, after integer
     * truncation. Multiplying before dividing keeps that precision. The existing params object is
     * changed in place, and this happens in onCreateView before the first layout, so no
     * setLayoutParams call is made.
     */
    private ViewGroup.LayoutParams sizeMenuItem(TextView menuItem) {
        ViewGroup.LayoutParams layoutParams = menuItem.getLayoutParams();
        layoutParams.width = DeviceParams.screenWidth(mContext) * 117 / 375;
        layoutParams.height = DeviceParams.screenWidth(mContext) * 55 / 375;
        return layoutParams;
    }

    /**
     * The result goes to the child at index 1 before the fragment's own handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (childFragments != null && childFragments.size() > 1) {
            Fragment fragment = (Fragment) childFragments.get(1);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Handles the notice strip and two of the function tiles. Menu grid clicks arrive through
        // handleMenuClick and handleFunctionClick instead.
        if (view.getId() == R.id.rl_notify) {
            UmengUtils.onEvent(getContext(), "HomePage_MessageNotification_Pushjump");
            Intent intent = new Intent(getActivity(), NoticeActivity.class);
            getActivity().startActivity(intent);
        } else if (view.getId() == R.id.tv_line_collect) {
            SchemeUtils.startH5Page(requireActivity(),
                    "https://h5.transit.example/h5web_xining/gatherSite/index.html?appKey=YOUR_APP_KEY&city=xining&channelId=30000002");
        } else if (view.getId() != R.id.tv_rights && view.getId() == R.id.tv_loss_found) {
            SchemeUtils.jumpLostAndFound(getActivity());
        }
    }


    /**
     * The runnable reposts itself every 3000 ms. While the adapter has at most one page it only
     * reschedules, so advancing starts by itself once banner data arrives. Each tick moves forward
     * by one page, and the adapter, which also listens to page changes, owns how the end of the
     * list is handled.
     */
    private void initBanner(View rootView) {
        bannerPager = (ViewPager) rootView.findViewById(R.id.vp_banner);
        UIndicator indicator = (UIndicator) rootView.findViewById(R.id.indicator);
        bannerAdapter = new BannerAdapter(getActivity(), null);
        bannerAdapter.setItemClickListener(new BannerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(HomeResponseBody.BannerBean bean) {
                UmengUtils.onEvent(getContext(), "HomePage_NinePalaces_banner");
                SchemeUtils.commonJump(getActivity(), bean.isNeedLogin()==1, bean.getDetailUrl(), bean.getJumpType());
            }
        });
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.addOnPageChangeListener(bannerAdapter);
        indicator.setViewPager(bannerPager);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int count = bannerAdapter.getCount();
                if (count <= 1) {
                    bannerHandler.postDelayed(this, 3000);
                    return;
                }
                int currentItem = bannerPager.getCurrentItem();
                currentItem += 1;
                bannerPager.setCurrentItem(currentItem);
                bannerHandler.postDelayed(this, 3000);
            }
        };
        // The first tick runs 3 s after setup; onDestroy cancels the chain through
        // removeCallbacksAndMessages.
        bannerHandler.postDelayed(runnable, 3000);
    }

    /**
     * Each call builds a new adapter and a new header view, so a refresh replaces the whole list
     * instead of appending to it. The one-column grid lays out items as a plain vertical list.
     */
    private void showNewsList(List<NewsBean> newsInfoList) {
        com.fenvolin.home.adapter.BusNewsAdapter newsAdapter = new com.fenvolin.home.adapter.BusNewsAdapter(getActivity(), newsInfoList);
        newsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        newsRecycler.setAdapter(newsAdapter);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View headerView = inflater.inflate(R.layout.item_home_bus_news_header_view, null);
        newsAdapter.addHeader(headerView);

    }


    /**
     * The strip's clicks go to onClick, which matches on R.id.rl_notify.
     */
    private void initNotify(View rootView) {
        notifyLayout = (LinearLayout) rootView.findViewById(R.id.rl_notify);
        notifyLayout.setOnClickListener(this);
    }

    /**
     * Each of the three tiles is sized with sizeMenuItem before it gets its click listener.
     */
    private void initFunctionViews(View rootView) {

        rightsView = (TextView) rootView.findViewById(R.id.tv_rights);
        lineCollectView = (TextView) rootView.findViewById(R.id.tv_line_collect);
        lossFoundView = (TextView) rootView.findViewById(R.id.tv_loss_found);

        sizeMenuItem(rightsView);
        sizeMenuItem(lineCollectView);
        sizeMenuItem(lossFoundView);
        rightsView.setOnClickListener(this);
        lineCollectView.setOnClickListener(this);
        lossFoundView.setOnClickListener(this);

    }

    /**
     * Builds a two-column grid with 1 dp spacing. The six titles and icons are added in matching
     * order, and that order sets the position numbers that handleMenuClick switches on.
     */
    private void initMenuGrid() {
        menuTitles.add("巡游网约公交");
        menuTitles.add("附近站点");
        menuTitles.add("夏都通");
        menuTitles.add("线路规划");
        menuTitles.add("收藏线路");
        menuTitles.add("公交风采");
        menuIcons.add(R.drawable.bg_item_custom_bus);
        menuIcons.add(R.drawable.bg_item_nearby_station);
        menuIcons.add(R.drawable.bg_item_xdt_route);
        menuIcons.add(R.drawable.bg_item_line_plan);
        menuIcons.add(R.drawable.bg_item_collect_line);
        menuIcons.add(R.drawable.bg_item_bus_style);
        menuRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        menuRecycler.addItemDecoration(new GridSpaceItemDecoration(
                DisplayUtils.dip2px(mContext, 1)));


        HomeMenuAdapter menuAdapter = new HomeMenuAdapter(getActivity(), menuTitles, menuIcons, this);
        menuRecycler.setAdapter(menuAdapter);
    }

    /**
     * Only the first message title is shown. A null or empty list hides the whole strip.
     * notifyLayout must already be bound by initNotify, which onCreateView calls before
     * loadHomeData.
     */
    private void updateNotifyText(View rootView, HomeResponseBody homeResponseBody) {
        TextView notifyText1 = (MarqueeTextView) rootView.findViewById(R.id.tv_notify_1);
        if (homeResponseBody.getMessageList() != null && !homeResponseBody.getMessageList().isEmpty()) {
            notifyLayout.setVisibility(View.VISIBLE);
            notifyText1.setText(homeResponseBody.getMessageList().get(0).getTitle());
        } else {
            notifyLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getViews(inflater, R.layout.fragment_home_new239, container, false);
        scrollView = (HomePageScrollView) rootView.findViewById(R.id.hpsv_main);
        scrollView.setListener(new HomePageScrollView.NestHeadScrollListener() {
            @Override
            public void onNestHeadScroll(int scrollY) {
                // Fades the title background in as the header scrolls. Example: scrollY 100 with a
                // top view height of 200 gives 100*255/200 = 127. The background is mutated first
                // so the alpha change does not affect other users of the same drawable.
                titleLayout.getBackground().mutate().setAlpha(scrollY * 255 / scrollView.getmTopViewHeight());

            }
        });
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
        contentPager = (ViewPager) rootView.findViewById(R.id.vp_content);
        menuRecycler = (RecyclerView) rootView.findViewById(R.id.rv_home_menu);
        functionRecycler = (RecyclerView) rootView.findViewById(R.id.function_gridView);
        functionRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        newsRecycler = (RecyclerView) rootView.findViewById(R.id.rv_bus_news);
        ydBannerLayout = (FrameLayout) rootView.findViewById(R.id.fl_yd_banner);
        bannerPager = (ViewPager) rootView.findViewById(R.id.vp_banner);
        statusPlaceholder = (View) rootView.findViewById(R.id.statsubar_placeholder);
        weatherFlipper = (ViewFlipper) rootView.findViewById(R.id.vf_weather);
        initFunctionViews(rootView);
        // Only pull-to-refresh is enabled, and each pull reruns loadHomeData. The first
        // RefreshLayout handed to the listener is kept so loadHomeData can stop the indicator.
        final SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.rfl_nearby);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout1) {
                if (refreshLayout == null) {
                    refreshLayout = refreshLayout1;
                }
                loadHomeData();
            }
        });
        // initNotify and initBanner must run before loadHomeData, because its success callback
        // uses notifyLayout and bannerAdapter.
        bindSearchClick(rootView);
        initMenuGrid();
        initNotify(rootView);
        initBanner(rootView);
        loadHomeData();
        checkLocationPermission();
        return rootView;
    }


    /**
     * Removing pending callbacks stops the self-reposting banner runnable. The handler is cleared
     * before the field is set to null, and stopping the flipper ends its timed page changes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        popupShown=false;
        bannerHandler.removeCallbacksAndMessages(null);
        bannerHandler = null;
        weatherFlipper.stopFlipping();
    }

    private TextView rightsView;

    /**
     * Reacts only to refresh-complete events whose payload is a HomeRefreshCompleteNotify for the
     * page at currentIndex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleClientEvent(ClientEvent clientEvent) {
        if (TextUtils.equals(clientEvent.getType(), "refresh_home_fragment_complete") && clientEvent.getData() instanceof HomeRefreshCompleteNotify) {
            HomeRefreshCompleteNotify complete = (HomeRefreshCompleteNotify) clientEvent.getData();
            if (complete.getIndex() == currentIndex) {
                complete.isHasData();
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adjustHeaderHeight();
    }

    /**
     * Login is checked first for every jump type. After that, jumpType picks the handler: 1 native
     * page, 2 mini program, 3 article feed, 4 H5 page with device id, 5 plain H5 page. Other
     * values do nothing.
     */
    public void handleFunctionClick(FuncationCommResponse functionResponse) {
        if (functionResponse.isNeedLogin() && !WbusPreferences.getInstance().getLoginState()) {
            SchemeUtils.startLogin(getActivity());
            return;
        }
        int jumpType = functionResponse.getJumpType();
        switch (jumpType) {
            case 1:
                //原生页面
                ConfigBlock tmp = new ConfigBlock();
                tmp.setDetailUrl(functionResponse.getJumpUrl());
                if (getActivity() != null) {
                    SchemeUtils.jumpPage(getActivity(), tmp);
                }
                break;
            case 2:
                //小程序
                if (!WbusPreferences.getInstance().getLoginState()) {
                    SchemeUtils.startLogin(getActivity());
                    return;
                }
                String appId = "";
                String page = "";
                // Parses appId and page out of the jump URL. Example: "appId=abc&page=home" splits
                // into two parts, giving appId "abc" and page "home". Without "&", only an appId
                // is read, taken from after the first "=", and page stays empty. If no appId is
                // found, nothing opens.
                if (functionResponse.getJumpUrl().contains("&")) {
                    String[] split = functionResponse.getJumpUrl().split("&");

                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        if (s.contains("appId")) {
                            appId = s.substring(s.indexOf("=") + 1);
                        } else if (s.contains("page")) {
                            page = s.substring(s.indexOf("=") + 1);
                        }

                    }
                } else {
                    if (functionResponse.getJumpUrl().contains("appId")) {
                        appId = functionResponse.getJumpUrl().substring(functionResponse.getJumpUrl().indexOf("=") + 1);
                    }
                }

                if (getActivity() != null && appId.length() > 0) {
                    UniApp.INSTANCE.openUniMP(appId, page);
                }
                break;

            case 3:
                //文章
                String articleId = functionResponse.getJumpUrl();
                if (articleId.equals("YXTTNEWS")) {
                    YdFeedActivity.start(getActivity(), functionResponse.getName());
                }
                break;
            case 4:
                //H5
                final String url = functionResponse.getJumpUrl();
                String finalUrl = "";
                // Appends the device id with the right separator. Example: "path?a=1" becomes
                // "path?a=1&imei=<id>", and "path" becomes "path?imei=<id>".
                if (url.contains("?")) {
                    finalUrl = url + "&imei=" + DeviceParams.deviceid();
                } else {
                    finalUrl = url + "?imei=" + DeviceParams.deviceid();
                }
                SchemeUtils.startH5Page(getActivity(), finalUrl);
                break;
            case 5:
                // The URL is opened as given, and an ActivityNotFoundException is caught so a
                // missing handler does not crash the screen.
                try {
                    SchemeUtils.startH5Page(getActivity(), functionResponse.getJumpUrl());
                } catch (ActivityNotFoundException e) {

                }
                break;

            default:
                break;
        }
    }

    /**
     * Positions match the order of entries in initMenuGrid. Positions 1, 3 and 4 go through
     * checkPermissionAndOpen, positions 2 and 5 open their screens directly, and any other value
     * is ignored.
     */
    public void handleMenuClick(int i) {
        switch (i) {
            case 0:
                UmengUtils.onEvent(getContext(), "HomePage_NinePalaces_Ubus");

                // Opens the mini program through the WeChat open SDK. If the app is not installed,
                // a toast is shown and nothing else happens. Otherwise the release build of the
                // mini program is launched at its index page.
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), CommonUtils.getWxAppid(getContext()));
                if (!api.isWXAppInstalled()) {
                    ToastUtils.show("打开《巡游网约公交》微信小程序失败");

                    return;
                }
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.path = "pages/index/index";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;
                api.sendReq(req);
                break;
            case 1:
                checkPermissionAndOpen(2);
                break;
            case 2:
                getActivity().startActivity(new Intent(getActivity(), NFCFunctionActivity.class));
                break;
            case 3:
                //定位权限
                UmengUtils.onEvent(getContext(), "HomePage_NinePalaces_LineQuery");
                checkPermissionAndOpen(3);
                break;
            case 4:
                //收藏线路
                checkPermissionAndOpen(4);
                break;
            case 5:
                SchemeUtils.jumpBusStyle(getActivity());
                break;
        }
    }
}
