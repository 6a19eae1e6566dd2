/*
 * Shows a transit riding QR code and the user's card panel, switching between a QR panel and an
 * error panel according to a numeric status. A presenter is created in onCreate and started once
 * the view exists and the page is visible. It answers through the contract's view methods; each
 * one hides the loading dialog, records a status and relabels the retry button, and
 * onStatusButtonClick then acts on that status. A Handler owned by the view re-enables the refresh
 * controls a few seconds after a code is shown and requests a fresh code a minute later. The card
 * panel shows a balance or a pay channel depending on the pay mode string, and two chained
 * animators flip it between faces.
 */
package com.zt.paymodule.fragment;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.goldencode.lib.model.body.AccountInfoBody;
import com.zt.paymodule.R;
import com.fenvolin.code.ui.activity.BalanceRechargeActivity;
import com.fenvolin.code.ui.activity.BalanceRecordActivity;
import com.fenvolin.code.ui.activity.CardDetailActivity;
import com.zt.paymodule.activity.RealNameActivity;
import com.zt.paymodule.activity.TakeBusNewActivity;
import com.fenvolin.common.util.SchemeUtils;
import com.fenvolin.pay.activity.JalrodexWebActivity;
import com.zt.paymodule.contract.GoldenCodeContract;
import com.zt.paymodule.net.response.BusCard;
import com.zt.paymodule.presenter.GoldenCodePresenter;
import com.zt.paymodule.util.QrCodeUtil;
import com.fenvolin.pay.util.TakeBusCardManager;
import com.fenvolin.common.constant.Constant;
import com.zt.publicmodule.core.util.NetworkUtils;
import com.fenvolin.common.net.bean.JalrodexBaseAd;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.fenvolin.common.util.ToastUtils;
import com.zt.publicmodule.core.util.UserManager;
import com.fenvolin.common.widget.CenterAlignImageSpan;
import com.fenvolin.common.widget.DialogWaiting;

import com.fenvolin.common.util.DisplayUtils;

/**
 * Serves both as a page the host activity can ask to refresh and as the view half of the
 * golden-code contract, so the presenter drives all status changes through the overridden show
 * methods below.
 */
public class GoldenCodeFragment extends Fragment implements TakeBusNewActivity.FragmentCanRefreshCard, GoldenCodeContract.View {

    private static final String TAG = GoldenCodeFragment.class.getSimpleName();

    /**
     * Back face of the flip card; the first rotation's end listener toggles it between VISIBLE and
     * GONE.
     */
    RelativeLayout selfCardDetailLayout;

    private DialogWaiting loadingDialog;

    /**
     * Together with dataLoaded, ensures presenter.start runs only once per created view; both are
     * reset in onDestroyView so a recreated view loads again.
     */
    protected boolean viewCreated = false;
    protected boolean dataLoaded = false;



    /**
     * Returns the fixed value 3 to the host activity through the refresh interface.
     */
    @Override
    public int getIndex() {
        return 3;
    }

    //用于二维码过期及刷新延时任务
    Handler handler;

    /**
     * Created in onCreate with this fragment as its view, so it exists before any view callback
     * can reach it.
     */
    GoldenCodeContract.Presenter presenter;

    // 二维码状态
    // 0：已生成二维码
    // 1：用户未实名
    // 2：扣款失败的交易
    // 3：生成二维码失败
    // 4：余额不足
    // 5：未领取金码卡
    // 6：未开通金码卡
    int status = 3;

    /**
     * Only ever assigned true here; while true, onResume skips the account reload, refreshQrCode
     * may rise a code, showFailed switches panels and showQrCode draws the bitmap.
     */
    boolean isInitialLoad = true;

    ImageView cardExplainView;

    //自身卡片的布局
    private TextView cardTitle, cardDetail, cardTips;
    private Button showQrCodeButton;
    private TextView cardName, cardNo, payModeText;
    private LinearLayout container, tab1Layout, tab2Layout, tab3Layout, tab4Layout;
    private ImageView openCardPackView, tab1Icon, tab2Icon, tab3Icon, tab4Icon;

    private TextView tab1Text, tab2Text, tab3Text,tab4Text;
    private boolean canRefresh = true;

