/*
 * Runs the launch screen: on a first launch, or after a change of the stored privacy version, it
 * shows the scrolling intro pages behind a modal agreement dialog, and otherwise it goes straight
 * on to an optional ad or the main screen. Accepting the dialog stores the version and starts SDK
 * setup. The last intro page's button then calls enterApp. enterApp either shows the launcher ad,
 * with a two-second timer that opens MainActivity, or opens MainActivity at once. The static
 * adClicked flag is shared between the ad's click handler and that timer so that only one of them
 * opens the main screen.
 */
package com.fenvolin.xiningAndroid0971.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.common.application.AppManager;
import com.fenvolin.common.constant.PublicApplication;
import com.fenvolin.common.net.bean.CommonMsgModel;
import com.fenvolin.common.utils.ClickableSpanWithoutUnderLine;
import com.fenvolin.common.util.CommonUtils;
import com.fenvolin.common.util.LogBus;
import com.fenvolin.common.util.SchemeUtils;
import com.fenvolin.common.util.SharePrefUtil;
import com.fenvolin.common.util.WbusPreferences;
import com.fenvolin.common.widget.MultiClickListener;
import com.fenvolin.common.widget.OnViewChangeListener;
import com.fenvolin.common.widget.WelcomeScrollLayout;
import com.fenvolin.pay.activity.JalrodexWebActivity;
import com.fenvolin.xiningAndroid0971.R;
import com.fenvolin.xiningAndroid0971.SdkInitializer;

public class WelcomeActivity extends Activity implements OnViewChangeListener {

    private WelcomeScrollLayout scrollLayout;
    private LinearLayout indicatorLayout;

    private ImageView introImageOne;
    private ImageView introImageTwo;
    private ImageView introImageThree;
    private ImageView introImageFour;

    /**
     * One indicator per scroll page; the disabled indicator marks the current page.
     */
    private ImageView[] indicators;
    private int pageCount;
    private int currentPage;
    private int screenWidth;
    private int screenHeight;
    /**
     * Static, so the value outlives this instance; enterApp resets it before each ad or
     * main-screen decision.
     */
    private static boolean adClicked;
    private static boolean privacyAccepted;

