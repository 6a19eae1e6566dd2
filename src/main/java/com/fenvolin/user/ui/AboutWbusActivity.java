/*
 * Builds the About screen. onCreate inflates the layout, styles the title and status bar, loads
 * any stored app configuration, and wires each row's click to one of the public open, share or
 * update methods. The four page methods each start JalrodexWebActivity with a fixed heading and
 * address. shareApp shows a permission prompt before opening a share chooser, and checkUpdate
 * reuses one lazily built update helper.
 */
package com.fenvolin.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.common.net.bean.JalrodexConfigResponse;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.util.CommonNet;
import com.fenvolin.common.util.SharePrefUtil;
import com.fenvolin.common.utils.permission.Consumer;
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy;
import com.fenvolin.pay.activity.JalrodexWebActivity;
import com.fenvolin.user.R;
import com.fenvolin.user.util.NewUpdateHelper;

import java.util.List;

/**
 * About screen. Each row either opens a page in JalrodexWebActivity, passing its heading as "title"
 * and its address as "url", or starts sharing or an update check.
 */
public class AboutWbusActivity extends BaseActivity {
    /**
     * Created on the first checkUpdate call and kept, so later taps reuse the same helper and its
     * dialog listener.
     */
    private NewUpdateHelper updateHelper;
    /**
     * Parsed in onCreate from the JSON returned by SharePrefUtil.getAppInfo(); stays null when
     * that string is empty.
     */
    private JalrodexConfigResponse appConfig;

    /**
     * The address carries a version query parameter written into the string itself, not read from
     * the installed app.
     */
    public void openCopyright() {
        Intent intent = new Intent(this, JalrodexWebActivity.class);
        intent.putExtra("title", "版权信息");
        intent.putExtra("url", "https://h.example/3296B34AC79F5010/version.html?version=2.4.6");
        startActivity(intent);
    }

    public void openContact() {
        Intent intent = new Intent(this, JalrodexWebActivity.class);
        intent.putExtra("title", "联系我们");
        intent.putExtra("url", "https://h.example/3296B34AC79F5010/contact.html");
        startActivity(intent);
    }

    public void shareApp() {
        // The share steps run whenever PermissionStrategy calls accept; isAllAllow is not checked,
        // so the chooser opens whether or not every permission was granted.
        PermissionStrategy.with(this).request(getString(R.string.privacy_storage_app_share), 2, new Consumer() {
            @Override
            public void accept(List<String> list, boolean isAllAllow) {
                super.accept(list, isAllAllow);
                // Called on every accept, before the share intent is built.
                CommonNet.sendScore();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "分享");
                // The shared text is the from_bus string with the share page address appended
                // directly; no separator is added here.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        getString(R.string.from_bus) + "https://h.example/3296B34AC79F5010/share.html");
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // createChooser wraps the send intent so the system shows a target picker, titled
                // by the second argument, instead of going straight to a default app.
                startActivity(Intent.createChooser(sharingIntent, "分享到"));
            }
        });
    }

    /**
     * The first call builds the helper with manual check and latest-version tip turned on; every
     * call, including the first, then starts a new check.
     */
    public void checkUpdate() {
        if (updateHelper == null) {
            updateHelper = new NewUpdateHelper.Builder(this)
                    .setManualCheck(true).setShowLatestTip(true).build();
            updateHelper.setDialogCheckListener(new NewUpdateHelper.DialogCheckListener() {

                @Override
                public void onDismiss() {

                }
            });
        }
        updateHelper.checkUpdate();
    }

    public void openPrivacyPolicy() {
        Intent intent = new Intent(this, JalrodexWebActivity.class);
        intent.putExtra("title", "隐私政策协议");
        intent.putExtra("url", "https://h.example/3296B34AC79F5010/protocolOwner.html");
        startActivity(intent);
    }

    public void openUserAgreement() {
        Intent intent = new Intent(this, JalrodexWebActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", "https://h.example/3296B34AC79F5010/protocol.html");
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_wbus_layout, false, R.drawable.ic_black_back, -1);
        setTitleWithBold("关于", Color.BLACK);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        // The stored string is read twice, once for the emptiness test and once for parsing; a
        // non-empty string that is not valid JSON makes Gson throw here.
        if (!TextUtils.isEmpty(SharePrefUtil.getAppInfo())) {
            Gson gson = new GsonBuilder().create();
            appConfig = gson.fromJson(SharePrefUtil.getAppInfo(), JalrodexConfigResponse.class);
        }

        findViewById(R.id.toShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
        findViewById(R.id.toContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContact();
            }
        });
        findViewById(R.id.toAppliaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCopyright();
            }
        });
        findViewById(R.id.user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserAgreement();
            }
        });
        findViewById(R.id.user_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });
        // The version text view is filled with the app name string, not with a version number.
        TextView version = findViewById(R.id.version_text);
        version.setText(getString(R.string.jalrodex_app_name));
        findViewById(R.id.toUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
    }
}
