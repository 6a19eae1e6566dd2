/*
 * Shows a dialog anchored to the bottom of the screen with one wheel over a list the caller
 * supplies, and reports the chosen entry with its position. Unlike the other pickers here,
 * construction does not show the dialog. The caller fills the list with setWheelPickerData and
 * opens the dialog with setShow. Each selection updates index and is passed on through
 * onItemSelected, and confirm hands mList.get(index) and index to onFinished.
 */
package com.fenvolin.common.widget.wheelpicker;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvolin.code.widget.wheelpicker.WheelPicker;
import com.fenvolin.common.R;
import com.fenvolin.common.util.DisplayUtils;

import java.util.List;

public class SlideUpWheelPicker {
    private Context context;
    private WheelPicker mWheelPicker;
    private TextView mTitle,mSure,mCacel;
    private ISlideUpWheelPickerListener iSlideUpWheelPickerListener;
    private PickerDialog dialog;
    private List<String> mList;
    /**
     * Starts at 0 and is also set by setSelectedItemPosition, so confirming without scrolling
     * reports the preset or first entry.
     */
    private int index =  0;
    public SlideUpWheelPicker(Context context){
        this.context = context;
        init();
    }
    public SlideUpWheelPicker(Context context,String title){
        this.context = context;
        init();
        this.mTitle.setText(title);
    }
    //固定选择器齐格式，定死滚轮滚动
    public void fixWheelPicker(){
        mWheelPicker.setEnabled(false);
    }
    public void init(){
        dialog = new PickerDialog(context, R.style.slideDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slide_up_wheel_picker,null);
        view.setMinimumWidth(10000);
        mTitle = view.findViewById(R.id.title);
        mSure = view.findViewById(R.id.sure);
        mCacel = view.findViewById(R.id.cacel);
        mWheelPicker = view.findViewById(R.id.wheel_picker);
        mWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                index = position;
                // Sends each selection to the listener while the dialog is still open, before any
                // confirm.
                if (iSlideUpWheelPickerListener != null) {
                    iSlideUpWheelPickerListener.onItemSelected(index);
                }
            }
        });
        mWheelPicker.setItemSpace(DisplayUtils.dip2px(context, 15));

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (iSlideUpWheelPickerListener != null) {
                    // mList must have been set with setWheelPickerData, and index must lie inside
                    // it.
                    iSlideUpWheelPickerListener.onFinished(mList.get(index),index);
                }
            }
        });
        mCacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; onCancel is not called.
                dialog.cancel();
            }
        });

        // set view params
        WindowManager.LayoutParams layoutParams = null;

        Window window = dialog.getWindow();
        layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = -1000;
        // With BOTTOM gravity the window sits on the bottom edge of the screen, and x and y are
        // offsets measured from that anchor.
        layoutParams.gravity = Gravity.BOTTOM;
        Rect dialogWindowFrom = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(dialogWindowFrom);

        dialog.onWindowAttributesChanged(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is not shown here; setShow opens it.
        dialog.setContentView(view);
    }
    public void setSelectedItemPosition(int index){
        // Does nothing when the wheel is null.
        if (mWheelPicker == null) return;
        // Stores the position so that a confirm with no later scroll reports this entry.
        this.index = index;
        mWheelPicker.setSelectedItemPosition(index);
    }

    public void setShow(){
        dialog.show();
    }

    public void setWheelPickerData(List<String> list){
        mList = list;
        mWheelPicker.setData(mList);
    }
    public void setiSlideUpWheelPickerListener(ISlideUpWheelPickerListener iSlideUpWheelPickerListener) {
        this.iSlideUpWheelPickerListener = iSlideUpWheelPickerListener;
    }
}
