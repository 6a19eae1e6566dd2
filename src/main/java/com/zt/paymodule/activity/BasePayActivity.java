/*
 * Base activity for the pay screens. It wraps each subclass layout in a vertical column of
 * status-bar spacer, title bar, content with weight 1 and an ad view, and keeps the title widgets,
 * a waiting dialog and a database helper for subclasses. onCreate must run before setContentView
 * or setTitleLayout, because both use the inflater it creates. setContentView goes through
 * wrapContent, which leaves the back button invisible until setTitleAndRight shows it;
 * setTitleLayout instead builds a coloured bar with a back icon and optional right text. Lifecycle
 * hooks register the activity with ActivityStack, report pages to MobclickAgent, and close the
 * database helper.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.zt.publicmodule.R;
import com.zt.publicmodule.app.activity.ActivityStack;
import com.fenvolin.common.constant.Constant;
import com.zt.publicmodule.core.database.DataAccess;
import com.fenvolin.common.database.DatabaseHelper;
import com.zt.publicmodule.core.util.ApplicationUtil;
import com.fenvolin.common.util.CommonUtils;
import com.fenvolin.common.widget.AdView;
import com.fenvolin.common.widget.DialogWaiting;

public class BasePayActivity extends Activity {

    /**
     * Built in onCreate, so subclasses may show it from their own onCreate onward; their network
     * callbacks hide it.
     */
    public DialogWaiting waitingDialog;
    protected LayoutInflater inflater;
    protected RelativeLayout titleBar;
    protected TextView titleText, rightText;
    protected ImageView rightImage;
    protected ImageView backButton, saveButton;
    protected String title;
    //广告加载对象
    protected AdView adView = null;
    /**
     * Set to "1" whenever a layout is wrapped. onWindowFocusChanged loads ads only when it equals
     * "1".
     */
    protected String adEnabled = null;
    protected DatabaseHelper databaseHelper = null;
    protected DataAccess dataAccess = null;
    /**
     * Decides whether the title views are set up with the right text shown. setTitleLayout assigns
     * it just before initTitleBar reads it, and setRightText also sets it.
     */
    private boolean titleRightVisible = false;

    /**
     * hasDivid is ignored: the layout always gets a title bar and never a divider.
     */
    public void setLayoutWithTitle(int resId, boolean hasDivid) {
        View view = inflater.inflate(resId, null);
        wrapContent(view, false, true);
    }


    /**
     * Requires titleText from setTitleLayout or wrapContent; the title is drawn with fake bold
     * through its paint.
     */
    protected void setTitleColor(String title, int color) {
        this.title = title;
        titleText.setText(title);
        titleText.setTextColor(color);
        titleText.getPaint().setFakeBoldText(true);
    }


    /**
     * Used by setTitleLayout. It finds the title views and sets resId as the back icon, but unlike
     * initTitleViews it keeps the back button's layout visibility and never assigns rightImage.
     * rightText is used without a null check, so the titlebar layout must contain titleRightText.
     */
    protected void initTitleBar(int resId) {
        if (null != titleBar) {
            backButton = (ImageView) findViewById(R.id.titleBack);
            saveButton = (ImageView) findViewById(R.id.titleSave);
            titleText = (TextView) findViewById(R.id.titleText);

            rightText = (TextView) findViewById(R.id.titleRightText);

            if (null != titleText)
                titleText.setBackgroundDrawable(null);
            if (null != backButton) {
                backButton.setImageResource(resId);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

            if (null != saveButton) {
                saveButton.setVisibility(View.INVISIBLE);
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleAction(2);
                    }
                });
            }

            // By default a right-text tap sets RESULT_OK through onTitleAction(1);
            // setTitleClickListener replaces this listener.
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleAction(1);
                }
            });

            if (titleRightVisible) {
                rightText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置标题栏保存按钮图标
     *
     * @param resId 图标资源ID
     */
    public void setTitleSaveImage(int resId) {
        rightImage.setImageDrawable(getDrawable(resId));
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(resId);
    }

    /**
     * 初始化标题控件
     */
    protected void initTitleViews() {
        if (null != titleBar) {
            backButton = (ImageView) findViewById(com.zt.paymodule.R.id.titleBack);
            rightImage = (ImageView) findViewById(com.zt.paymodule.R.id.titleSave);
            titleText = (TextView) findViewById(com.zt.paymodule.R.id.titleText);

            rightText = (TextView) findViewById(com.zt.paymodule.R.id.titleRightText);

            if (null != titleText)
                titleText.setBackgroundDrawable(null);
            if (null != backButton) {
                // The back button starts invisible here; setTitleAndRight or setTitleWithBack
                // makes it visible.
                backButton.setVisibility(View.INVISIBLE);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            if (null != rightImage) {
                rightImage.setVisibility(View.INVISIBLE);
                rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleAction(2);
                    }
                });
            }
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleAction(1);
                }
            });

            if (titleRightVisible) {
                rightText.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Pops the activity from ActivityStack and closes the helper at finish time. onDestroy's null
     * check then skips a second close.
     */
    @Override
    public void finish() {
        ActivityStack.getInstance().popActivity(this);
        super.finish();
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Both calls come before super.onCreate; FEATURE_NO_TITLE must be requested before any
        // content is set.
        Constant.ActivityCollector.addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);

        // getDatabaseHelper caches the helper in the field, and DataAccess is built on that same
        // instance.
        databaseHelper = getDatabaseHelper();
        dataAccess = new DataAccess(databaseHelper);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        waitingDialog = DialogWaiting.build(this);

        // Light status-bar text by default; subclasses with light title bars call ImmersionBar
        // again with dark text.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
    }

    @Override
    protected void onDestroy() {
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
        ApplicationUtil.release(getApplication());
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();


        // The page name is the runtime subclass's simple name, so each screen is tracked
        // separately. onPause ends the page that onResume started.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    /**
     * adView is only created where adEnabled is also set to "1", so adEnabled is non-null here. On
     * gaining focus, this reopens the helper if finish closed it, then loads ads keyed by the
     * class name.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (hasFocus && adView != null) {

            if (databaseHelper == null)
                databaseHelper = DatabaseHelper.getHelper(this);
            if (adEnabled.equals("1"))
                adView.initAd(databaseHelper, "1", getClass().getSimpleName());

        }
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Both overloads send a subclass's content through wrapContent, so it always gets a title bar
     * and an ad view.
     */
    @Override
    public void setContentView(int layoutResID) {

        setLayoutWithTitle(layoutResID, false);
    }

    @Override
    public void setContentView(View v) {

        wrapContent(v, false, true);
    }

    public void setLayout(int layoutResID, boolean hasDivid, boolean isTitle) {
        View view = inflater.inflate(layoutResID, null);
        wrapContent(view, false, isTitle);
    }

    /**
     * Builds the column top to bottom: a system_blue spacer as tall as the status bar (when
     * isTitle), the titlebar, an optional divider, the content, and the ad view. Weight 1 with
     * MATCH_PARENT makes the content take whatever height the other rows leave. The ad view is
     * created and added only while adView is still null.
     */
    @SuppressWarnings("deprecation")
    public void wrapContent(View v, boolean hasDivid, boolean isTitle) {
        adEnabled = "1";

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        if (isTitle) {
            titleBar = (RelativeLayout) inflater.inflate(com.zt.paymodule.R.layout.titlebar, null);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            View line = new View(this);
            line.setBackgroundColor(getResources().getColor(R.color.system_blue));
            LinearLayout.LayoutParams lineParas = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight(this));
            linearLayout.addView(line, lineParas);
            linearLayout.addView(titleBar, titleParams);
        }

        if (hasDivid) {
            ImageView divid = new ImageView(this);
            divid.setBackgroundResource(com.zt.paymodule.R.drawable.title_bar_divider);
            LinearLayout.LayoutParams dividParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(divid, dividParams);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        v.setLayoutParams(params);
        linearLayout.addView(v);

        if (adView == null) {
            adView = new AdView(this);
            linearLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        super.setContentView(linearLayout);
        // Must follow super.setContentView, because findViewById searches the content just
        // installed.
        initTitleViews();
    }

    /**
     * 按钮事件
     */

    protected void handleAction(int buttonId) {
        // Only id 2, the save image, is handled; it dispatches to onExtra for subclasses to
        // override.
        switch (buttonId) {
            case 2:
                onExtra();
                break;
        }

    }

    public ImageView getTitleSaveImage() {
        return rightImage;
    }

    /**
     * 返回修改
     */
    protected void finishWithOk() {
        // Sets RESULT_OK without finishing the activity.
        setResult(Activity.RESULT_OK);
    }

    /**
     * 通用标题栏
     */
    public void setTitleLayout(int layoutId, boolean isRightTitle, int backId, int colorId) {
        // Builds the same column as wrapContent, except the spacer and bar both take colorId as a
        // raw colour int, not a resource id, and no divider is added. initTitleBar then uses
        // backId as the back icon.
        View view = inflater.inflate(layoutId, null);
        adEnabled = "1";

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        titleBar = (RelativeLayout) inflater.inflate(R.layout.titlebar, null);
        titleBar.setBackgroundColor(colorId);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        View line = new View(this);
        line.setBackgroundColor(colorId);
        LinearLayout.LayoutParams lineParas = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight(this));
        linearLayout.addView(line, lineParas);

        linearLayout.addView(titleBar, titleParams);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        view.setLayoutParams(params);
        linearLayout.addView(view);

        if (adView == null) {
            adView = new AdView(this);
            linearLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        super.setContentView(linearLayout);
        this.titleRightVisible = isRightTitle;
        initTitleBar(backId);
    }

    protected void setCenterTitle(String title) {
        // Always makes the back button visible and leaves the right text untouched.
        setTitleAndRight(true, title, null);
    }

    protected void setTitleWithBack(boolean back_visiable, String title) {
        setTitleAndRight(back_visiable, title, null);
    }

    /**
     * @param back_visiable
     * @param title
     * @param rightTitle    为null时右侧标题不显示
     */
    public void setTitleAndRight(boolean back_visiable, String title, String rightTitle) {
        // The title is stored even when the views are missing. A null rightTitle leaves the right
        // text as it was instead of hiding it; backButton is assumed to exist whenever titleText
        // does.
        this.title = title;
        if (titleText != null) {
            titleText.setText(title);
            if (rightTitle != null) {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(rightTitle);
            }


            if (back_visiable) {
                backButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTitleAndRightColor(boolean back_visiable, String title, String rightTitle, int colorId) {
        this.title = title;
        if (titleText != null) {
            titleText.setText(title);
            if (rightTitle != null) {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(rightTitle);
                // Here colorId is a resource id resolved through getColor, unlike the colour int
                // taken by setTitleLayout.
                rightText.setTextColor(getResources().getColor(colorId));
            }


            if (back_visiable) {
                backButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Also sets titleRightVisible, so a later initTitleBar or initTitleViews keeps the text shown.
     */
    protected void setRightText(String text, int color) {
        rightText.setVisibility(View.VISIBLE);
        titleRightVisible = true;
        rightText.setText(text);
        rightText.setTextColor(color);
    }

    protected void onExtra() {
    }

    protected void onTitleAction(int buttonId) {
        switch (buttonId) {
            case 1:
                finishWithOk();
                break;
        }
    }

    /**
     * Synchronized lazy getter: it creates the helper with DatabaseHelper.getHelper once and
     * returns the cached instance until finish or onDestroy clears it.
     */
    public synchronized DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null)
            databaseHelper = DatabaseHelper.getHelper(this);
        return databaseHelper;
    }

    /**
     * 设置监听
     */
    TitleClickListener titleClickListener;

    /**
     * Replaces the default right-text listener, so onTitleAction(1) no longer fires. It must be
     * called after the title views exist, since rightText is used directly.
     */
    public void setTitleClickListener(final TitleClickListener clicklistener) {
        this.titleClickListener = clicklistener;
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicklistener.rightTextClick();
            }
        });

    }

    /**
     * Single callback for taps on the right title text, installed through setTitleClickListener.
     */
    public interface TitleClickListener {
        //点击右侧
        void rightTextClick();
    }

}
