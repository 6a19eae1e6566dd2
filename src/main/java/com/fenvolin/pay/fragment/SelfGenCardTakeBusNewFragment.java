/*
 * Drives the self-generated bus card page. On login or lazy load it resets CouponUtil and checks
 * the account status cached in the shared AccountInfoUtil. If no status is cached yet, it asks the
 * AccountCode SDK for the account info, and AccountInfoCallback then picks the view. If a status
 * is cached, it refreshes the card right away. A status of "1" leads to a balance query and "2" to
 * a fresh account-info request. SDK answers come back through runOnPage, so they reach the
 * controller on the UI thread and only while it is active. EventBus delivers login and logout
 * events between onCreate and onDestroyView.
 */
package com.fenvolin.pay.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.fenvolin.code.ui.activity.CardDetailActivity;
import com.zt.paymodule.fragment.BaseTakeBusNewFragment;
import com.zt.paymodule.net.BusCardApi;
import com.zt.paymodule.util.AccountInfoUtil;
import com.zt.paymodule.util.CouponUtil;
import com.zt.paymodule.viewcontroller.SelfGenCardController;
import com.fenvolin.common.event.LoginEvent;
import com.fenvolin.common.model.ClientEvent;
import com.zt.publicmodule.core.util.UserManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfGenCardTakeBusNewFragment extends BaseTakeBusNewFragment<SelfGenCardController> {

    int pendingState = 0;

    private boolean firstResume = true;

    /**
     * Last account info body from the SDK; it is assigned only inside AccountInfoCallback, on the
     * UI thread.
     */
    AccountInfoBody accountInfo;

    List<String> cardList = new ArrayList<>();

    public SelfGenCardTakeBusNewFragment() {
        super();
        // The card type is set in the constructor, so it is in place before any lifecycle callback
        // runs.
        setCardType("selfCard");
    }

    @NonNull
    @Override
    protected SelfGenCardController createController() {
        return new SelfGenCardController(this, rootView);
    }

    /**
     * 隐藏或者显示的时候调节屏幕亮度
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the banner and sets brightness to -1, which drops the window's override so
        // the user's own brightness applies again; showing sets full brightness (1) first and then
        // restarts the banner.
        if (hidden) {
            banner.stop();
            setWindowBrightness(getActivity(), -1);
        } else {
            setWindowBrightness(getActivity(), 1);
            banner.start();
        }
    }

    private void setWindowBrightness(Activity activity, float brightness) {
        // screenBrightness takes 0..1, or a negative value for no override; writing the params
        // back with setAttributes is what makes the window apply the new value.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    /**
     * 界面恢复
     */
    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag, so card info is refreshed only on later resumes,
        // for example when coming back from another activity.
        if (firstResume) {
            firstResume = false;
        } else {
            refreshCardInfo();
        }
    }

    @Override
    public void refreshCardInfo() {
        // Shared refresh path, reached from onResume, buildLayoutParams, a successful balance
        // query and AccountInfoCallback; prepareRefresh runs before CouponUtil refreshes the card
        // through the controller.
        controller.prepareRefresh();
        CouponUtil.refreshCard(getActivity(), controller);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleClientEvent(ClientEvent event) {
        // Only a "user_log_out" event whose data is Boolean true resets the view; other types,
        // false, or non-Boolean data are ignored.
        if (TextUtils.equals(event.getType(), "user_log_out") && event.getData() instanceof Boolean) {
            if (((Boolean) event.getData())) {
                controller.resetView();
            }
        }
    }

    /**
     * 接受登陆成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginEvent(LoginEvent loginEvent) {
        Log.d("SelfGenCardTakeBus", "handleLoginEvent");
        // A successful login reruns the same load as a lazy load.
        lazyLoad();
    }

    /**
     * 页面显示的时候加载完成部分页面
     */
    @Override
    public void lazyLoad() {
        Log.d("SelfGenCardTakeBus", "lazyLoad()");
        reload();
    }

    /**
     * 重新加载
     */
    private void reload() {
        // Resets CouponUtil before the layout is rebuilt, so each reload starts from that reset
        // state.
        CouponUtil.reset();
        buildLayoutParams();
    }

    @Override
    public void onCardRefresh() {
        // Branches on the cached status: "1" queries the balance and "2" asks for the account info
        // again; any other status, or an inactive controller, does nothing.
        if (controller.isActive() && AccountInfoUtil.getInstance(getActivity()).getAccountStatus().equals("1")) {
            queryBalance();
        } else if (controller.isActive() && AccountInfoUtil.getInstance(getActivity()).getAccountStatus().equals("2")) {
            updateVisibility();
        }
    }

    public void openRecharge() {
        CouponUtil.openRecharge(getActivity(), controller);
    }

    public void buildLayoutParams() {
        // The type is set to 0 on every call, whether or not the user is logged in.
        controller.setType(0);
        if(UserManager.getInstance().isLogin()) {
            Log.d("Zifaka", "getAccountInfo.begin" + new Date().toString());
            // 查询交通卡信息
            if (TextUtils.isEmpty(AccountInfoUtil.getInstance(com.fenvolin.common.constant.Constant.AppContextHolder.getContext()).getAccountStatus())) {
                controller.showWaiting();
                AccountCode.getInstance(getActivity().getApplicationContext()).getAccountInfo(UserManager.getInstance().getUserId(), new AccountInfoCallback());
            } else {
                controller.resetView();
                refreshCardInfo();
            }
        }else {
            // Not logged in: exception view 10, and no SDK call is made.
            controller.updateExceptionView(10);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code openPayMode uses for CardDetailActivity; resultCode is not
        // checked, so any return, a cancel included, resets the view and re-checks the status.
        if (requestCode == 1001) {
            controller.resetView();
            if (AccountInfoUtil.getInstance(getActivity()).getAccountStatus().equals("1")) {
                queryBalance();
            } else if (AccountInfoUtil.getInstance(getActivity()).getAccountStatus().equals("2")) {
                updateVisibility();
            }
        }
    }

    public void updateVisibility() {
        // Asks for the account info again; AccountInfoCallback then decides which view shows.
        AccountCode.getInstance(getActivity().getApplicationContext()).getAccountInfo(UserManager.getInstance().getUserId(), new AccountInfoCallback());
    }

    public void queryBalance() {
        // On success the body is taken as the balance string, shown, and followed by a card
        // refresh; on failure exception view 17 shows; both go through runOnPage.
        AccountCode.getInstance(getActivity().getApplicationContext()).queryBalance(UserManager.getInstance().getUserId(), new OnAccountCodeListener() {
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                runOnPage(() -> {
                    controller.showBalance((String) body);
                    refreshCardInfo();
                });
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                runOnPage(() -> controller.updateExceptionView(17));
            }
        });
    }

    public void openPayMode() {
        Intent intent = new Intent(getActivity(), CardDetailActivity.class);
        // The result comes back in onActivityResult under request code 1001.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBanner();
        // The banner container stays hidden and the tip stays blank until AccountInfoCallback sets
        // the tip to "NO." plus the card number.
        bannerContainer.setVisibility(View.GONE);
        controller.setTip("");
    }

    /**
     * 初始化banner数据
     */
    private void initBanner() {
        // Auto-loops every 3000 ms over an initially empty list; each item is loaded by Glide into
        // its holder's image view.
        banner.setLoopTime(3000)
                .isAutoLoop(true)
                .setAdapter(new BannerImageAdapter<Object>(new ArrayList<>()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, Object path, int position, int size) {
                        Glide.with(holder.imageView).load(path).into(holder.imageView);
                    }
                })
                .start();
    }

    final void fetchAccountStatus() {
        // Stores the fetched status in AccountInfoUtil and then lets onCardRefresh branch on it.
        BusCardApi.getInstance().queryAccountStatus(UserManager.getInstance().getUserId(), new JalrodexResponseListener<String>() {
            @Override
            public void onSuccess(String status) {
                AccountInfoUtil.getInstance(getActivity()).updateAccountInfo(status);
                onCardRefresh();
            }

            @Override
            public void onError(Throwable t, String msg) {
                controller.updateExceptionView(17);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Full brightness is set before the base class builds the view.
        setWindowBrightness(getActivity(), 1);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded by
        // isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreate; after this, login and logout events no longer
        // reach the page.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The ride-code SDK answers on its own thread; the page acts on it while it still shows. */
    private void runOnPage(Runnable action) {
        // A detached fragment has no activity, so the action is dropped; the controller is checked
        // again inside the posted runnable because the page can become inactive before it runs.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (controller != null && controller.isActive()) {
                    action.run();
                }
            });
        }
    }

    /**
     * The account info: its pay configuration is the account's state. Stored value ("1") shows
     * the code unless a withdrawal is under review; paying afterwards ("2") needs a pay channel;
     * none asks for a pay mode.
     */
    class AccountInfoCallback implements OnAccountCodeListener {
        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            runOnPage(() -> {
                // The SDK hands over the body as Object; here it is cast to AccountInfoBody.
                accountInfo = (AccountInfoBody) body;
                AccountInfoUtil util = AccountInfoUtil.getInstance(getActivity());
                String payConf = accountInfo.getPayConf();
                // payConf and the card number are written to AccountInfoUtil before the empty
                // check, so an empty payConf is stored too.
                util.updateAccountInfo(payConf);
                util.setPayConf(payConf);
                util.setEcardNo(accountInfo.getEcardNo());
                if (TextUtils.isEmpty(payConf)) {
                    // Empty payConf: exception view 13, and lastPayConf keeps its old value.
                    controller.updateExceptionView(13);
                    return;
                }
                util.setLastPayConf(payConf);
                controller.setTip("NO." + accountInfo.getEcardNo());
                // Example: payConf "1" with paymentStat "2" shows the balance, then exception view
                // 15, and stops. Payconf "1" with any other paymentStat resets the view and
                // refreshes. Any other payConf with agentChannel "0" shows view 11; otherwise it
                // resets and refreshes.
                if ("1".equals(payConf)) {
                    controller.showBalance(accountInfo.getBalance());
                    if ("2".equals(accountInfo.getPaymentStat())) {
                        controller.updateExceptionView(15);
                        return;
                    }
                } else if ("0".equals(accountInfo.getAgentChannel())) {
                    controller.updateExceptionView(11);
                    return;
                }
                controller.resetView();
                refreshCardInfo();
            });
        }

        @Override
        public void onFail(String resultCode, String resultMsg) {
            // Any SDK failure shows exception view 17.
            runOnPage(() -> controller.updateExceptionView(17));
        }
    }

}
