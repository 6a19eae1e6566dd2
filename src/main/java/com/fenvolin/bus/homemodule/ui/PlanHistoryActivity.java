/*
 * Shows the saved route-planning history from the local database, with an empty-state view when
 * there is none. The adapter's clear action opens a confirm dialog. Confirming deletes every
 * history row and switches the screen to the empty view without reloading.
 */
package com.fenvolin.bus.homemodule.ui;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.common.database.BusDbHelper;
import com.fenvolin.common.model.Transfer;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.widget.RoundCornerDialog;
import com.fenvolin.home.adapter.RenteVoHistoryAdapter;

import java.util.List;

/**
 * 历史路线规划
 */
public class PlanHistoryActivity extends BaseActivity {

    private RecyclerView historyRecycler;
    private RenteVoHistoryAdapter historyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_history);
        setTitleWithBold("历史路线规划", Color.BLACK);
        // 初始化沉浸式状态栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        historyRecycler = findViewById(R.id.rv_plan_history);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets showClearDialog as its callback for asking to clear the history.
        historyAdapter = new RenteVoHistoryAdapter(this, this::showClearDialog);
        historyRecycler.setAdapter(historyAdapter);
        List<Transfer> historyItems = BusDbHelper.queryAllTransfer(getDatabaseHelper());
        // Null and empty both show the empty view and hide the whole container.
        if (historyItems == null || historyItems.isEmpty()) {
            findViewById(R.id.ll_no_history).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_container).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_no_history).setVisibility(View.GONE);
            historyAdapter.setData(historyItems);
        }
    }

    /**
     * Built on first use and reused; the listeners set when it is built serve every later show.
     */
    RoundCornerDialog confirmDialog;

    public void showClearDialog() {
        if (confirmDialog == null) {
            confirmDialog = new RoundCornerDialog(this, R.layout.dialog_common_confirm);
            ((TextView) confirmDialog.getContentView().findViewById(R.id.tv_content)).setText("是否删除全部历史记录？");

            confirmDialog.getContentView().findViewById(R.id.tv_cancel).setOnClickListener(v -> confirmDialog.dismiss());

            TextView tvConfirm = confirmDialog.getContentView().findViewById(R.id.tv_confirm);
            tvConfirm.setText(R.string.delete);
            tvConfirm.setOnClickListener(v -> {
                // Deletes all rows, then hides the container rather than clearing the adapter, so
                // the screen looks as it does on a fresh start with no history.
                BusDbHelper.deleteTransAll(getDatabaseHelper());
                confirmDialog.dismiss();
                findViewById(R.id.ll_no_history).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_container).setVisibility(View.GONE);
            });
        }
        confirmDialog.show();
    }
}
