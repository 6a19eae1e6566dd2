/*
 * Runs a payment page that checks a logged-in user's e-card, turns the RidingCode SDK's riding
 * code into a QR image, and reads the account's pay configuration to label the pay mode. Each
 * resume calls refreshView, which shows one of three panels: login, ride or exception. A code load
 * runs checkOpenECard, then loadRidingCode. A result code of "00010" detours through updateKeyData
 * and updateCardIssuerData, whose success ends in another loadRidingCode. SDK callbacks arrive on
 * their own threads and reach the views only through runOnPage, and the waiting dialog and the
 * generating flag bracket each load.
 */
package com.zt.paymodule.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.code.ui.activity.CardDetailActivity;
import com.fenvolin.common.util.SchemeUtils;
import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.jalrodex.TQR.ridingcodelib.OnRidingCodeListener;
import com.jalrodex.TQR.ridingcodelib.RidingCode;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultRidingCode;
import com.zt.paymodule.R;
import com.zt.paymodule.util.AccountInfoUtil;
import com.zt.paymodule.util.QrCodeUtil;
import com.fenvolin.common.constant.Constant.AppContextHolder;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.fenvolin.common.util.LogUtil;
import com.zt.publicmodule.core.util.UserManager;
import com.fenvolin.common.widget.BaseFragment;
import com.fenvolin.common.widget.DialogWaiting;

/**
 * 付款
 */
@Deprecated
@SuppressLint("ValidFragment")
public class PayFragment extends BaseFragment {

    /**
     * refreshView and showStatus each make exactly one of these three panels visible and hide the
     * other two.
     */
    RelativeLayout loginModeLayout;
    RelativeLayout rideModeLayout;
    LinearLayout exceptionModeLayout;
    ImageView payCodeImage;
    private TextView exceptionModeText;
    private RelativeLayout exceptionPayModeLayout;
    private TextView payModeText;
    private RelativeLayout payModeLayout;
    private Button applyPayModeButton;
    private TextView tipsText;
    /**
     * Last value returned by riseRidingCode, overwritten on every load with a card number, even
     * when it is empty.
     */
    private String ridingCode;

