/*
 * Hosts the app's three bottom tabs and reacts to push, login and card-load events. onCreate
 * builds one fragment per tab in home, ride, me order, with the ride fragment chosen by
 * ConfigUtil2.isJalrodexMode, and reuses any fragment that the fragment manager restored under its
 * class's simple name. It gives the fragments to TabController and then applies the
 * "navigate_tab_name" and "pushData" intent extras, which onNewIntent also re-reads. Pending
 * card-load confirmations kept by UserManager are sent on create and on every LoadConfirmEvent.
 * EventBus and a local broadcast receiver are registered in onCreate and released in onDestroy.
 */
package com.fenvolin.jalrodexBus.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bus.nfc.card.load.event.LoadConfirmEvent;

import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.homemodule.fragment.JalrodexHomeFragment;
import com.fenvolin.bus.homemodule.service.LocationService;
import com.fenvolin.bus.homemodule.utils.JumpUtil;
import com.fenvolin.bus.memodule.MeFragment;
import com.fenvolin.bus.memodule.util.NewUpdateHelper;
import com.fenvolin.bus.memodule.util.PushSyncUtil;
import com.fenvolin.bus.nfcmodule.api.CardApi;
import com.fenvolin.jalrodexBus.R;
import com.zt.paymodule.activity.JalrodexCouponFragment;
import com.zt.paymodule.fragment.AliInsideTakeBusNewFragment;
import com.fenvolin.pay.fragment.SelfGenCardTakeBusNewFragment;
import com.zt.paymodule.util.AccountInfoUtil;
import com.zt.paymodule.util.CouponUtil;
import com.fenvolin.pay.util.TakeBusCardManager;
import com.zt.publicmodule.app.event.LoginEvent;
import com.zt.publicmodule.app.manager.ActivityStack;
import com.zt.publicmodule.core.Constant;
import com.zt.publicmodule.core.model.CardLoadConfirmRequest;
import com.zt.publicmodule.core.model.ClientEvent;
import com.zt.publicmodule.core.model.PushModel;
import com.zt.publicmodule.core.ui.BaseActivity;
import com.zt.publicmodule.core.ui.tab.TabController;
import com.zt.publicmodule.core.util.AgreementUtil;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.zt.publicmodule.core.util.LogUtil;
import com.zt.publicmodule.core.util.LogUtil2;
import com.zt.publicmodule.core.util.TrackUtil;
import com.zt.publicmodule.core.util.UserManager;
import com.zt.publicmodule.core.widget.BaseFragment;
import com.zt.publicmodule.core.widget.FeedBackDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance. The first back press sets it, and onDestroy stops
     * LocationService only while it is false, because a confirmed exit has already stopped the
     * service.
     */
    static boolean exitPending = false;
    private LinearLayout tabOneLayout;
    private RelativeLayout tabTwoLayout;
    private LinearLayout tabThreeLayout;

    private ImageView tabOneIcon;
    private ImageView tabTwoIcon;
    private ImageView tabThreeIcon;

    private CheckedTextView tabOneText;
    private CheckedTextView tabTwoText;
    private CheckedTextView tabThreeText;

    /**
     * Parallel to fragments: entry i of tabIcons, tabTextViews and fragments belongs to the same
     * tab, and selectTab walks the first two by that index.
     */
    private List<ImageView> tabIcons;
    private List<CheckedTextView> tabTextViews;
    private TabController tabSwitcher; // 底部TAB切换器
    /**
     * Always holds three entries in home, ride, me order; onClick and navigateToPendingTab reach
     * the ride and me tabs as size-2 and size-1.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private ImmersionBar immersionBar;
    /**
     * Reset to an empty string once applied, so a later call does not navigate again.
     */
    private String pendingTabName;
    /**
     * Stays set while a login prompt is pending, and is cleared only after JumpUtil.jump has run.
     */
    private PushModel pendingPush;
    private AliInsideTakeBusNewFragment.AuthTokenInvalidReceiver authTokenInvalidReceiver;

    /**
     * Shows the feedback dialog once, and only when the stored feedback version is below 242 and
     * the chosen tab index is 2 or more. For example, with a stored 0 and a tap on the me tab
     * (index 2), the dialog opens and 242 is stored, so later tab changes skip it. Choice 1 shows
     * a save hint and choice 2 opens the app store.
     */
    private void showFeedbackIfNeeded(int index) {

        if (242 > ConfigUtil2.getFeedbackVersion() && index >= 2) {
            FeedBackDialog feedBackDialog = new FeedBackDialog(this);
            feedBackDialog.setJumpListener(type -> {
                if (type == 1) {
                    Toast.makeText(this, "在编辑页内容编辑完毕后，点击右上角保存即可", Toast.LENGTH_SHORT).show();
                } else if (type == 2) {
                    openAppStore();
                }
            });
            feedBackDialog.show();
            ConfigUtil2.setFeedbackVersion(242);
        }
    }

    /**
     * Builds an auto-checking update helper whose listener does nothing with the result.
     */
    private void checkUpdate() {
        NewUpdateHelper.Builder builder = new NewUpdateHelper.Builder(this);
        builder.setAutoCheck(true);
        NewUpdateHelper updateHelper = builder.build();
        updateHelper.setUpdateListener((showNotice, hasNewVersion, versionModel) -> {
        });
        updateHelper.checkUpdate();
    }

    /**
     * Acts only when the push has both a detail URL and a jump type. If the push needs login and
     * the user is signed out, it asks for login and calls itself again on RESULT_OK; any other
     * result leaves the push pending.
     */
    private void handlePendingPush() {
        if (pendingPush == null
            || TextUtils.isEmpty(pendingPush.getDetailUrl())
            || TextUtils.isEmpty(pendingPush.getJumpType())) {
            return;
        }

        UserManager userManager = UserManager.getInstance();
        boolean loginState = userManager.isLogin();
        if (pendingPush.isNeedLogin() && !loginState) {
            AgreementUtil.checkLogin(this, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK) {
                    handlePendingPush();
                }
            });
            return;
        }

        String jumpType = pendingPush.getJumpType();

        // jumpType must be a decimal integer string, e.g. "3" becomes 3; parseInt throws on
        // anything else.
        JumpUtil.jump(this, false, pendingPush.getDetailUrl(), Integer.parseInt(jumpType));
        pendingPush = null;
    }

    private void logDrawableName() {
        int drawableId = R.drawable.yw_1222_0c33;
        Resources resources = getResources();
        String name = resources.getResourceName(drawableId);
    }

    @Override
    public void onAttachedToWindow() {
        // The flag lets this window draw the system bar backgrounds itself.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes before
        // super.onCreate and the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // Listens on the local broadcast bus for the LOGIN_TOKEN_INVALID action; onDestroy
        // unregisters this same instance.
        authTokenInvalidReceiver = new AliInsideTakeBusNewFragment.AuthTokenInvalidReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(authTokenInvalidReceiver,
                new IntentFilter("com.alipay.android.phone.inside.LOGIN_TOKEN_INVALID"));
        Constant.ActivityCollector.addActivity(this);
        a(R.layout.fragment_main_new, false, false);
        immersionBar = ImmersionBar.with(this);
        // EventBus throws if an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Defaults to the first tab; a restored state overrides it with the "index" saved in
        // onSaveInstanceState.
        int currentIndex = 0;
        if (UserManager.getInstance().isLogin()) {
            TakeBusCardManager.getInstance().loadCardList(null);
        }

        tabIcons = new ArrayList<>();
        tabTextViews = new ArrayList<>();
        tabOneLayout = findViewById(R.id.ll_tab_one);
        tabOneIcon = findViewById(R.id.iv_tab_one);
        tabOneText = findViewById(R.id.tv_tab_one);
        tabOneLayout.setOnClickListener(this);

        tabTwoLayout = findViewById(R.id.ll_tab_two);
        tabTwoIcon = findViewById(R.id.iv_tab_two);
        tabTwoText = findViewById(R.id.tv_tab_two);
        tabTwoLayout.setOnClickListener(this);

        tabThreeLayout = findViewById(R.id.ll_tab_three);
        tabThreeIcon = findViewById(R.id.iv_tab_three);
        tabThreeText = findViewById(R.id.tv_tab_three);
        tabThreeLayout.setOnClickListener(this);

        if (savedInstanceState != null) {// 说明原活动被杀了要重用以前的Fragment
            currentIndex = savedInstanceState.getInt("index");
        }

        tabIcons.add(tabOneIcon);
        tabIcons.add(tabTwoIcon);
        tabIcons.add(tabThreeIcon);
        tabTextViews.add((CheckedTextView) tabOneText);
        tabTextViews.add((CheckedTextView) tabTwoText);
        tabTextViews.add((CheckedTextView) tabThreeText);
        // Looking fragments up by their class's simple name reuses the ones the fragment manager
        // recreated instead of adding duplicates. Both branches share the home and me fragments
        // and differ only in the ride tab.
        if (ConfigUtil2.isJalrodexMode()) {
            Fragment homeFragment = getSupportFragmentManager()
                    .findFragmentByTag(JalrodexHomeFragment.class.getSimpleName());
            fragments.add(homeFragment == null ? new JalrodexHomeFragment() : (BaseFragment) homeFragment);
            Fragment jalrodexTakeBusFragment = getSupportFragmentManager()
                    .findFragmentByTag(JalrodexCouponFragment.class.getSimpleName());
            fragments.add(jalrodexTakeBusFragment == null ? new JalrodexCouponFragment()
                    : (BaseFragment) jalrodexTakeBusFragment);
            Fragment userCenterFragment = getSupportFragmentManager()
                    .findFragmentByTag(MeFragment.class.getSimpleName());
            fragments.add(userCenterFragment == null ? new MeFragment() : (BaseFragment) userCenterFragment);
        } else {
            BaseFragment homeFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(JalrodexHomeFragment.class.getSimpleName());
            fragments.add(homeFragment == null ? new JalrodexHomeFragment() : homeFragment);
            homeFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(SelfGenCardTakeBusNewFragment.class.getSimpleName());
            fragments.add(homeFragment == null ? new SelfGenCardTakeBusNewFragment() : homeFragment);
            homeFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(MeFragment.class.getSimpleName());
            fragments.add(homeFragment == null ? new MeFragment() : homeFragment);
        }
        // TabController must exist before the first selectTab, because selectTab ends in
        // tabSwitcher.switchTab.
        tabSwitcher = new TabController(this, fragments, R.id.tab_content);
        selectTab(currentIndex);

        // Extras are read only after the tabs exist, because navigateToPendingTab calls selectTab.
        // Here the tab is chosen before the push jump, the reverse of the order in onNewIntent.
        Intent intent = getIntent();
        pendingTabName = intent.getStringExtra("navigate_tab_name");
        Serializable serializable = intent.getSerializableExtra("pushData");
        if (serializable instanceof PushModel) {
            pendingPush = (PushModel) serializable;
        }
        navigateToPendingTab();
        handlePendingPush();

        if (ConfigUtil2.shouldCheckUpdate()) {
            checkUpdate();
            AgreementUtil.showAgreement(this);
        }
        logDrawableName();

        // 同步推送设置
        if (UserManager.getInstance().isLogin()) {
            PushSyncUtil.syncPushSetting();
        }

        // Resends every stored card-load confirmation each time this activity is created.
        requestPendingLoadConfirms();

        LogUtil2.info("push token is "+ JPushInterface.getRegistrationID(getApplicationContext()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        pendingTabName = intent.getStringExtra("navigate_tab_name");
        Serializable serializable = intent.getSerializableExtra("pushData");
        if (serializable instanceof PushModel) {
            pendingPush = (PushModel) serializable;
        }
        handlePendingPush();
        navigateToPendingTab();
    }




    @Override
    protected void onDestroy() {
        LogUtil.log("", "-------MainActivity-----onDestroy-------");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (authTokenInvalidReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(authTokenInvalidReceiver);
        }
        ActivityStack.getInstance().removeActivity(this);
        if (!exitPending) {
            LogUtil.log("", "---isExit----MainActivity-----onDestroy-------");
            stopService(new Intent(getApplicationContext(), LocationService.class));
        }
        super.onDestroy();
    }


    private void selectRideTab() {
        selectTab(1);
    }

    /**
     * Runs the feedback check, marks only the tab at index as selected and switches the content to
     * it. An index outside 0 to 2 leaves every icon and text unselected.
     */
    public void selectTab(int index) {
        showFeedbackIfNeeded(index);
        for (int i = 0; i < tabIcons.size(); i++) {
            ImageView iv = tabIcons.get(i);
            CheckedTextView tv = tabTextViews.get(i);
            if (i == index) {
                iv.setSelected(true);
                tv.setChecked(true);
            } else {
                iv.setSelected(false);
                tv.setChecked(false);
            }
        }
        tabSwitcher.switchTab(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityStack.getInstance().onActivityFinished(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tab_one:
                TrackUtil.onEvent(this, "Bottomnavigation_homepage");
                selectTab(0);
                break;
            case R.id.ll_tab_three:
                TrackUtil.onEvent(this, "Bottomnavigation_PersonalCenter");
                selectTab(fragments.size() - 1);
                break;
            case R.id.ll_tab_two:
                TrackUtil.onEvent(this, "Bottomnavigation_ride");
                // With three fragments both branches select index 1: selectRideTab passes 1
                // directly, and size-2 is 3-2.
                if (ConfigUtil2.isJalrodexMode())
                    selectRideTab();
                else
                    selectTab(fragments.size() - 2);
                break;
        }

    }

    @Override
    public void onBackPressed() {

        // The first press sets exitPending, shows a hint and schedules ExitTask on a Timer thread
        // 2000 ms later. A second press while the flag is still set stops LocationService and
        // exits through ActivityStack.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new ExitTask(this), 2000);// 2秒后执行ExitTask任务
        } else {
            LogUtil.log("", "-------onBackPressed-----onDestroy-------");
            stopService(new Intent(getApplicationContext(), LocationService.class));
            ActivityStack.getInstance().exitApp(MainActivity.this);
        }
    }


    /**
     * Maps the three known names to tab indexes; an unknown name selects nothing but is still
     * cleared.
     */
    private void navigateToPendingTab() {
        if (TextUtils.isEmpty(pendingTabName)) {
            return;
        }
        if (TextUtils.equals(pendingTabName, "tab_home")) {
            selectTab(0);
        } else if (TextUtils.equals(pendingTabName, "tab_usercenter")) {
            selectTab(fragments.size() - 1);
        } else if (TextUtils.equals(pendingTabName, "tab_take_bus")) {
            selectTab(fragments.size() - 2);
        }
        pendingTabName = "";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the home fragment at index 0 gets this explicit forward, before the base class
        // handles the result.
        fragments.get(0).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to reselect the same tab after recreation.
        outState.putInt("index", tabSwitcher.getCurrentIndex());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientEvent event) {
        if (TextUtils.equals(event.getMsg(), "user_log_out")) {
            LogUtil.log(MainActivity.class.getSimpleName(), "logout");
        }
    }

    /**
     * After a login event, the push settings, card list, account info and coupons are refreshed
     * for the new user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // 同步推送设置
        PushSyncUtil.syncPushSetting();
        TakeBusCardManager.getInstance().loadCardList(null);
        AccountInfoUtil.getInstance(this).updateAccountInfo("");
        CouponUtil.refreshCoupons();
    }

    /**
     * Opens the store page for this package through a market: URI. Any failure, such as no app
     * handling the intent, is caught and shown as a toast.
     */
    final void openAppStore() {
        try {
            String appPkg = getPackageName();
            String uri = "market://details?id=" + appPkg;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With no stored requests, it removes any queued loadConfirmRunnable from mHandler and stops.
     * Otherwise one confirm call goes out for each non-null entry.
     */
    final void requestPendingLoadConfirms() {
        List<CardLoadConfirmRequest> requests = UserManager.getInstance().getCardLoadConfirmRequests();
        if (requests == null || requests.size() == 0) {
            if (mHandler != null) {
                mHandler.removeCallbacks(loadConfirmRunnable);
            }
            LogUtil2.debug("没有待圈存确认的充值记录");
            return;
        }

        for (CardLoadConfirmRequest request : requests) {
            if (request != null) {
                requestLoadConfirm(request);
            }
        }
    }

    /**
     * 圈存确认接口返回
     */
    private void removeConfirmedLoad(CardLoadConfirmRequest request) {
        // Returns early when the request has no card number. Otherwise it removes only the
        // order-number match nearest the end, then saves the list back through UserManager. For
        // example, with order numbers [A, B, A] and request A, it drops index 2 and leaves [A, B].
        if (request == null || TextUtils.isEmpty(request.getCardNo())) {
            return;
        }
        String confirmerOrderNo = request.getOrderNo();
        List<CardLoadConfirmRequest> requests = UserManager.getInstance().getCardLoadConfirmRequests();
        if (requests == null || requests.size() == 0) {
            return;
        }

        for (int i = requests.size() - 1; i >= 0; i--) {
            CardLoadConfirmRequest tempItem = requests.get(i);
            if (tempItem != null && confirmerOrderNo.equals(tempItem.getOrderNo())) {
                requests.remove(i);
                break;
            }
        }
        UserManager.getInstance().saveCardLoadConfirmRequests(requests);
        // The log re-reads the stored list rather than using the local copy.
        LogUtil2.debug("圈存成功后删除圈存当前订单信息 MainActivity cardLoadConfirmRequests = " + UserManager.getInstance().getCardLoadConfirmRequests().toString());
    }

    private void requestLoadConfirm(CardLoadConfirmRequest request) {
        LogUtil2.debug("requestLoadConfirm request = " + request.toString());
        // Each request gets its own LoadConfirmCallback carrying this activity and that request.
        CardApi.getInstance().loadConfirm(request, new LoadConfirmCallback(this, request));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadConfirmEvent event) {
        LogUtil2.debug("LoadConfirmEvent onEvent");
        requestPendingLoadConfirms();
    }

    /**
     * Bound to the looper of the thread that constructs the activity. Here it is used only to drop
     * loadConfirmRunnable when no confirmations remain.
     */
    Handler mHandler = new Handler();
    Runnable loadConfirmRunnable = new LoadConfirmRunnable(this);

}
