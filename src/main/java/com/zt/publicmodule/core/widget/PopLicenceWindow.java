/*
 * Small non-focusable popup that shows a car's licence number, or a placeholder text when it is
 * empty. setPosition centres it over an animated view, and updatePostion then moves it vertically.
 * dismiss() is made a no-op, so only dismiss2 closes it. A tap removes the window from the shared
 * list passed in and closes it, and carId lets callers find the window for a given car.
 */
package com.zt.publicmodule.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.zt.publicmodule.R;

import java.util.ArrayList;

public class PopLicenceWindow extends RelativePopupWindow implements View.OnClickListener {
    private int        measureWidth;
    private int        measureHeight;
    private View       anchorView;
    private int        oldX;
    private int        oldY;
    private boolean    canDismiss = false;
    private int        carId;
    private ArrayList<PopLicenceWindow> mList;
    /**
     * @param context  上下文
     * @param anchorView  要显示在view的位置
     * @param mParentList  盛放View的list，为了删除已知的view
     * @param carId  车的唯一标示，为了update View
     * @param carNumber  车的车牌号
     */
    public PopLicenceWindow(Context context, View anchorView,
                            ArrayList<PopLicenceWindow> mParentList, int carId, String carNumber) {
        this.carId = carId;
        this.mList = mParentList;
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_licence_window, null);
        TextView retryView = (TextView) rootView.findViewById(R.id.carNumber);
        retryView.setText(TextUtils.isEmpty(carNumber)? "暂无车牌号" : carNumber);

        // Measuring with 0 specs, which are UNSPECIFIED, gives the content's natural size before
        // it is shown. That size is used for centring and for update().
        rootView.measure(0, 0);
        measureWidth = rootView.getMeasuredWidth();
        measureHeight = rootView.getMeasuredHeight();
        setContentView(rootView);
        rootView.setOnClickListener(this);

        // 设置宽度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(false); // 不获取焦点
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Style 0 turns off the show and hide animation.
            setAnimationStyle(0);
        }

        this.anchorView = anchorView;
    }

    public static PopLicenceWindow getInstance(Context context, View anchorView,
                                               ArrayList<PopLicenceWindow> mParentList,int carId, String carNumber) {
        PopLicenceWindow popLicenceWindow = null;
        popLicenceWindow = new PopLicenceWindow(context, anchorView, mParentList, carId, carNumber);
        return popLicenceWindow;
    }

    // 普通的dismiss不关闭窗口，只能通过dismiss2关闭
    @Override
    public void dismiss() {
    }
    /**
     * The only way to close the window, since the overridden dismiss() ignores every caller,
     * including the popup framework.
     */
    public void dismiss2() {
        super.dismiss();
    }


    /**
     * 根据动画View的位置和大小，设置窗口居中于其上的原始位置
     */
    public void setPosition(int offerX, int offerY, int animViewW, int animViewH) {
        // Centre of the animated view minus half the popup size gives the top-left corner. For
        // example, offerX 100, animViewW 40 and measureWidth 60 give x 120 and oldX 90.
        int x = offerX+animViewW/2;
        int y = offerY+animViewH/2;
        oldX = x - measureWidth / 2;
        oldY = y - measureHeight / 2 - 0;
    }

    public int getCarId() {
        return carId;
    }



    // 更新窗口位置
    public void updatePostion(int offerX, int offerY) {
        // Subtracts offerY from the stored y and saves the result, so moves add up: with oldY 200,
        // two calls with 10 give 190 and then 180.
        offerY = oldY - offerY;
        // 更新窗口位置
        this.update(oldX, offerY, measureWidth, measureHeight);
        oldY = offerY;
    }

    @Override
    public void onClick(View v) {
        // Removes itself from the owner's list before closing, so the list holds only open
        // windows.
        if(mList!=null && mList.size()>0)mList.remove(this);
        dismiss2();
    }
}