    /**
     * Made non-cancelable in onCreateView, so the user cannot close it during an SDK chain; the
     * chain's end points close it instead.
     */
    DialogWaiting waitingDialog;
    /**
     * Set by regenerate and cleared at the end of loadRidingCode, so taps during a load start
     * nothing new; it stays set across the key-update detour, because loadRidingCode returns
     * before clearing it.
     */
    boolean generating = false;
    int refreshTimeout = 60000;
    Handler handler = new Handler();
    /**
     * When run, it asks for a new code through regenerate, so it passes the same generating guard
     * as a tap on the image.
     */
    Runnable refreshRunnable = () -> regenerate();
    String emptyText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
     @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view = getViews(inflater, R.layout.pay_fragment, container, false);
         loginModeLayout = (RelativeLayout) view.findViewById(R.id.login_mode);
         rideModeLayout = (RelativeLayout) view.findViewById(R.id.ride_mode);
         exceptionPayModeLayout = (RelativeLayout) view.findViewById(R.id.exception_pay_mode_relative);
         payModeLayout = (RelativeLayout) view.findViewById(R.id.pay_mode_relative);
         exceptionModeLayout = (LinearLayout) view.findViewById(R.id.exception_mode);
         payCodeImage = (ImageView) view.findViewById(R.id.pay);
         waitingDialog = DialogWaiting.build(getActivity());
         waitingDialog.setCancelable(false);
         initViews  (view);
         // payCodeImage has to be found first, because bindClickListeners attaches the
         // tap-to-regenerate listener to it.
         bindClickListeners(view);
        return view;
     }

    @Override
    public void onResume() {
        // Runs refreshView on every resume, so coming back from login or card details re-checks
        // login and starts a fresh e-card check and account query.
        refreshView();
        super.onResume();
    }

    void bindClickListeners(View view) {
        // The apply_pay_mode button re-runs refreshView, which makes it the retry that showStatus
        // labels; the two card layouts both open card details.
        view.findViewById(R.id.login).setOnClickListener(v -> SchemeUtils.startLogin(getActivity()));
        view.findViewById(R.id.card_relativelayout).setOnClickListener(v -> startActivity(new Intent(getActivity(), CardDetailActivity.class)));
        view.findViewById(R.id.exception_card_layout).setOnClickListener(v -> startActivity(new Intent(getActivity(), CardDetailActivity.class)));
        view.findViewById(R.id.apply_pay_mode).setOnClickListener(v -> refreshView());
        payCodeImage.setOnClickListener(v -> regenerate());
    }

    void initViews(View view) {
        tipsText = (TextView) view.findViewById(R.id.tips_content);
        applyPayModeButton = (Button) view.findViewById(R.id.apply_pay_mode);
        exceptionModeText = (TextView) view.findViewById(R.id.exception_mode_textView);
        payModeText = (TextView) view.findViewById(R.id.pay_mode_textView);
    }

    /**
     * Reads the SDK public key from app config; it is sent with the signed body in
     * updateCardIssuerData.
     */
    String getPublicKey() {
        return ConfigUtil2.getValue(AppContextHolder.getInstance().getApplicationContext(), "com.jalrodex.TQR.v2.SDK.PUBLICKEY");
    }

    /**
     * Signs the string with the RidingCode SDK using a channel private key read from app config;
     * updateCardIssuerData sends the result together with getPublicKey.
     */
    String signData(String data) {
        return RidingCode.getInstance(AppContextHolder.getInstance().getApplicationContext()).sign(data, ConfigUtil2.getValue(AppContextHolder.getInstance()
                .getApplicationContext(), "com.jalrodex.TQR.v2.SDK.channel.privatekey"));
    }

    /**
     * Shows the waiting dialog, then asks the SDK whether this card has an e-card; success moves
     * on to loadRidingCode, which closes the dialog.
     */
    void checkOpenECard(final String cardNo) {
        waitingDialog.show();
        RidingCode.getInstance(getActivity()).judgeOpenECard(cardNo, new OnRidingCodeListener() {
            @Override
            public void onSuccess(String resultCode, String resultMsg, String body) {
                runOnPage(() -> loadRidingCode());
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                // No e-card account: the page says so and offers to check again.
                runOnPage(() -> {
                    waitingDialog.dismiss();
                    showStatus(R.drawable.ic_take_bus_card_des, R.string.take_bus_card_no_account_info, R.string.take_bus_card_account_info_retry);
                });
            }
        });
    }

    /**
     * Second step of the key-update detour: it gets the SDK's sign body for the card, signs it
     * locally and hands it back; success starts a fresh loadRidingCode. With an empty card number
     * nothing happens.
     */
    void updateCardIssuerData() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getCardNo())) {
            ResultDataInfo resultDataInfo = RidingCode.getInstance(getActivity()).updateCardIssuerSignBodyData(UserManager.getInstance().getCardNo());
            // Any result other than "00000" with a non-empty sign body ends the detour here with
            // the dialog closed.
            if (TextUtils.isEmpty(resultDataInfo.getResultCode()) || !"00000".equals(resultDataInfo.getResultCode()) || TextUtils.isEmpty
                    (resultDataInfo.getSignBodyData())) {
                waitingDialog.dismiss();
                return;
            }

            if ("00003".equals(resultDataInfo.getResultCode())) {
                waitingDialog.dismiss();
            } else {
                // The SDK's sign param data goes back unchanged, next to the locally signed body
                // and the configured public key.
                RidingCode.getInstance(getActivity()).updateCardIssuerData(resultDataInfo.getSignParamData(), signData(resultDataInfo.getSignBodyData()),
                        getPublicKey(), new OnRidingCodeListener() {
                            @Override
                            public void onSuccess(String resultCode, String resultMsg, String body) {
                                runOnPage(() -> loadRidingCode());
                            }

                            @Override
                            public void onFail(String resultCode, String resultMsg) {
                                runOnPage(() -> waitingDialog.dismiss());
                            }
                        });
            }
        }
    }

    /**
     * First step of the detour: it refreshes the SDK key data and, on success, continues with
     * updateCardIssuerData; failure only closes the dialog.
     */
    void updateKeyData() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getCardNo())) {
            RidingCode.getInstance(getActivity()).updateKeyData(new OnRidingCodeListener() {
                @Override
                public void onSuccess(String resultCode, String resultMsg, String body) {
                    runOnPage(() -> updateCardIssuerData());
                }

                @Override
                public void onFail(String resultCode, String resultMsg) {
                    runOnPage(() -> waitingDialog.dismiss());
                }
            });
        }
    }

    /**
     * Synchronized on the fragment, so overlapping calls from taps and SDK callbacks cannot
     * interleave the code fetch and the image update. Without a card number it goes straight to
     * closing the dialog and clearing the flag.
     */
    synchronized void loadRidingCode() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getCardNo())) {
            ResultRidingCode resultRidingCode = RidingCode.getInstance(getActivity()).riseRidingCode(UserManager.getInstance().getCardNo());
            ridingCode = resultRidingCode.getRidingCode();

            // 签名数据过期，先更新密钥
            if (resultRidingCode.getResultCode().equals("00010")) {
                // Returns before the dialog is closed and before generating is cleared; the flag
                // is cleared only when a later loadRidingCode completes.
                updateKeyData();
                return;
            }

            if (!TextUtils.isEmpty(ridingCode)) {
                // The code is stored in AccountInfoUtil and drawn as a 220 by 220 QR bitmap; an
                // empty code leaves the previous image showing.
                AccountInfoUtil.getInstance(getActivity()).setRidingCode(ridingCode);
                LogUtil.d("nick", ridingCode);
                BitmapDrawable ridingCodeDrawable = new BitmapDrawable(QrCodeUtil.createQrCode(getContext(), ridingCode, 220, 220));
                payCodeImage.setImageDrawable(ridingCodeDrawable);
            }
        }

        waitingDialog.dismiss();
        generating = false;
    }

    /**
     * 查询账户
     */
    private void queryAccountInfo() {
        // A failed query changes nothing, so the pay-mode views keep their previous state.
        AccountCode.getInstance(getActivity().getApplicationContext()).getAccountInfo(UserManager.getInstance().getCardNo(), new OnAccountCodeListener() {
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                runOnPage(() -> {
                    // Stores the pay configuration first, because refreshPayMode reads it back
                    // from AccountInfoUtil rather than from the body.
                    AccountInfoUtil.getInstance(getActivity()).setPayConf(((AccountInfoBody) body).getPayConf());
                    refreshPayMode();
                });
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
            }
        });
    }

    void refreshView() {
        // When logged in, the e-card check and the account query start together and their
        // callbacks run independently; when logged out, only the login panel is shown.
        if (UserManager.getInstance().isLogin()) {
            loginModeLayout.setVisibility(View.GONE);
            rideModeLayout.setVisibility(View.VISIBLE);
            exceptionModeLayout.setVisibility(View.GONE);
            checkOpenECard(UserManager.getInstance().getCardNo());
            queryAccountInfo();
        } else {
            loginModeLayout.setVisibility(View.VISIBLE);
            rideModeLayout.setVisibility(View.GONE);
            exceptionModeLayout.setVisibility(View.GONE);
        }
    }

    void refreshPayMode() {
        // With a stored pay configuration both pay-mode rows are shown, and getPayMode picks the
        // label: "2" and "1" each set their own text in both views, while any other mode keeps the
        // current text. With none stored, the rows are hidden.
        if (!TextUtils.isEmpty(AccountInfoUtil.getInstance(getActivity()).getPayConf())) {
            payModeLayout.setVisibility(View.VISIBLE);
            exceptionPayModeLayout.setVisibility(View.VISIBLE);
            exceptionModeText.setVisibility(View.VISIBLE);
            payModeText.setVisibility(View.VISIBLE);
            if (AccountInfoUtil.getInstance(getActivity()).getPayMode().equals("2")) {
                exceptionModeText.setText("后付");
                payModeText.setText("后付");
            } else if (AccountInfoUtil.getInstance(getActivity()).getPayMode().equals("1")) {
                exceptionModeText.setText("储值");
                payModeText.setText("储值");
            }
        } else {
            payModeLayout.setVisibility(View.GONE);
            payModeText.setVisibility(View.GONE);
            exceptionPayModeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the visible panel with the exception panel and refreshes the pay-mode rows. The
     * button's click is refreshView, so its text names a retry.
     */
    void showStatus(int imageResId, int stringResId, int stringResId2) {
        loginModeLayout.setVisibility(View.GONE);
        rideModeLayout.setVisibility(View.GONE);
        exceptionModeLayout.setVisibility(View.VISIBLE);
        refreshPayMode();

        tipsText.setText(stringResId);
        Drawable topDrawable = getResources().getDrawable(imageResId);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // dimensions first.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        tipsText.setCompoundDrawables(null, topDrawable, null, null);

        applyPayModeButton.setText(stringResId2);
    }

    /** A new code, unless one is on its way. */
    void regenerate() {
        if (!generating) {
            generating = true;
            waitingDialog.show();
            loadRidingCode();
        }
    }

    /** The SDK answers on its own thread; the page acts while it is still shown. */
    private void runOnPage(Runnable action) {
        // The action is dropped if the fragment has no activity when the callback arrives, or if
        // it was removed before the posted action runs.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (isAdded()) {
                    action.run();
                }
            });
        }
    }
}
