package com.fenvolin.bus.homemodule.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.RenteVoHistoryAdapter;
import com.zt.publicmodule.core.database.BusEntityDao;
import com.zt.publicmodule.core.model.Transfer;
import com.zt.publicmodule.core.ui.BaseActivity;
import com.zt.publicmodule.core.widget.RoundCornerDialog;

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
        initLayoutWithBack(R.layout.activity_plan_history, false, com.fenvolin.bus.memodule.R.drawable.ic_black_back, -1);
        setTitleWithColor("历史路线规划", Color.BLACK);
        // 初始化沉浸式状态栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.t();
        immersionBar.a(true);
        immersionBar.l();
        historyRecycler = findViewById(R.id.rv_plan_history);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new RenteVoHistoryAdapter(this, new HistoryItemClickListener2(this));
        historyRecycler.setAdapter(historyAdapter);
        // History is read from the local database on create. When it is empty, all of ll_container
        // is hidden, not just the list, and ll_no_history is shown.
        List<Transfer> historyItems = BusEntityDao.getHistoryList(mContext);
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
     * Built lazily on the first showClearDialog call and reused afterwards. Later calls only show
     * it again.
     */
    RoundCornerDialog confirmDialog;

    public void showClearDialog() {
        if (confirmDialog == null) {
            confirmDialog = new RoundCornerDialog(this, R.layout.dialog_common_confirm);
            ((TextView) confirmDialog.getContentView().findViewById(R.id.tv_content)).setText("是否删除全部历史记录？");

            // Both listeners receive this activity. Deleting the history happens only in
            // ConfirmDeleteListener.
            confirmDialog.getContentView().findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));

            TextView tvConfirm = confirmDialog.getContentView().findViewById(R.id.tv_confirm);
            tvConfirm.setText(R.string.delete);
            tvConfirm.setOnClickListener(new ConfirmDeleteListener(this));
        }
        confirmDialog.show();
    }
}
