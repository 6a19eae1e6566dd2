/*
 * Base for the app's screens. onCreate strips the window title, makes the status bar transparent,
 * opens the database helper and settings when needDataBaseHelper allows, and registers the
 * activity with AppManager; finish and onDestroy undo that. The setContentView overloads wrap the
 * screen's view in a vertical LinearLayout made of a status-bar spacer, the inflated title bar, an
 * optional divider, the content and an AdView. initTitle then finds the bar's views and routes
 * their clicks to overridable hooks. The setTitle family changes those views only after initTitle
 * has found them, so a wrapping setContentView must run first.
 */
package com.fenvolin.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
 * 所有的Activity的基类
 *
 */
public class BaseActivity extends AppCompatActivity {
    protected static final int RESULT_SELECTED = 100;
    protected static final int DATA_REFRESHED = 101;
    /**
     * Codes that the title bar listeners pass along: initTitle sends LEFT_BUTTON to
     * handleLeftEvent and RIGHT_BUTTON to handleTitleBarEvent, whose switches match only these
     * values.
     */
    public static final int RIGHT_BUTTON = 2; // ImageButton
    public static final int LEFT_BUTTON = 1; // ImageButton
    public static final String LAST_TITLE = "lasttitle";//存储上一个保存内容
    /**
     * 用来载入XML形式布局
     */
    protected LayoutInflater inflater;
    /**
     * 数据库操作对象
     */
    protected DatabaseHelper databaseHelper = null;
    /**
     * Built from databaseHelper in onCreate only. It stays null when needDataBaseHelper returns
     * false, and it is not rebuilt when getDatabaseHelper reopens the helper.
     */
    protected SettingPreference preference = null;
    /**
     * 活动对象的标题
     */
    protected String title;
    /**
     * 头部的View
     */
    protected RelativeLayout titleBar;

    /**
     * Null until initTitle finds R.id.titleText in a wrapped title bar. The setTitle overloads
     * check it, but setTitleWithBold does not, so that method needs the bar to exist.
     */
    protected TextView titleView;

    /**
     * 头部右边的TextView
     */
    protected TextView rightText;

    /**
     * Set by setRightText(String, int) and by the setContentView overloads that take hasRightText.
     * initTitle reads it to make rightText visible after the bar is rebuilt.
     */
    private boolean hasRightText = false;
    /**
     * 头部左边的按钮
     */
    protected ImageView leftButton;

    /**
     * The image on the right of the title bar (R.id.titleSave). initTitle hides it, and the
     * image-taking setTitle overloads show it again.
     */
    protected ImageView rightIvButton;

    /**
     * Maps a request code to the callback waiting for that result. It is created in onCreate, so
     * it is null before then.
     */
    private SparseArray<ActivityRequest.Callback> mCallBacks;

    /**
     * 广告对象的View
     */
    protected AdView adView = null;
    /**
     * Set to "1" by every wrapping setContentView. onWindowFocusChanged loads the ad only when it
     * equals "1".
     */
    protected String adType = null; //广告类型

    /**
     * Read only by the rightText listener that setTitleClickListener installs.
     */
    TitleClickListener titleClickListener;

