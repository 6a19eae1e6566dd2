/*
 * Shows one bus ride record from the intent extra "TakeBusRecord" and lets an unpaid ride be paid
 * again. A tap on the re-pay view queries the user's pay ways from AccountCode and lists them in a
 * bottom dialog; requestAgainPay then asks AccountCode for a repay order, and AgainPayCallback
 * routes the answer by its shape to PayProcessor, PayManager or the signed-data path. The
 * signed-data path offers CCB channels in a second dialog, and the chosen channel starts a CCB SDK
 * payment whose result comes back to this activity's onSuccess or onFailed. Both dialogs share
 * payDialog, while payData and isCcbFlow carry state from the order to the channel call and on to
 * the result.
 */
package com.zt.paymodule.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayAliPlatform;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.CcbPayWechatPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.vo.PayWayVo;
import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.PayAgainWayAdapter;
import com.zt.paymodule.manager.PayManager;
import com.zt.paymodule.manager.PayProcessor;
import com.zt.paymodule.model.CcbWay;
import com.zt.paymodule.model.TakeBusRecord;
import com.zt.paymodule.util.DecimalFormatUtil;
import com.fenvolin.common.constant.Constant.ActivityCollector;
import com.fenvolin.common.model.ClientEvent;
import com.fenvolin.common.util.JsonUtil;
import com.zt.publicmodule.core.util.SignUtil;
import com.fenvolin.common.util.ToastUtils;
import com.zt.publicmodule.core.util.UserManager;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.common.widget.wheelpicker.PickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeBusRecordDetailActivity extends BasePayActivity implements CcbPayResultListener{

    /**
     * Looked up in showRecordDetail, so showPayStatus relies on that lookup having run first.
     */
    private TextView payStatusView;
    /**
     * Holds whichever bottom dialog was built last; the cancel listeners and the channel item
     * click dismiss through this field.
     */
    PickerDialog payDialog;
    /**
     * Signed request built by extractSignedData and kept until a channel is picked; it stays empty
     * when the signature did not match.
     */
    private String payData;

    /**
     * Status 100 hides the re-pay view and shows the paid text, and 13 shows the re-pay view with
     * the failed text and a warning color on the amount and status; any other code leaves the
     * views as laid out.
     */
    final void showPayStatus(int status) {

        if (100==status) {
            findViewById(R.id.re_pay  ).setVisibility(View.GONE );
            payStatusView.setText("支付成功");
            payStatusView.setTextColor(Color.parseColor("#000000"));
            ((TextView)findViewById(R.id.value ))  .setTextColor(Color.parseColor( "#000000"));
        }else if(13==status){
            findViewById(R.id.re_pay  ) .setVisibility(View. VISIBLE );
            ((TextView)findViewById(R.id.value ))  .setTextColor(Color.parseColor( "#FF3B30"));
            ((TextView)findViewById(R.id.pay_stat_tx )) .setTextColor(Color.parseColor( "#FF3B30"));
            payStatusView.setText("支付失败");
        }
    }

    /**
     * Amounts arrive in cents and are divided by 100.0 before formatting, so a pay price of 350
     * becomes 3.5 and is shown as "- 3.50" with the currency text.
     */
    private void showRecordDetail() {
        payStatusView = (TextView) findViewById(R.id.pay_stat_tx);
        // The record extra must be present, and the later payment callbacks read this same extra
        // again for its out trade number.
        TakeBusRecord takeBusRecord = (TakeBusRecord) getIntent().getSerializableExtra("TakeBusRecord");
        ((TextView) findViewById(R.id.value)).setText("- " + DecimalFormatUtil.format(String.valueOf(takeBusRecord.getPayPrice() / 100.0), "#0.00") + "元");
        // The label is built only for pay type codes 1, 70, 7 and 8; any other code leaves the pay
        // mode text empty.
        String payType = "";
        if (takeBusRecord.getPayType() == 1){
            payType = getString(R.string.card_name) + "-" + getString(R.string.inside_card_delay_pay);
        }else if (takeBusRecord.getPayType() == 70){
            payType = getString(R.string.take_bus_card_name, getString(R.string.app_city_name)) + " - " + getString(R.string.self_card_delay_pay);
        }else if (takeBusRecord.getPayType() == 7){
            payType = getString(R.string.take_bus_card_name, getString(R.string.app_city_name)) + " - " + getString(R.string.self_card_storage);
        }else if (takeBusRecord.getPayType() == 8){
            payType = getString(R.string.take_bus_card_name, getString(R.string.app_city_name)) + " - " + getString(R.string.golden_card_storage);
        }
        ((TextView) findViewById(R.id.pay_mode)).setText(payType);
        ((TextView) findViewById(R.id.crate_date)).setText(takeBusRecord.getCreateTime());
        ((TextView) findViewById(R.id.trans_no)).setText(takeBusRecord.getOutTradeNo());
        ((TextView) findViewById(R.id.tv_proprietor_name)).setText(TextUtils.isEmpty(takeBusRecord.getProprietorName()) ? getString(R.string.company) : takeBusRecord.getProprietorName());
        ((TextView) findViewById(R.id.tv_price)).setText(DecimalFormatUtil.format(String.valueOf(takeBusRecord.getOrderPrice()/100.0), "#0.00") + "元");
        ((TextView) findViewById(R.id.line_no)).setText(takeBusRecord.getLineShort() + "");
        ((TextView) findViewById(R.id.bus_no)).setText(takeBusRecord.getCarryCode() + "");
        ((TextView) findViewById(R.id.time_no)).setText(takeBusRecord.getActualOrderTime());
        // The discount row is shown only when the coupon list is non-null and non-empty; otherwise
        // it is hidden.
        RelativeLayout rl_discount = findViewById(R.id.rl_discount);
        if (takeBusRecord.getCoupList() != null && takeBusRecord.getCoupList().size() > 0) {
            rl_discount.setVisibility(View.VISIBLE);
            TextView tv_discount = findViewById(R.id.tv_discount);
            // Each coupon adds a line "name -amount" followed by a newline, with the amount
            // converted from cents the same way as the price.
            StringBuffer sb = new StringBuffer();
            for (TakeBusRecord.CoupListEntity marketingInfo : takeBusRecord.getCoupList()) {
                sb.append(marketingInfo.getMarketingName() + " -" + DecimalFormatUtil.format(String.valueOf(marketingInfo.getVerificationAmt()/100.0), "#0.00") + "元");
                sb.append("\n");
            }
            // Drops the final newline; the list has at least one entry here, so the buffer is
            // never empty when it is cut.
            tv_discount.setText(sb.subSequence(0,sb.length() - 1));

        } else {
            rl_discount.setVisibility(View.GONE);
        }

        // The listener is set whatever the status, and showPayStatus decides whether the view can
        // be seen.
        findViewById(R.id.re_pay).setOnClickListener(new ReRepayClickListener(this));
        showPayStatus(takeBusRecord.getStatus());
    }

    /**
     * Starts the re-pay flow, and PayWayQueryCallback fills payWayList and opens the first dialog.
     */
    final void queryPayWay() {
        AccountCode.getInstance(getApplicationContext()).queryPayWay(UserManager.getInstance().getUserId(), new PayWayQueryCallback(this));
    }

    /**
     * Maps a CcbWay type to an SDK call with the stored payData: 1 uses the Ali platform, 2 the
     * Wechat platform and 3 the H5 platform.
     */
    public void startPayByChannel(int way) {
        // Reset first so a flag left by an earlier type 2 attempt does not change how the next
        // onSuccess reads its map.
        isCcbFlow = false;
        switch (way) {
            case 1:
                payWithCcbApp(payData);
                break;
            case 2:
                isCcbFlow = true;
                payWithCcbAlt(payData);
                break;
            case 3:
                payWithCcbH5(payData);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setLayout(R.layout.check_detail_activity, false, true);
        setCenterTitle("乘车详情");
        showRecordDetail();
    }


    @Override
    public void onFailed(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * A null map is shown as success. Under type 2 the map is read by its STATUS key (Y marks the
     * ride paid) or its CCBPARAM key (containing SUCCESS=Y gives only a toast). Other channels
     * need SUCCESS equal to Y.
     */
    @Override
    public void onSuccess(Map<String, String> successInfo) {

        if (successInfo != null) {
            if (isCcbFlow) {
                if (successInfo.containsKey("STATUS")){
                    if(successInfo.get("STATUS").toString().equals("Y")){
                        TakeBusRecord record = (TakeBusRecord) getIntent().getSerializableExtra("TakeBusRecord");
                        // Marking paid posts an EventBus event carrying the out trade number,
                        // stores status 100 in this activity's intent and redraws the status.
                        EventBus.getDefault().post(new ClientEvent("repay_take_bus_order_suc", record.getOutTradeNo()));
                        // Writing into the activity's own intent means later getIntent reads see
                        // 100 instead of the original status.
                        getIntent().putExtra("status", 100);
                        showPayStatus(100);
                    }else{
                        ToastUtils.show("支付失败");
                    }
                }else if(successInfo.containsKey("CCBPARAM")){
                    if(successInfo.get("CCBPARAM").toString().contains("SUCCESS=Y")){
                        ToastUtils.show("支付成功");
                    }else{
                        ToastUtils.show("支付失败");
                    }
                }else{
                    ToastUtils.show("支付失败");
                }
            } else if (successInfo.containsKey("SUCCESS")) {
                if(successInfo.get("SUCCESS").toString().equals("Y")){

                    TakeBusRecord record = (TakeBusRecord) getIntent().getSerializableExtra("TakeBusRecord");
                    EventBus.getDefault().post(new ClientEvent("repay_take_bus_order_suc", record.getOutTradeNo()));
                    getIntent().putExtra("status", 100);
                    showPayStatus(100);
                }else{
                    ToastUtils.show("支付失败");
                }
            } else {
                ToastUtils.show("支付失败");
            }
        } else {
            ToastUtils.show("支付成功");
        }
    }

    /**
     * Hands a map holding a prepayid to the PayManager singleton; no result of that dispatch
     * returns to this class.
     */
    private void dispatchToManager(Object resultObj) {
        PayManager.getInstance().dispatch(resultObj);
    }

    /**
     * The builder registers this activity as the result listener, so the outcome arrives at
     * onSuccess or onFailed.
     */
    private void payWithCcbApp(String data) {
        CcbPayAliPlatform.Builder request = new CcbPayAliPlatform.Builder();
        request.setActivity(this);
        request.setListener((CcbPayResultListener) this);
        request.setParams(data);
        request.build().pay();
    }

    private boolean isCcbFlow = false;

    /**
     * Same as the other channels, but the pay style lets the SDK pay through an app or an H5 page.
     */
    private void payWithCcbH5(String data) {
        CcbPayPlatform.Builder request = new CcbPayPlatform.Builder();
        request.setActivity(this);
        request.setListener((CcbPayResultListener) this);
        request.setParams(data);
        request.setPayStyle(Platform.PayStyle.APP_OR_H5_PAY);
        request.build().pay();
    }

    /**
     * Fixed address passed as a parameter to againPayWay with each repay request.
     */
    private String againPayUrl = "http://againpay:8888/againpay";

    /**
     * Sends the user id, the record's out trade number and the chosen channel; the answer goes to
     * AgainPayCallback.
     */
    public void requestAgainPay(String agentChannel) {
        TakeBusRecord record = (TakeBusRecord) getIntent().getSerializableExtra("TakeBusRecord");
        AccountCode.getInstance(getApplicationContext()).againPayWay(UserManager.getInstance().getUserId(), record.getOutTradeNo(), agentChannel, againPayUrl, "", new AgainPayCallback(this, agentChannel));
    }

    /**
     * A repay order that came back as a string is checked by PayProcessor, which reports through
     * PayResultCallback.
     */
    private void checkPayResult(Object resultObj) {
        PayProcessor processor = new PayProcessor(this);
        processor.process((String)resultObj, new PayResultCallback(this));
    }

    /**
     * ways is a flag string: character 0 equal to '1' adds type 1 and character 1 equal to '1'
     * adds type 2, while type 3 is always listed first and isOpenCash "1" adds type 4. With "10"
     * and "" the list is type 3 then type 1.
     */
    private void showPayWayDialog(String ways, String isOpenCash) {
        payDialog = new PickerDialog(this, R.style.slideDialog);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_pay_again, null);
        RecyclerView rvWay = (RecyclerView) dialogView.findViewById(R.id.rv_pay_again_way);
        List<CcbWay> ways1 = new ArrayList<>();
        ways1.add(new CcbWay(3,"建行龙支付"));
        if (!TextUtils.isEmpty(ways)){
            if ('1' == ways.charAt(0)){
                ways1.add(new CcbWay(1,"支付宝支付"));
            }
            // The length check keeps a one-character flag string from indexing past its end.
            if (1 < ways.length() && '1' == ways.charAt(1)){
                ways1.add(new CcbWay(2,"微信支付"));
            }
        }
        if ("1".equals(isOpenCash)) {
            ways1.add(new CcbWay(4, "银联支付"));
        }
        CcbWayAdapter adapter = new CcbWayAdapter(this, ways1);
        rvWay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvWay.setAdapter(adapter);
        // A minimum width far above any screen width makes the content stretch to the full width
        // the window allows.
        dialogView.setMinimumWidth(10000);
        TextView cacel = (TextView) dialogView.findViewById(R.id.cacel);
        cacel.setOnClickListener(new CancelPayWayListener(this));
        Window window = payDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Puts the window at the bottom; the changed attributes are applied through
        // onWindowAttributesChanged before the content is set and shown.
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        Rect rectangle = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        payDialog.onWindowAttributesChanged(wl);
        payDialog.setCanceledOnTouchOutside(true);
        payDialog.setContentView(dialogView);
        payDialog.show();
    }

    /**
     * Lists the CcbWay entries built in showPayWayDialog, one row each, and wires each row to
     * start payment with that entry's type.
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
            TextView tvWay = (TextView) holder.getView(R.id.tv_pay_way);
            CcbWay way = ways.get(position);
            tvWay.setText(way.getName());
            holder.getView(R.id.ll_item).setOnClickListener(new PayWayItemClickListener(this, way));
        }

        @NonNull
        @Override
        public BaseRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row is attached later by the RecyclerView.
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ccb_pay_way, null);
            BaseRecycleViewHolder holder = new BaseRecycleViewHolder(item);
            return holder;
        }

    }

    /**
     * Reads "data" and "sign" from the result converted to JSON, lowercases the sign and compares
     * it with SignUtil.sign of the data. On a match it returns data + "&MAC=" + sign, so data
     * "a=1" becomes "a=1&MAC=" followed by the sign. A mismatch, a missing field or a JSON error
     * yields "".
     */
    private String extractSignedData(Object signedResult) {
        try {
            JSONObject jsonObject = (JSONObject)JsonUtil.object2json(signedResult);
            String decrypt = (jsonObject.has("data")) ? jsonObject.getString("data") : "";
            String signedString = (jsonObject.has("sign")) ? jsonObject.getString("sign").toLowerCase() : "";
            String s = SignUtil.sign(decrypt);
            return (s.equals(signedString) ? decrypt + "&MAC=" + signedString : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    
    /**
     * An empty payData stops the flow with an error toast. Otherwise the channel dialog opens with
     * the fixed flags "10", which offer type 3 and type 1 only.
     */
    private void handleSignedResult(Object resultObj) {
        payData = extractSignedData(resultObj);
        if (!TextUtils.isEmpty(payData)) {
            showPayWayDialog("10","");
        } else {
            ToastUtils.show("错误，无法支付");
        }
    }

    /**
     * Lists payWayList through PayAgainWayAdapter, which also gets the dialog; layout and window
     * setup match showPayWayDialog.
     */
    void showPayAgainDialog() {
        payDialog = new PickerDialog(this, R.style.slideDialog);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_pay_again, null);
        RecyclerView rvWay = (RecyclerView) dialogView.findViewById(R.id.rv_pay_again_way);
        PayAgainWayAdapter adapter = new PayAgainWayAdapter(this, payWayList, payDialog);
        rvWay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvWay.setAdapter(adapter);
        dialogView.setMinimumWidth(10000);
        TextView cacel = (TextView) dialogView.findViewById(R.id.cacel);
        cacel.setOnClickListener(new CancelDialogListener(this));
        Window window = payDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        Rect rectangle = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        payDialog.onWindowAttributesChanged(wl);
        payDialog.setCanceledOnTouchOutside(true);
        payDialog.setContentView(dialogView);
        payDialog.show();
    }

    private void payWithCcbAlt(String data) {
        CcbPayWechatPlatform.Builder request = new CcbPayWechatPlatform.Builder();
        request.setActivity(this);
        request.setListener((CcbPayResultListener) this);
        request.setParams(data);
        request.build().pay();
    }

    // Nothing to do for this result.
    private void ignoreResult(Object resultObj) {}

    /**
     * Filled by PayWayQueryCallback and read when showPayAgainDialog builds its adapter.
     */
    List<PayWayBody> payWayList = new ArrayList<PayWayBody>();

    /**
     * Static listener holding the activity explicitly; a tap starts queryPayWay.
     */
    static class ReRepayClickListener implements View.OnClickListener {
        private final TakeBusRecordDetailActivity activity;

        ReRepayClickListener(TakeBusRecordDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.queryPayWay();
        }
    }

    /** The channels the ride can be paid again through, offered in a bottom dialog. */
    static class PayWayQueryCallback implements OnAccountCodeListener {
        private final TakeBusRecordDetailActivity activity;

        PayWayQueryCallback(TakeBusRecordDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            // Posted to the UI thread so the list and dialog are touched on the main thread
            // whatever thread delivers the callback.
            activity.runOnUiThread(() -> {
                // Showing a dialog over a finishing or destroyed activity would fail for lack of a
                // valid window, so the answer is dropped.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                // Cleared first so repeated re-pay taps do not pile up entries from earlier
                // queries.
                activity.payWayList.clear();
                activity.payWayList.addAll(((PayWayVo) body).body);
                activity.showPayAgainDialog();
            });
        }

        @Override
        public void onFail(String resultCode, String resultMsg) {
            activity.runOnUiThread(() -> ToastUtils.show(resultMsg));
        }
    }

    /** The repay order: an Alipay order string, a WeChat order (prepayid) or a CCB request (data and sign). */
    static class AgainPayCallback implements OnAccountCodeListener {
        private final TakeBusRecordDetailActivity activity;

        AgainPayCallback(TakeBusRecordDetailActivity activity, String agentChannel) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            // The body is routed by its shape: a string goes to PayProcessor, a map with prepayid
            // goes to PayManager, a map with sign goes through signature checking, and anything
            // else is ignored.
            activity.runOnUiThread(() -> {
                if (body instanceof String) {
                    activity.checkPayResult(body);
                } else if (((Map) body).containsKey("prepayid")) {
                    activity.dispatchToManager(body);
                } else if (((Map) body).containsKey("sign")) {
                    activity.handleSignedResult(body);
                } else {
                    activity.ignoreResult(body);
                }
            });
        }

        @Override
        public void onFail(String resultCode, String resultMsg) {
            activity.runOnUiThread(() -> ToastUtils.show(resultMsg));
        }
    }

    /** A paid ride is marked paid here and in the ride list. */
    static class PayResultCallback implements PayProcessor.PayListener {
        private final TakeBusRecordDetailActivity activity;

        PayResultCallback(TakeBusRecordDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPaid() {
            // Runs on whatever thread PayProcessor calls back on, since nothing here posts it to
            // the UI thread.
            TakeBusRecord record = (TakeBusRecord) activity.getIntent().getSerializableExtra("TakeBusRecord");
            EventBus.getDefault().post(new ClientEvent("repay_take_bus_order_suc", record.getOutTradeNo()));
            activity.showPayStatus(100);
        }

        @Override
        public void onNotPaid() {
            ToastUtils.show("支付失败");
        }
    }

    /**
     * Dismisses payDialog, which is the channel dialog when this listener is attached.
     */
    static class CancelPayWayListener implements View.OnClickListener {
        private final TakeBusRecordDetailActivity activity;

        CancelPayWayListener(TakeBusRecordDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.payDialog.dismiss();
        }
    }

    /**
     * Dismisses payDialog, which is the pay way dialog when this listener is attached.
     */
    static class CancelDialogListener implements View.OnClickListener {
        private final TakeBusRecordDetailActivity activity;

        CancelDialogListener(TakeBusRecordDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.payDialog.dismiss();
        }
    }

    /**
     * Inner class, so it reaches the activity's payDialog and startPayByChannel directly; the
     * adapter argument is not kept.
     */
    class PayWayItemClickListener implements View.OnClickListener {
        private final CcbWay way;

        PayWayItemClickListener(CcbWayAdapter adapter, CcbWay way) {
            this.way = way;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the SDK call so it does not stay on screen over the
            // payment.
            payDialog.dismiss();
            startPayByChannel(way.getType());
        }
    }
}