    //广告 异常提示  二维码的布局
    LinearLayout adLayout, exceptionLayout, qrCodeLayout;
    private TextView adTitle;
    private ImageView adCloseView;
    private TextView errorMessage;
    private TextView errorTips;
    private Button retryButton;
    private TextView refreshCardText;


    ImageView qrCodeImage;
    TextView refreshQrCodeText;
    /**
     * Request codes that onActivityResult uses to tell the real-name result (0) from the recharge
     * result (10).
     */
    private int realNameRequest = 0;
    private int rechargeRequest = 10;
    /**
     * Stays null until the presenter calls setAccountInfo; setCardInfo shows "0.00" as the balance
     * meanwhile.
     */
    private AccountInfoBody accountInfo;

    //扣款渠道
    private String payMode;
    /**
     * Holds at most one prompt; each show*Dialog method dismisses the previous one first, and
     * onDestroyView dismisses it so it does not outlive the view.
     */
    private AlertDialog alertDialog;


    /**
     * Built in onCreate but touches the refresh views, so it must only run while a view exists;
     * onDestroyView clears it from the handler queue.
     */
    protected Runnable enableRefreshTask;
    /**
     * Created lazily and only once by createQrCodeExpireTask, so the same instance can be removed
     * and reposted.
     */
    protected Runnable qrCodeExpireTask;
    //卡片翻转动画
    AnimatorSet rotateFirAnimator ;
    AnimatorSet rotateSecAnimator;
    // 仅在视图已创建且可见时加载一次数据
    private void loadDataIfVisible(){
        // Called from both onCreateView and setUserVisibleHint, because either event can arrive
        // last; loading starts only when the view exists and the page is visible.
        if(!viewCreated){
            return;
        }
        if(getUserVisibleHint()){
            if(!dataLoaded) {
                loadData();
            }
            dataLoaded = true;
        }
    }

    /**
     * The loading dialog shown here is dismissed by whichever show method the presenter calls
     * back.
     */
    private void loadData(){
        showLoading();
        presenter.start();
    }

