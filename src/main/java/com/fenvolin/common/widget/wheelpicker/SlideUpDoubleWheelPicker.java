/*
 * Shows a dialog anchored to the bottom of the screen with two wheels whose lists the caller
 * supplies, and reports both picks joined by a colon. Construction wires the wheels and buttons
 * and shows the dialog at once, but it fills neither wheel. The caller must therefore call
 * setWheelPickerData and setWheelPickerData2 before the user confirms. indexleft and indexRgiht
 * track the two wheel positions. Confirm closes the dialog and calls onFinished; cancel only
 * closes it and does not notify the listener.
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

public class SlideUpDoubleWheelPicker {
    private Context context;
    private WheelPicker mWheelPicker;
    private WheelPicker mWheelPicker2;

    private TextView mTitle,mSure,mCacel;
    private ISlideUpWheelPickerListener iSlideUpWheelPickerListener;
    private PickerDialog dialog;
    private List<String> mList;
    private List<String> mList2;
    /**
     * Both start at 0, so confirming without scrolling reports the first entry of each list.
     */
    private int indexleft =  0;
    private int indexRgiht = 0;
    public SlideUpDoubleWheelPicker(Context context){
        this.context = context;
        init();
    }
    public SlideUpDoubleWheelPicker(Context context,String title){
        this.context = context;
        init();
        this.mTitle.setText(title);
    }
    //固定选择器齐格式，定死滚轮滚动
    public void fixWheelPicker(){
        // Only the left wheel is disabled; the right wheel still scrolls.
        mWheelPicker.setEnabled(false);
    }
    public void init(){
        dialog = new PickerDialog(context, R.style.slideDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slide_up_double_wheel_picker,null);
        // Asks for a minimum width far wider than any screen, so the content is measured as wide
        // as the dialog window allows.
        view.setMinimumWidth(10000);
        mTitle = view.findViewById(R.id.title);
        mSure = view.findViewById(R.id.sure);
        mCacel = view.findViewById(R.id.cacel);
        mWheelPicker = view.findViewById(R.id.wheel_picker);
        mWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                indexleft = position;
            }
        });
        mWheelPicker.setItemSpace(DisplayUtils.dip2px(context, 15));
        mWheelPicker2 = view.findViewById(R.id.wheel_picker2);
        mWheelPicker2.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                indexRgiht = position;
            }
        });
        mWheelPicker2.setItemSpace(DisplayUtils.dip2px(context, 15));

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (iSlideUpWheelPickerListener != null) {
                    // Joins the two picks, so "08" and "30" give "08:30". The index argument is
                    // always 0.
                    iSlideUpWheelPickerListener.onFinished(mList.get(indexleft) + ":" + mList2.get(indexRgiht),0);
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
        dialog.setContentView(view);
        // The dialog shows as soon as the object is built; setShow only opens it again after it
        // has been closed.
        dialog.show();
    }

    public void setShow(){
        dialog.show();
    }

    public void setWheelPickerData(List<String> list){
        mList = list;
        mWheelPicker.setData(mList);
    }
    public void setWheelPickerData2(List<String> list){
        mList2 = list;
        mWheelPicker2.setData(mList2);
    }
    public void setiSlideUpWheelPickerListener(ISlideUpWheelPickerListener iSlideUpWheelPickerListener) {
        this.iSlideUpWheelPickerListener = iSlideUpWheelPickerListener;
    }
}
