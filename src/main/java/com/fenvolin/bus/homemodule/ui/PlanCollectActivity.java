/*
 * Lists the saved transfer plans from the local database, showing an empty-state view instead of
 * the list when there are none. addCollectPlan toggles one plan's saved state, then reloads the
 * whole list so the screen matches the database.
 */
package com.fenvolin.bus.homemodule.ui;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.RenteVoCollectAdapter;
import com.fenvolin.common.database.BusDbHelper;
import com.fenvolin.common.model.Transfer;
import com.fenvolin.common.ui.BaseActivity;

import java.util.List;

/**
 * 收藏列表
 */
public class PlanCollectActivity extends BaseActivity {

    private RecyclerView planRecycler;
    private RenteVoCollectAdapter planAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_collect);
        setTitleWithBold("收藏路线", Color.BLACK);
        // 初始化沉浸式状态栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        planRecycler = findViewById(R.id.rv_plan_collect);
        planRecycler.setLayoutManager(new LinearLayoutManager(this));
        planAdapter = new RenteVoCollectAdapter(this);
        planRecycler.setAdapter(planAdapter);
        // Loaded once here; later changes come only through addCollectPlan.
        List<Transfer> collectedItems = BusDbHelper.queryAllTransferCollect(getDatabaseHelper());
        showPlans(collectedItems);
    }

    /**
     * 显示收藏数据
     */
    private void showPlans(List<Transfer> collectedItems) {
        // Null and empty both count as no plans; each branch shows exactly one of the list and the
        // empty view.
        if (collectedItems == null || collectedItems.isEmpty()) {
            planRecycler.setVisibility(View.GONE);
            findViewById(R.id.ll_no_collect).setVisibility(View.VISIBLE);
        } else {
            planRecycler.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_no_collect).setVisibility(View.GONE);
            // Data goes to the adapter only when non-empty, so after the last plan is removed the
            // adapter keeps its old rows while the list is hidden.
            planAdapter.setData(collectedItems);
        }
    }

    public void addCollectPlan(Transfer data) {
        // A collected plan is taken out, any other collected.
        if (BusDbHelper.isTransferCollect(getDatabaseHelper(), data)) {
            BusDbHelper.removeTransferCollect(getDatabaseHelper(), data);
        } else {
            BusDbHelper.addTransferCollect(getDatabaseHelper(), data);
        }
        List<Transfer> collectedItems = BusDbHelper.queryAllTransferCollect(getDatabaseHelper());
        showPlans(collectedItems);
        // Redraws the rows, including when setData was skipped for an empty result.
        planAdapter.notifyDataSetChanged();
    }
}