    /**
     * Receives clicks on the right title text once setTitleClickListener has replaced the listener
     * that initTitle set.
     */
    public interface TitleClickListener {
        public void rightTextClick();
    }
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Constant.releseOutBar(this);
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and ahead of every setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Subclasses that return false from needDataBaseHelper keep both databaseHelper and
        // preference null.
        if (needDataBaseHelper()) {
            databaseHelper = getDatabaseHelper();
            preference = new SettingPreference(databaseHelper);
        }
        // Every setContentView overload inflates with this, so none of them may run before
        // onCreate.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Paired with removeActivityOnFinish in finish and removeActivityOnDestory in onDestroy.
        AppManager.getAppManager().addActivity(this);
        // Light status bar text over a transparent bar. The wrapping setContentView fills the area
        // underneath with a coloured spacer as tall as the status bar.
        ImmersionBar with = ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false);
        with.init();
        mCallBacks = new SparseArray<>();
    }

    // 生成一个尚未被占用的请求码
    private int generateRequestCode() {
        // nextInt(60000) returns 0 to 59999, so codes run from 1 to 60000. That keeps them within
        // the 16 bits that androidx activities accept for a request code.
        int requestCode = new Random().nextInt(60000) + 1;
        // Draws again whenever the code belongs to a callback that is still pending. For example,
        // if 4242 is waiting, another random code is tried until a free one turns up.
        if (mCallBacks.indexOfKey(requestCode) >= 0) {
            return generateRequestCode();
        }
        return requestCode;
    }

    /**
     * Hook that onCreate, getDatabaseHelper and onWindowFocusChanged all consult before opening
     * the helper.
     */
    protected boolean needDataBaseHelper() {
        return true;
    }

    protected String getCurrentUserId() {
        return SharePrefUtil.getAppUser().getUserId();
    }

    @Override
    public void finish() {
        // Unregisters the activity before the platform finish. The helper is then closed and
        // nulled so that onDestroy does not close it a second time.
        AppManager.getAppManager().removeActivityOnFinish(this);
        super.finish();
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
    }

    /**
     * 取此活动对象的标题
     *
     * @return 此活动的标题
     */
    protected String getTitle2() {
        // Returns the last text stored by the setTitle overloads or setTitleWithBold(String); the
        // Spannable overload does not update it.
        return title;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Acts only when focus is gained and a wrapping setContentView has created the AdView. It
        // runs again every time focus returns.
        if (hasFocus && adView != null) {
            // Reopens the helper if finish or onDestroy has already closed and nulled it.
            if (databaseHelper == null && needDataBaseHelper()) {
                databaseHelper = DatabaseHelper.getHelper(this);
            }
            if (databaseHelper != null && adType.equals("1")) {
                // Loads the ad from the helper, tagged with this screen's simple class name.
                adView.initAd(databaseHelper, "1", this.getClass().getSimpleName());
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void setContentView(int layoutResID, boolean removeTitle) {
        // Inflates the layout and wraps it with the title bar and no divider, whatever the second
        // argument is.
        View view = inflater.inflate(layoutResID, null);
        this.setContentView(view, false, true);
    }

    @Override
    public void setTitle(int id) {
        // Overrides the platform window title: the text goes to the custom titleView instead, and
        // the back button is shown.
        this.setTitle(true, getString(id), null);
    }

    protected void setTitle(String title) {
        this.setTitle(true, title, null);
    }

    protected void setTitle(boolean title, String nameStr) {
        this.setTitle(title, nameStr, null);
    }

    protected void setTitle(String nameStr, String nameBtn) {
        this.setTitle(true, nameStr, nameBtn);
    }

    private void setTitle(boolean title, String nameStr, String nameBtn) {
        // The text is stored even when the bar is not built yet, so getTitle2 still sees it.
        // initTitle does not re-apply it to the views later.
        this.title = nameStr;
        if (titleView != null) {
            titleView.setText(nameStr);
            // A non-null nameBtn shows rightText with that label. Once titleView has been found,
            // leftButton and rightText are taken to exist as well.
            if (nameBtn != null) {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(nameBtn);
            }
            if (title)
                leftButton.setVisibility(View.VISIBLE);
        }
    }

    protected void setRightText(String text) {
        // Changes only the text: rightText stays hidden unless something else has made it visible.
        rightText.setText(text);
    }

    protected void setRightText(String s, int color) {
        rightText.setVisibility(View.VISIBLE);
        // Remembered so that a later initTitle, run by the next wrapping setContentView, shows the
        // text again.
        hasRightText = true;
        rightText.setText(s);
        rightText.setTextColor(color);
    }

    protected void setTitleWithBold(String title, int color) {
        this.title = title;
        titleView.setTextColor(color);
        // Fake bold is applied through the TextView's Paint rather than a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(title);
    }

    protected void setTitleWithBold(Spannable title, int color) {
        // Unlike the String overloads, this does not update this.title, so getTitle2 keeps the
        // previous text.
        titleView.setTextColor(color);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(title);
    }

    protected void setTitleWithBold(String title, int color, int right) {
        this.title = title;
        titleView.setText(title);
        titleView.setTextColor(color);
        titleView.getPaint().setFakeBoldText(true);
        // -1 means no right image; any other value is used as a drawable resource.
        if (right != -1) {
            rightIvButton.setVisibility(View.VISIBLE);
            rightIvButton.setImageResource(right);
        }
        // Shown in every case, unlike setTitle, where the back button depends on a flag.
        leftButton.setVisibility(View.VISIBLE);
    }

    protected void setTitle(boolean title, String nameStr, int imgId) {
        this.title = nameStr;
        if (titleView != null) {
            titleView.setText(nameStr);
            // Same -1 sentinel as setTitleWithBold. The back button is shown only when the title
            // flag is true.
            if (imgId != -1) {
                rightIvButton.setVisibility(View.VISIBLE);
                rightIvButton.setImageResource(imgId);
            }
            if (title)
                leftButton.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitle(int imgId, String nameStr) {
        this.setTitle(imgId, nameStr, null);
    }

    protected void setTitle(int imgId, String nameStr, String nameBtn) {
        this.title = nameStr;
        if (titleView != null) {
            titleView.setText(nameStr);
            if (nameBtn != null) {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(nameBtn);
            }
            leftButton.setVisibility(View.VISIBLE);
            // imgId is set as the back button's background, not its image source.
            leftButton.setBackgroundResource(imgId);
        }
    }

    protected void setTitle(int imgId, String nameStr, int rightImgId) {
        this.title = nameStr;
        if (titleView != null) {
            titleView.setText(nameStr);
            // Shows the right image without the -1 check that the other overloads make.
            rightIvButton.setVisibility(View.VISIBLE);
            rightIvButton.setImageResource(rightImgId);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setBackgroundResource(imgId);
        }
    }

    protected void setTitle(String nameStr, int imgId) {
        this.setTitle(true, nameStr, imgId);
    }

    /** The title bar's back button, as the oldest version's screens name it. */
    protected View backView;

    /** The oldest version's title set-up: the layout under the title bar, its back icon and bar colour, the ride records entry on the right when asked. */
    protected void initLayout(int layoutResID, boolean hasRecord, int backResId, int barColor) {
        // Goes through the wrapping setContentView(int), so titleBar, leftButton and rightText
        // exist before the lines below use them.
        setContentView(layoutResID);
        // Colours only the bar itself; the status-bar spacer above it keeps the system_blue
        // colour.
        titleBar.setBackgroundColor(barColor);
        backView = leftButton;
        leftButton.setImageResource(backResId);
        leftButton.setVisibility(View.VISIBLE);
        // Replaces initTitle's listener, so a back click goes to onNavigationClick (finish by
        // default) and handleLeftEvent is never called.
        leftButton.setOnClickListener(v -> onNavigationClick(v.getId()));
        if (hasRecord) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("乘车记录");
            // Replaces the listener that routes to handleTitleBarEvent, so the right text now
            // calls only onRecordClick.
            rightText.setOnClickListener(v -> onRecordClick());
        }
    }

    protected void setTitleText(String text, int color) {
        // setTitle(String) also makes the back button visible.
        setTitle(text);
        titleView.setTextColor(color);
    }

    protected void setTitleWithRightImage(String text, int rightImgId) {
        // Goes to the -1-sentinel overload with the back button shown, so passing -1 leaves the
        // right image hidden.
        setTitle(text, rightImgId);
        backView = leftButton;
    }

    protected void setContentViewWithTitleBar(int layoutResID, boolean hasRecord, int backResId, int barColor) {
        // Same as initLayout, under the name that other screens call.
        initLayout(layoutResID, hasRecord, backResId, barColor);
    }

    /** The title in its colour and an image on the right that calls onTitleRightClick. */
    protected void setTitleWithColorAndRightImage(String text, int color, int rightImgId) {
        setTitleText(text, color);
        rightIvButton.setImageResource(rightImgId);
        rightIvButton.setVisibility(View.VISIBLE);
        // Replaces the listener that routed the image to handleTitleBarEvent.
        rightIvButton.setOnClickListener(v -> onTitleRightClick());
    }

    protected void onTitleRightClick() {
    }

    protected void onNavigationClick(int id) {
        // The default handler, used by initLayout's back button, closes the screen whichever view
        // id is passed.
        finish();
    }

    protected void onRecordClick() {
    }

    public void setTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
        // Replaces initTitle's listener on rightText, so handleTitleBarEvent no longer fires for
        // it. A later wrapping setContentView reruns initTitle and puts the old listener back.
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleClickListener != null)
                    titleClickListener.rightTextClick();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Covers an activity destroyed without finish ever being called. Nulling the helper keeps
        // a later getDatabaseHelper call from reusing a closed one.
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
        if (mCallBacks != null) {
            // Pending result callbacks are dropped, so results that arrive after this point reach
            // no callback.
            mCallBacks.clear();
        }
        CommonUtils.fixFocusedViewLeak(this.getApplication());
        // Ends the AppManager registration made in onCreate.
        AppManager.getAppManager().removeActivityOnDestory(this);
        super.onDestroy();
    }

    /**
     * 设置内容控件，用来代替setContentView接口
     *
     * @param layoutResID 指定XML布局文件的ID
     */
    public void setContentView(int layoutResID) {
        // Routes the platform call through the wrapper, so any subclass that calls
        // setContentView(R.layout.x) gets the title bar and the AdView.
        this.setContentView(layoutResID, false);
    }

    /**
     * 设置内容控件，用来代替setContentView接口
     *
     * @param view 指定控件
     */
    public void setContentView(View view) {
        // Wraps the given view the same way as the layout-id version.
        this.setContentView(view, false, true);
    }

    /** The layout as it is, without the base's title bar (the screen has its own). */
    protected void setContentLayout(int layoutResId) {
        // No AdView is added and initTitle is not run, so the title fields keep whatever they held
        // before.
        super.setContentView(layoutResId);
    }

    protected void setContentViewNoTitle(int layoutResId) {
        super.setContentView(layoutResId);
        // initTitle returns at once unless an earlier wrapping call has set titleBar. On a fresh
        // screen this only sets the layout.
        initTitle();
    }

    protected void setContentViewNoTitle(View view) {
        super.setContentView(view);
        initTitle();
    }

    /**
     * 头部左边按钮触发的方法
     */
    protected void handleTitleBarLeftButtonEvent() {

    }

    /**
     * 头部左边按钮监听方法
     */
    protected void handleLeftEvent(int i) {
        // Only LEFT_BUTTON reaches the hook. The click listener in initTitle finishes the activity
        // afterwards either way.
        switch (i) {
            case LEFT_BUTTON:
                handleTitleBarLeftButtonEvent();
                break;
        }
    }

    /**
     * 头部右边按钮触发的方法
     */
    protected void handleTitleBarRightButtonEvent() {
    }

    /**
     * 头部右边按钮监听方法
     */
    protected void handleTitleBarEvent(int i) {
        // Only RIGHT_BUTTON reaches the hook. Both the right image and the right text send that
        // code.
        switch (i) {
            case RIGHT_BUTTON:
                handleTitleBarRightButtonEvent();
                break;
        }
    }

    protected void initTitle() {
        // titleBar is assigned only by the wrapping setContentView overloads, so screens built any
        // other way get no title wiring.
        if (titleBar == null) return;//在某些过场页面时无需头部
        // 取得头部对象
        leftButton = (ImageView) findViewById(R.id.titleBack);
        rightIvButton = (ImageView) findViewById(R.id.titleSave);
        titleView = (TextView) findViewById(R.id.titleText);
        rightText = (TextView) findViewById(R.id.titleRightText);
        if (titleView != null)
            titleView.setBackgroundDrawable(null);
        // 设置左边按钮触发的事件
        if (leftButton != null) {
            // Starts hidden; the setTitle overloads and initLayout make it visible.
            leftButton.setVisibility(View.INVISIBLE);
            leftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity.this.handleLeftEvent(BaseActivity.LEFT_BUTTON);
                    // Runs after the hook, so handleTitleBarLeftButtonEvent cannot stop the screen
                    // from closing.
                    finish();
                }
            });
        }
        if (rightIvButton != null) {
            rightIvButton.setVisibility(View.INVISIBLE);
            rightIvButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity.this.handleTitleBarEvent(BaseActivity.RIGHT_BUTTON);
                }
            });
        }
        // 设置右边按钮触发的事件
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.this.handleTitleBarEvent(BaseActivity.RIGHT_BUTTON);
            }

        });
        // Restores a right text that setRightText(String, int) or a hasRightText overload asked
        // for.
        if (hasRightText)
            rightText.setVisibility(View.VISIBLE);
    }

    /**
     * Same wiring as initTitle(), except that the back button gets leftResId as its image and is
     * not hidden.
     */
    protected void initTitle(final int leftResId) {
        if (titleBar == null) return;//在某些过场页面时无需头部
        // 取得头部对象
        leftButton = (ImageView) findViewById(R.id.titleBack);
        rightIvButton = (ImageView) findViewById(R.id.titleSave);
        titleView = (TextView) findViewById(R.id.titleText);
        rightText = (TextView) findViewById(R.id.titleRightText);
        if (titleView != null)
            titleView.setBackgroundDrawable(null);
        // 设置左边按钮触发的事件
        if (leftButton != null) {
            leftButton.setImageResource(leftResId);
            leftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity.this.handleLeftEvent(BaseActivity.LEFT_BUTTON);
                    finish();
                }
            });
        }
        if (rightIvButton != null) {
            rightIvButton.setVisibility(View.INVISIBLE);
            rightIvButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity.this.handleTitleBarEvent(BaseActivity.RIGHT_BUTTON);
                }
            });
        }
        // 设置右边按钮触发的事件
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.this.handleTitleBarEvent(BaseActivity.RIGHT_BUTTON);
            }
        });
        if (hasRightText)
            rightText.setVisibility(View.VISIBLE);
    }

    public void setLeftImage(int id) {
        // Sets the background, which is separate from the image source that initLayout and
        // initTitle(int) set.
        leftButton.setBackgroundResource(id);
    }

    /**
     * 取数据库操作对象，如果不存在重新获取
     *
     * @return 数据库操作对象
     */
    public synchronized DatabaseHelper getDatabaseHelper() {
        // Reopens the helper lazily after finish or onDestroy has nulled it. It returns null when
        // needDataBaseHelper is false. The lock is the activity itself.
        if (databaseHelper == null && needDataBaseHelper()) {
            databaseHelper = DatabaseHelper.getHelper(this);
        }
        return databaseHelper;
    }

    @Override
    protected void onPause() {//统计页面
        super.onPause();
        // Pages are reported under the class's simple name, matching the onPageStart call in
        // onResume.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {//统计页面
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    public void setContentView(int layoutResId, boolean isSingle, boolean hasTitle) {
        // Inflates the layout and wraps it without the divider line; hasTitle decides whether the
        // title bar is added.
        this.setContentView(inflater.inflate(layoutResId, null), false, hasTitle);
    }

    public void setContentView(View view, boolean isSingle, boolean hasTitle) {
        // Set on every call, which lets onWindowFocusChanged load the ad.
        adType = "1";
        // 创建主布局
        final LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // 如果需要标题
        if (hasTitle) {
            // 重新布局头部并加载
            titleBar = (RelativeLayout) inflater.inflate(R.layout.titlebar, null);
            // 下面两行是添加头部TitleBar部分
            LayoutParams topparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            View statusBarView = new View(this);//空白状态栏
            statusBarView.setBackgroundColor(getResources().getColor(R.color.system_blue));
            // The spacer takes the height of the status bar, which onCreate made transparent, so
            // the title bar starts just below it.
            mainLayout.addView(statusBarView, new LayoutParams(LayoutParams.MATCH_PARENT, Tools.getStatusBarHeight(this)));

            mainLayout.addView(titleBar, topparams);
        }
        //划分线
        if (isSingle) {
            LayoutParams barparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            //下面两行是添加头部标题下的划分ICON
            ImageView bar = new ImageView(this);
            bar.setBackgroundResource(R.drawable.title_bar_divider);
            mainLayout.addView(bar, barparams);
        }

        // 下面是添加正文部分
        LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With a MATCH_PARENT height and weight 1 in a vertical layout, the content takes whatever
        // height the bar and the ad leave over.
        viewParams.weight = 1;
        view.setLayoutParams(viewParams);
        mainLayout.addView(view);

        // 以下是添加广告对象部分
        if (adView == null) {
            adView = new AdView(this);
            mainLayout.addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // The super call bypasses this class's own setContentView overrides, which would otherwise
        // wrap the layout again and loop.
        super.setContentView(mainLayout);
        // Runs after the bar is attached, because findViewById searches only the content that has
        // been set.
        initTitle();
    }

    public void setContentView(int layoutResId, boolean isSingle, boolean hasTitle, boolean hasRightText) {
        // Same as the three-argument version but keeps the divider flag and the hasRightText flag.
        this.setContentView(inflater.inflate(layoutResId, null), isSingle, hasTitle, hasRightText);
    }

    public void setContentView(View view, boolean isSingle, boolean hasTitle, boolean hasRightText) {
        adType = "1";
        // 创建主布局
        final LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // 如果需要标题
        if (hasTitle) {
            // 重新布局头部并加载
            titleBar = (RelativeLayout) inflater.inflate(R.layout.titlebar, null);
            // 下面两行是添加头部TitleBar部分
            LayoutParams topparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            View statusBarView = new View(this);//空白状态栏
            statusBarView.setBackgroundColor(getResources().getColor(R.color.system_blue));
            mainLayout.addView(statusBarView, new LayoutParams(LayoutParams.MATCH_PARENT, Tools.getStatusBarHeight(this)));

            mainLayout.addView(titleBar, topparams);
        }
        //划分线
        if (isSingle) {
            LayoutParams barparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            //下面两行是添加头部标题下的划分ICON
            ImageView bar = new ImageView(this);
            bar.setBackgroundResource(R.drawable.title_bar_divider);
            mainLayout.addView(bar, barparams);
        }

        // 下面是添加正文部分
        LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewParams.weight = 1;
        view.setLayoutParams(viewParams);
        mainLayout.addView(view);

        // 以下是添加广告对象部分
        if (adView == null) {
            adView = new AdView(this);
            mainLayout.addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        super.setContentView(mainLayout);
        // Must be set before initTitle, which reads it to decide whether rightText is shown.
        this.hasRightText = hasRightText;
        initTitle();
    }

    /**
     * Always adds a title bar and no divider. barBg is a colour value applied to both the bar and
     * the spacer, and barLeftResId becomes the back icon through initTitle(int).
     */
    public void setContentView(int layoutResId, boolean hasRightText, int barLeftResId, int barBg) {
        View view = inflater.inflate(layoutResId, null);
        adType = "1";
        // 创建主布局
        final LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // 重新布局头部并加载
        titleBar = (RelativeLayout) inflater.inflate(R.layout.titlebar, null);
        titleBar.setBackgroundColor(barBg);
        // 下面两行是添加头部TitleBar部分
        LayoutParams topparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        View statusBarView = new View(this);//空白状态栏
        statusBarView.setBackgroundColor(barBg);
        mainLayout.addView(statusBarView, new LayoutParams(LayoutParams.MATCH_PARENT, Tools.getStatusBarHeight(this)));

        mainLayout.addView(titleBar, topparams);

        // 下面是添加正文部分
        LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewParams.weight = 1;
        view.setLayoutParams(viewParams);
        mainLayout.addView(view);

        // 以下是添加广告对象部分
        if (adView == null) {
            adView = new AdView(this);
            mainLayout.addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        super.setContentView(mainLayout);
        this.hasRightText = hasRightText;
        initTitle(barLeftResId);
    }

    /**
     * Final so that every result callback goes through the random code registry. The code is
     * stored before the launch so the result can be matched to it.
     */
    public final void startActivityForResult(Intent intent, ActivityRequest.Callback callback) {
        int requestCode = generateRequestCode();
        mCallBacks.put(requestCode, callback);
        // Calls the platform overload that takes an int, not this method, so there is no
        // recursion.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes that this class did not register, such as those from a plain
        // startActivityForResult, give null here and are handled only by super.
        ActivityRequest.Callback callback = mCallBacks.get(requestCode);
        // Removed before the callback runs, so each callback fires at most once, and its code can
        // be drawn again afterwards.
        mCallBacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }

}
