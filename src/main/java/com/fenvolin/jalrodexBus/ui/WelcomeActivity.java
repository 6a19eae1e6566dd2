/*
 * Runs the app's launch screen, choosing between a first-run path and a returning-user path based
 * on whether the user has agreed to the terms. A user who has not agreed sees the swipeable guide
 * pages and, unless the "show_agreement" flag is set, a non-cancelable agreement dialog. A user
 * who has agreed gets all SDKs, the bundled database, startup config requests and runtime
 * permissions set up in initSdks, then moves on through enterNextScreen. When a permission request
 * is outstanding, navigation is deferred through the permissionPending and enterAfterPermissions
 * flags until onRequestPermissionsResult runs. The ad path shows a banner and waits two seconds
 * before handing off, with isResumed making sure the jump to MainActivity happens only while the
 * activity is in the foreground.
 */
package com.fenvolin.jalrodexBus.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.bumptech.glide.Glide;
import com.fenvolin.bus.homemodule.service.LocationService;
import com.fenvolin.bus.memodule.core.net.ApiClient;
import com.fenvolin.jalrodexBus.R;
import com.leon.channel.helper.ChannelReaderUtil;
import com.out.proxy.yjyz.YJYZ;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yd.ydsdk.manager.YdConfig;
import com.zt.paymodule.api.CouponApiHelper;
import com.zt.paymodule.util.CouponUtil;
import com.zt.publicmodule.app.manager.ActivityStack;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.net.NetConfig;
import com.zt.publicmodule.core.net.bean.CommonMsgModel;
import com.zt.publicmodule.core.util.AdUtil;
import com.zt.publicmodule.core.util.AgreementUtil;
import com.zt.publicmodule.core.util.ApplicationUtil;
import com.zt.publicmodule.core.util.ConfigUtil;
import com.zt.publicmodule.core.util.LogUtil;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserManager;
import com.zt.publicmodule.core.widget.OnViewChangeListener;
import com.zt.publicmodule.core.widget.WelcomeScrollLayout;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity implements OnViewChangeListener {

    /**
     * Asset name of the bundled database, passed to DatabaseHelper.copyDatabaseFromRaw together
     * with R.raw.bus.
     */
    public static String dbName = "bus.db3";
    /**
     * Static, so it outlives this instance; enterNextScreen clears it together with isFirstLaunch.
     */
    static boolean isStarting = false;
    private static boolean isFirstLaunch = false;
    /**
     * Tags the runtime permission request so onRequestPermissionsResult reacts only to its own
     * result.
     */
    private final int permissionRequestCode = 101;
    private WelcomeScrollLayout scrollLayout;
    private ImageView guideImage1;
    private ImageView guideImage2;
    private ImageView guideImage3;
    private ImageView guideImage4;
    /**
     * One indicator per guide page; index i matches page i, and the disabled entry marks the
     * visible page.
     */
    private ImageView[] indicatorViews;
    private int pageCount;
    //当前页面
    private int currentPage;
    private LinearLayout indicatorLayout;
    /**
     * Screen size in pixels, read in onCreate and used as the start offsets of the slide-in
     * animations.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Doubles as a hand-off flag: onResume sets it, onPause clears it, and goToMainIfReady
     * consumes it to decide whether to navigate now or on the next resume.
     */
    private boolean isResumed = false;
    /**
     * Set by initSdks when a permission dialog is shown, cleared once the result arrives.
     */
    private boolean permissionPending = false;
    /**
     * Records that navigation was postponed until the permission result, so
     * onRequestPermissionsResult knows to call enterNextScreen.
     */
    private boolean enterAfterPermissions = false;

    private void startLocationService() {
        Intent mIntent = new Intent(this, LocationService.class);
        startService(mIntent);
    }

    private void initCrashReport() {
        // Crash reporting is set up first, then tagged with the install channel read from the APK
        // so reports can be split by channel.
        CrashReport.initCrashReport(getApplicationContext(), getString(R.string.bugly_app_id), true);
        String channel = ChannelReaderUtil.getChannel(getApplicationContext());
        CrashReport.setAppChannel(getApplicationContext(), channel);
    }

    private void initFeedback() {
        // Any exception from the feedback SDK is printed and swallowed, so a failure here does not
        // stop the rest of initSdks.
        try {
            FeedbackAPI.init(getApplication(), getString(R.string.ali_baichun_key), getString(R.string.ali_baichun_secret));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the ad screen when AdUtil has an ad; otherwise starts MainActivity at once and
     * finishes this activity.
     */
    final void enterNextScreen() {
        isStarting = false;
        isFirstLaunch = false;
        if (AdUtil.getAd() != null) {
            showAd();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    private void initX5() {
        X5InitCallback initCallback = new X5InitCallback(this);
        QbSdk.setTbsListener(new TbsListenerImpl(this));
        QbSdk.initX5Environment(this, initCallback);
    }

    /**
     * Must run before enterNextScreen; it may start a permission request, and callers check
     * permissionPending right after it returns to decide whether to navigate now.
     */
    final void initSdks() {
        NetConfig.init(this);
        initCrashReport();
        initUmeng();
        initFeedback();
        initJPush();
        // Copies the bundled database into place, then opens the helper singleton once and closes
        // it again right away.
        DatabaseHelper.copyDatabaseFromRaw(this, dbName, R.raw.bus);
        DatabaseHelper.getInstance(this).close();
        QuinoxlessFramework.init();
        initX5();
        CouponApiHelper.getInstance().init(this);
        YdConfig.getInstance().init(this);
        if (UserManager.getInstance().isLoggedIn()) {
            CouponUtil.refresh();
        }
        // The three startup requests are fired without waiting; their results come back through
        // the callback objects, which hold this activity.
        ApiClient.getInstance().fetchStartupConfig(new ConfigSuccessCallback(this));
        ApiClient.getInstance().fetchCommonMessage(new ConfigFailureCallback(this));
        ApiClient.getInstance().fetchAppSettings(new ConfigCompleteCallback(this));
        // Runtime permissions exist only from Android 6.0 (API 23) on; older devices got them at
        // install time, so the location service starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            // Only permissions not yet granted are collected; if all three are already granted the
            // list stays empty and no dialog is shown.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (!permissionList.isEmpty()) {
                permissionPending = true;
                // The location service is not started here; onRequestPermissionsResult starts it
                // once the user has answered.
                requestPermissions(permissionList.toArray(new String[0]), permissionRequestCode);
            } else {
                startLocationService();
            }
        } else {
            startLocationService();
        }
    }

    /**
     * 友盟统计
     */
    private void initUmeng() {
        String channel = ChannelReaderUtil.getChannel(getApplicationContext());
        UMConfigure.init(this, ConfigUtil.getMetaData(this, "UMENG_APPKEY"), channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setCatchUncaughtExceptions(true);
        // The one-click login SDK and the agreement text are set up here, so they exist only after
        // initSdks has run.
        initYjyz(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ActivityStack.getInstance().addActivity(this);
        // Translucent status bar is available from API 19 on; older versions keep the default
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window;
            window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        boolean hasAgreed = UserManager.getInstance().hasAgreed();
        if (!hasAgreed) {
            setupGuidePages();
            // The dialog is shown only while the "show_agreement" flag is false; the guide pages
            // are set up either way.
            if (!UserManager.getInstance().getBoolean("show_agreement", false)) {
                Dialog dialog = new Dialog(this);
                // Neither back nor an outside tap can dismiss it, so the user has to press confirm
                // or cancel.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View dialogView = View.inflate(this, R.layout.dialog_agreement, null);
                dialog.setContentView(dialogView);
                TextView tvAgreement = dialogView.findViewById(R.id.tv_dialog_agreement);
                tvAgreement.setText(AgreementUtil.getAgreementText());
                // LinkMovementMethod makes the clickable spans in the agreement text respond to
                // taps; the transparent highlight hides the tap color.
                tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                tvAgreement.setHighlightColor(Color.TRANSPARENT);
                dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new AgreementConfirmListener(this, dialog));
                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new AgreementCancelListener(this, dialog));
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                // Dialog width is 80% of the screen width, e.g. 1080 px gives (int) 864.0 = 864
                // px; height wraps the content.
                layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(layoutParams);
                dialog.show();
            }
        } else {
            // SDK setup runs first; navigation waits for the permission result when one is
            // requested.
            initSdks();
            if (permissionPending) {
                enterAfterPermissions = true;
            } else {
                enterNextScreen();
            }
        }
    }

    private void setupGuidePages() {
        LogUtil.d("WelcomeActivity", "first to loading the intelligent bus. ");
        // The scroll layout starts out hidden in the layout and is shown only on the first-run
        // path.
        scrollLayout = findViewById(R.id.scrollLayout);
        scrollLayout.setVisibility(View.VISIBLE);
        indicatorLayout = findViewById(R.id.llayout);
        guideImage1 = findViewById(R.id.start1_01);
        guideImage2 = findViewById(R.id.start1_02);
        guideImage3 = findViewById(R.id.start3_01);
        guideImage4 = findViewById(R.id.start3_02);
        View guideImage5 = findViewById(R.id.start3_03);
        // Tapping the image on the last guide page ends the guide.
        guideImage5.setOnClickListener(new GuideFinishClickListener(this));
        Animation rightSlide = createRightSlideAnimation();
        guideImage1.setAnimation(rightSlide);
        Animation leftSlide = createLeftSlideAnimation();
        guideImage2.setAnimation((leftSlide));
        // Assumes the indicator layout has at least as many ImageView children as the scroll
        // layout has pages, in the same order.
        pageCount = scrollLayout.getChildCount();
        indicatorViews = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            indicatorViews[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicatorViews[i].setEnabled(true);
            indicatorViews[i].setTag(i);
        }
        currentPage = 0;
        // Page 0 starts selected, so its indicator is the disabled one.
        indicatorViews[currentPage].setEnabled(false);
        scrollLayout.SetOnViewChangeListener(this);
    }

    private void showAd() {
        ImageView ivAd = findViewById(R.id.iv_ad);
        CommonMsgModel ad = AdUtil.getAd();
        // The banner and its click handler are set up only when the ad has an image URL, but the
        // delayed move to the main screen is scheduled in every case.
        if (ad != null && ad.getBannerImageUrl() != null) {
            Glide.with(this).load(ad.getBannerImageUrl()).into(ivAd);
            LinearLayout llAdContainer = findViewById(R.id.ad_container);
            llAdContainer.setVisibility(View.VISIBLE);
            llAdContainer.setOnClickListener(new AdClickListener(this, ad));
        }
        startDelayedMain();
    }

    /**
     * Updates the indicator, then replays the entry animations of pages 0 and 2; page 1 and other
     * positions have none.
     */
    @Override
    public void OnViewChange(int position) {
        updateIndicator(position);
        switch (position) {
            case 0:
                guideImage1.startAnimation(createRightSlideAnimation());
                guideImage2.startAnimation(createLeftSlideAnimation());
                break;
            case 1:
                break;
            case 2:
                Animation topSlide = createTopSlideAnimation();
                guideImage3.startAnimation(topSlide);
                Animation scale = createScaleAnimation();
                guideImage4.startAnimation(scale);
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs while the base context is attached, before onCreate, so this framework setup
        // happens before QuinoxlessFramework.init in initSdks.
        QuinoxlessFramework.setup((Application) getApplicationContext(), new FrameworkSetupCallback(this));
    }

    public Animation createLeftSlideAnimation() {
        // Slides in from the left by a full screen width to its place over one second, e.g. with a
        // width of 1080 px it starts at x = -1080.
        TranslateAnimation transAnimation = new TranslateAnimation(-screenWidth, 0, 0, 0);
        transAnimation.setDuration(1000);
        return transAnimation;
    }

    public Animation createRightSlideAnimation() {
        TranslateAnimation transAnimation = new TranslateAnimation(screenWidth, 0, 0, 0);
        transAnimation.setDuration(1000);
        return transAnimation;
    }

    public Animation createScaleAnimation() {
        // Grows from half to full size in both directions over one second, pivoting on the view's
        // top-left corner.
        ScaleAnimation animation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f);
        animation.setDuration(1000);
        return animation;
    }

    public Animation createTopSlideAnimation() {
        // Drops in from one screen height above its place over one second.
        TranslateAnimation transAnimation = new TranslateAnimation(0, 0, -screenHeight, 0);
        transAnimation.setDuration(1000);
        return transAnimation;
    }

    @Override
    public void finish() {
        // The activity stack is told before super.finish; onDestroy removes this activity from it
        // later.
        ActivityStack.getInstance().markFinished(this);
        super.finish();
    }

    /**
     * The first call only records readiness by setting isResumed; the activity starts MainActivity
     * only when isResumed is already true, i.e. while in the foreground. If called while paused,
     * the flag is set now and onResume completes the move.
     */
    void goToMainIfReady() {
        if (!isResumed) {
            isResumed = true;
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        ApplicationUtil.release(getApplication());
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Repeats the onCreate branch for a new intent, but the agreement dialog is not shown again
     * here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean hasAgreed = UserManager.getInstance().hasAgreed();
        if (!hasAgreed) {
            setupGuidePages();
        } else {
            initSdks();
            if (permissionPending) {
                enterAfterPermissions = true;
            } else {
                enterNextScreen();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            for (int i = 0; i < permissions.length; i++) {
                // Any value other than 0 (PERMISSION_GRANTED) counts as denied, and a toast names
                // each denied permission.
                if (grantResults[i] != 0) {
                    switch (permissions[i]) {
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            ToastUtil.show("用户拒绝了定位权限");
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            ToastUtil.show("用户拒绝了存储权限");
                            break;
                        case Manifest.permission.READ_PHONE_STATE:
                            ToastUtil.show("用户拒绝了获取设备信息权限");
                            break;
                    }
                }
            }
            // The location service starts whatever the user chose, and the deferred navigation
            // then runs at most once.
            startLocationService();
            permissionPending = false;
            if (enterAfterPermissions) {
                enterAfterPermissions = false;
                enterNextScreen();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True on entry only if goToMainIfReady was called while paused, in which case that
        // deferred move to MainActivity happens now.
        if (isResumed) {
            goToMainIfReady();
        }
        isResumed = true;
    }

    public void startDelayedMain() {
        // Skipped when the activity is already finishing; otherwise DelayedMainTask runs after
        // 2000 ms on the main thread's Handler.
        if (!isFinishing()) {
            new Handler().postDelayed(new DelayedMainTask(this), 2000);
        }
    }

    private void updateIndicator(int position) {
        // Out-of-range or unchanged positions are ignored, e.g. with 3 pages a position of 3 or -1
        // leaves the indicators as they are.
        if (position < 0 || position > pageCount - 1 || currentPage == position) {
            return;
        }
        indicatorViews[currentPage].setEnabled(true);
        indicatorViews[position].setEnabled(false);
        currentPage = position;
    }

    private void initYjyz(Context context) {
        YJYZ.init(context, "YOUR_YJYZ_APP_KEY", "YOUR_YJYZ_APP_SECRET");
        AgreementUtil.init();
    }

}
