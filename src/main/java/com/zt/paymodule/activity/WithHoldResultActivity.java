/*
 * Shows whether password-free payment was set up and, on success, calls
 * CouponUtil.onWithholdSuccess. handleResult accepts one of two inputs. The first is intent extras
 * with channelId "4" and a result string, as JalrodexWebActivity sends them. The second is a URI
 * in the intent data, whose status query parameter decides the outcome. Both branches end in
 * showSuccessResult or showFailedResult, which fill the same TextView.
 */
package com.zt.paymodule.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.zt.paymodule.R;
import com.zt.paymodule.util.CouponUtil;
import com.fenvolin.common.constant.Constant;

public class WithHoldResultActivity extends BasePayActivity {

    String logTag = "xwd";

    private void showFailedResult() {
        TextView tv = findViewById(R.id.tv);
        Drawable drawableTop = getDrawable(R.drawable.recharge_failed);
        // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size is
        // applied first.
        drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
        tv.setCompoundDrawables(null, drawableTop, null, null);
        tv.setText(R.string.pay_no_pass_failed);
    }

    private void showSuccessResult() {
        TextView tv = findViewById(R.id.tv);
        Drawable drawableTop = getDrawable(R.drawable.withdraw_success);
        drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
        tv.setCompoundDrawables(null, drawableTop, null, null);
        tv.setText(R.string.pay_no_pass_success);

        // Only the success view triggers this call; no failure path makes it.
        CouponUtil.onWithholdSuccess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.ActivityCollector.addActivity(this);
        setContentView(R.layout.withhold_result_activity);
        setTitleWithBack(true, "免密支付");

        handleResult();
    }

    void handleResult() {
        String channelId = getIntent().getStringExtra("channelId");
        String result = getIntent().getStringExtra("result") ;
        // In channel "4", only the exact string success counts, and any other value, including
        // null, shows failure.
        if ("4".equals(channelId)) {
            if ("success".equals(result)) {
                showSuccessResult();
            } else {
                showFailedResult();
            }
        } else {
            Uri uri = getIntent().getData();
            // With no channel match and no data URI, neither view is set up and the text keeps its
            // layout content.
            if (uri != null) {
                uri.toString();
                Log.e(logTag, "url: " + uri);

                String scheme = uri.getScheme();
                Log.e(logTag, "scheme: " + scheme);

                String host = uri.getHost();
                Log.e(logTag, "host: " + host);

                int port = uri.getPort();
                Log.e(logTag, "host: " + port);

                String path = uri.getPath();
                Log.e(logTag, "path: " + path);

                uri.getPathSegments();

                String query = uri.getQuery();
                Log.e(logTag, "query: " + query);

                String status = uri.getQueryParameter("status");
                Log.e(logTag, "status : " + status);

                // Only a status of exactly NORMAL counts as success. A missing, empty or different
                // value fails; for example, status=normal in lower case shows failure.
                if (TextUtils.isEmpty(status) || (!status.equals("NORMAL"))) {
                    showFailedResult();
                } else {
                    showSuccessResult();
                }

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
