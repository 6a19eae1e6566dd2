/*
 * Full-screen ride code screen: a ViewPager holds one fragment per configured card, each able to
 * redraw its QR code, with a dot indicator when there is more than one. Pages come from the card
 * list in the app config JSON, or from the fragments the fragment manager restored. They live in
 * mFragments, which the pager adapter, the tab-select event handler and the refresh timer all
 * index by position. While the screen exists the window runs at full brightness and is marked
 * secure, and a Timer asks the current page to refresh its code every 60 seconds. onPause cancels
 * the task, onResume schedules a new one, and onDestroy cancels the timer, restores brightness and
 * unregisters from EventBus.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.zt.paymodule.R;
import com.zt.paymodule.fragment.AliInsideTakeBusNewFragment;
import com.zt.paymodule.fragment.BaseTakeBusNewFragment;
import com.zt.paymodule.fragment.GoldenCodeFragment;
import com.fenvolin.pay.fragment.SelfGenCardTakeBusNewFragment;
import com.zt.paymodule.viewcontroller.AliInsideCardController;
import com.zt.paymodule.viewcontroller.SelfGenCardController;
import com.fenvolin.common.model.ClientEvent;
import com.zt.publicmodule.core.net.ImageLoader2;
import com.fenvolin.common.net.bean.JalrodexBaseAd;
import com.fenvolin.common.net.bean.JalrodexConfigResponse;
import com.fenvolin.common.ui.BaseActivity;
import com.zt.publicmodule.core.util.ConfigUtil2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvolin.common.route.RouteConfig;
import com.fenvolin.common.util.DisplayUtils;
import com.fenvolin.common.util.SchemeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakeBusNewActivity extends BaseActivity {
    /**
     * Pages in pager order; the adapter, the event handler, onActivityResult and the refresh task
     * all look pages up here by position.
     */
    List<FragmentCanRefreshCard> mFragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    private ImmersionBar immersionBar;
    private TimerTask refreshTask;
    private Timer refreshTimer;
    ViewPager viewPager;
    RadioGroup indicatorGroup;
    /**
     * Position of the shown page. It is taken from the "selected" extra, may be replaced by the
     * page matching the "cardType" extra, and is then kept in step by the page change listener.
     */
    int selectedIndex = 0;
    /**
     * 60 000 ms between code refreshes.
     */
    private long refreshInterval = 60 * 1000L;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the close animation replaces the default exit transition.
        overridePendingTransition(R.anim.close_take_bus_in, R.anim.close_take_bus_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleClientEvent(ClientEvent clientEvent) {
        // Only events of type "select_take_bus_tab" that carry a String card type switch pages.
        // The first page whose card type equals it is shown, and no match leaves the pager as it
        // is. Delivery is on the main thread, so the pager can be touched directly.
        if (TextUtils.equals(clientEvent.getType(), "select_take_bus_tab") && clientEvent.getData() instanceof String) {
            for (int i = 0; i < mFragments.size(); i ++) {
                if (TextUtils.equals(mFragments.get(i).getCardType(), (String) clientEvent.getData())) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            // Forwarded to the page at selectedIndex, the one being shown; getItem returns the
            // existing entry of mFragments rather than a new fragment.
            pagerAdapter.getItem(selectedIndex).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Contract for a ride-code page: refreshQrCode is called by the timer, and getCardType is
     * matched against the cardType extra and tab-select events.
     */
    public interface FragmentCanRefreshCard {
        void refreshQrCode();

        String getCardType();

        int getIndex();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TakeBusNewActivity", "create");
        // 1.0 sets the window to full brightness while this screen exists; onDestroy sets it back
        // to -1, which lets the system brightness apply again.
        setWindowBrightness(this, 1.0f);
        setContentLayout(R.layout.activity_take_bus_new);
        // Registered here and unregistered in onDestroy, so tab-select events reach the screen
        // over its whole life.
        EventBus.getDefault().register(this);
        // FLAG_SECURE blocks screenshots and display on non-secure screens while the ride code is
        // visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        String cardType = getIntent().getStringExtra("cardType");
        selectedIndex = getIntent().getIntExtra("selected", 0);
        initViews(cardType);
        refreshTimer = new Timer();
        refreshTask = new RefreshTimerTask();
        // The first run waits a full interval. The onResume that follows onCreate does not
        // schedule a second task, because refreshTask is already set.
        refreshTimer.scheduleAtFixedRate(refreshTask, refreshInterval, refreshInterval);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setWindowBrightness(this, -1.0F);
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; returning true consumes it, so the hardware back key does
        // not close this screen and only the back and collapse views call finish.
        return keyCode == 4 ? true : super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (refreshTask != null) {
            // A cancelled TimerTask cannot be scheduled again, so the reference is dropped and
            // onResume builds a new one; the Timer itself keeps running.
            this.refreshTask.cancel();
            this.refreshTask = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshTask == null) {
            refreshTask = new RefreshTimerTask();
            // A zero delay refreshes the shown code as soon as the screen returns, then again
            // after every interval.
            refreshTimer.scheduleAtFixedRate(refreshTask, 0L, refreshInterval);
        }

    }

    private void initViews(String cardType) {
        initImmersionBar();
        this.findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        this.findViewById(R.id.tv_collapse).setOnClickListener(v -> finish());
        this.findViewById(R.id.tv_take_bus_record).setOnClickListener(v -> ARouter.getInstance().build(RouteConfig.BalanceRecordActivity).navigation(this));
        this.findViewById(R.id.iv_more).setOnClickListener(v -> ARouter.getInstance().build(RouteConfig.CardDetailActivity).navigation(this));
        this.initPages(cardType);
        ImageView adIv = (ImageView) findViewById(R.id.iv_ad_bottom);
        // With no ad config at all, the ad area is left as laid out. With a config but no bottom
        // ad, the ad area is hidden while still taking its space.
        if (ConfigUtil2.getAdConfig() != null) {
            JalrodexBaseAd bottomResponse = ConfigUtil2.getAdConfig().getTakeBusBottomAd();
            if (bottomResponse != null) {
                ImageLoader2.loadImage(this, bottomResponse.getBannerImageUrl(), adIv);
                adIv.setOnClickListener(v -> SchemeUtils.startH5Page(this, bottomResponse.getDetailUrl()));
            } else {
                this.findViewById(R.id.rl_bottom_ad).setVisibility(View.INVISIBLE);
            }
        }

        // Opens the main screen with a serializable map asking for navigation tab 1.
        this.findViewById(R.id.ll_change_custom_bus).setOnClickListener(v -> ARouter.getInstance().build(RouteConfig.MainActivity).withSerializable("route_params_map", new HashMap<>(Collections.singletonMap("navTabPosition", 1))).navigation(this));
    }

    private void initPages(String cardType) {
        // A non-empty list means the fragment manager restored earlier pages, for example after
        // the activity was recreated. Those are reused instead of building new ones, since
        // FragmentPagerAdapter reattaches restored fragments by tag without calling getItem for
        // them.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Fragment item;

        if (fragments == null || fragments.isEmpty()) {
            BaseTakeBusNewFragment<SelfGenCardController> selfGenCardTakeBusNewFragment;
            GoldenCodeFragment goldCodeFragment;
            BaseTakeBusNewFragment<AliInsideCardController> aliInsideTakeBusNewFragment = new AliInsideTakeBusNewFragment();
            selfGenCardTakeBusNewFragment = new SelfGenCardTakeBusNewFragment();
            goldCodeFragment = new GoldenCodeFragment();
            List<JalrodexConfigResponse.CardListEntity> cardList = readCardList();
            // Pages follow the order of the config card list. Card numbers aliCard and selfCard
            // also pass their configured card index to the fragment, goldCard adds the gold code
            // page without one, and other card numbers are skipped.
            if (cardList != null && cardList.size() > 0) {
                for (JalrodexConfigResponse.CardListEntity card : cardList) {
                    if (card.getCardNo().equals("aliCard")) {
                        aliInsideTakeBusNewFragment.setIndex(card.getCardIndex());
                        mFragments.add(aliInsideTakeBusNewFragment);
                    }

                    if (card.getCardNo().equals("selfCard")) {
                        selfGenCardTakeBusNewFragment.setIndex(card.getCardIndex());
                        mFragments.add(selfGenCardTakeBusNewFragment);
                    }
                    if (card.getCardNo().equals("goldCard")) {
                        mFragments.add(goldCodeFragment);
                    }
                }
            } else {
                // Without a config card list, an "&"-separated list of type names is matched
                // against the same three names instead.
                List cardTypeList = Arrays.asList("".split("&"));
                for (Object obj : cardTypeList) {
                    if ("aliCard".equals(obj)) {
                        mFragments.add(aliInsideTakeBusNewFragment);
                    }

                    if ("selfCard".equals(obj)) {
                        mFragments.add(selfGenCardTakeBusNewFragment);
                    }
                    if ("goldCard".equals(obj)) {
                        mFragments.add(goldCodeFragment);
                    }
                }
            }
        } else {
            Iterator iterator1 = fragments.iterator();
            while (iterator1.hasNext()) {
                item = (Fragment) iterator1.next();
                // Only restored fragments of the base ride-code type are taken back, and the
                // manager's order becomes the pager order.
                if (item instanceof BaseTakeBusNewFragment) {
                    mFragments.add((BaseTakeBusNewFragment) item);
                }
            }
        }

        viewPager = (ViewPager) this.findViewById(R.id.vp_take_bus);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The cast relies on every entry being a Fragment as well as a
                // FragmentCanRefreshCard.
                return (Fragment) mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator follows the page.
                selectedIndex = position;
                // Skips the check when no dot exists for the position, as happens with a single
                // page, where the indicator is never filled.
                if (indicatorGroup.getChildCount() > position) {
                    indicatorGroup.check(indicatorGroup.getChildAt(position).getId());
                }
            }
        });
        indicatorGroup = (RadioGroup) this.findViewById(R.id.rg_vp_ind);
        // Dots are built only for two or more pages; a single page shows no indicator.
        if (mFragments.size() > 1) {
            indicatorGroup.setVisibility(View.VISIBLE);


            for (int i = 0; i < mFragments.size(); ++i) {
                RadioButton radioButton = new RadioButton(this);
                // Dots only reflect the page: they are not clickable and have no radio button
                // image, just the indicator background at 6 dp square with 4 dp on each side.
                radioButton.setClickable(false);
                radioButton.setButtonDrawable(null);
                radioButton.setBackgroundResource(R.drawable.take_bus_vp_indicator);
                android.widget.RadioGroup.LayoutParams layoutParams = new android.widget.RadioGroup.LayoutParams(DisplayUtils.dip2px(this, 6.0F), DisplayUtils.dip2px(this, 6.0F));
                layoutParams.setMargins(DisplayUtils.dip2px(this, 4.0F), 0, DisplayUtils.dip2px(this, 4.0F), 0);
                indicatorGroup.addView(radioButton, layoutParams);
                // When several pages share the cardType extra, the last one wins.
                if (TextUtils.equals(mFragments.get(i).getCardType(), cardType)) {
                    selectedIndex = i;
                }
            }

            // The first dot is checked here. When selectedIndex is not 0, setCurrentItem below
            // fires onPageSelected, which moves the check to the matching dot.
            int checkedId = indicatorGroup.getChildAt(0).getId();
            indicatorGroup.check(checkedId);
        }

        // Keeping every page alive means off-screen pages are not destroyed while swiping, so each
        // keeps its state.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setCurrentItem(selectedIndex);
    }

    /**
     * Parses the whole config JSON with Gson and returns its card list, which may itself be null;
     * an empty or missing config JSON gives null.
     */
    private List<JalrodexConfigResponse.CardListEntity> readCardList() {
        if (!TextUtils.isEmpty(ConfigUtil2.getConfigJson())) {
            Gson gson = (new GsonBuilder()).create();
            return (gson.fromJson(ConfigUtil2.getConfigJson(), JalrodexConfigResponse.class)).getCardList();
        } else {
            return null;
        }
    }

    private void initImmersionBar() {
        View view = findViewById(R.id.rl_titlebar);
        this.immersionBar = ImmersionBar.with(this);
        this.immersionBar.transparentStatusBar();
        this.immersionBar.titleBar(view);
        this.immersionBar.init();
    }

    private void setWindowBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    /** Every interval, the page shown gets a fresh code. */
    class RefreshTimerTask extends TimerTask {
        @Override
        public void run() {
            // A TimerTask runs on the Timer's own thread, so the refresh is posted to the UI
            // thread. The size check avoids indexing an empty page list.
            runOnUiThread(() -> {
                if (viewPager != null && viewPager.getCurrentItem() < mFragments.size()) {
                    mFragments.get(viewPager.getCurrentItem()).refreshQrCode();
                }
            });
        }
    }

}
