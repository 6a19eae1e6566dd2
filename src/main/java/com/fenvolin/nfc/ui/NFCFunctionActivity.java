/*
 * Menu of card functions in which each row's click listener, set in onCreate, calls one open
 * method. openCardRecharge, openRechargeRecord, openCardRemainder, openCardLossReport and
 * openInputCardNo first check UserInfoManager. When no user is logged in, they start login and
 * return, so the user must tap the row again afterwards. The first three open native screens with
 * a "title" extra; the last two start a FlutterActivity on a new engine at a named route.
 * openOutlets goes through SchemeManager without a login check, and the service row shows a dial
 * dialog.
 */
package com.fenvolin.nfc.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.custviews.DialogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.common.base.BaseActivity;
import com.fenvolin.common.manager.SchemeManager;
import com.fenvolin.common.manager.UserInfoManager;
import com.fenvolin.common.utils.LoginHelper;
import com.fenvolin.nfc.R;

import io.flutter.embedding.android.FlutterActivity;

/**
 * NFC充值功能界面
 */
public class NFCFunctionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("市民卡");

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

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

    final void openInputCardNo() {
        if (!UserInfoManager.INSTANCE.isLogin()) {
            LoginHelper.INSTANCE.startLogin();
            return;
        }
        // withNewEngine creates a fresh Flutter engine for each launch, and initialRoute selects
        // the Flutter page by the string "inputCardNo".
        Intent intent = FlutterActivity.withNewEngine()
                .initialRoute("inputCardNo")
                .build(this);
        startActivity(intent);
    }

    final void openCardLossReport() {
        if (!UserInfoManager.INSTANCE.isLogin()) {
            LoginHelper.INSTANCE.startLogin();
            return;
        }
        Intent intent = FlutterActivity.withNewEngine()
                .initialRoute("cardLoss")
                .build(this);
        startActivity(intent);
    }

    /**
     * Kept as a field so the confirm listener can dismiss it, and so a second tap does not stack
     * another dialog while one is showing.
     */
    AlertDialog callDialog;

    final void showCallDialog() {
        if (callDialog == null || (callDialog != null && !callDialog.isShowing())) {
            callDialog = DialogUtil.showTwoButtonDialog(this, "确认拨打", "取消", "温馨提示", "是否拨打客服电话\n0000-0000000", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is needed.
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
        // Unlike most other entries, this one has no login check.
        SchemeManager.startCommonJump("http://web.example:8888/busAPP/allapp/xdtOutlets.html", false, null);
    }

    final void openRechargeRecord() {
        if (!UserInfoManager.INSTANCE.isLogin()) {
            LoginHelper.INSTANCE.startLogin();
            return;
        }
        Intent intent = new Intent(this, RechargeRecordActivity.class);
        intent.putExtra("title", "充值记录");
        startActivity(intent);
    }

    final void openCardRemainder() {
        if (!UserInfoManager.INSTANCE.isLogin()) {
            LoginHelper.INSTANCE.startLogin();
            return;
        }
        Intent intent = new Intent(this, CardRemainderActivity.class);
        // CardRemainderActivity shows this extra as its title bar text.
        intent.putExtra("title", "查询卡余额");
        startActivity(intent);
    }

    final void openCardRecharge() {
        if (!UserInfoManager.INSTANCE.isLogin()) {
            LoginHelper.INSTANCE.startLogin();
            return;
        }
        Intent intent = new Intent(this, CardRechargeActivity.class);
        intent.putExtra("title", "卡片充值");
        startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_nfc_function;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public int getTitleBarMode() {
        // Uses the same title bar mode that NfcActivity returns.
        return 2;
    }
}
