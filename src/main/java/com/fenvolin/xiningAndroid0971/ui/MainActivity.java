/*
 * Runs the app's main screen: a three-tab bottom bar whose middle fragment depends on the coupon
 * setting, with MainActivityTabAdapter showing one fragment at a time inside tab_content. onCreate
 * wires the tab views, builds the fragment list, restores the saved tab, then acts on a requested
 * tab name and a push payload from the intent; onNewIntent repeats that handling for later
 * intents. It also keeps a retry loop for stored card load confirms, driven through one shared
 * Handler and started from onCreate or a LoadConfirmEvent. Event-bus subscribers clear card and
 * payment selections on login.
 */
package com.fenvolin.xiningAndroid0971.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.buscode.ui.BusCodeFragment;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.common.application.AppManager;
import com.fenvolin.common.constant.Constant;
import com.fenvolin.common.event.LoginEvent;
import com.fenvolin.common.model.CardLoadConfirmRequest;
import com.fenvolin.common.model.ClientEvent;
import com.fenvolin.common.model.PushModel;
import com.fenvolin.common.model.UniappInfo;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.ui.adapter.MainActivityTabAdapter;
import com.fenvolin.common.uni.UniApp;
import com.fenvolin.common.util.AppInfoUtil;
import com.fenvolin.common.util.LogBus;
import com.fenvolin.common.util.LogUtil;
import com.fenvolin.common.util.SchemeUtils;
import com.fenvolin.common.util.SharePrefUtil;
import com.fenvolin.common.utils.UmengUtils;
import com.fenvolin.common.util.WbusPreferences;
import com.fenvolin.common.widget.BaseFragment;
import com.fenvolin.common.widget.FeedBackDialog;
import com.fenvolin.home.fragment.JalrodexHomeFragment;
import com.fenvolin.nfc.api.NfcApi;
import com.fenvolin.pay.fragment.SelfGenCardTakeBusNewFragment;
import com.fenvolin.pay.util.PayCardHelper;
import com.fenvolin.pay.util.PayStateHelper;
import com.fenvolin.pay.util.TakeBusCardManager;
import com.zt.paymodule.util.AccountInfoUtil;
import com.fenvolin.uniapp.network.UniServices;
import com.fenvolin.user.util.CardBalanceHelper;
import com.fenvolin.user.util.NewUpdateHelper;
import com.fenvolin.xiningAndroid0971.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面，包含底部导航标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared across instances. The first back press sets it and a Timer clears it
     * after 2000 ms; a press while it is still true exits the app.
     */
    private static boolean backPressedOnce = false;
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
     * tabIcons and tabTexts are parallel lists filled in tab order in onCreate. selectTab reads
     * both with the same index, so they must keep the same length and order.
     */
    private List<ImageView> tabIcons;
    private List<CheckedTextView> tabTexts;
    private MainActivityTabAdapter tabAdapter;
    private ImmersionBar immersionBar;
    /**
     * Read from the "navigate_tab_name" extra and reset to "" by handleNavigateTab, so each
     * requested tab is applied only once.
     */
    private String navigateTabName;
    /**
     * After onCreate it holds three fragments, with home first and personal center last. The index
     * math size() - 1 and size() - 2 depends on that order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept while a login is pending, so onLoginResult can retry the jump; cleared only after the
     * jump runs.
     */
    private PushModel pushModel;
    /**
     * Created with the activity, and its Runnable field calls processPendingLoadConfirms. Reusing
     * the same Runnable instance lets removeCallbacks cancel a pass that is already queued.
     */
    private Handler handler = new Handler();
    private Runnable checkRequestRunnable = new Runnable() {
        @Override
        public void run() {
                processPendingLoadConfirms();
        }
    };

    /**
     * Shows the feedback dialog only for index 2 or higher, and only while the stored old version
     * is below 246. Storing 246 afterwards makes it a one-time prompt. Example: stored 200 and
     * selectTab(2) shows the dialog and saves 246, so later calls return early. Indexes 0 and 1
     * return without reading or changing preferences.
     */
    private void checkFeedBackDialog(int index){
        if(246 <= SharePrefUtil.getOldVersion() || index < 2){
            return;
        }
        final FeedBackDialog dialog = new FeedBackDialog(this);
        dialog.setJumpListener(new FeedBackDialog.JumpListener() {
            @Override
            public void jumpFeedBack() {
                UmengUtils.onEvent(MainActivity.this, "PersonalCenter_Advice");
                // Logged-in users open the feedback mini-program page; others are sent to login
                // first.
                if (WbusPreferences.getInstance().getLoginState()) {
                    SchemeUtils.openUniMP("pages/feedback/feedback");
                } else {
                    SchemeUtils.startLogin(MainActivity.this);
                }
            }

            @Override
            public void jumpToAppStore() {
                openAppStore();
            }
        });
        dialog.show();
        SharePrefUtil.setOldVersion(246);
    }

    /**
     * Builds the update helper with default settings. The dismiss listener is empty, so closing
     * the update dialog triggers nothing here.
     */
    private void checkAppUpdate(){
        NewUpdateHelper mNewUpdateHelper = new NewUpdateHelper.Builder(this)
                .build();
        mNewUpdateHelper.setDialogCheckListener(new NewUpdateHelper.DialogCheckListener() {
            @Override
            public void onDismiss() {
            }
        });
        mNewUpdateHelper.checkUpdate();
    }

    /**
     * Removes a confirmed request from the stored list, then writes the list back. The scan runs
     * from the end and breaks at the first entry with the same order number, so each call removes
     * at most one item. A null request or an empty card number returns early and leaves the stored
     * list as it was.
     */
    private void removeCompletedLoadConfirm(CardLoadConfirmRequest request) {
        if (request == null || TextUtils.isEmpty(request.getCardNo())) {
            return;
        }
        String orderNo = request.getOrderNo();
        List<CardLoadConfirmRequest> loadConfirmRequestList = WbusPreferences.getInstance().getmCardLoadConfirmRequests();
        if (loadConfirmRequestList != null && loadConfirmRequestList.size() != 0) {
            for (int i = loadConfirmRequestList.size() - 1; i >= 0; i--) {
                CardLoadConfirmRequest loadConfirmRequest = loadConfirmRequestList.get(i);
                if (loadConfirmRequest != null) {
                    String localOrderNo = loadConfirmRequest.getOrderNo();
                    if (orderNo.equals(localOrderNo)) {
                        loadConfirmRequestList.remove(request);
                        break;
                    }
                }
            }
            // Saving the list here is what stops the next pass of processPendingLoadConfirms from
            // sending this order again.
            WbusPreferences.getInstance().setNfcLoadConfirmList(loadConfirmRequestList);
            LogUtil.d("圈存成功后删除圈存当前订单信息 MainActivity cardLoadConfirmRequests = " + WbusPreferences.getInstance().getmCardLoadConfirmRequests().toString());
        }
    }

    /**
     * Acts only when the push has both a detail URL and a jump type. If the push needs login and
     * the user is logged out, it starts login with onLoginResult as the callback and keeps
     * pushModel. Otherwise it jumps with the jump type parsed as an int and clears pushModel, so
     * the same push is not replayed. Example: jumpType "3" becomes commonJump(this, false, url,
     * 3).
     */
    private void handlePushJump() {
        if (pushModel != null && !TextUtils.isEmpty(pushModel.getDetailUrl()) &&
                !TextUtils.isEmpty(pushModel.getJumpType())) {
            boolean login = WbusPreferences.getInstance().getLoginState();
            if (pushModel.isNeedLogin() && !login) {
                SchemeUtils.startLogin(this, (resultCode, data) -> onLoginResult(resultCode, data));
            } else {
                String jumpType = pushModel.getJumpType();
                SchemeUtils.commonJump(this, false,
                        pushModel.getDetailUrl(), Integer.parseInt(jumpType));
                pushModel = null;
            }
        }
    }

    /**
     * Sends a confirm for every stored request. Each reply, success or error, schedules the next
     * pass in 10 s (replacing one already scheduled), so the loop runs until the stored list is
     * empty. Only then are pending callbacks removed.
     */
    private void processPendingLoadConfirms() {
        List<CardLoadConfirmRequest> loadConfirmRequestList = WbusPreferences.getInstance().getmCardLoadConfirmRequests();
        if (loadConfirmRequestList != null && loadConfirmRequestList.size() != 0) {
            // Sends one network call per non-null entry. Removing confirmed entries happens later,
            // in each reply's callback.
            for (CardLoadConfirmRequest cardLoadConfirmRequest : loadConfirmRequestList) {
                if (cardLoadConfirmRequest != null) {
                    requestLoadConfirm(cardLoadConfirmRequest);
                }
            }
        } else {
            // Cancelling here when nothing is stored is what ends the retry chain.
            if (handler != null) {
                handler.removeCallbacks(checkRequestRunnable);
            }
            LogUtil.d("没有待圈存确认的充值记录");
        }
    }

    private void onLoginResult(int resultCode, Intent data) {
        // Only a successful login retries the jump. A cancelled login leaves pushModel set.
        if (resultCode == RESULT_OK) {
            handlePushJump();
        }
    }

    /**
     * Maps the three known names to tab indexes. With three fragments, tab_usercenter goes to 2
     * and tab_take_bus goes to 1. An unknown name selects nothing but is still cleared.
     */
    private void handleNavigateTab() {
        if (TextUtils.isEmpty(navigateTabName)) {
            return;
        }

        if (TextUtils.equals(navigateTabName, "tab_home")) {
            selectTab(0);
        } else if (TextUtils.equals(navigateTabName, "tab_usercenter")) {
            selectTab(fragments.size() - 1);
        } else if (TextUtils.equals(navigateTabName, "tab_take_bus")) {
            selectTab(fragments.size() - 2);
        }

        navigateTabName = "";
    }

    private void openAppStore() {
        // Builds a market: URI for this app's package. If no app can handle it, startActivity
        // throws ActivityNotFoundException; the catch block turns that into a toast.
        try {
            String marketUri = "market://details?id=" + getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(marketUri));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success the request is removed from storage, then the next pass is rescheduled. On error
     * the entry stays stored and is rescheduled the same way. Example: with two stored requests,
     * one succeeding and one failing, the pass 10 s later sends only the failed one again.
     */
    private void requestLoadConfirm(final CardLoadConfirmRequest request) {
        LogUtil.d("requestLoadConfirm request = " + request.toString());
        NfcApi.getInstance().loadConfirm(request, new JalrodexResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.d("requestLoadConfirm onSuccess request = " + request.toString());
                removeCompletedLoadConfirm(request);
                if (handler != null) {
                    // 10 * 1000 ms is a 10 s delay before the next pass over the stored requests;
                    // one pass at a time is pending, however many replies came in.
                    handler.removeCallbacks(checkRequestRunnable);
                    handler.postDelayed(checkRequestRunnable, 10 * 1000);
                }
            }

            @Override
            public void onError(Throwable t, String errorMsg) {
                LogUtil.d("requestLoadConfirm onError" + errorMsg);
                if (handler != null) {
                    handler.removeCallbacks(checkRequestRunnable);
                    handler.postDelayed(checkRequestRunnable, 10 * 1000);
                }
            }
        });
    }

    /**
     * Index 1 is the bus-code fragment added in coupon mode.
     */
    private void selectCouponTab() {
        selectTab(1);
    }

    @Override
    public void finish() {
        super.finish();
        // Also takes this activity off AppManager's activity stack.
        AppManager.getAppManager().removeActivityOnFinish(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go only to the first (home) fragment, then to the base handling.
        Fragment baseFragment = this.fragments.get(0);
        baseFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        // With this flag the window draws the system bar backgrounds itself, which the immersion
        // bar styling depends on.
        this.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        if (!MainActivity.backPressedOnce) {
            MainActivity.backPressedOnce = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The TimerTask runs on the Timer's own thread and only resets the static flag.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    MainActivity.backPressedOnce = false;
                }
            }, 2000);
        } else {
            // A second press within the window closes the activities through AppManager and then
            // ends the process.
            AppManager.getAppManager().AppExit(this);
            System.exit(0);
        }

    }

    @Override
    public void onClick(View v) {
        // Each tab logs an analytics event before switching tabs.
        switch (v.getId()) {
            case R.id.ll_tab_one:
                UmengUtils.onEvent(this, "Bottomnavigation_homepage");
                selectTab(0);
                break;
            case R.id.ll_tab_two:
                UmengUtils.onEvent(this, "Bottomnavigation_ride");
                // With coupons enabled, index 1 is the coupon ride tab. Otherwise size - 2 is also 1
                // with three fragments, which is the take-bus fragment.
                if (SharePrefUtil.isCouponEnable()) {
                    selectCouponTab();
                } else {
                    selectTab(fragments.size() - 2);
                }
                break;
            case R.id.ll_tab_three:
                UmengUtils.onEvent(this, "Bottomnavigation_PersonalCenter");
                // The last fragment is always the personal center.
                selectTab(fragments.size() - 1);
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        Constant.releseOutBar(this);
        setContentView(R.layout.fragment_main_new, false,false);
        immersionBar = ImmersionBar.with(this);
        // EventBus throws if an object registers twice, so the call is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (WbusPreferences.getInstance().getLoginState()) {
            // For a logged-in user, clears any previously selected ride card when the screen
            // starts.
            TakeBusCardManager.getInstance().setSelectedCard(null);
        }

        tabIcons = new ArrayList<>();
        tabTexts = new ArrayList<>();
        tabOneLayout = (LinearLayout) findViewById(R.id.ll_tab_one);
        tabOneIcon = (ImageView) findViewById(R.id.iv_tab_one);
        tabOneText = (CheckedTextView) findViewById(R.id.tv_tab_one);
        tabOneLayout.setOnClickListener(this);

        tabTwoLayout = (RelativeLayout) findViewById(R.id.ll_tab_two);
        tabTwoIcon = (ImageView) findViewById(R.id.iv_tab_two);
        tabTwoText = (CheckedTextView) findViewById(R.id.tv_tab_two);
        tabTwoLayout.setOnClickListener(this);

        tabThreeLayout = (LinearLayout) findViewById(R.id.ll_tab_three);
        tabThreeIcon = (ImageView) findViewById(R.id.iv_tab_three);
        tabThreeText = (CheckedTextView) findViewById(R.id.tv_tab_three);
        tabThreeLayout.setOnClickListener(this);
        // Starts on tab 0. After the activity is recreated, it uses the index saved in
        // onSaveInstanceState.
        int tabPosition = 0;
        if (savedInstanceState != null) {
            tabPosition = savedInstanceState.getInt("index");
        }

        tabIcons.add(tabOneIcon);
        tabIcons.add(tabTwoIcon);
        tabIcons.add(tabThreeIcon);
        tabTexts.add(tabOneText);
        tabTexts.add(tabTwoText);
        tabTexts.add(tabThreeText);

        // Each fragment is looked up by its simple class name. A fragment the manager already
        // holds is reused, and a new one is created only when none is found. Both branches add
        // home, then a ride fragment (bus code with coupons, the self-generated card otherwise),
        // then the personal center.
        if (SharePrefUtil.isCouponEnable()) {
            Fragment tab1 = getSupportFragmentManager().findFragmentByTag(JalrodexHomeFragment.class.getSimpleName());
            fragments.add(null == tab1 ? new JalrodexHomeFragment() : (BaseFragment) tab1);

            Fragment couponFragment = getSupportFragmentManager().findFragmentByTag(BusCodeFragment.class.getSimpleName());
            fragments.add(null == couponFragment ? new BusCodeFragment() : couponFragment);

            Fragment tab2 = getSupportFragmentManager().findFragmentByTag(com.fenvolin.bus.memodule.MeFragment.class.getSimpleName());
            fragments.add(null == tab2 ? new com.fenvolin.bus.memodule.MeFragment() : (BaseFragment) tab2);
        } else  {
            Fragment tab1 = getSupportFragmentManager().findFragmentByTag(JalrodexHomeFragment.class.getSimpleName());
            fragments.add(null == tab1 ? new JalrodexHomeFragment() : (BaseFragment) tab1);

            BaseFragment takeCodeFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(SelfGenCardTakeBusNewFragment.class.getSimpleName());
            fragments.add(null == takeCodeFragment ? new SelfGenCardTakeBusNewFragment() : takeCodeFragment);

            BaseFragment tab2 = (BaseFragment) getSupportFragmentManager().findFragmentByTag(com.fenvolin.bus.memodule.MeFragment.class.getSimpleName());
            fragments.add(null == tab2 ? new com.fenvolin.bus.memodule.MeFragment() : (BaseFragment) tab2);
        }



        // The adapter must exist before selectTab, which calls showTab on it.
        tabAdapter = new MainActivityTabAdapter(this, fragments, R.id.tab_content);
        selectTab(tabPosition);

        Intent intent = getIntent();
        navigateTabName = intent.getStringExtra("navigate_tab_name");
        //需要处理传过来的实体类参数
        Serializable serializableExtra = intent.getSerializableExtra("pushData");
        if (serializableExtra instanceof PushModel) {
            pushModel = (PushModel) serializableExtra;
        }
        // Here the tab switch runs before the push jump; onNewIntent runs them in the opposite
        // order.
        handleNavigateTab();
        handlePushJump();

        checkAppUpdate();

        //刷新各个卡的余额
        if (WbusPreferences.getInstance().getLoginState()) {
            // Balances are refreshed only for a logged-in user.
            CardBalanceHelper.refreshBalances();
        }
        // Starts the confirm retry loop at launch. If nothing is stored, the loop stops at once.
        processPendingLoadConfirms();
        LogUtil.e("push token is " + JPushInterface.getRegistrationID(getApplicationContext()));
        UniApp.INSTANCE.init();

        UniServices.getInstance().getCustomConfig(new JalrodexResponseListener<List<UniappInfo>>() {
            @Override
            public void onSuccess(List<UniappInfo> uniappInfos) {
                // Only a non-empty reply replaces the stored list, so an empty reply or an error
                // keeps the previous configuration.
                if(uniappInfos != null && !uniappInfos.isEmpty()){
                    LogUtil.d("getCustomConfig", "getCustomConfig onSuccess uniappInfos = " + new Gson().toJson(uniappInfos));
                    WbusPreferences.getInstance().setUniAppList(uniappInfos);
                }
            }

            @Override
            public void onError(Throwable t, String errorMsg) {
                LogUtil.d("getCustomConfig", "getCustomConfig onError msg = " + errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters what onCreate registered, so the event bus does not keep a reference to a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getAppManager().removeActivityOnDestory(this);
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientEvent event) {
        // A logout event is only logged here.
        if (TextUtils.equals(event.getType(), "user_log_out")) {
            LogBus.e("MainActivity", "logout");
        }
    }

    /**
     * False after a first, non-repeated back or home press, and true after any other key or a
     * repeat. onPause reads it.
     */
    private boolean userKeyInteracted ;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && event.getRepeatCount() == 0) {
            userKeyInteracted = false;
        } else {
            userKeyInteracted = true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        CardBalanceHelper.refreshBalances();
        //重置系统生成码的卡类型
        TakeBusCardManager.getInstance().setSelectedCard(null);
        AccountInfoUtil.getInstance(this).updateAccountInfo("");
        //重置微信支付宝支付的卡类型
        PayCardHelper.getInstance(this).setCardType("");

        PayStateHelper.reset();
    }

    /**
     * intent 中可能携带 PushModel 推送数据和要切换的标签
     *
     * @param intent intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one.
        setIntent(intent);
        navigateTabName = intent.getStringExtra("navigate_tab_name");
        //需要处理传过来的实体类参数
        Serializable serializableExtra = intent.getSerializableExtra("pushData");
        if (serializableExtra instanceof PushModel) {
            pushModel = (PushModel) serializableExtra;
        }
        handlePushJump();

        handleNavigateTab();
    }

    @Override
    protected void onPause() {
        // Shows the warning only when the app is no longer in the foreground and the last key was
        // not a plain back or home press.
        if (!AppInfoUtil.isAppOnForeground(this)) {
            if(userKeyInteracted){
                Toast.makeText(getApplicationContext(),"您的应用界面被覆盖，请确认环境是否安全",Toast.LENGTH_SHORT).show();
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the visible tab so onCreate can restore it.
        outState.putInt("index", tabAdapter.getCurrentTab());
    }

    /**
     * Runs the feedback check, highlights only the icon and text at position, clears the rest,
     * then has the adapter show that fragment. Example: selectTab(1) selects index 1 and clears 0
     * and 2. A position outside 0 to 2 leaves no tab highlighted.
     */
    public void selectTab(int position) {
        checkFeedBackDialog(position);
        for (int i = 0; i < tabIcons.size(); i++) {
            ImageView tabIcon = tabIcons.get(i);
            CheckedTextView tabText = tabTexts.get(i);
            if (i == position) {
                tabIcon.setSelected(true);
                tabText.setChecked(true);
            } else {
                tabIcon.setSelected(false);
                tabText.setChecked(false);
            }
        }
        tabAdapter.showTab(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.fenvolin.nfc.event.LoadConfirmEvent loadConfirmEvent) {
        LogUtil.d("LoadConfirmEvent onEvent");
        // Starts an immediate pass, separate from any pass already scheduled on the handler.
        processPendingLoadConfirms();
    }
}
