package com.fenvolin.bus.nfcmodule.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.custviews.DialogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jalrodex.bus.nfcmodule.R;
import com.zt.publicmodule.core.ui.BaseActivity;
import com.zt.publicmodule.core.ui.MyFlutterActivity;
import com.zt.publicmodule.core.util.PageRouter;
import com.zt.publicmodule.core.util.UserManager;

/**
 * NFC充值功能界面
 */
public class NFCFunctionActivity extends BaseActivity {

    /**
     * Each entry opens its own feature. Every entry except the outlets page and the service phone
     * requires login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_function, false, R.drawable.ic_black_back, -1);
        setTitleText("市民卡", Color.BLACK);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.t();
        immersionBar.a(true);
        immersionBar.l();

        // 卡片充值
        findViewById(R.id.ll_card_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCardRecharge();
            }
        });

        // 充值记录
        findViewById(R.id.ll_recharge_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRechargeRecord();
            }
        });

        // 卡片余额查询
        findViewById(R.id.ll_card_remainder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCardRemainder();
            }
        });

        // 网点查询
        findViewById(R.id.ll_recharge_outlets_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOutlets();
            }
        });

        // 卡片挂失
        findViewById(R.id.ll_card_report_loss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCardLossReport();
            }
        });

        // 电子发票
        findViewById(R.id.ll_e_invoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInputCardNo();
            }
        });

        // 客服电话
        findViewById(R.id.ll_service_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallDialog();
            }
        });

    }

    /**
     * Without login only the login page opens. The route name must match a route that the Flutter
     * side handles.
     */
    final void openInputCardNo() {
        if (!UserManager.getInstance().isLogin()) {
            PageRouter.toLogin(this);
            return;
        }
        Intent intent = MyFlutterActivity.createIntentBuilder(MyFlutterActivity.class)
                .initialRoute("inputCardNo")
                .build(this);
        startActivity(intent);
    }

    final void openCardLossReport() {
        if (!UserManager.getInstance().isLogin()) {
            PageRouter.toLogin(this);
            return;
        }
        Intent intent = MyFlutterActivity.createIntentBuilder(MyFlutterActivity.class)
                .initialRoute("cardLoss")
                .build(this);
        startActivity(intent);
    }

    /**
     * Kept in a field so a second tap does not stack another dialog while one is showing.
     */
    AlertDialog callDialog;

    final void showCallDialog() {
        if (callDialog == null || (callDialog != null && !callDialog.isShowing())) {
            // ACTION_DIAL only fills in the number in the dialer, so no call-phone permission is
            // needed. Cancel gets no listener here.
            callDialog = DialogUtils.showTwoButtonDialog(this, "确认拨打", "取消", "温馨提示", "是否拨打客服电话\n0000-0000000", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:0000-0000000");
                    intent.setData(data);
                    startActivity(intent);
                    callDialog.dismiss();
                }
            });
        }
    }

    final void openOutlets() {
        // The outlets web page opens without a login check.
        PageRouter.openWebPage(this, false, "http://web.example:8888/busAPP/allapp/xdtOutlets.html", 1);
    }

    final void openRechargeRecord() {
        if (!UserManager.getInstance().isLogin()) {
            PageRouter.toLogin(this);
            return;
        }
        Intent intent = new Intent(this, RechargeRecordActivity.class);
        intent.putExtra("title", "充值记录");
        startActivity(intent);
    }

    final void openCardRemainder() {
        if (!UserManager.getInstance().isLogin()) {
            PageRouter.toLogin(this);
            return;
        }
        Intent intent = new Intent(this, CardRemainderActivity.class);
        intent.putExtra("title", "查询卡余额");
        startActivity(intent);
    }

    /**
     * Same login check as the other entries; the "title" extra sets the title of the recharge
     * page.
     */
    final void openCardRecharge() {
        if (!UserManager.getInstance().isLogin()) {
            PageRouter.toLogin(this);
            return;
        }
        Intent intent = new Intent(this, CardRechargeActivity.class);
        intent.putExtra("title", "卡片充值");
        startActivity(intent);
    }
}
