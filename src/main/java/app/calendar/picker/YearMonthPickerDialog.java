/*
 * Shows a bottom-anchored dialog with two wheels, one for years from 2018 through the current year
 * and one for months 1 to 12, and reports the choice as a date string. The constructor calls
 * initView, which builds the dialog, wires each wheel so that scrolling stores its position in
 * yearIndex or monthIndex, fills both wheels and shows the dialog at once. Confirm closes the
 * dialog and hands the listener the year text, the month text and "1日" with 0. Cancel closes it
 * and calls onCancel. Both buttons report only if setListener was called first, and
 * selectCurrentDate can move the wheels to today after construction.
 */
package app.calendar.picker;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvolin.code.R;
import com.fenvolin.code.widget.wheelpicker.WheelPicker;
import com.fenvolin.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearMonthPickerDialog {
    
    /** 选择的索引 */
    public int yearIndex = 0;
    public int monthIndex = 0;
    
    /** 所有的年、月 */
    public List<String> years;
    public List<String> months;
    
    /** 监听器 */
    public OnDateSelectListener listener;
    
    /** 视图相关 */
    public Context context;
    public BottomDialog dialog;
    public WheelPicker yearPicker;
    public WheelPicker monthPicker;
    public TextView titleView;
    public TextView sureView;
    public TextView cancelView;
    
    /**
     * The title is set after initView because titleView is only assigned there, and by then the
     * dialog is already showing.
     */
    public YearMonthPickerDialog(Context context, String title) {
        this.context = context;
        
        initView();
        titleView.setText(title);
    }
    
    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 15dp at density 2.75 gives 41.25
     * + 0.5 = 41.75, which becomes 41.
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    
    /**
     * Produces twelve entries, "1月" through "12月", so index 0 is January.
     */
    public List<String> buildMonthItems() {
        List<String> monthItems = new ArrayList<>();
        int currentMonth = 1;
        for (int i = currentMonth; i < 13; i++) {
            monthItems.add(i + "月");
        }
        return monthItems;
    }
    
    /**
     * Years run from 2018 inclusive up to the year DateUtil.getCurrentYear returns, so the list
     * gains one entry each new year. If that year were below 2018, the list would be empty.
     */
    public List<String> buildYearItems() {
        List<String> yearItems = new ArrayList<>();
        int currentYear = 2018;
        for (int i = currentYear; i <= DateUtil.getCurrentYear(); i++) {
            yearItems.add(i + "年");
        }
        return yearItems;
    }
    
    public void initView() {
        dialog = new BottomDialog(context, R.style.slideDialog);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slide_up_calendar_ym_picker, null);
        //Set to fill the screen width
        view.setMinimumWidth(10000);
        
        titleView = view.findViewById(R.id.title);
        sureView = view.findViewById(R.id.sure);
        cancelView = view.findViewById(R.id.cacel);
        //初始化选择器
        yearPicker = view.findViewById(R.id.wheel_picker);
        yearPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Only the position is kept; the confirm handler later reads the text from years
                // at this index.
                yearIndex = position;
            }
        });
        yearPicker.setItemSpace(dpToPx(context, 15));
        monthPicker = view.findViewById(R.id.wheel_picker2);
        monthPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                monthIndex = position;
                String year = years.get(yearIndex);
                String month = months.get(monthIndex);
            }
        });
        monthPicker.setItemSpace(dpToPx(context, 15));
        
        //监听确定按钮
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before the callback, so the listener runs with the
                // dialog already closed.
                dialog.cancel();
                if (listener != null) {
                    // The day is fixed at the first of the month: yearIndex 1 and monthIndex 2
                    // give "2019年3月1日". The int argument is fixed at 0.
                    listener.onDateSelected(years.get(yearIndex) + months.get(monthIndex) + "1日", 0);
                }
            }
        });
        //监听取消按钮
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        
        //初始化数据
        setYears(buildYearItems());
        setMonths(buildMonthItems());
        
        //定位Dialog到底部
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // With BOTTOM gravity the window sits at the bottom edge; the attributes take effect
        // through onWindowAttributesChanged below.
        lp.gravity = Gravity.BOTTOM;
        mWindow.getDecorView().getWindowVisibleDisplayFrame(new Rect());
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // Because show is called here, constructing the object is enough to display the dialog.
        dialog.show();
    }
    
    /**
     * 选择到当前日期
     */
    public void selectCurrentDate() {
        //查找当前时间的索引
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to match the "1月" to "12月" labels.
        int m = calendar.get(Calendar.MONTH) + 1;
        //按年、月字符串查找索引
        this.yearIndex = years.indexOf(String.valueOf(y) + "年");
        this.monthIndex = months.indexOf(String.valueOf(m) + "月");
        
        yearPicker.setSelectedItemPosition(yearIndex);
        monthPicker.setSelectedItemPosition(monthIndex);
    }
    
    /**
     * The list and the wheel data are replaced together. yearIndex is not reset, so it must still
     * fall inside the new list before confirm is tapped.
     */
    public void setYears(List<String> years) {
        this.years = years;
        yearPicker.setData(years);
    }
    
    public void setMonths(List<String> months) {
        this.months = months;
        monthPicker.setData(months);
    }
    
    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }
    
}
