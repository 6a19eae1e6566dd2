/*
 * Lists the user's bus rides a page at a time, grouped under year-month headings, with
 * pull-to-refresh, load-more, a month filter behind the title's right button and a tap-to-retry
 * empty view. Every load goes through loadRecords, which sends pageIndex and yearMonthFilter and
 * hands the response to RecordsCallback. That callback decides whether to clear or extend records,
 * and it advances pageIndex. records holds all rides loaded so far; showGroupedRecords appends to
 * it and rebuilds every category for the adapter. An EventBus event after a successful repayment
 * marks the matching ride and regroups the list in place.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.zt.paymodule.R;
import com.zt.paymodule.model.TakeBusRecord;
import com.zt.paymodule.model.TakeBusRecordCategory;
import com.zt.paymodule.adapter.TakeBusRecordAdapter;
import com.zt.paymodule.net.BusCardApi;
import com.fenvolin.common.model.ClientEvent;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.util.ToastUtils;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.utils.DateUtil;
import com.fenvolin.common.widget.DialogWaiting;
import com.zt.publicmodule.core.widget.XListView;
import com.fenvolin.common.widget.wheelpicker.ISlideUpWheelPickerListener;
import com.fenvolin.common.widget.wheelpicker.SlideUpCalendarYMWheelPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakeBusRecordActivity extends BaseActivity {

    XListView listView;
    DialogWaiting loadingDialog;
    RelativeLayout emptyView;
    private SlideUpCalendarYMWheelPicker datePicker;

    /**
     * Next page to request. It advances only after a non-empty page arrives, and is reset to 1 for
     * a refresh, a retry or a new filter.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * yyyyMM month filter, null until a month is picked.
     */
    String yearMonthFilter = null;
    ArrayList<TakeBusRecord> records = new ArrayList();
    /**
     * Whether the last page was full; load-more is ignored once this turns false.
     */
    boolean hasMore = true;
    private TakeBusRecordAdapter adapter;

    //补缴成功后更新对应记录的状态并刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleClientEvent(ClientEvent clientEvent) {
        // Ignored when no rides are loaded. Only the first ride with that trade number is set to
        // status 100.
        if (TextUtils.equals(clientEvent.getMsg(), "repay_take_bus_order_suc") && clientEvent.getObj() instanceof String && !records.isEmpty()) {
            String outTradeNo = (String) clientEvent.getObj();
            for (TakeBusRecord record : records) {
                if (TextUtils.equals(record.getOutTradeNo(), outTradeNo)) {
                    record.setStatus(100);
                    break;
                }
            }
            // showGroupedRecords appends to records, so the list is copied and cleared first;
            // regrouping without clearing would double every ride.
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
        this.adapter = new TakeBusRecordAdapter(this, new ArrayList<>());
        listView.setAdapter(this.adapter);
        // The first load passes isAdd true, which has no effect on the still-empty list.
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
        // A new month picker is built on each tap, preset to the current year and month.
        this.datePicker = new SlideUpCalendarYMWheelPicker(this, "筛选");
        this.datePicker.setSelectCurrentYearAndMonth();
        this.datePicker.setiSlideUpWheelPickerListener(new DateFilterListener(this));
        super.onTitleRightClick();
    }

    void loadRecords(boolean isAdd) {
        loadingDialog.show();
        BusCardApi instance = BusCardApi.getInstance();
        Integer pageIndex = this.pageIndex;
        String yearMonthFilter = this.yearMonthFilter;
        // isAdd travels with the request to the callback, which uses it to decide whether records
        // are replaced.
        instance.queryTakeBusRecords(pageIndex, yearMonthFilter, new RecordsCallback(this, isAdd));
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TakeBusRecordActivity.class));
    }


    /**
     * Precondition: records is non-empty after the append, since the first ride names the first
     * category. Rides are grouped by runs of consecutive equal months, so the list must already be
     * ordered by time for each month to form one category. Example: months A, A, B add A twice; on
     * B, category A is closed and B is started, and because B is last it is closed too, giving
     * [A(2), B(1)].
     */
    void showGroupedRecords(List<TakeBusRecord> usableRecords) {
        ArrayList categories = new ArrayList();
        this.records.addAll(usableRecords);

        TakeBusRecordCategory category = new TakeBusRecordCategory(DateUtil.formatYearMonth((this.records.get(0)).getActualOrderTime()));
        for (int i = 0; i < this.records.size(); ++i) {
            TakeBusRecord record = this.records.get(i);
            if (category.getmCategoryName().equals(DateUtil.formatYearMonth(record.getActualOrderTime()))) {
                category.addItem(record);
                // The last ride closes its category here, since no later ride will reach the else
                // branch.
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

    /** A page of rides: shown by month; an empty first page shows the empty view. */
    static class RecordsCallback extends JalrodexResponseListener<List<TakeBusRecord>> {
        private final TakeBusRecordActivity activity;
        private final boolean isAdd;

        RecordsCallback(TakeBusRecordActivity activity, boolean isAdd) {
            this.activity = activity;
            this.isAdd = isAdd;
        }

        @Override
        public void onSuccess(List<TakeBusRecord> page) {
            activity.loadingDialog.dimiss();
            if (!isAdd) {
                activity.records.clear();
            }
            // A page shorter than pageSize (10) means there are no more rides; for example, a page
            // of 7 rides sets hasMore to false.
            activity.hasMore = page != null && page.size() >= activity.pageSize;
            if (page != null && !page.isEmpty()) {
                // Advanced before showing, so the next load-more asks for the page after this one.
                activity.pageIndex++;
                activity.showGroupedRecords(page);
            } else if (activity.records.isEmpty()) {
                activity.adapter.setCategories(new ArrayList<>());
            }
            activity.emptyView.setVisibility(activity.records.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onError(Throwable t, String msg) {
            activity.loadingDialog.dimiss();
            // pageIndex and records stay as they were, so the same request can be repeated.
            ToastUtils.show(msg);
        }
    }

    static class XListLoadListener implements XListView.IXListViewListener {
        private final TakeBusRecordActivity activity;

        XListLoadListener(TakeBusRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.pageIndex = 1;
            activity.loadRecords(false);
        }

        @Override
        public void onLoadMore() {
            // pageIndex was already advanced by the last successful page, so it is sent as is.
            if (activity.hasMore) {
                activity.loadRecords(true);
            }
        }
    }

    static class EmptyViewClickListener implements View.OnClickListener {
        private final TakeBusRecordActivity activity;

        EmptyViewClickListener(TakeBusRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.pageIndex = 1;
            activity.loadRecords(false);
        }
    }

    /** The picked month ("2024年3月1日") filters the rides: yyyyMM. */
    static class DateFilterListener implements ISlideUpWheelPickerListener {
        private final TakeBusRecordActivity activity;

        DateFilterListener(TakeBusRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFinished(String value, int index) {
            // Splitting on the 年, 月 and 日 characters gives year, month and day. A one-digit month
            // gets a leading zero, so month 3 becomes 03 and month 11 stays 11, and the day is
            // dropped. The list is then reloaded from page 1.
            String[] parts = value.split("[年月日]");
            activity.yearMonthFilter = parts[0] + (parts[1].length() == 1 ? "0" : "") + parts[1];
            activity.pageIndex = 1;
            activity.loadRecords(false);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onItemSelected(int index) {
        }
    }
}
