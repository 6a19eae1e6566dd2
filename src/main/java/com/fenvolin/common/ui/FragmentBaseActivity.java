/*
 * Wraps each screen's layout in a vertical container holding a status-bar spacer, an optional
 * title bar, an optional divider, the content view and an ad view, then wires the title bar's
 * buttons to overridable hooks. onCreate prepares the inflater, database helper, settings
 * preference, status bar styling and callback map, and the wrapping setContentView variants need
 * that inflater, so they belong after super.onCreate. The title setters act on views that
 * initTitle finds, and initTitle runs as the last step of each setContentView variant.
 * startActivityForResult with a callback stores the callback under a random request code, which
 * onActivityResult later looks up, removes and invokes. The database helper is opened on demand
 * and is closed and cleared in both finish and onDestroy.
 */
package com.fenvolin.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.common.R;
import com.fenvolin.common.activitycallback.ActivityRequest;
import com.fenvolin.common.application.AppManager;
import com.fenvolin.common.constant.Constant;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.database.SettingPreference;
import com.fenvolin.common.util.CommonUtils;
import com.fenvolin.common.util.SharePrefUtil;
import com.fenvolin.common.util.Tools;
import com.fenvolin.common.widget.AdView;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

/**
 * Subclasses override needDataBaseHelper and the two title-bar hooks; everything else is shared
 * screen setup.
 */
public class FragmentBaseActivity extends FragmentActivity {
    protected static final int RESULT_SELECTED = 100;
    protected static final int DATA_REFRESHED = 101;

    public static final String LAST_TITLE = "lasttitle";
    /**
     * Ids passed to handleLeftEvent and handleTitleBarEvent to tell which title-bar control was
     * tapped; each handler acts only on its own id.
     */
    public static final int LEFT_BUTTON = 1;
    public static final int RIGHT_BUTTON = 2;

    /**
     * Created by the first wrapping setContentView call and reused after that;
     * onWindowFocusChanged loads ads into it.
     */
    protected AdView adView = null;
    /**
     * Set to "1" by each wrapping setContentView; ads are loaded only while it equals "1".
     */
    protected String adType = null;
    protected LayoutInflater inflater;
    /**
     * Opened in onCreate or on demand, then closed and nulled in finish and onDestroy, so a later
     * getDatabaseHelper call opens a new one.
     */
    protected DatabaseHelper databaseHelper = null;
    /**
     * Built on the helper in onCreate; stays null when needDataBaseHelper returns false.
     */
    protected SettingPreference preference = null;

    /**
     * These four are looked up inside the title bar by initTitle and stay null until a
     * setContentView variant has run with a title bar.
     */
    protected ImageView leftButton;
    protected TextView rightText;
    protected ImageView rightIvButton;
    protected TextView titleView;
    protected RelativeLayout titleBar;
    /**
     * Last title passed to a setter; getTitle2 returns it even when no title view exists.
     */
    protected String title;

    /**
     * Maps generated request codes to the callbacks awaiting a result; created in onCreate.
     */
    private SparseArray<ActivityRequest.Callback> mCallBacks;
    /**
     * Remembered so initTitle can show the right text again after the title views are looked up
     * anew.
     */
    private boolean hasRightText = false;

    @Override
    public void finish() {
        // Unregisters from AppManager before finishing; nulling the helper here means onDestroy
        // skips a second close.
        AppManager.getAppManager().removeActivityOnFinish(this);
        super.finish();
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
    }

    protected String getCurrentUserId() {
        return SharePrefUtil.getAppUser().getUserId();
    }

    /**
     * 不要直接使用databaseHelper
     */
    public synchronized DatabaseHelper getDatabaseHelper() {
        // Opens the helper only on first use and only for activities that want one, returning null
        // otherwise; synchronized so concurrent callers do not each create a helper.
        if (databaseHelper == null && needDataBaseHelper()) {
            databaseHelper = DatabaseHelper.getHelper(this);
        }
        return databaseHelper;
    }

    protected String getTitle2() {
        return title;
    }

    /**
     * Runs just before finish when the back button is tapped; only LEFT_BUTTON reaches the hook.
     */
    protected void handleLeftEvent(int id) {
        if (id == LEFT_BUTTON) {
            handleTitleBarLeftButtonEvent();
        }
    }

    /**
     * Shared by taps on the right image and on the right text.
     */
    protected void handleTitleBarEvent(int id) {
        if (id == RIGHT_BUTTON) {
            handleTitleBarRightButtonEvent();
        }
    }

