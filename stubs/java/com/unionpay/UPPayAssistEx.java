// Stand-in for the UnionPay payment control: opens the stand-in pay screen, which answers pay_result "cancel" unless a test has set the order paid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        // mode, which picks UnionPay's test or live service, is ignored here.
        activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("tn", tn), 10);
        return 0;
    }
}
