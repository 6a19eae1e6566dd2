/*
 * Hosts a WebView for payment and bank pages, and sends the user to a native screen when a flow
 * ends. Callers start it with a title and a URL. onCreate can also read alternative extras, and it
 * picks exactly one way to load: a plain GET, a POST with a byte body, or a GET with an added
 * Referer header. A waiting dialog is shown while the page loads, and both callback classes
 * dismiss it. WebViewCallback catches the recharge return address and calls goToRecharge. That
 * method, like the other goTo methods, opens a result screen and finishes this one.
 */
package com.fenvolin.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.code.ui.activity.BalanceRechargeActivity;
import com.fenvolin.code.ui.activity.BalanceRecordActivity;
import com.zt.paymodule.activity.RechargeActivity;
import com.zt.paymodule.activity.WithHoldResultActivity;
import com.zt.paymodule.constant.PayConstants;
import com.fenvolin.pay.coupon.activity.PurchaseCouponResultActivity;
import com.zt.publicmodule.R;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.widget.DialogWaiting;

import java.util.HashMap;
import java.util.Map;

public class JalrodexWebActivity extends BaseActivity {

    private WebView webView;
    private String isFromMini;
    DialogWaiting loadingDialog;

    /**
     * Each goTo method starts its target and then finishes this screen, so Back never returns to
     * the finished web flow. FLAG_ACTIVITY_CLEAR_TOP also closes any screens above an instance of
     * the target that is already in the task.
     */
    final void goToGoldenCodeRecharge(){
        Intent intent = new Intent(this, BalanceRechargeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    final void goToTransactionDetail(){
        Intent intent = new Intent(this, BalanceRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    final void goToRecharge() {
        Intent intent = new Intent(this, RechargeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * These fixed extras make WithHoldResultActivity take its channel "4" branch and show the
     * success view without reading a URI.
     */
    final void goToWithHoldResult() {
        Intent intent = new Intent(this, WithHoldResultActivity.class);
        intent.putExtra("result", "success");
        intent.putExtra("channelId", "4");
        startActivity(intent);
        finish();
    }

    /**
     * Passes the shared purchase icon address from PayConstants for the result screen to display.
     */
    final void goToPurchaseCouponResult() {
        Intent intent = new Intent(this, PurchaseCouponResultActivity.class);
        intent.putExtra("iconUrlToPurchase", PayConstants.purchaseIconUrl);
        startActivity(intent);
        finish();
    }

    /**
     * Both overloads put the same title and url extras. A non-empty url makes onCreate take the
     * plain GET branch ahead of the other sources.
     */
    public static void start(Activity activity,String title,String url) {
        Intent intent = new Intent(activity, JalrodexWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void start(Context activity,String title,String url) {
        Intent intent = new Intent(activity, JalrodexWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_web_view,false, R.drawable.ic_black_back,-1);
        setTitleText(getIntent().getStringExtra("title"),Color.BLACK);

        setImmersionBar();

        isFromMini = getIntent().getStringExtra("isFromMini");
        webView = (WebView) findViewById(R.id.webview);
        // The dialog goes up before any load starts. It is cancelable, so the user can close it if
        // no page ever completes.
        loadingDialog = DialogWaiting.show(this);
        loadingDialog.setCancelable(true);
        webView.requestFocus();
        // JavaScript is on for the payment pages, and saving of form data and passwords is off, so
        // typed entries are not kept by the WebView. Wide viewport with overview mode fits
        // desktop-width pages to the screen, and zoom is disabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeCallback(JalrodexWebActivity.this));
        Intent intent = getIntent();
        // Exactly one source loads, tested in this order: url, then the POST pair, then the H5
        // address. If all three are empty, nothing is loaded.
        if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
            webView.loadUrl(intent.getStringExtra("url"));
        } else if (!TextUtils.isEmpty(intent.getStringExtra("zhaohang_payurl"))) {
            // Sends the byte-array extra as the POST body to the given address.
            webView.postUrl((intent.getStringExtra("zhaohang_payurl")),
                    intent.getByteArrayExtra("zhaohang_postdata"));
        } else if (!TextUtils.isEmpty(intent.getStringExtra("wechat_pay_h5_url"))) {
            // Only this branch adds a fixed Referer header to the request.
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", "http://www.transit-pay.example");
            webView.loadUrl(intent.getStringExtra("wechat_pay_h5_url"), extraHeaders);
        }
        webView.setWebViewClient(new WebViewCallback(JalrodexWebActivity.this));
    }

    private void setImmersionBar(){
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.statusBarDarkFont(true);
        bar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        webView.loadUrl(intent.getStringExtra("url"));
    }

    /** The page's progress: the waiting dialog goes once the page has loaded. */
    static class WebChromeCallback extends WebChromeClient {
        private final JalrodexWebActivity activity;

        WebChromeCallback(JalrodexWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100, and only the final value hides the dialog, so it stays
            // up until a page completes.
            if (newProgress == 100) {
                activity.loadingDialog.dimiss();
            }
        }
    }

    /** The bank's return to the recharge callback address goes back to the recharge screen. */
    static class WebViewCallback extends WebViewClient {
        private final JalrodexWebActivity activity;

        WebViewCallback(JalrodexWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A page whose address starts with the recharge callback prefix is not shown. Loading
            // stops, and goToRecharge opens RechargeActivity and finishes this screen. The null
            // check covers callbacks without an address.
            if (url != null && url.startsWith("http://recharge:8888")) {
                view.stopLoading();
                activity.goToRecharge();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This path also dismisses the dialog, on every finished page, whichever of the two
            // callbacks fires first.
            activity.loadingDialog.dimiss();
        }
    }
}
