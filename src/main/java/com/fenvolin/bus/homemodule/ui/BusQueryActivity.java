package com.fenvolin.bus.homemodule.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.BusQueryAdapter;
import com.zt.publicmodule.core.database.BusEntityDao;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.model.BusEntity;
import com.zt.publicmodule.core.ui.BaseActivity;
import com.zt.publicmodule.core.widget.RoundCornerDialog;

import java.util.List;

public class BusQueryActivity extends BaseActivity {

    public static final int TYPE_LINES = 1;
    public static final int TYPE_STATIONS = 2;
    public static final int TYPE_ALL = 3;

    private final static int SEARCH_EMPTY_FROM_HISTORY = 12;

    private final static int SEARCH_EMPTY_FROM_ACTION = 11;

    private final static int SEARCH_NOT_EMPTY = 13;

    public static final String TYPE = "type";

    public static final String SHOW_ICON = "show_icon";
    EditText searchInput;
    String keyword;
    int type;
    private int tipsResId;
    private ImageView emptyImage;
    private TextView emptyText;
    private RecyclerView resultRecyclerView;
    BusQueryAdapter queryAdapter;
    private RelativeLayout feedbackLayout;
    private boolean showNearbyIcon;
    private ImageView nearbyMapIcon;
    Drawable clearIcon;
    RoundCornerDialog deleteDialog;
    private View placeholderView;
    boolean searching = false;
    /**
     * type: TYPE_ALL, TYPE_LINES or TYPE_STATIONS
     * showNearByIcon
     */
    public static void start(Activity activity, int type, boolean showNearByIcon) {
        Intent intent = new Intent(activity, BusQueryActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(SHOW_ICON, showNearByIcon);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bus_query);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.t();
        statusBarConfig.a(true);
        statusBarConfig.l();
        dbHelper = DatabaseHelper.getInstance(this);
        initViews();
    }

    private void initViews() {
        type = getIntent().getIntExtra(TYPE, TYPE_ALL);
        showNearbyIcon = getIntent().getBooleanExtra(SHOW_ICON, false);
        switch (type) {
            case TYPE_LINES:
                tipsResId = R.string.search_bus_line_tips;
                break;

            case TYPE_STATIONS:
                tipsResId = R.string.search_station_tips;
                break;

            case TYPE_ALL:
            default:
                tipsResId = R.string.search_all_tips;
                break;
        }
        findViewById(R.id.titleBack).setOnClickListener(new BusQueryBackListener(this));
        feedbackLayout = findViewById(R.id.rl_feedback);
        findViewById(R.id.tv_feedback).setOnClickListener(new BusQueryFeedbackListener(this));
        nearbyMapIcon = findViewById(R.id.iv_nearby_map);
        if (showNearbyIcon) {
            nearbyMapIcon.setVisibility(View.VISIBLE);
            nearbyMapIcon.setOnClickListener(new BusQueryNearbyMapListener(this));
        }
        searchInput = (EditText) findViewById(R.id.bus_search);
        searchInput.setHint(tipsResId);
        clearIcon = getResources().getDrawable(R.drawable.clean_imput);
        setInputFilter(searchInput);

        resultRecyclerView = findViewById(R.id.rv_bus_search_result);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        queryAdapter = new BusQueryAdapter(this);
        resultRecyclerView.setAdapter(queryAdapter);
        emptyImage = findViewById(R.id.iv_empty);
        emptyText = findViewById(R.id.tv_empty);
        placeholderView = findViewById(R.id.v_placeholder);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) placeholderView
                .getLayoutParams();
        params.height = ImmersionBar.a(this);
        placeholderView.setLayoutParams(params);
        searchInput.addTextChangedListener(new BusQueryTextWatcher(this));
        searchInput.setOnTouchListener(new BusQueryTouchListener(this));

    }

    final void loadHistory() {
        List<BusEntity> historyEntities = null;
        // Only the combined search shows a history
        if (type != TYPE_LINES && type != TYPE_STATIONS) {
            historyEntities = BusEntityDao.query(dbHelper, "");
        }
        updateEmptyState(historyEntities != null && !historyEntities.isEmpty() ? SEARCH_NOT_EMPTY : SEARCH_EMPTY_FROM_HISTORY);
        queryAdapter.showHistory(historyEntities);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            loadHistory();
        }
    }

    public void updateEmptyState(int state) {
        if (state == SEARCH_EMPTY_FROM_HISTORY) {
            resultRecyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.img_empty_query_history_data);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(tipsResId);
            feedbackLayout.setVisibility(View.GONE);
        } else if (state == SEARCH_EMPTY_FROM_ACTION) {
            resultRecyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.img_empty_query_data);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.empty_query_data_tips);
            feedbackLayout.setVisibility(View.VISIBLE);
        } else if (state == SEARCH_NOT_EMPTY) {
            resultRecyclerView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
        }
    }


    public String getKeyword() {
        return keyword;
    }

    public void setInputFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{new BusQueryInputFilter(this)});
    }

    public void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new RoundCornerDialog(this, R.layout.dialog_common_confirm);

            TextView content = deleteDialog.getContentView().findViewById(R.id.tv_content);
            content.setText("");

            View cancel = deleteDialog.getContentView().findViewById(R.id.tv_cancel);
            cancel.setOnClickListener(new BusQueryDialogCancelListener(this));
            TextView confirm = deleteDialog.getContentView().findViewById(R.id.tv_confirm);
            confirm.setText(R.string.delete);
            confirm.setOnClickListener(new BusQueryDialogConfirmListener(this));
        }
        deleteDialog.show();
    }

}
