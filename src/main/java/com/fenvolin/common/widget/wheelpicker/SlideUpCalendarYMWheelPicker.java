/*
 * Shows a dialog anchored to the bottom of the screen with year and month wheels, and reports the
 * pick as a date string set to the first day of that month. Construction inflates the layout and
 * wires both wheels and the buttons. It fills the years from 2018 through DateUtil's current year
 * and the months 1 to 12, then shows the dialog at once. indexYear and indexMonth track the wheel
 * positions and are read on confirm. Confirm closes the dialog and passes the year and month text
 * plus "1日" to the listener with index 0; cancel closes it and calls onCancel.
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
import com.fenvolin.common.utils.DateUtil;
import com.fenvolin.common.util.DisplayUtils;
import com.fenvolin.common.util.LogBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SlideUpCalendarYMWheelPicker {
    private Context context;
    private WheelPicker mWheelPicker;
    private WheelPicker mWheelPicker2;
    private TextView mTitle,mSure,mCacel;
    private ISlideUpWheelPickerListener iSlideUpWheelPickerListener;
    private PickerDialog dialog;
    private List<String> mList;
    private List<String> mList2;
    /**
     * Both start at 0, so confirming without scrolling reports the first year and January.
     */
    private int indexYear =  0;
    private int indexMonth = 0;
    public SlideUpCalendarYMWheelPicker(Context context){
        this.context = context;
        init();
    }
    public SlideUpCalendarYMWheelPicker(Context context,String title){
        this.context = context;
        init();
        this.mTitle.setText(title);
    }
    //固定选择器齐格式，定死滚轮滚动
    public void fixWheelPicker(){
        // Only the year wheel is disabled; the month wheel still scrolls.
        mWheelPicker.setEnabled(false);
    }
    public List<String> generateDay(int dayNum) {
        List<String> list = new ArrayList<>();
        for (int i = 1;i < dayNum + 1; i++) {
            list.add(i + "日");
        }
        return list;
    }

    public List<String> generateMonth() {
        List<String> list = new ArrayList<>();
        for (int i = 1;i < 13; i++) {
            list.add(i + "月");
        }
        return list;
    }

    /**
     * Covers 2018 through DateUtil.getCurrentYear() inclusive, so the list is empty when that year
     * is before 2018.
     */
    public List<String> generateYear() {
        List<String> list = new ArrayList<>();
        for (int i = 2018;i <= DateUtil.getCurrentYear(); i++) {
            list.add(i + "年");
        }
        return list;
    }
    public void init(){
        dialog = new PickerDialog(context, R.style.slideDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slide_up_calendar_ym_picker,null);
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
                indexYear = position;
            }
        });
        mWheelPicker.setItemSpace(DisplayUtils.dip2px(context, 15));
        mWheelPicker2 = view.findViewById(R.id.wheel_picker2);
        mWheelPicker2.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                indexMonth = position;
                String year = mList.get(indexYear);
                String month = mList2.get(indexMonth);
            }
        });
        mWheelPicker2.setItemSpace(DisplayUtils.dip2px(context, 15));

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs.
                dialog.cancel();
                if (iSlideUpWheelPickerListener != null) {
                    LogBus.e("xwd",mList.get(indexYear));
                    LogBus.e("xwd",mList2.get(indexMonth));
                    // Concatenation runs left to right, so the int 1 becomes text: "2018年" + "3月"
                    // + 1 + "日" gives "2018年3月1日". The day is always 1 and the index is always 0.
                    iSlideUpWheelPickerListener.onFinished(mList.get(indexYear) + mList2.get(indexMonth) + 1 + "日",0);
                }
            }
        });
        mCacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (iSlideUpWheelPickerListener != null) {
                    iSlideUpWheelPickerListener.onCancel();
                }
            }
        });
        setWheelPickerData(generateYear());
        setWheelPickerData2(generateMonth());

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

    /**
     * 选中当前的年月
     */
    public void setSelectCurrentYearAndMonth(){
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH)+1;

        // indexOf returns -1 when the label is absent, and that -1 is passed to the wheel
        // unchanged.
        indexYear = mList.indexOf(String.valueOf(y) + "年");
        indexMonth = mList2.indexOf(String.valueOf(m) + "月");
        mWheelPicker.setSelectedItemPosition(indexYear);
        mWheelPicker2.setSelectedItemPosition(indexMonth);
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