    /**
     * Scales a large camera distance by screen density, so a density of 3.0 gives 3,000,000; a
     * distant camera flattens the Y-axis flip so the card is not distorted or clipped as it turns.
     */
    private void setContainerCameraDistance(){
        int distance = 1000000;
        float scale = getActivity().getResources().getDisplayMetrics().density * distance;
        container.setCameraDistance(scale);
    }
    /**
     * Only appears while the page is visible to the user. It cannot be cancelled by tapping
     * outside, so the user must choose: confirm opens real-name verification, cancel just closes
     * it.
     */
    private void showRealNameDialog() {
        //仅在当前可见时显示
        if (getUserVisibleHint()) {
            // Dismissing the previous dialog keeps prompts from stacking when the presenter
            // reports several states in a row.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            alertDialog = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setMessage("请先完成实名认证")
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.confirm, (dialog, which) -> openRealNameActivity())
                    .create();
            alertDialog.show();
        }

    }

    /**
     * Same visible-only, non-cancelable pattern as showRealNameDialog; confirm asks the presenter
     * to receive the card.
     */
    private void showReceiveCardDialog() {
        if (getUserVisibleHint()) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            alertDialog = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setMessage("请先领取乘车卡")
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.confirm, (dialog, which) -> presenter.receiveGoldenCard())
                    .create();
            alertDialog.show();
        }
    }

    /**
     * Same pattern again; confirm asks the presenter to register the golden code.
     */
    private void showOpenCardDialog() {
        if (getUserVisibleHint()) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            alertDialog = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setMessage("请先开通")
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.confirm, (dialog, which) -> presenter.registerGoldenCode())
                    .create();
            alertDialog.show();

        }
    }

    /**
     * Relies on loadingDialog having been built in onCreateView.
     */
    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * A real-name result counts as success only when resultCode equals
     * RealNameActivity.maxRetryCount, and success immediately asks for a new code. A recharge
     * result restarts the presenter whatever the resultCode is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == realNameRequest) {
            if (resultCode == RealNameActivity.maxRetryCount) {
                ToastUtils.show("实名认证成功");
                presenter.riseRidingCode();
            } else {
                ToastUtils.show("实名认证失败");
            }
        } else if (requestCode == rechargeRequest) {
            presenter.start();
        }
    }

    /**
     * Sets up state that needs no view, so the presenter and pay mode are ready before
     * onCreateView finds or binds any widgets.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableRefreshTask = () -> {
            // The code can be refreshed again.
            qrCodeImage.setClickable(true);
            refreshQrCodeText.setClickable(true);
            refreshQrCodeText.setText("刷新二维码");
        };
        presenter = new GoldenCodePresenter(this);
         payMode = UserManager.getInstance().getPayMode();
    }

    /**
     * Order matters here: container must be found before setupAnimators and
     * setContainerCameraDistance use it, and the card views before refreshCardInfo fills them. The
     * handler is created before viewCreated is set, so a load started by loadDataIfVisible finds
     * it ready.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The loading dialog is rebuilt with each new view, tied to the current activity.
        loadingDialog = DialogWaiting.build(getActivity());
        View view = inflater.inflate(R.layout.fragment_golden_code, container, false);

        this.container = (LinearLayout) view.findViewById(R.id.ll_container);
        cardName = (TextView) view.findViewById(R.id.tv_card_name);
        cardNo = (TextView) view.findViewById(R.id.tv_card_no);
        payModeText = (TextView) view.findViewById(R.id.tv_pay_mode);
        cardExplainView = (ImageView) view.findViewById(R.id.iv_translate_view);
        cardExplainView.setOnClickListener(v -> startRotateAnimation());
        openCardPackView = (ImageView) view.findViewById(R.id.iv_open_card_pack);
        openCardPackView.setOnClickListener(v -> startActivity(new Intent(getActivity(), CardDetailActivity.class)));

        exceptionLayout = (LinearLayout) view.findViewById(R.id.rl_take_bus_exception);
        errorMessage = (TextView) view.findViewById(R.id.tv_err_msg);
        errorTips = (TextView) view.findViewById(R.id.tv_err_msg_tips);
        retryButton = (Button) view.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(v -> onStatusButtonClick());
        refreshCardText = (TextView) view.findViewById(R.id.tv_refresh_card);

        qrCodeLayout = (LinearLayout) view.findViewById(R.id.rl_take_bus_qrcode);
        qrCodeImage = (ImageView) view.findViewById(R.id.iv_qrcode);
        refreshQrCodeText = (TextView) view.findViewById(R.id.tv_refresh_qrcode);
        // Tapping either the refresh label or the code image requests a new code;
        // disableRefreshTemporarily switches both off briefly after each shown code.
        refreshQrCodeText.setOnClickListener(v -> {
            showLoading();
            presenter.riseRidingCode();
        });
        qrCodeImage.setOnClickListener(v -> {
            showLoading();
            presenter.riseRidingCode();
        });

        selfCardDetailLayout = (RelativeLayout) view.findViewById(R.id.rl_self_card_detail);
        cardTitle = (TextView) view.findViewById(R.id.tv_card_title);
        cardDetail = (TextView) view.findViewById(R.id.tv_card_detail);
        cardTips = (TextView) view.findViewById(R.id.tv_card_tips);
        tab1Layout = (LinearLayout) view.findViewById(R.id.ll_tab1);
        tab1Icon = (ImageView) view.findViewById(R.id.iv_tab1);
        tab1Text = (TextView) view.findViewById(R.id.tv_tab1);
        tab1Layout.setOnClickListener(v -> onPayChannelClick());
        tab2Layout = (LinearLayout) view.findViewById(R.id.ll_tab2);
        tab2Icon = (ImageView) view.findViewById(R.id.iv_tab2);
        tab2Text = (TextView) view.findViewById(R.id.tv_tab2);
        tab2Layout.setOnClickListener(v -> onBalanceClick());
        tab3Layout = (LinearLayout) view.findViewById(R.id.ll_tab3);
        tab3Icon = (ImageView) view.findViewById(R.id.iv_tab3);
        tab3Text = (TextView) view.findViewById(R.id.tv_tab3);
        tab3Layout.setOnClickListener(v -> openCardDescription());
        tab4Layout = (LinearLayout) view.findViewById(R.id.ll_tab4);
        tab4Icon = (ImageView) view.findViewById(R.id.iv_tab4);
        tab4Text = (TextView) view.findViewById(R.id.tv_tab4);
        // The fourth tab is forced visible here and again in setCardInfo, whatever the layout
        // default is.
        tab4Layout.setVisibility(View.VISIBLE);
        tab4Layout.setOnClickListener(v -> openPayMode());
        showQrCodeButton = (Button) view.findViewById(R.id.btn_show_qrcode);
        showQrCodeButton.setOnClickListener(v -> startRotateAnimation());

        setupAnimators();
        setContainerCameraDistance();

        adLayout = (LinearLayout) view.findViewById(R.id.ll_ad);
        adTitle = (TextView) view.findViewById(R.id.tv_top_ad);
        adCloseView = (ImageView) view.findViewById(R.id.iv_take_bus_close_ad);
        setupAd();
        // Runs before any account data arrives, so the card panel first shows the "0.00" fallback
        // balance.
        refreshCardInfo();

        handler = new Handler();
        viewCreated = true;
        loadDataIfVisible();//仅在可见时加载数据
        return view;
    }

    /**
     * Clearing both flags makes the next onCreateView load data again.
     * removeCallbacksAndMessages(null) drops the pending re-enable and expiry tasks so they cannot
     * touch views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        viewCreated = false;
        dataLoaded = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

    }

    /**
     * On later resumes, for example after returning from another screen, this would reload account
     * info with loading shown. The call is skipped while isInitialLoad is true.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!isInitialLoad) {
            showLoading();
            presenter.getAccountInfo(false);
        }

    }



    /**
     * Host-triggered refresh rises a new code only if a code is currently shown (status 0).
     */
    @Override
    public void refreshQrCode() {
        Log.d(TAG, "refreshQrCode");
        if (status == 0 && isInitialLoad) {
            presenter.riseRidingCode();
        }
    }

    /**
     * Stores the pay configuration and balance in UserManager, adopts the pay configuration as the
     * local pay mode, then redraws the card panel. The loading dialog is dismissed only when
     * isInitialLoad is false.
     */
    @Override
    public void setAccountInfo(AccountInfoBody accountInfo) {
        if (!isInitialLoad) {
            dismissLoading();
        }
        this.accountInfo = accountInfo;
        String payConf = this.accountInfo.getPayConf();
        UserManager.getInstance().setPayConf(payConf);
        UserManager.getInstance().setBalance(this.accountInfo.getBalance());
        payMode = payConf;
        refreshCardInfo();
    }

    /**
     * Reads the pay mode from UserManager, and this local shadows the field. Mode "0" shows the
     * balance with recharge, balance-detail and description tabs; mode "6" shows the deduction
     * channel with channel, order and description tabs. Any other value updates only the mode
     * label and the fourth tab.
     */
    @Override
    public void setCardInfo() {
        String payMode = UserManager.getInstance().getPayMode();
        String balance = accountInfo != null ? accountInfo.getBalance() : "0.00";
        payModeText.setVisibility(View.VISIBLE);
        payModeText.setText(R.string.take_bus_mode_store);
        payModeText.setBackgroundResource(R.drawable.bg_change_pay_mode_recharge);
        if (payMode.equals("0")) {
            cardName.setText(Constant.AppContextHolder.getContext().getString(R.string.card_name));
            // The card number is filled only when the channel-4 card list is non-empty, using its
            // first entry cast to BusCard.
            if(TakeBusCardManager.getInstance().getChannel4Cards().size() > 0) {
                cardNo.setText(getString(R.string.take_bus_card_no,
                        ((BusCard) TakeBusCardManager.getInstance().getChannel4Cards().get(0)).getCardNo()));
            }
            cardTitle.setText(R.string.take_bus_card_balance);
            cardTips.setText(R.string.take_bus_self_card_balance_tips);
            cardDetail.setText(balance);

            tab1Icon.setImageResource(R.drawable.ic_take_bus_recharge);
            tab1Text.setText(R.string.take_bus_self_card_recharge);
            tab2Icon.setImageResource(R.drawable.ic_take_bus_balance_detail);
            tab2Text.setText(R.string.take_bus_self_card_balance_detail);
            tab3Icon.setImageResource(R.drawable.ic_take_bus_card_des);
            tab3Text.setText(R.string.take_bus_self_card_card_des);
        } else if (payMode.equals("6")){
            cardName.setText(Constant.AppContextHolder.getContext().getString(R.string.card_name));
            cardTitle.setText("扣款渠道");
             // The span covers index 0 to 1, so the first leading space is drawn as the channel
             // icon, sized 27dp square via dip2px and centred on the text line.
             String cardType = "  招行一网通";
            SpannableString spannableString = new SpannableString(cardType);
            Drawable drawable = getResources().getDrawable(R.drawable.channelid_4);

            drawable.setBounds(0, 0, DisplayUtils.dip2px(getActivity(), 27), DisplayUtils.dip2px(getActivity(), 27));

            spannableString.setSpan(new CenterAlignImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cardDetail.setText(spannableString);
            cardTips.setText("系统将根据您的扣款渠道进行自动扣款");
            tab1Icon.setImageResource(R.drawable.ic_take_bus_pay_channel);
            tab1Text.setText(R.string.take_bus_self_card_pay_channel);
            tab2Icon.setImageResource(R.drawable.ic_take_bus_pay_order);
            tab2Text.setText(R.string.take_bus_self_card_pay_order);
            tab3Icon.setImageResource(R.drawable.ic_take_bus_card_des);
            tab3Text.setText(R.string.take_bus_self_card_card_des);
        }

        tab4Icon.setImageResource(R.drawable.ic_golden_code_pay_mode);
        tab4Text.setText("扣款模式");
        tab4Layout.setVisibility(View.VISIBLE);
    }

    /**
     * The pager may call this before the view exists; loadDataIfVisible's viewCreated check defers
     * loading until onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadDataIfVisible();
    }

    /**
     * Status 4 makes the retry button open recharge for a result, and the recharge result restarts
     * the presenter.
     */
    @Override
    public void showBalanceBelowLimit() {
        dismissLoading();

        status = 4;
        exceptionLayout.setVisibility(View.VISIBLE);
        qrCodeLayout.setVisibility(View.GONE);
        errorMessage.setText("余额不足");
        errorTips.setText("用户余额不足5元，无法生成二维码，请先充值");
        errorTips.setVisibility(View.VISIBLE);
        retryButton.setText("去充值");
    }

    /**
     * With isInitialLoad true, a failure shows the network error panel with status 3, and the
     * retry button then rises a new code.
     */
    @Override
    public void showFailed() {
        dismissLoading();

        if (isInitialLoad) {
            status = 3;
            exceptionLayout.setVisibility(View.VISIBLE);
            qrCodeLayout.setVisibility(View.GONE);
            errorMessage.setText("生成公交码失败，请重试");
            errorTips.setText("请检查网络状态");
            errorTips.setVisibility(View.VISIBLE);
            retryButton.setText("重新生码");
        }

    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * Besides switching to the error panel with status 1, this also pops the real-name dialog if
     * the page is visible.
     */
    @Override
    public void showNoRealName() {
        dismissLoading();

        status = 1;
        exceptionLayout.setVisibility(View.VISIBLE);
        qrCodeLayout.setVisibility(View.GONE);
        errorMessage.setText("扫码乘车请先登记实名");

        errorTips.setText("用户未登记实名");
        errorTips.setVisibility(View.VISIBLE);
        retryButton.setText("实名认证");
        showRealNameDialog();
    }

    /**
     * Status 5: the retry button and the dialog's confirm both ask the presenter to receive the
     * card.
     */
    @Override
    public void showNoReceiveCard() {
        dismissLoading();

        status = 5;
        exceptionLayout.setVisibility(View.VISIBLE);
        qrCodeLayout.setVisibility(View.GONE);
        errorMessage.setText("请先领取金码卡");
        errorTips.setText("用户未领取金码卡");
        errorTips.setVisibility(View.VISIBLE);
        retryButton.setText("去领卡");
        showReceiveCardDialog();
    }

    /**
     * Status 6: the retry button and the dialog's confirm both ask the presenter to register.
     */
    @Override
    public void showNoRegister() {
        dismissLoading();

        status = 6;
        exceptionLayout.setVisibility(View.VISIBLE);
        qrCodeLayout.setVisibility(View.GONE);
        errorMessage.setText("请先开通金码卡");
        errorTips.setText("用户未开通金码卡");
        errorTips.setVisibility(View.VISIBLE);
        retryButton.setText("立即开通");
        showOpenCardDialog();
    }

    /**
     * Status 2: the retry button opens the balance record list.
     */
    @Override
    public void showPayFailed() {
        dismissLoading();

        status = 2;
        exceptionLayout.setVisibility(View.VISIBLE);
        qrCodeLayout.setVisibility(View.GONE);
        errorMessage.setText("交易存在欠费情况");
        errorTips.setText("扫码乘车请先重新支付失败订单");
        errorTips.setVisibility(View.VISIBLE);
        retryButton.setText("去支付");
    }

    /**
     * Renders the content as a 220 by 220 bitmap when isInitialLoad is true. For a code shown at
     * t=0, taps are re-enabled at t=3 s and a new code is requested at t=60 s.
     */
    @Override
    public void showQrCode(String content) {
        dismissLoading();

        status = 0;
        if (isInitialLoad) {
            exceptionLayout.setVisibility(View.GONE);
            Bitmap mBitmap = QrCodeUtil.createQrCodeBitmap(getContext(), content, 220, 220);
            qrCodeImage.setImageBitmap(mBitmap);
            qrCodeLayout.setVisibility(View.VISIBLE);
        }

        // 3s间隔以避免频发
        disableRefreshTemporarily(3000);
        createQrCodeExpireTask();
        // Removing the task before posting it again restarts the 60-second timer on every new code
        // instead of stacking several expiries.
        if (qrCodeExpireTask != null) {
            handler.removeCallbacks(qrCodeExpireTask);
            handler.postDelayed(qrCodeExpireTask, 60000L);
        }
    }

    /**
     * When the presenter refuses a new code as too frequent, the last code cached in UserManager
     * is shown again. If nothing is cached, only the loading dialog is hidden.
     */
    @Override
    public void showRiseCodeTooFrequent() {
        dismissLoading();
        String qrCode = UserManager.getInstance().getQrCode();

        if (!TextUtils.isEmpty(qrCode)) {
            showQrCode(qrCode);
        }
    }



    /**
     * Dispatches on the status last set by a show method. Status 0 does nothing, and an unknown
     * value falls through the switch.
     */
    final void onStatusButtonClick() {
        switch (status) {
            case 0: {//不处理
                break;
            }
            case 1: {//跳转实名认证
                openRealNameActivity();
                break;
            }

            case 2: { //跳转扣费中
                // 扣费失败，点击跳转到订单列表页面
                startActivity(new Intent(getActivity(), BalanceRecordActivity.class));
                break;
            }

            // Retry goes ahead even when offline; the toast only warns the user first.
            case 3: { //重新生码
                // 生成二维码失败（网络问题），点击请重新生码
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.show("网络未连接");
                }
                showLoading();
                presenter.riseRidingCode();
                break;
            }
            case 4: {//跳转充值
                startActivityForResult(new Intent(getActivity(), BalanceRechargeActivity.class), rechargeRequest);
                break;
            }
            case 5: {//跳转领卡
                presenter.receiveGoldenCard();
                break;
            }
            case 6: {//跳转开卡

                presenter.registerGoldenCode();
                break;
            }
        }
    }

    /**
     * Only the first half is started here; its end listener swaps faces and starts the second
     * half.
     */
    final void startRotateAnimation() {
        rotateFirAnimator.start();
    }

    /**
     * Mode "0" opens recharge for a result, so onActivityResult refreshes afterwards; mode "6"
     * opens card detail; any other value only logs.
     */
    final void onPayChannelClick() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show("网络未连接");
            return;
        }
        switch (payMode){
            // 点击充值按钮，进入充值页面
            case "0":{
                startActivityForResult(new Intent(getActivity(), BalanceRechargeActivity.class), rechargeRequest);
                break;
            }

            case "6":{
                startActivity(new Intent(getActivity(), CardDetailActivity.class));
                break;
            }
            default:{
                Log.e(TAG,"mCurrentPayMode is null");
            }
        }

    }

    /**
     * Only mode "0" opens card detail, passing the balance text currently shown in cardDetail as
     * the "balance" extra.
     */
    final void onBalanceClick() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show("网络未连接");
            return;
        }

        if(payMode.equals("0")){
            Intent balanceIntent = new Intent(getActivity(), CardDetailActivity.class);
            balanceIntent.putExtra("balance",cardDetail.getText().toString());
            startActivity(balanceIntent);

        }else{
            ToastUtils.show("暂不支持");
        }
    }

    /**
     * Opens the card description page in the in-app web activity with a fixed address and title.
     */
    final void openCardDescription() {
        String url = "https://h.example//allapp/cardExp.html?appKey=APP_KEY_PLACEHOLDER&channel=4";
        JalrodexWebActivity.start(getActivity(), "卡片说明", url);
    }

    /**
     * Needs the network, like the other tab handlers, before opening card detail.
     */
    final void openPayMode() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show("网络未连接");
            return;
        }
        startActivity(new Intent(getActivity(), CardDetailActivity.class));
    }


    /**
     * The close listener is set before the config check, so closing works even without a config.
     * With no config the ad row keeps its inflated state, and a config without an ad hides it.
     */
    private void setupAd() {
        adCloseView.setOnClickListener(v -> adLayout.setVisibility(View.GONE));
        if(ConfigUtil2.getConfig() == null) {
            return;
        }
        final JalrodexBaseAd ad = ConfigUtil2.getConfig().getTakeBusCardAd();
        if(ad != null) {
            adTitle.setText(ad.getTitle());
            adLayout.setOnClickListener(v -> SchemeUtils.startH5Page(getActivity(), ad.getDetailUrl()));
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both sets animate the same container. The first set's end listener toggles the detail face
     * at the half-turn and then starts the second set, so the swap happens while the card is
     * edge-on.
     */
    private void setupAnimators() {
        rotateFirAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.take_bus_rotate_fir);
        rotateSecAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.take_bus_rotate_sec);

        rotateFirAnimator.setTarget(container);
        rotateSecAnimator.setTarget(container);
        rotateFirAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Half way round the card turns to its other face, then completes the turn.
                boolean detailShown = selfCardDetailLayout.getVisibility() == View.VISIBLE;
                selfCardDetailLayout.setVisibility(detailShown ? View.GONE : View.VISIBLE);
                rotateSecAnimator.start();
            }
        });
            }

    /**
     * Creates the expiry task once per fragment instance; later calls leave the same Runnable in
     * place, so showQrCode can remove and repost it.
     */
    private void createQrCodeExpireTask(){
        //过期任务只创建一次
        if (qrCodeExpireTask != null) {
            return;
        }
        qrCodeExpireTask = () -> {
            // A code lasts a minute; then a new one is risen.
            showLoading();
            presenter.riseRidingCode();
        };
    }

    /**
     * Thin wrapper so view setup and setAccountInfo share one redraw path.
     */
    private void refreshCardInfo() {
        setCardInfo();
    }

    /**
     * 使得点击事件在delay毫秒之内不可用
     * @param delay
     */
    protected void disableRefreshTemporarily(int delay) {
        // Turns off both refresh controls and relabels the text, then posts enableRefreshTask
        // after the delay. If the handler does not exist yet, the controls stay disabled.
        qrCodeImage.setClickable(false);
        refreshQrCodeText.setClickable(false);
        refreshQrCodeText.setText("已刷新");
        if (handler != null) {
            handler.postDelayed(enableRefreshTask, delay);
        }
    }

    /**
     * Uses request code 0, which onActivityResult matches as the real-name result.
     */
    public void openRealNameActivity() {
        startActivityForResult(new Intent(getActivity(), RealNameActivity.class), realNameRequest);
    }

    /**
     * Always returns null.
     */
    @Override
    public String getCardType() {
        return null;
    }
}
