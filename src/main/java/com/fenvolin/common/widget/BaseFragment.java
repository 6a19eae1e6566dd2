/*
 * Base fragment that wraps a subclass's layout in a vertical container with an optional title bar.
 * It also keeps a database helper alive for the fragment's lifetime, reports page start and end to
 * MobclickAgent, and routes activity results to per-launch callbacks. getViews builds the
 * container and calls initTitle, which wires the back and right buttons; the setTitle and
 * titleVisible methods only act once those views exist. onCreate must run before getViews and
 * startActivityForResult, because it sets mContext and creates the callback map. onDestroy closes
 * the helper and drops the map.
 */
package com.fenvolin.common.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvolin.common.R;
import com.fenvolin.common.activitycallback.ActivityRequest;
import com.fenvolin.common.constant.Constant;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class BaseFragment extends Fragment {
    /**
     * Set in onCreate and closed and nulled in onDestroy; getDatabaseHelper creates it again if it
     * is asked for after that.
     */
    protected DatabaseHelper databaseHelper = null;
    /**
     * Maps each request code issued by generateRequestCode to the callback waiting for that
     * result; it is null before onCreate and after onDestroy.
     */
    private SparseArray<ActivityRequest.Callback> mCallBacks;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * Divider drawn under the title bar; it exists only when getViews was called with isHaveTitle
     * true.
     */
    private ImageView mImageViewLine;
    /**
     * 标题左边图标
     */
    protected ImageView leftButton;

    /**
     * 标题按钮
     */
    protected Button rightButton;

    /**
     * 标题栏布局
     */
    protected View titleBar;

    public Context mContext;

    /**
     * 标题名
     */
    public String titleName = "";

    /**
     * Only RIGHT_BUTTON is dispatched by handleTitleBarEvent; the left button finishes the host
     * activity directly.
     */
    public static final int LEFT_BUTTON = 1;
    public static final int RIGHT_BUTTON = 2;

    /**
     * Uses getActivity(), so the fragment must be attached when a new helper is created.
     */
    public synchronized DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = DatabaseHelper.getHelper(getActivity());
        }
        return databaseHelper;
    }

    /**
     * 获取视图fragment
     */
    public View getViews(LayoutInflater inflater, int layout, ViewGroup container, boolean attachToRoot) {
        // Builds the container without a title bar, so titleVisible and the setTitle methods do
        // nothing for such a fragment.
        return getViews(inflater, layout, container, attachToRoot, false);
    }

    /**
     * 处理标题栏右边按钮点击事件，由子fragment重写
     */
    protected void handleTitleBarRightButtonEvent() {
    }

    protected void handleTitleBarEvent(int code) {
        if (code == RIGHT_BUTTON) {
            handleTitleBarRightButtonEvent();
        }
    }

    /**
     * 处理标题栏左边按钮点击事件，由子fragment重写
     */
    protected void handleTitleBarLeftButtonEvent() {
    }

    /**
     * 初始化标题栏
     */
    protected void initTitle(View view) {
        // When the given view has no lyTitleBar, nothing is looked up and the title fields keep
        // their earlier values.
        View mTitle = view.findViewById(R.id.lyTitleBar);

        if (mTitle != null) {
            titleView = view.findViewById(R.id.titleText);
            leftButton = view.findViewById(R.id.titleBack);
            if (leftButton != null) {
                // Both buttons start invisible so they still take up space; setTitle or a subclass
                // has to reveal them.
                leftButton.setVisibility(View.INVISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
            rightButton = view.findViewById(R.id.titleSave);
            if (rightButton != null) {
                rightButton.setVisibility(View.INVISIBLE);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleTitleBarEvent(RIGHT_BUTTON);
                    }
                });
            }
        }
    }


    /**
     * 子类可重写此方法
     */
    public void onSelected() {
    }

    /**
     * 隐藏或显示标题
     */
    protected void titleVisible(boolean visible) {
        if (titleBar != null && mImageViewLine != null) {
            if (visible) {
                titleBar.setVisibility(View.VISIBLE);
                mImageViewLine.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
                mImageViewLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置标题
     *
     * @param leftVisible 显示左侧按钮
     */
    protected void setTitle(boolean leftVisible, String titleContent) {
        if (leftButton != null) {
            // Hiding here uses GONE, unlike the INVISIBLE set in initTitle, so a hidden back
            // button frees its space and the title text can shift.
            if (leftVisible)
                leftButton.setVisibility(View.VISIBLE);
            else
                leftButton.setVisibility(View.GONE);
        }
        if (titleView != null) {
            titleView.setText(titleContent);
        }
    }

    /**
     * 设置标题
     */
    protected void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置标题、右侧内容
     *
     * @param title        标题
     * @param rightBgResId 右侧背景id
     */
    protected void setTitle(String title, int rightBgResId) {
        if (titleView != null) {
            titleView.setText(title);
            // Passing -1 leaves the right button as initTitle set it, hidden; any other value
            // shows it with that background.
            if (rightBgResId != -1) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setBackgroundResource(rightBgResId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because getViews builds its container and divider from it.
        mContext = getActivity();
        databaseHelper = getDatabaseHelper();
        mCallBacks = new SparseArray<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after close lets a later getDatabaseHelper call open a fresh helper
        // rather than return the closed one.
        if (null != databaseHelper) {
            databaseHelper.close();
            databaseHelper = null;
        }

        if (null != mCallBacks) {
            mCallBacks.clear();
            mCallBacks = null;
        }
    }

    public View getViews(LayoutInflater inflater, int layout, ViewGroup container, boolean attachToRoot, boolean isHaveTitle) {
        LinearLayout llView = new LinearLayout(mContext);
        llView.setOrientation(LinearLayout.VERTICAL);
        // The same params, with weight 1, are reused for the inflated content below, so the
        // content fills whatever height the title bar leaves.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        llView.setLayoutParams(layoutParams);
        if (isHaveTitle) {
            // Inflated with a null root, so the explicit layoutParams1 passed to addView decide
            // its size.
            View titleView = inflater.inflate(R.layout.fragment_titlebar, null);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // When Constant.isKitkatVersion() is true, a top margin equal to the status bar height
            // pushes the title bar below the status bar.
            if(Constant.isKitkatVersion())
                layoutParams1.topMargin = Tools.getStatusBarHeight(getActivity());
            llView.addView(titleView, layoutParams1);
            titleBar = titleView;
            initTitle(titleBar);
            mImageViewLine = new ImageView(mContext);
            mImageViewLine.setBackgroundResource(R.drawable.title_bar_divider);
            llView.addView(mImageViewLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        View views = inflater.inflate(layout, container, attachToRoot);
        llView.addView(views, layoutParams);
        llView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        return llView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the runtime subclass's simple name, so each subclass is reported as its own page;
        // onPause ends the same name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The callback is removed before it runs, so each one fires at most once; codes not in the
        // map are ignored.
        ActivityRequest.Callback callback = mCallBacks.get(requestCode);
        mCallBacks.remove(requestCode);
        if (null != callback) {
            callback.onActivityResult(resultCode, data);
        }
    }

    private int generateRequestCode() {
        // Codes run from 1 to 60000, which stays within the 16-bit limit that Fragment puts on
        // request codes; a code already in use makes it draw again.
        Random random = new Random();
        int requestCode = random.nextInt(60000) + 1;
        if (mCallBacks.indexOfKey(requestCode) >= 0)
            return generateRequestCode();
        return requestCode;
    }

    public final void startActivityForResult(Intent intent, ActivityRequest.Callback callback) {
        int requestCode = generateRequestCode();
        // Registered before the launch so the result can always find its callback.
        mCallBacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }
}
