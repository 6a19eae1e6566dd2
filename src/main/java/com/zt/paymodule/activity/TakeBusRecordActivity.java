package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.zt.paymodule.R;
import com.zt.paymodule.model.TakeBusRecord;
import com.zt.paymodule.model.TakeBusRecordCategory;
import com.zt.paymodule.adapter.TakeBusRecordAdapter;
import com.zt.paymodule.net.BusCardApi;
import com.zt.publicmodule.core.model.ClientEvent;
import com.zt.publicmodule.core.ui.BaseActivity;
import com.zt.publicmodule.core.util.DateUtil;
import com.zt.publicmodule.core.widget.DialogWaiting;
import com.zt.publicmodule.core.widget.XListView;
import com.zt.publicmodule.core.widget.wheelpicker.SlideUpCalendarYMWheelPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Ride records, loaded page by page and shown grouped by year and month, with an optional
 * year-month filter.
 */
public class TakeBusRecordActivity extends BaseActivity {

    XListView listView;
    DialogWaiting loadingDialog;
    RelativeLayout emptyView;
    private SlideUpCalendarYMWheelPicker datePicker;

    int pageIndex = 1;
    int pageSize = 10;
    String yearMonthFilter = null;
    ArrayList<TakeBusRecord> records = new ArrayList();
    boolean hasMore = true;
    private TakeBusRecordAdapter adapter;

    //补缴成功后更新对应记录的状态并刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleClientEvent(ClientEvent clientEvent) {
        if (TextUtils.equals(clientEvent.getMsg(), "repay_take_bus_order_suc") && clientEvent.getObj() instanceof String) {
            String outTradeNo = (String) clientEvent.getObj();
            for (TakeBusRecord record : records) {
                if (TextUtils.equals(record.getOutTradeNo(), outTradeNo)) {
                    record.setStatus(100);
                    break;
                }
            }
            // showGroupedRecords appends its argument to records, so a copy is taken before
            // clearing. Without it, clearing would also empty the argument.
            ArrayList<TakeBusRecord> updatedRecords = new ArrayList<>(records);
            records.clear();
            showGroupedRecords(updatedRecords);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        this.setContentViewWithTitleBar(R.layout.check_list_activity, false, R.drawable.ic_black_back, Color.WHITE);
        this.setTitleWithColorAndRightImage(this.getString(R.string.take_bus_record), Color.BLACK, R.drawable.calender_icon);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        loadingDialog = DialogWaiting.build(this);
        listView = (XListView) findViewById(R.id.listView);
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListLoadListener(this));
        // Starts empty; showGroupedRecords fills it through setCategories.
        this.adapter = new TakeBusRecordAdapter(this, new ArrayList<>());
        listView.setAdapter(this.adapter);
        loadRecords(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onTitleRightClick() {
        // A new picker is built on every tap, starting at the current year and month.
        this.datePicker = new SlideUpCalendarYMWheelPicker(this, "筛选");
        this.datePicker.setSelectCurrentYearAndMonth();
        this.datePicker.setiSlideUpWheelPickerListener(new DateFilterListener(this));
        super.onTitleRightClick();
    }

    /**
     * The page index and filter are read when the call is made. isAdd is passed through to the
     * callback unchanged.
     */
    void loadRecords(boolean isAdd) {
        loadingDialog.show();
        BusCardApi instance = BusCardApi.getInstance();
        Integer pageIndex = this.pageIndex;
        String yearMonthFilter = this.yearMonthFilter;
        instance.queryTakeBusRecords(pageIndex, yearMonthFilter, new RecordsCallback(this, isAdd));
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TakeBusRecordActivity.class));
    }


    /**
     * Appends to records and rebuilds every group from the whole list. Needs at least one record
     * in total, because get(0) is read first. Months group only when adjacent: Jan, Jan, Feb gives
     * [Jan(2), Feb(1)], while Jan, Feb, Jan gives three groups.
     */
    void showGroupedRecords(List<TakeBusRecord> usableRecords) {
        ArrayList categories = new ArrayList();
        this.records.addAll(usableRecords);

        TakeBusRecordCategory category = new TakeBusRecordCategory(DateUtil.formatYearMonth((this.records.get(0)).getActualOrderTime()));
        for (int i = 0; i < this.records.size(); ++i) {
            TakeBusRecord record = this.records.get(i);
            if (category.getmCategoryName().equals(DateUtil.formatYearMonth(record.getActualOrderTime()))) {
                category.addItem(record);
                // The last record has no following record to close its group, so the group is
                // added here.
                if (i == this.records.size() - 1) {
                    categories.add(category);
                }
            } else {
                categories.add(category);
                category = new TakeBusRecordCategory(DateUtil.formatYearMonth(record.getActualOrderTime()));
                category.addItem(record);
                if (i == this.records.size() - 1) {
                    categories.add(category);
                }
            }
        }

        this.adapter.setCategories(categories);
    }
}
