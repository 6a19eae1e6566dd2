/*
 * Shows a dialog anchored to the bottom of the screen with three wheels for year, month and day,
 * and reports the chosen date as one joined string. Construction inflates the layout, wires the
 * wheels and buttons, fills the year and month wheels and shows the dialog at once. The three
 * index fields track each wheel's position. A change of year or month rebuilds the day list from
 * DateUtil's day count for that year-month text, and the day index is clamped to fit the new list.
 * Confirm closes the dialog and passes the year, month and day text to the listener; cancel closes
 * it and calls onCancel.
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

public class SlideUpCalendarWheelPicker {
    private Context context;
    private WheelPicker mWheelPicker;
    private WheelPicker mWheelPicker2;
    private WheelPicker mWheelPicker3;
    private TextView mTitle,mSure,mCacel;
    private ISlideUpWheelPickerListener iSlideUpWheelPickerListener;
    private PickerDialog dialog;
    private List<String> mList;
    private List<String> mList2;
    private List<String> mList3;
    /**
     * Positions into mList, mList2 and mList3; the wheel listeners write them and confirm reads
     * them, so confirming without scrolling uses the first entry of each list.
     */
    private int indexYear =  0;
    private int indexMonth = 0;
    private int indexDay = 0;
    public SlideUpCalendarWheelPicker(Context context){
        this.context = context;
        init();
    }
    public SlideUpCalendarWheelPicker(Context context,String title){
        this.context = context;
        init();
        this.mTitle.setText(title);
    }
    //固定选择器齐格式，定死滚轮滚动
    public void fixWheelPicker(){
        // Only the year wheel is disabled; the month and day wheels still scroll.
        mWheelPicker.setEnabled(false);
    }
    /**
     * Builds the labels from "1日" through dayNum followed by "日"; 31 gives 31 entries, and 0 or
     * less gives an empty list.
     */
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
        View view = inflater.inflate(R.layout.slide_up_calendar_picker,null);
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
                // The year and month labels are joined before the lookup; for example "2018年" and
                // "2月" become "2018年2月". Rebuilding here keeps the day count in step with the
                // year.
                setWheelPickerData3(generateDay(DateUtil.getDaysOfTheMonth(mList.get(indexYear) + mList2.get(indexMonth))));
            }
        });
        mWheelPicker.setItemSpace(DisplayUtils.dip2px(context, 15));
        mWheelPicker2 = view.findViewById(R.id.wheel_picker2);
        mWheelPicker2.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                indexMonth = position;
                // The day list is rebuilt when the month changes, using whichever year is
                // selected at that moment. Changing the year rebuilds it as well.
                String year = mList.get(indexYear);
                String month = mList2.get(indexMonth);
                setWheelPickerData3(generateDay(DateUtil.getDaysOfTheMonth(year + month)));
            }
        });
        mWheelPicker2.setItemSpace(DisplayUtils.dip2px(context, 15));

        mWheelPicker3 = view.findViewById(R.id.wheel_picker3);
        mWheelPicker3.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                indexDay = position;
            }
        });
        mWheelPicker3.setItemSpace(DisplayUtils.dip2px(context, 15));

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs.
                dialog.cancel();
                if (iSlideUpWheelPickerListener != null) {
                    LogBus.e("xwd",mList.get(indexYear));
                    LogBus.e("xwd",mList2.get(indexMonth));
                    LogBus.e("xwd",mList3.get(indexDay));
                    // The value is the three labels joined, such as "2018年2月28日". The index
                    // argument is always 0, not a wheel position.
                    iSlideUpWheelPickerListener.onFinished(mList.get(indexYear) + mList2.get(indexMonth) + mList3.get(indexDay),0);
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
        // Years must be set before months, because setWheelPickerData2 reads mList.get(0) to build
        // the first day list.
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
     * 选中当前的年月日
     */
    public void setSelectCurrentYearAndMonth(){
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH)+1;
        int d = c.get(Calendar.DAY_OF_MONTH);

        // indexOf returns -1 when the label is absent, and that -1 is later passed to the wheel
        // unchanged.
        indexYear = mList.indexOf(String.valueOf(y) + "年");
        indexMonth = mList2.indexOf(String.valueOf(m) + "月");
        // The day list is rebuilt for the current month before the day is looked up in it.
        setWheelPickerData3(generateDay(DateUtil.getDaysOfTheMonth(y + "年" + m + "月")));
        indexDay = mList3.indexOf(String.valueOf(d) + "日");
        mWheelPicker.setSelectedItemPosition(indexYear);
        mWheelPicker2.setSelectedItemPosition(indexMonth);
        mWheelPicker3.setSelectedItemPosition(indexDay);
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
        // Fills the day wheel for the first year and the first month, so mList must already hold
        // at least one entry.
        setWheelPickerData3(generateDay(DateUtil.getDaysOfTheMonth(mList.get(0) + mList2.get(0))));
    }
    public void setWheelPickerData3(List<String> list){
        mList3 = list;
        // Keeps indexDay inside the new list. If "31日" (index 30) was chosen and the new month has
        // 30 days, indexDay becomes 29, which is "30日". An empty list sets it to -1.
        if (indexDay > mList3.size() - 1) {
            indexDay = mList3.size() - 1;
        }
        mWheelPicker3.setData(mList3);
    }
    public void setiSlideUpWheelPickerListener(ISlideUpWheelPickerListener iSlideUpWheelPickerListener) {
        this.iSlideUpWheelPickerListener = iSlideUpWheelPickerListener;
    }

}