    /**
     * Empty hook for subclasses; it runs before the activity finishes.
     */
    protected void handleTitleBarLeftButtonEvent() {
    }

    protected void handleTitleBarRightButtonEvent() {
    }

    /**
     * Does nothing unless a wrapping setContentView inflated a title bar. Both image buttons start
     * hidden and the setTitle overloads reveal them; rightText is used without a check, so the
     * title bar layout has to contain titleRightText.
     */
    protected void initTitle() {
        if (titleBar != null) {
            leftButton = (ImageView) findViewById(R.id.titleBack);
            rightIvButton = (ImageView) findViewById(R.id.titleSave);
            titleView = (TextView) findViewById(R.id.titleText);
            rightText = (TextView) findViewById(R.id.titleRightText);
            if (titleView != null) {
                titleView.setBackgroundDrawable(null);
            }
            if (leftButton != null) {
                leftButton.setVisibility(View.INVISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        handleLeftEvent(LEFT_BUTTON);
                        // The hook runs first, then the activity closes whatever the hook did.
                        finish();
                    }
                });
            }
            if (rightIvButton != null) {
                rightIvButton.setVisibility(View.INVISIBLE);
                rightIvButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        handleTitleBarEvent(RIGHT_BUTTON);
                    }
                });
            }
            rightText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    handleTitleBarEvent(RIGHT_BUTTON);
                }
            });
            // Restores the right text when setRightText(String, int) or a hasRightText variant
            // asked for it.
            if (hasRightText) {
                rightText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looking up and removing before invoking makes each callback fire at most once; codes not
        // issued by startActivityForResult(Intent, Callback) find null and are ignored.
        ActivityRequest.Callback callback = mCallBacks.get(requestCode);
        mCallBacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Constant.releseOutBar(this);
        // requestWindowFeature must come before any content is set, so window setup precedes
        // super.onCreate and every setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Opens the helper eagerly so the settings preference has a backing store.
        if (needDataBaseHelper()) {
            databaseHelper = getDatabaseHelper();
            preference = new SettingPreference(databaseHelper);
        }
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AppManager.getAppManager().addActivity(FragmentBaseActivity.this);
        // Makes the status bar transparent with light icons; the wrapping setContentView variants
        // place a coloured spacer of status-bar height under it.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        // Created last; startActivityForResult(Intent, Callback) and onActivityResult rely on it.
        mCallBacks = new SparseArray<>();
    }

    @Override
    protected void onDestroy() {
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
        if (mCallBacks != null) {
            mCallBacks.clear();
        }
        // Clears focused-view references held through the application before unregistering from
        // AppManager.
        CommonUtils.fixFocusedViewLeak(getApplication());
        AppManager.getAppManager().removeActivityOnDestory(FragmentBaseActivity.this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name is the runtime subclass name, so each screen is tracked separately in the
        // MobclickAgent analytics.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 获得广告数据
        if (hasFocus && adView != null) {
            // Runs each time the window gains focus after a wrapping setContentView created
            // adView; reopens the helper if finish or onDestroy closed it.
            if (databaseHelper == null && needDataBaseHelper()) {
                databaseHelper = DatabaseHelper.getHelper(this);
            }
            if (databaseHelper != null && adType.equals("1")) {
                adView.initAd(databaseHelper, adType, this.getClass().getSimpleName());
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Subclasses return false to skip the database; getDatabaseHelper then returns null and
     * preference stays null.
     */
    protected boolean needDataBaseHelper() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Default layout path: wraps the layout with the spacer, title bar and ad view, with no
        // divider.
        setContentView(layoutResID, false);
    }

    protected void setContentViewNoTitle(int layoutResID) {
        // Sets the layout as-is without the wrapper or ad view; initTitle then wires controls only
        // if a title bar was inflated earlier.
        super.setContentView(layoutResID);
        initTitle();
    }

    public void setLeftImage(int drawableid) {
        // Changes the button's background; an image set through initTitle(int) is drawn on top of
        // it.
        leftButton.setBackgroundResource(drawableid);
    }

    protected void setRightText(String s) {
        rightText.setText(s);
    }

    @Override
    public void setTitle(int titleId) {
        // Shows the back button and passes null text, so the right text stays as it was.
        setTitle(true, getString(titleId), null);
    }

    /**
     * Requires a title bar, since titleView is used directly.
     */
    protected void setTitleWithBold(String title, int color) {
        this.title = title;
        titleView.setText(title);
        titleView.setTextColor(color);
        titleView.getPaint().setFakeBoldText(true);
    }

    public final void startActivityForResult(Intent intent, ActivityRequest.Callback
            callback) {
        // The generated code is stored before launching so the result can find its callback;
        // onActivityResult removes it once the result arrives.
        int requestCode = generateRequestCode();
        mCallBacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, false, true);
    }

    protected void setRightText(String s, int color) {
        // Also sets hasRightText so the text stays visible if initTitle runs again.
        rightText.setVisibility(View.VISIBLE);
        hasRightText = true;
        rightText.setText(s);
        rightText.setTextColor(color);
    }

    protected void setTitle(String title) {
        setTitle(true, title, null);
    }

    public void setContentView(int layoutResID, boolean isCircle) {
        // Wraps the layout with the spacer and title bar and no divider.
        setContentView(inflater.inflate(layoutResID, null), false, true);
    }

    protected void setContentViewNoTitle(View view) {
        super.setContentView(view);
        initTitle();
    }

    protected void setTitle(boolean isBackButon, String title) {
        setTitle(isBackButon, title, null);
    }

    protected void setTitle(int drawableId, String title) {
        setTitle(drawableId, title, null);
    }

    public void setContentView(int layoutResID, boolean isCircle, boolean isTitle) {
        // No divider is added; isTitle decides whether the spacer and title bar are added.
        setContentView(inflater.inflate(layoutResID, null), false, isTitle);
    }

    protected void setTitle(String title, String str) {
        setTitle(true, title, str);
    }

    protected void setTitle(String title, int id) {
        // Passing -1 as id leaves the right image hidden.
        setTitle(true, title, id);
    }

    /**
     * Same as the two-argument form, plus the right image for any id other than -1, and it always
     * shows the back button.
     */
    protected void setTitleWithBold(String title, int color, int id) {
        this.title = title;
        titleView.setText(title);
        titleView.setTextColor(color);
        titleView.getPaint().setFakeBoldText(true);
        if (id != -1) {
            rightIvButton.setVisibility(View.VISIBLE);
            rightIvButton.setImageResource(id);
        }
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * Core of the text overloads: a null str leaves the right text untouched, and the back button
     * only appears when isBackButon is true.
     */
    private void setTitle(final boolean isBackButon, String title, String str) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            if (str != null) {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(str);
            }

            if (isBackButon) {
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setContentView(int layoutResID, boolean isTitle,
                               boolean isCircle, boolean hasRightText) {
        // The declared order here is isTitle then isCircle, the reverse of the View overload it
        // calls.
        setContentView(inflater.inflate(layoutResID, null), isCircle, isTitle,
                hasRightText);
    }

    public void setContentView(View view, boolean isCircle, boolean isTitle) {
        adType = "1";
        // Children stack top to bottom: status-bar spacer and title bar, optional divider,
        // content, then the ad view.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if (isTitle) {
            titleBar = (RelativeLayout) inflater.inflate(R.layout.titlebar, null);
            LinearLayout.LayoutParams titlePram = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Spacer exactly as tall as the status bar, filling the area left transparent in
            // onCreate.
            View titleTop = new View(this);
            titleTop.setBackgroundColor(getResources().getColor(
                    R.color.system_blue));
            linearLayout.addView(
                    titleTop,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, Tools
                            .getStatusBarHeight(this)));
            linearLayout.addView(titleBar, titlePram);
        }
        if (isCircle) {
            ImageView shadowView = new ImageView(this);
            shadowView.setBackgroundResource(R.drawable.title_bar_divider);
            linearLayout
                    .addView(
                            shadowView,
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout.LayoutParams viewParm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the content take all height left over after the title and ad views measure
        // their wrapped heights.
        viewParm.weight = 1;
        view.setLayoutParams(viewParm);
        linearLayout.addView(view);
        // Only the first wrapping call creates and adds an ad view.
        if (adView == null) {
            adView = new AdView(this);
            linearLayout.addView(
                    adView,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // initTitle must follow super.setContentView because it finds the title views through the
        // activity's content.
        super.setContentView(linearLayout);
        initTitle();
    }

    /**
     * An id of -1 leaves the right image hidden; any other value shows it with that drawable.
     */
    protected void setTitle(boolean isBackButon, String title, int id) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            if (id != -1) {
                rightIvButton.setVisibility(View.VISIBLE);
                rightIvButton.setImageResource(id);
            }
            if (isBackButon) {
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same wiring as initTitle, except the back button shows the given image and is not hidden
     * first.
     */
    protected void initTitle(int id) {
        if (titleBar != null) {
            leftButton = (ImageView) findViewById(R.id.titleBack);
            rightIvButton = (ImageView) findViewById(R.id.titleSave);
            titleView = (TextView) findViewById(R.id.titleText);
            rightText = (TextView) findViewById(R.id.titleRightText);
            if (titleView != null) {
                titleView.setBackgroundDrawable(null);
            }
            if (leftButton != null) {
                leftButton.setImageResource(id);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        handleLeftEvent(LEFT_BUTTON);
                        finish();
                    }
                });
            }
            if (rightIvButton != null) {
                rightIvButton.setVisibility(View.INVISIBLE);
                rightIvButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        handleTitleBarEvent(RIGHT_BUTTON);
                    }
                });
            }
            rightText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    handleTitleBarEvent(RIGHT_BUTTON);
                }
            });
            if (hasRightText) {
                rightText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Always shows the back button, using drawableId as its background; a null str leaves the
     * right text alone.
     */
    protected void setTitle(int drawableId, String title, String str) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            if (str != null) {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(str);
            }
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setBackgroundResource(drawableId);
        }
    }

    /**
     * Unlike setTitle(boolean, String, int), the right image is shown for any id, including -1.
     */
    protected void setTitle(int drawableId, String title, int id) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            rightIvButton.setVisibility(View.VISIBLE);
            rightIvButton.setImageResource(id);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setBackgroundResource(drawableId);
        }
    }

    public void setContentView(View view, boolean isCircle, boolean isTitle,
                               boolean hasRightText) {
        // Same layout as the three-argument View variant, with hasRightText passed on to
        // initTitle.
        adType = "1";
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if (isTitle) {
            titleBar = (RelativeLayout) inflater.inflate(R.layout.titlebar, null);
            LinearLayout.LayoutParams titlePram = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            View titleTop = new View(this);
            titleTop.setBackgroundColor(getResources().getColor(
                    R.color.system_blue));
            linearLayout.addView(
                    titleTop,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, Tools
                            .getStatusBarHeight(this)));
            linearLayout.addView(titleBar, titlePram);
        }
        if (isCircle) {
            ImageView shadowView = new ImageView(this);
            shadowView.setBackgroundResource(R.drawable.title_bar_divider);
            linearLayout
                    .addView(
                            shadowView,
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout.LayoutParams viewParm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        viewParm.weight = 1;
        view.setLayoutParams(viewParm);
        linearLayout.addView(view);
        if (adView == null) {
            adView = new AdView(this);
            linearLayout.addView(
                    adView,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        super.setContentView(linearLayout);
        // Stored before initTitle so the right text is made visible during wiring.
        this.hasRightText = hasRightText;
        initTitle();
    }

    // Picks a random request code not already bound to a pending callback
    private int generateRequestCode() {
        Random rand = new Random();
        // nextInt(0xEA60) yields 0 to 0xEA5F, so codes run from 1 to 0xEA60; a clash with a
        // pending code retries by recursion with a fresh Random.
        int requestCode = rand.nextInt(0xEA60) + 1;
        if (mCallBacks.indexOfKey(requestCode) >= 0) {
            return generateRequestCode();
        }
        return requestCode;
    }

    /**
     * Coloured variant: the title bar is always added, it and the spacer take color, there is no
     * divider, and initTitle(id) puts id on the back button.
     */
    public void setContentView(int layoutResID, boolean hasRightText, int id, int color) {
        View view = inflater.inflate(layoutResID, null);
        adType = "1";
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        titleBar = (RelativeLayout) inflater.inflate(R.layout.titlebar, null);
        // The bar and the spacer share one color, so together they read as a single band under the
        // transparent status bar.
        titleBar.setBackgroundColor(color);
        LinearLayout.LayoutParams titlePram = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View titleTop = new View(this);
        titleTop.setBackgroundColor(color);
        linearLayout.addView(titleTop,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Tools
                        .getStatusBarHeight(this)));
        linearLayout.addView(titleBar, titlePram);
        LinearLayout.LayoutParams viewParm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        viewParm.weight = 1;
        view.setLayoutParams(viewParm);
        linearLayout.addView(view);
        if (adView == null) {
            adView = new AdView(this);
            linearLayout.addView(
                    adView,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        super.setContentView(linearLayout);
        this.hasRightText = hasRightText;
        initTitle(id);
    }
}
