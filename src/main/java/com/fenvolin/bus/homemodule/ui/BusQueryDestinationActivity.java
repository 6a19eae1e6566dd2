package com.fenvolin.bus.homemodule.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.BusQueryDestinationAdapter;
import com.zt.publicmodule.core.Constant.ActivityCollector;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.StopQuery;
import com.zt.publicmodule.core.model.BusEntity;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.publicmodule.core.ui.BaseActivity;
import com.zt.publicmodule.core.util.CommonUtils;

import java.util.List;

public class BusQueryDestinationActivity extends BaseActivity implements View.OnClickListener {

    EditText searchInput;
    private TextView cancelView;
    protected BusQueryDestinationAdapter resultAdapter;
    ListView resultListView;
    private RelativeLayout searchLayout;
    private DatabaseHelper databaseHelper;
    InputMethodManager inputMethodManager;
    private Drawable clearIcon;
    List<BusEntity> historyList = null;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bus_top_cannel) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_alpha_in, R.anim.slide_alpha_out);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_busstop_query_layout, false, false);
        databaseHelper = DatabaseHelper.getInstance(this);

        if (ActivityCollector.shouldOffsetStatusBar()) {
            searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
            setSearchLayoutMargin(searchLayout);
        }

        searchInput = (EditText) findViewById(R.id.bus_search);
        cancelView = (TextView) findViewById(R.id.bus_top_cannel);
        cancelView.setOnClickListener(this);
        resultListView = (ListView) findViewById(R.id.bus_listview);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        resultAdapter = new BusQueryDestinationAdapter(this, databaseHelper);

        clearIcon = getResources().getDrawable(R.drawable.clean_imput);
        resultListView.setAdapter(resultAdapter);

        searchInput.setOnTouchListener(new DestinationSearchTouchListener(this));
        searchInput.addTextChangedListener(new DestinationTextWatcher(this));
        resultListView.setOnTouchListener(new DestinationListTouchListener(this));
        resultListView.setOnItemClickListener(new DestinationItemClickListener(this));

    }

    protected void openStop(BusEntity entity) {
        BusStop stop = new StopQuery("0971")
                .queryStop(databaseHelper, entity.getId());
        Intent intent = new Intent(this, BusStopDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundleResult", stop);
        intent.putExtra("bundle2", bundle);
        setResult(2, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void setSearchLayoutMargin(View view) {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = CommonUtils.getStatusBarHeight(this);
        view.setLayoutParams(params);
    }

}