    private boolean wasPaused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Registers with the app-wide activity list; finish and onDestroy deregister it.
        AppManager.getAppManager().addActivity(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        // Raw display size in pixels, kept for the slide animations' start offsets.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        // Show the agreement dialog until the current privacy version (246) has been accepted
        int appLastVersion = WbusPreferences.getInstance().getInt("user_agree_privacy_version", 0);
        if (appLastVersion < 246) {
            // The intro pages are set up behind the dialog so that they are ready once it is
            // dismissed.
            initViews();
            final Dialog dialog = new Dialog(this);
            // Together with the next line, this means the dialog closes only through its two
            // buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View contentView = View.inflate(this, R.layout.dialog_agreement, null);
            dialog.setContentView(contentView);

            TextView tvAgreement = (TextView) contentView.findViewById(R.id.tv_dialog_agreement);
            tvAgreement.setText(buildAgreementText());
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            tvAgreement.setHighlightColor(Color.TRANSPARENT);

            contentView.findViewById(R.id.btn_confirm).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    WbusPreferences.getInstance().putInt("user_agree_privacy_version", 246);
                    dialog.dismiss();
                    // SDK setup is deferred until the user accepts; here the user stays on the
                    // intro pages instead of entering the app.
                    new SdkInitializer(PublicApplication.getApplication()).init();
                }
            });
            contentView.findViewById(R.id.btn_cancel).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Declining closes the activity without storing a version, so the dialog shows
                    // again on the next launch.
                    finish();
                    dialog.dismiss();
                }
            });

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // The dialog takes 80% of the screen width, e.g. 1080 px wide gives 864 px.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } else {
            // A stored version of 246 or more skips both the dialog and the intro pages.
            enterApp();
            new SdkInitializer(PublicApplication.getApplication()).init();
        }
    }

    /**
     * Builds the dialog text with the two bracketed titles made into tappable, coloured links that
     * each open the web activity with its own title and page.
     */
    private SpannableString buildAgreementText() {
        String text = "详细信息请阅读完整版《用户使用协议》、《用户隐私协议》";
        SpannableString spanStr = new SpannableString(text);

        // Span bounds come from the title's position in the text. The 10-character prefix gives
        // start 10 and, for this 8-character title, end 18 (exclusive).
        int start = text.indexOf("《用户使用协议》");
        int end = start + "《用户使用协议》".length();
        spanStr.setSpan(new ClickableSpanWithoutUnderLine() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomeActivity.this, JalrodexWebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://h.busapp.example/3296B34AC79F5010/protocol.html");
                startActivity(intent);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0097E0")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second title follows the separator at index 18, giving start 19 and end 27, the end
        // of the text.
        start = text.indexOf("《用户隐私协议》");
        end = start + "《用户隐私协议》".length();
        spanStr.setSpan(new ClickableSpanWithoutUnderLine() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomeActivity.this, JalrodexWebActivity.class);
                intent.putExtra("title", "隐私政策说明");
                intent.putExtra("url", "https://h.busapp.example/3296B34AC79F5010/protocolOwner.html");
                startActivity(intent);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0097E0")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    /**
     * Chooses the next screen from the stored launcher data: if any exists, the ad is shown,
     * otherwise MainActivity opens at once and this activity finishes.
     */
    private void enterApp() {
        adClicked = false;
        privacyAccepted = false;

        if (SharePrefUtil.getAppLauncherData() != null) {
            showAdScreen();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Wires the intro pager: it starts the first page's entry animations, maps each scroll page to
     * the indicator child at the same index and listens for page changes.
     */
    private void initViews() {
        LogBus.e("WelcomeActivity", "first to loading the intelligent bus. ");

        scrollLayout = (WelcomeScrollLayout) findViewById(R.id.scrollLayout);
        scrollLayout.setVisibility(View.VISIBLE);
        indicatorLayout = (LinearLayout) findViewById(R.id.llayout);

        introImageOne = (ImageView) findViewById(R.id.start1_01);
        introImageTwo = (ImageView) findViewById(R.id.start1_02);
        introImageThree = (ImageView) findViewById(R.id.start3_01);
        introImageFour = (ImageView) findViewById(R.id.start3_02);
        // The button on the last intro page is the exit from the intro into the app.
        findViewById(R.id.start3_03).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });

        introImageOne.setAnimation(slideInFromRightAnimation());
        introImageTwo.setAnimation(slideInFromLeftAnimation());

        // The indicator layout must have at least as many children as the scroll layout has pages,
        // or the loop below fails.
        pageCount = scrollLayout.getChildCount();
        indicators = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicators[i].setEnabled(true);
            indicators[i].setTag(i);
        }
        currentPage = 0;
        indicators[currentPage].setEnabled(false);
        scrollLayout.SetOnViewChangeListener(this);
    }

    /**
     * Loads the banner and makes the ad tappable only when launcher data with a banner URL exists.
     * The timed jump is scheduled in every case.
     */
    private void showAdScreen() {
        ImageView adImage = (ImageView) findViewById(R.id.iv_ad);
        final CommonMsgModel launcherData = SharePrefUtil.getAppLauncherData();
        if (launcherData != null && launcherData.getBannerImageUrl() != null) {
            Glide.with(this).load(launcherData.getBannerImageUrl()).into(adImage);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_container);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before anything else so that the pending timer in scheduleMainJump skips
                    // its own MainActivity launch.
                    adClicked = true;
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    // MainActivity is started first, and the scheme jump then opens the ad's
                    // target on top of it; a need-login value of 1 maps to true.
                    SchemeUtils.commonJump(WelcomeActivity.this, launcherData.isNeedLogin() == 1,
                            launcherData.getDetailUrl(),
                            launcherData.getJumpType());
                    finish();
                }
            });
        }
        scheduleMainJump();
    }

    /**
     * Ignores out-of-range or unchanged positions. For example, with 3 pages, position 3 is
     * dropped. Otherwise it re-enables the old indicator and disables the new one.
     */
    private void selectIndicator(int position) {
        if (position >= 0 && position <= pageCount - 1
                && currentPage != position) {
            indicators[currentPage].setEnabled(true);
            indicators[position].setEnabled(false);
            currentPage = position;
        }
    }

    @Override
    public void OnViewChange(int position) {
        selectIndicator(position);
        // Only pages 0 and 2 replay entry animations; page 1 has none.
        switch (position) {
            case 0:
                introImageOne.startAnimation(slideInFromRightAnimation());
                introImageTwo.startAnimation(slideInFromLeftAnimation());
                break;
            case 2:
                introImageThree.startAnimation(slideDownAnimation());
                introImageFour.startAnimation(zoomInAnimation());
                break;
        }
    }

    // Opens the main screen after two seconds unless the ad was clicked
    public void scheduleMainJump() {
        // Nothing is scheduled once the activity is already closing.
        if (isFinishing()) {
            return;
        }
        // The Handler is bound to the calling thread's looper, here the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again at run time because an ad click, or a finish, may have happened
                // during the two seconds.
                if (!adClicked && !isFinishing()) {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        }, 2000);
    }

    @Override
    public void finish() {
        // Deregisters as soon as finishing starts rather than waiting for onDestroy.
        AppManager.getAppManager().removeActivityOnFinish(this);
        super.finish();
    }

    public Animation slideInFromRightAnimation() {
        Animation slide;
        // The view starts one screen width to the right (e.g. 1080 px) and slides to its laid-out
        // position over one second.
        slide = new TranslateAnimation(screenWidth, 0, 0, 0);
        slide.setDuration(1000);
        return slide;
    }

    public Animation slideInFromLeftAnimation() {
        Animation slide;
        // This is the mirror of the right-side slide, starting one screen width to the left.
        slide = new TranslateAnimation(0 - screenWidth, 0, 0, 0);
        slide.setDuration(1000);
        return slide;
    }

    public Animation zoomInAnimation() {
        Animation zoom;
        // The scale starts at half size and grows to full size around the default pivot at the
        // view's top-left corner.
        zoom = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f);
        zoom.setDuration(1000);
        return zoom;
    }

    public Animation slideDownAnimation() {
        Animation slide;
        // The view starts one screen height above its position and drops into place.
        slide = new TranslateAnimation(0, 0, 0 - screenHeight, 0);
        slide.setDuration(1000);
        return slide;
    }

    @Override
    protected void onDestroy() {
        // Runs before deregistration and super.onDestroy, while this activity is still registered.
        CommonUtils.fixFocusedViewLeak(getApplication());
        AppManager.getAppManager().removeActivityOnDestory(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the flag on every pause.
        wasPaused = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // handleResumeLaunch runs only when the flag is already true on entry; the flag is then
        // set true after the check.
        if (wasPaused) {
            handleResumeLaunch();
        }
        wasPaused = true;
    }

    /**
     * When the flag is set, this replaces the welcome screen with MainActivity; otherwise it only
     * sets the flag.
     */
    void handleResumeLaunch() {
        if (wasPaused) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            wasPaused = true;
        }
    }

}
