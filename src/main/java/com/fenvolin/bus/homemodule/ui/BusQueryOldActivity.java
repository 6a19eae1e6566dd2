package com.fenvolin.bus.homemodule.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.BusQueryOldAdapter;
import com.fenvolin.bus.homemodule.core.net.BusApiClient;
import com.fenvolin.bus.homemodule.core.net.bean.SearchResponse;
import com.fenvolin.bus.homemodule.utils.BusLineLauncher;
import com.zt.publicmodule.core.Constant.ActivityCollector;
import com.zt.publicmodule.core.database.BusEntityDao;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.model.BusEntity;
import com.zt.publicmodule.core.model.BusLine;
import com.zt.publicmodule.core.model.SoltaRia;
import com.zt.publicmodule.core.model.BusStop;
import com.zt.publicmodule.core.ui.BaseActivity;
import com.zt.publicmodule.core.util.CommonUtils;
import com.zt.publicmodule.core.util.UserManager;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BusQueryOldActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout historyTag;
    private RelativeLayout searchLayout;
    private LinearLayout noDataContainer;
    EditText searchInput;
    private TextView clearHistoryText;
    private TextView cancelView;
    private View historyFooter;
    ListView resultListView;

    protected BusQueryOldAdapter resultAdapter;
    private List<BusEntity> historyEntities = null;
    DatabaseHelper databaseHelper;
    SearchResponse searchResponse;
    List<Object> resultItems;
    List<Object> allItems;
    InputMethodManager inputMethodManager;
    boolean hasHistory = false;
    String lastKeyword = null;
    Drawable clearIcon;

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
        setLayout(R.layout.activity_busline_query_layout, false, false);
        databaseHelper = DatabaseHelper.getInstance(this);

        if (ActivityCollector.shouldOffsetStatusBar()) {
            searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
            setSearchLayoutMargin(searchLayout);
        }

        noDataContainer = (LinearLayout) findViewById(R.id.ll_no_data_container);
        historyTag = (RelativeLayout) findViewById(R.id.serach_history_tag);
        searchInput = (EditText) findViewById(R.id.bus_search);
        searchInput.setHint("");
        cancelView = (TextView) findViewById(R.id.bus_top_cannel);
        cancelView.setOnClickListener(this);
        resultListView = (ListView) findViewById(R.id.bus_listview);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        resultAdapter = new BusQueryOldAdapter(this, databaseHelper);

        clearIcon = getResources().getDrawable(R.drawable.clean_imput);
        historyFooter = getLayoutInflater().inflate(R.layout.foot_trans_history, null);
        clearHistoryText = (TextView) historyFooter.findViewById(R.id.clean_history);
        historyFooter.setOnClickListener(new OldQueryFooterClickListener(this));
        resultListView.addFooterView(historyFooter);
        resultListView.setAdapter(resultAdapter);

        searchInput.setOnTouchListener(new OldQuerySearchTouchListener(this));
        setInputFilter(searchInput);
        searchInput.addTextChangedListener(new OldQueryTextWatcher(this));
        resultListView.setOnTouchListener(new OldQueryListTouchListener(this));
        resultListView.setOnItemClickListener(new OldQueryItemClickListener(this));
        findViewById(R.id.titleBack).setOnClickListener(new OldQueryBackListener(this));

        loadHistory();
        searchRemote("");
    }


    final void updateNoDataVisibility() {
        if (resultAdapter.getData().size() < 1) {
            noDataContainer.setVisibility(View.VISIBLE);
        } else {
            noDataContainer.setVisibility(View.GONE);
        }
    }

    void hideHistory() {
        resultAdapter.clear();
        historyTag.setVisibility(View.GONE);
        clearHistoryText.setVisibility(View.GONE);
    }

    void loadHistory() {
        resultAdapter.clear();
        List<BusEntity> entities = BusEntityDao.query(databaseHelper, "");

        if (entities != null && entities.size() > 0) {
            List<Object> results = new ArrayList<Object>();
            for (BusEntity busEntity : entities) {
                if (busEntity.type()) {
                    BusLine busLine = new BusLine();
                    busLine.setLineId(busEntity.getId());
                    busLine.setEndStop(busEntity.getEndName());
                    busLine.setStartStop(busEntity.getStartName());
                    busLine.setLineName(busEntity.getName());
                    results.add(busLine);
                } else {
                    BusStop busStop = new BusStop();
                    busStop.setStopId(busEntity.getId());
                    busStop.setStopName(busEntity.getName());
                    results.add(busStop);
                }
            }
            resultAdapter.addData(results);
        }
        updateNoDataVisibility();

        if (searchInput.getText().toString().trim().equals("")) {
            if (entities != null && entities.size() > 0) {
                updateHistoryVisibility(true);
            } else {
                updateHistoryVisibility(false);
            }
            searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
            updateHistoryVisibility(true);
        }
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

    private void filterResults(String keyword) {
        List<Object> results = new ArrayList<Object>();
        if (allItems != null && allItems.size() > 0) {
            historyTag.setVisibility(View.GONE);
            clearHistoryText.setVisibility(View.GONE);

            for (Object object : allItems) {
                if (object instanceof BusLine) {
                    BusLine lineQueryResult = (BusLine) object;
                    if (lineQueryResult.getLineName().toUpperCase().contains(keyword.toUpperCase())) {
                        results.add(lineQueryResult);
                    }
                } else if (object instanceof BusStop) {
                    BusStop stopResult = (BusStop) object;

                    if (stopResult.getStopName().toUpperCase().contains(keyword.toUpperCase())) {
                        results.add(stopResult);
                    }
                }
            }
            resultAdapter.clear();
            resultAdapter.addData(results);
            resultAdapter.notifyDataSetChanged();
        }

        if (keyword.length() >= UserManager.getInstance().getMinSearchLength()) {
            searchRemote(keyword);
        } else {
            updateNoDataVisibility();

        }
    }

    void searchRemote(String keyword) {
        BusApiClient.getInstance().search(keyword, new OldQuerySearchCallback(this, keyword));
    }


    private void updateHistoryVisibility(boolean hasHistory) {

        if (clearHistoryText != null) {
            if (!searchInput.getText().toString().trim().equals("")) {
                historyFooter.setVisibility(View.INVISIBLE);
            } else {
                historyFooter.setVisibility(View.VISIBLE);
                if (hasHistory) {
                    historyTag.setVisibility(View.VISIBLE);
                    clearHistoryText.setVisibility(View.VISIBLE);
                    clearHistoryText.setText("");
                    historyFooter.setEnabled(true);
                } else {
                    historyTag.setVisibility(View.GONE);
                    clearHistoryText.setText("\u6682\u65e0\u5386\u53f2\u8bb0\u5f55");
                    historyFooter.setEnabled(false);
                }
            }
        }
    }

    public void setInputFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{new OldQueryInputFilter(this)});
    }

    private void setSearchLayoutMargin(View view) {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = CommonUtils.getStatusBarHeight(this);
        view.setLayoutParams(params);
    }

    protected void onItemClick(Object object) {
        databaseHelper = getDatabaseHelper();
        if (object instanceof BusLine) {
            BusLine busLine = (BusLine) object;

            BusLineLauncher.launch(this, busLine.getLineId(), "", 0.0, 0.0, databaseHelper);

            BusEntity entity = new BusEntity();
            entity.setCityCode("0971");
            entity.setEndName(busLine.getEndStop());
            entity.setId(busLine.getLineId());
            entity.setQueryTimes(0);
            entity.setType(true);
            entity.setName(busLine.getLineName());
            entity.setLineName(busLine.getLineName());
            entity.setStartName(busLine.getStartStop());
            BusEntityDao.save(databaseHelper, "", entity);


        } else if (object instanceof BusStop) {
            BusStop busStop = (BusStop) object;

            BusStop stop = new BusStop();

            stop.setJingdu(Double.valueOf(busStop.getLongitude()));
            stop.setWeidu(Double.valueOf(busStop.getLatitude()));
            stop.setStopName(busStop.getStopName());
            stop.setStopId(busStop.getStopId());

            BusEntity busEntity = new BusEntity();
            busEntity.setCityCode("0971");
            busEntity.setId(busStop.getStopId());
            busEntity.setQueryTimes(0);
            busEntity.setType(false);
            busEntity.setName(busStop.getStopName());
            BusEntityDao.save(databaseHelper, "", busEntity);


            Intent intent = new Intent(this, BusStopDetailActivity.class);
            intent.putExtra("busStop", stop);
            startActivity(intent);

        } else if (object instanceof SoltaRia) {
            SoltaRia soltaRia = (SoltaRia) object;


            Intent intent = new Intent(this, CarMapActivity.class);
            intent.putExtra("soltaRia", soltaRia);
            startActivity(intent);
        }
    }
}
