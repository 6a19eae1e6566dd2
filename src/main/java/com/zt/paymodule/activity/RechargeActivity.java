/*
 * Drives a top-up of the user's account. The user picks an amount from a grid and a pay channel
 * from a list, and the start button asks the account-code SDK to create a recharge order. The
 * returned order is routed by its shape: a string goes to PayProcessor, a map with a prepay id to
 * PayManager, a signed map to a bottom sheet of bank SDK platforms, and anything else is posted to
 * a bank web page. A successful path ends in openRechargeResult, and when that screen returns
 * RESULT_OK this one finishes with RESULT_OK as well. SDK callbacks switch to the UI thread before
 * they touch views or payWays.
 */
package com.zt.paymodule.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.fenvolin.pay.activity.JalrodexWebActivity;
import com.ccb.ccbnetpay.platform.CcbPayAliPlatform;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.CcbPayUnionPlatform;
import com.ccb.ccbnetpay.platform.CcbPayWechatPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.net.commonnet.CommonServices;
import com.google.gson.internal.LinkedTreeMap;
import com.gyf.immersionbar.ImmersionBar;
import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.vo.PayWayVo;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.PayWayAdapter;
import com.zt.paymodule.adapter.RechargeValueAdapter;
import com.zt.paymodule.constant.PayConstants;
import com.zt.paymodule.manager.PayManager;
import com.zt.paymodule.manager.PayProcessor;
import com.zt.paymodule.model.CcbWay;
import com.fenvolin.common.net.bean.UserHasCoupon;
import com.fenvolin.common.util.JsonUtil;
import com.zt.publicmodule.core.util.PayUtil;
import com.zt.publicmodule.core.util.SignUtil;
import com.fenvolin.common.util.ToastUtils;
import com.zt.publicmodule.core.util.UserManager;
import com.fenvolin.common.widget.LineGridView;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.common.widget.wheelpicker.PickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BasePayActivity implements CcbPayResultListener {

    /**
     * The amount sent to the SDK and passed to the result page; both onCreate and the grid
     * listener derive it from the selected item by dropping its last character and appending
     * ".00".
     */
    String rechargeValue;
    LinearLayout valueInfoLayout;
    TextView redPackDesc, amountText;

    LineGridView valueGrid;
    RechargeValueAdapter valueAdapter;

    /**
     * Shared with payWayAdapter. Selection lives in each item's selected flag, and the click
     * listener keeps exactly one item selected.
     */
    List<PayWayBody> payWays = new ArrayList<>();
    PayWayAdapter payWayAdapter;
    private RecyclerView payWayList;
    int payWayIndex = 0;

    Button startButton;

    AccountInfoBody accountInfo;
    /**
     * Return address sent with every recharge order; onNewIntent opens the result page only when
     * the incoming data URI equals it exactly.
     */
    private String callbackUrl = "http://recharge:8888/cmbpay";

    private LocalBroadcastManager broadcastManager;
    /**
     * Registered for local "recharge" broadcasts in onCreate; unregisterResultReceiver nulls it in
     * onDestroy.
     */
    private BroadcastReceiver resultReceiver = new PaymentResultReceiver(this);
    /**
     * Signed bank request with its MAC appended, set by handlePayResponse and read later when the
     * user picks a platform in the pay dialog.
     */
    private String payData;
    PickerDialog payDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RechargeResultActivity sets RESULT_OK on "完成", so a finished result page closes this
        // screen too; any other outcome keeps the user here.
        if (resultCode == RESULT_OK && PayConstants.RECHARGE_REQUEST_CODE == requestCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleLayout(R.layout.recharge_activity, false, R.drawable.ic_black_back, -1);
        setTitleColor("充值", Color.BLACK);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        // The receiver is registered before the views are bound, so it is in place before any
        // payment can start.
        registerResultReceiver();
        valueGrid = findViewById(R.id.custombus_gridlist);
        payWayList = findViewById(R.id.rv_pay_way);
        amountText = findViewById(R.id.tv_amount);
        valueInfoLayout = findViewById(R.id.ll_value_info);
        redPackDesc = findViewById(R.id.tv_red_pack_desc);
        payWayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        payWayAdapter = new PayWayAdapter(this, payWays);
        payWayList.setAdapter(payWayAdapter);
        valueAdapter = new RechargeValueAdapter(this, 1001);

        // Preselects the first amount; with an item text such as "20元", the three steps below
        // leave rechargeValue as "20.00".
        valueAdapter.setSelectedPosition(0);
        rechargeValue = (String) valueAdapter.getItem(0);
        rechargeValue = rechargeValue.substring(0, rechargeValue.length() - 1);
        rechargeValue += ".00";
        amountText.setText("" + rechargeValue);
        valueGrid.setAdapter(valueAdapter);
        valueGrid.setOnItemClickListener(new ValueItemClickListener(this));
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new StartClickListener(this));

        payWayAdapter.setItemClickListener(new PayWayClickListener(this));
        // The channel list is loaded only once here, while the account info and the coupon flags
        // are loaded again on every resume.
        queryPayWays();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterResultReceiver();
    }

    @Override
    public void onFailed(String s) {
        ToastUtils.show(s);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() on the newest intent, because this activity is brought back
        // by the callback address rather than created again.
        setIntent(intent);
        Uri uri = getIntent().getData();

        if (uri != null) {
            String cbUri = uri.toString();

            if (callbackUrl.equals(cbUri)) {
                openRechargeResult();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Shows the waiting dialog and starts two requests; AccountInfoCallback dismisses the
        // dialog, while the coupon request runs without it.
        loadAccountInfo();
        fetchPayConfig();
        super.onResume();
    }

    @Override
    public void onSuccess(Map<String, String> map) {
        if (map != null){
            // The result keys depend on the platform chosen in the dialog: only payType 2 sets
            // useCcbParam, and its result carries either STATUS or CCBPARAM. The other platforms
            // report SUCCESS.
            if (useCcbParam) {
                if (map.containsKey("STATUS")){
                    if (map.get("STATUS").toString().equals("Y")){
                        ToastUtils.show("支付成功");
                        openRechargeResult();
                    }else{
                        ToastUtils.show("支付失败");
                    }
                }else if (map.containsKey("CCBPARAM")){
                    // This is a substring test, so "SUCCESS=Y" anywhere inside the CCBPARAM value
                    // counts as paid.
                    if (map.get("CCBPARAM").toString().contains("SUCCESS=Y")){
                        ToastUtils.show("支付成功");
                        openRechargeResult();
                    }else{
                        ToastUtils.show("支付失败");
                    }
                }else{
                    ToastUtils.show("支付失败");
                }
            } else {
                if (map.containsKey("SUCCESS")) {
                    if (map.get("SUCCESS").toString().equals("Y")) {
                        ToastUtils.show("支付成功");
                        openRechargeResult();
                    } else {
                        ToastUtils.show("支付失败");
                    }
                } else {
                    ToastUtils.show("支付失败");
                }
            }
        }else{
            ToastUtils.show("支付成功");
            openRechargeResult();
        }
    }

    /**
     * Returns the first selected channel's name, or "" when none is selected; it is used only as
     * the title of the web payment page.
     */
    private String getSelectedChannelName() {
        for (PayWayBody w : payWays) {
            if (w.isSelected()) {
                return w.getChannelName();
            }
        }
        return "";
    }

    /**
     * Returns "" when no channel is selected. StartClickListener checks the selection before
     * calling startRecharge, which is the only caller shown.
     */
    final String getSelectedChannelId() {
        for (PayWayBody w : payWays) {
            if (w.isSelected()) {
                return w.getChannelId();
            }
        }
        return "";
    }

    private void fetchPayConfig() {
        CommonServices.getInstance().userHasCoupon(new PayConfigCallback(this));
    }

    private void queryPayWays() {
        AccountCode.getInstance(getApplicationContext())
                .queryPayWay(UserManager.getInstance().getUserId(), new PayWayQueryCallback(this));
    }

    /**
     * The order goes out with the current rechargeValue, the selected channel id and callbackUrl;
     * RechargeCallback decides how the order is paid.
     */
    final void startRecharge() {
        PayUtil.beforePay();
        AccountCode.getInstance(getApplicationContext())
                .rechargeAccount(UserManager.getInstance().getUserId(), rechargeValue,
                        getSelectedChannelId(), callbackUrl, "", new RechargeCallback(this));
    }

    private void registerResultReceiver() {
        this.broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("recharge");
        broadcastManager.registerReceiver(resultReceiver, intentFilter);
    }

    final void unregisterResultReceiver() {
        // Both references are nulled after unregistering, so a second call does nothing.
        if (broadcastManager != null && resultReceiver != null) {
            broadcastManager.unregisterReceiver(resultReceiver);
            broadcastManager = null;
            resultReceiver = null;
        }
    }

    /**
     * useCcbParam is reset first, so only a QR (type 2) payment reads the CCB-specific result
     * keys; a type outside 1 to 4 does nothing.
     */
    public void dispatchPayType(int payType) {
        useCcbParam = false;
        switch (payType) {
            case 1:
                payWithCcbPlatform(payData);
                break;

            case 2:
                useCcbParam = true;
                payWithCcbQr(payData);
                break;

            case 3:
                payWithCcbAppOrH5(payData);
                break;
            case 4:
                payWithCcbWeb(payData);
                break;
        }
    }

    void loadAccountInfo() {
        // The dialog stays up until AccountInfoCallback answers, whether the call succeeds or
        // fails.
        waitingDialog.show();
        AccountCode.getInstance(getApplicationContext())
                .getAccountInfo(UserManager.getInstance().getUserId(), new AccountInfoCallback(this));
    }

    void openRechargeResult() {
        Intent intent = new Intent(this, RechargeResultActivity.class);
        intent.putExtra("rechargeValue", rechargeValue);
        // Started for a result, so RESULT_OK from the result page reaches onActivityResult above
        // and closes this screen.
        startActivityForResult(intent, PayConstants.RECHARGE_REQUEST_CODE);
    }

    private void startPayment(Object o) {
        new PayProcessor(this).pay((String) o, new PayCallback(this));
    }


    private void handlePayResponse(Object o) {
        // payData is "" when the signature check fails, and the dialog is then never shown.
        payData = extractSignedData(o);

        if (!TextUtils.isEmpty(payData)) {
            // "10" enables Alipay and disables WeChat, and "" leaves out UnionPay, so the sheet
            // lists type 3 first and then type 1.
            showPayAgainDialog("10", "");
        } else {
            ToastUtils.show("错误，无法支付");
        }
    }

    private void submitPayMap(Object o) {
        // The "payModule" marker is added to the SDK's own map before PayManager receives it.
        LinkedTreeMap map = (LinkedTreeMap) o;
        map.put("payModule", "recharge");
        PayManager.getInstance().startPay(map);
        // The waiting dialog is dismissed only after startPay has been called, unlike the other
        // branches, which dismiss it first.
        waitingDialog.dimiss();
    }

    private void payWithCcbPlatform(String payData) {
        CcbPayAliPlatform.Builder requestBuilder = new CcbPayAliPlatform.Builder();
        requestBuilder.setActivity(this);
        requestBuilder.setListener((CcbPayResultListener) this);
        requestBuilder.setParams(payData);
        requestBuilder.build().pay();
    }

    /**
     * 建行app支付请求
     */
    private void payWithCcbAppOrH5(String payData) {
        CcbPayPlatform.Builder requestBuilder = new CcbPayPlatform.Builder();
        requestBuilder.setActivity(this);
        requestBuilder.setListener((CcbPayResultListener) this);
        requestBuilder.setParams(payData);
        requestBuilder.setPayStyle(Platform.PayStyle.APP_OR_H5_PAY);
        requestBuilder.build().pay();
    }

    private void payWithCcbWeb(String payData) {
        CcbPayUnionPlatform.Builder requestBuilder = new CcbPayUnionPlatform.Builder();
        requestBuilder.setActivity(this);
        requestBuilder.setListener((CcbPayResultListener) this);
        requestBuilder.setParams(payData);
        requestBuilder.build().pay();
    }

    private boolean hasAnyCoupon(UserHasCoupon userHasCoupon) {
        if (userHasCoupon == null) {
            return false;
        }
        return userHasCoupon.isHasAliCoupon()
                || userHasCoupon.isHasWeChatCoupon()
                || userHasCoupon.isHasUnionCoupon();
    }

    // 签名校验通过时返回带 MAC 的 data，否则返回空串
    private String extractSignedData(Object o) {
        try {
            JSONObject res = (JSONObject) JsonUtil.object2json(o);
            String data = res.has("data") ? res.getString("data") : "";
            // The received sign is lowercased before the comparison, and that lowercased value is
            // what goes into the MAC parameter.
            String sign = res.has("sign") ? res.getString("sign").toLowerCase() : "";

            String signFromData = SignUtil.sign(data);
            if (signFromData.equals(sign)) {
                return data + "&MAC=" + sign;
            } else {
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void startWebPayment(Object data) {
        try {
            // The whole order becomes one form field, "jsonRequestData" followed by the order's
            // JSON; it is passed as bytes for the web page to post.
            String postData = "jsonRequestData=" + JsonUtil.object2json(data).toString();
            Intent intent = new Intent(this, JalrodexWebActivity.class);
            intent.putExtra("zhaohang_payurl", "https://netpay.cmbchina.com/NetPayment/BaseHttp.dll?MB_EUserPay");
            intent.putExtra("zhaohang_postdata", postData.getBytes());
            intent.putExtra("title", getSelectedChannelName());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean hasSelectedPayWay(List<PayWayBody> payWays) {
        for (PayWayBody payWay : payWays) {
            if (payWay.isSelected()) {
                return true;
            }
        }
        return false;
    }

    private void payWithCcbQr(String payData) {
        CcbPayWechatPlatform.Builder requestBuilder = new CcbPayWechatPlatform.Builder();
        requestBuilder.setActivity(this);
        requestBuilder.setListener((CcbPayResultListener) this);
        requestBuilder.setParams(payData);
        requestBuilder.build().pay();
    }

    /**
     * configString is read by position: a '1' at index 0 adds Alipay (type 1), and a '1' at index
     * 1 adds WeChat (type 2). ccbString "1" adds UnionPay (type 4); type 3 is always listed first.
     */
    private void showPayAgainDialog(String configString, String ccbString) {
        payDialog = new PickerDialog(this, R.style.slideDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.dialog_pay_again, null);
        RecyclerView ccbList = root.findViewById(R.id.rv_pay_again_way);

        List<CcbWay> ccbWays = new ArrayList<>();
        ccbWays.add(new CcbWay(3, "建行龙支付"));

        if (!TextUtils.isEmpty(configString)) {
            if ('1' == configString.charAt(0)) {
                ccbWays.add(new CcbWay(1, "支付宝支付"));
            }
            // The length check lets a one-character configString such as "1" add Alipay without
            // reading past its end.
            if (1 < configString.length() && '1' == configString.charAt(1)) {
                ccbWays.add(new CcbWay(2, "微信支付"));
            }
        }

        if ("1".equals(ccbString)) {
            ccbWays.add(new CcbWay(4, "银联支付"));
        }

        CcbWayAdapter ccbWayAdapter = new CcbWayAdapter(this, ccbWays);
        ccbList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ccbList.setAdapter(ccbWayAdapter);
        // The oversized minimum width makes the sheet's content as wide as the dialog window
        // allows.
        root.setMinimumWidth(10000);
        TextView textView = root.findViewById(R.id.cacel);
        textView.setOnClickListener(new CancelClickListener(this));
        Window dialogWindow = payDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // With BOTTOM gravity the sheet is anchored to the bottom edge, and the x and y offsets
        // are applied through onWindowAttributesChanged.
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.getDecorView().getWindowVisibleDisplayFrame(new Rect());
        payDialog.onWindowAttributesChanged(lp);
        payDialog.setCanceledOnTouchOutside(true);
        payDialog.setContentView(root);
        payDialog.show();
    }

    /**
     * Lists the platforms built in showPayAgainDialog; every row gets its own click listener,
     * which closes the dialog and dispatches that row's type.
     */
    public class CcbWayAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {
        private Context context;
        private List<CcbWay> ways;

        public CcbWayAdapter(Context context, List<CcbWay> ways) {
            this.context = context;
            this.ways = ways;
        }

        @Override
        public int getItemCount() {
            return ways.size();
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecycleViewHolder holder, int position) {
            TextView textView = (TextView) holder.getView(R.id.tv_pay_way);
            CcbWay ccbWay = ways.get(position);
            textView.setText(ccbWay.getName());
            holder.getView(R.id.ll_item).setOnClickListener(new CcbWayClickListener(this, ccbWay));
        }

        @NonNull
        @Override
        public BaseRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The row is inflated without a parent, so layout params from the item's root are not
            // applied by the RecyclerView.
            View footer = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ccb_pay_way, null);
            return new BaseRecycleViewHolder(footer);
        }
    }

    /**
     * Chooses which result keys onSuccess reads; dispatchPayType resets it on every platform
     * choice.
     */
    private boolean useCcbParam = false;

    /** A payment finished elsewhere (the bank's page) announces itself with the "recharge" broadcast. */
    static class PaymentResultReceiver extends BroadcastReceiver {
        private final RechargeActivity activity;

        PaymentResultReceiver(RechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.openRechargeResult();
        }
    }

    static class ValueItemClickListener implements AdapterView.OnItemClickListener {
        private final RechargeActivity activity;

        ValueItemClickListener(RechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Applies the same "drop the last character, append .00" rule as onCreate, so the
            // amount sent always follows the highlighted item.
            activity.valueAdapter.setSelectedPosition(position);
            String value = (String) activity.valueAdapter.getItem(position);
            activity.rechargeValue = value.substring(0, value.length() - 1) + ".00";
            activity.amountText.setText(activity.rechargeValue);
        }
    }

    static class StartClickListener implements View.OnClickListener {
        private final RechargeActivity activity;

        StartClickListener(RechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Without a selected channel the order would go out with an empty channel id, so the
            // tap is refused with a message.
            if (!activity.hasSelectedPayWay(activity.payWays)) {
                ToastUtils.show("请选择支付方式");
                return;
            }
            activity.waitingDialog.show();
            activity.startRecharge();
        }
    }

    static class PayWayClickListener implements PayWayAdapter.OnItemClickListner {
        private final RechargeActivity activity;

        PayWayClickListener(RechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Rewrites every item's flag, so exactly one channel is selected after a tap.
            for (int i = 0; i < activity.payWays.size(); i++) {
                activity.payWays.get(i).setSelected(i == position);
            }
            activity.payWayIndex = position;
            activity.payWayAdapter.notifyDataSetChanged();
        }
    }

    /** Coupons of a pay channel show on its row and as the red-pack line under the amount. */
    static class PayConfigCallback extends JalrodexResponseListener<UserHasCoupon> {
        private final RechargeActivity activity;

        PayConfigCallback(RechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(UserHasCoupon coupon) {
            // The coupon flags go to the channel rows, and the red-pack line is shown only if at
            // least one of the Ali, WeChat or Union coupon flags is set.
            activity.payWayAdapter.setCoupon(coupon);
            activity.valueInfoLayout.setVisibility(activity.hasAnyCoupon(coupon) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onError(Throwable t, String msg) {
        }
    }

    /** The channels; the first is selected. */
    static class PayWayQueryCallback implements OnAccountCodeListener {
        private final RechargeActivity activity;

        PayWayQueryCallback(RechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            // The list is read on the SDK's callback thread, but payWays is changed only inside
            // runOnUiThread, where the adapter also reads it.
            List<PayWayBody> ways = ((PayWayVo) body).body;
            activity.runOnUiThread(() -> {
                activity.payWays.clear();
                activity.payWays.addAll(ways);
                // Selecting the first entry here is what lets the start button pass its check
                // without a tap; an empty list leaves no selection.
                if (!ways.isEmpty()) ways.get(0).setSelected(true);
                activity.payWayAdapter.notifyDataSetChanged();
            });
        }

        @Override
        public void onFail(String resultCode, String resultMsg) {
            activity.runOnUiThread(() -> ToastUtils.show(resultMsg));
        }
    }

    /**
     * The order the account service made: an Alipay order string, a WeChat order (prepayid), a
     * CCB request (data and its sign), or else the bank's web pay request.
     */
    static class RechargeCallback implements OnAccountCodeListener {
        private final RechargeActivity activity;

        RechargeCallback(RechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            activity.runOnUiThread(() -> {
                // The amount is stored in PayConstants before the order is routed, so every pay
                // path shares it.
                PayConstants.rechargeAmount = activity.rechargeValue;
                if (body instanceof String) {
                    activity.waitingDialog.dimiss();
                    activity.startPayment(body);
                } else if (((Map) body).containsKey("prepayid")) {
                    activity.submitPayMap(body);
                } else if (((Map) body).containsKey("sign")) {
                    activity.waitingDialog.dimiss();
                    activity.handlePayResponse(body);
                } else {
                    activity.waitingDialog.dimiss();
                    activity.startWebPayment(body);
                }
            });
        }

        @Override
        public void onFail(String resultCode, String resultMsg) {
            activity.runOnUiThread(() -> {
                activity.waitingDialog.dimiss();
                ToastUtils.show(resultMsg);
            });
        }
    }

    static class AccountInfoCallback implements OnAccountCodeListener {
        private final RechargeActivity activity;

        AccountInfoCallback(RechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            activity.runOnUiThread(() -> {
                // The account body is only stored here; the waiting dialog from loadAccountInfo is
                // closed on success and on failure alike.
                activity.accountInfo = (AccountInfoBody) body;
                activity.waitingDialog.dimiss();
            });
        }

        @Override
        public void onFail(String resultCode, String resultMsg) {
            activity.runOnUiThread(() -> {
                activity.waitingDialog.dimiss();
                ToastUtils.show(resultMsg);
            });
        }
    }

    static class PayCallback implements PayProcessor.PayListener {
        private final RechargeActivity activity;

        PayCallback(RechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPaid() {
            // PayProcessor paths show their own toast and then open the result page, the same as
            // the bank SDK's onSuccess.
            ToastUtils.show("支付成功");
            activity.openRechargeResult();
        }

        @Override
        public void onNotPaid() {
            ToastUtils.show("支付失败");
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        private final RechargeActivity activity;

        CancelClickListener(RechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.payDialog.dismiss();
        }
    }

    class CcbWayClickListener implements View.OnClickListener {
        private final CcbWay ccbWay;

        /**
         * An inner class, so the click can reach payDialog and dispatchPayType of the enclosing
         * activity directly.
         */
        CcbWayClickListener(CcbWayAdapter adapter, CcbWay ccbWay) {
            this.ccbWay = ccbWay;
        }

        @Override
        public void onClick(View v) {
            payDialog.dismiss();
            dispatchPayType(ccbWay.getType());
        }
    }
}
