/*
 * Drives an older combined search over bus lines and stops, with a local history stored through
 * BusDbHelper. While the field is empty, the list shows the history and a footer that clears it.
 * Typing first filters the cached remote result (allItems) by name, then asks the server once the
 * keyword reaches UserManager's minimum length. Answers are accepted only if they match the
 * current text. At startup an empty-keyword search fills the cache without showing it. Picking a
 * line opens it through BusLineLauncher, picking a stop opens BusStopDetailActivity, and both are
 * saved to history; a SoltaRia item opens NearbyMapActivity.
 */
package com.fenvolin.bus.homemodule.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import com.fenvolin.home.core.net.bean.SearchResponse;
import com.fenvolin.bus.homemodule.utils.BusLineLauncher;
import com.fenvolin.common.constant.Constant.ActivityCollector;
import com.fenvolin.common.database.BusDbHelper;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.model.BusEntity;
import com.fenvolin.common.model.BusLine;
import com.fenvolin.common.model.SoltaRia;
import com.fenvolin.common.model.BusStop;
import com.fenvolin.common.net.NetResponseListener;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.util.Tools;
import com.fenvolin.soltaria.activity.NearbyMapActivity;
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
    /**
     * The last remote answer accepted for the current text.
     */
    SearchResponse searchResponse;
    List<Object> resultItems;
    /**
     * Cache of the last accepted remote answer, lines first and then stations. filterResults
     * matches typed text against it before any new request is made.
     */
    List<Object> allItems;
    InputMethodManager inputMethodManager;
    boolean hasHistory = false;
    /**
     * Trimmed text from the last text change.
     */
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
        setContentViewNoTitle(R.layout.activity_busline_query_layout);
        databaseHelper = DatabaseHelper.getHelper(this);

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
        // The footer acts as a clear-history button. updateHistoryVisibility switches its text,
        // visibility and enabled state.
        historyFooter = getLayoutInflater().inflate(R.layout.foot_trans_history, null);
        clearHistoryText = (TextView) historyFooter.findViewById(R.id.clean_history);
        // Deletes every saved entry and rebuilds the list, which then shows the no-history state.
        historyFooter.setOnClickListener(v -> {
            BusDbHelper.deleteHistory(databaseHelper);
            loadHistory();
        });
        // The footer is added before setAdapter, which older Android versions require.
        resultListView.addFooterView(historyFooter);
        resultListView.setAdapter(resultAdapter);

        searchInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && searchInput.getCompoundDrawables()[2] != null
                    && event.getX() > searchInput.getWidth() - searchInput.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                searchInput.setText("");
                return true;
            }
            return false;
        });
        setInputFilter(searchInput);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                lastKeyword = s.toString().trim();
                // Emptying the field brings the history back. Any other text shows the clear icon
                // and filters, searching remotely when the text is long enough.
                if (lastKeyword.isEmpty()) {
                    loadHistory();
                } else {
                    searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
                    filterResults(lastKeyword);
                }
            }
        });
        resultListView.setOnTouchListener((v, event) -> {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            return false;
        });
        resultListView.setOnItemClickListener((parent, view, position, id) -> {
            // The footer takes the position just after the adapter's last item, so this check
            // keeps a footer tap from reaching onItemClick.
            if (position < resultAdapter.getCount()) {
                onItemClick(resultAdapter.getItem(position));
            }
        });
        findViewById(R.id.titleBack).setOnClickListener(v -> finish());

        // The history is shown first. The empty-keyword search then only fills allItems, because
        // onSuccess adds nothing to the list for an empty keyword.
        loadHistory();
        searchRemote("");
    }


    final void updateNoDataVisibility() {
        // Shows the no-data view when the adapter holds no rows, for both history and search
        // results.
        if (resultAdapter.getData().size() < 1) {
            noDataContainer.setVisibility(View.VISIBLE);
        } else {
            noDataContainer.setVisibility(View.GONE);
        }
    }

    void hideHistory() {
        // Empties the list and hides the history header and the clear text before search results
        // are shown.
        resultAdapter.clear();
        historyTag.setVisibility(View.GONE);
        clearHistoryText.setVisibility(View.GONE);
    }

    void loadHistory() {
        resultAdapter.clear();
        // History is read for the fixed code "0971", the same code onItemClick stores with each
        // new entry.
        List<BusEntity> entities = BusDbHelper.queryBusLineHistory(databaseHelper, "0971");

        if (entities != null && entities.size() > 0) {
            List<Object> results = new ArrayList<Object>();
            for (BusEntity busEntity : entities) {
                // A true type marks a saved line, which becomes a BusLine with its name and end
                // stops. Anything else becomes a BusStop with its coordinates, so the adapter and
                // onItemClick handle it like a search result.
                if (busEntity.isType()) {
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
                    busStop.setLatitude(busEntity.getLat());
                    busStop.setLongitude(busEntity.getLng());
                    results.add(busStop);
                }
            }
            resultAdapter.addData(results);
        }
        updateNoDataVisibility();

        // An empty field shows the history header only when entries exist and removes the clear
        // icon. Text in the field keeps the icon.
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
        // Local filtering runs only when a remote answer is cached. It hides the history header
        // and replaces the list with the matches.
        if (allItems != null && allItems.size() > 0) {
            historyTag.setVisibility(View.GONE);
            clearHistoryText.setVisibility(View.GONE);

            for (Object object : allItems) {
                if (object instanceof BusLine) {
                    BusLine lineQueryResult = (BusLine) object;
                    // Matching is a case-insensitive substring test, so "k1" matches a line named
                    // "K12" and also "K1".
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

        // Keywords shorter than the minimum never reach the server; only the local filter's result
        // and its no-data state are shown.
        if (keyword.length() >= UserManager.getInstance().getMinSearchLength()) {
            searchRemote(keyword);
        } else {
            updateNoDataVisibility();

        }
    }

    void searchRemote(String keyword) {
        BusApiClient.getInstance().search(keyword, new NetResponseListener<SearchResponse>(this, true) {
            /** Lines then stops; an answer for a keyword no longer typed is dropped. */
            @Override
            protected void onSuccess(SearchResponse response) {
                // An answer for an older keyword is ignored, so results cannot jump back to
                // earlier text.
                if (!keyword.equals(searchInput.getText().toString().trim())) {
                    return;
                }
                searchResponse = response;
                allItems = new ArrayList<Object>();
                if (response.getSearchedLineList() != null) {
                    allItems.addAll(response.getSearchedLineList());
                }
                if (response.getSearchedStationList() != null) {
                    allItems.addAll(response.getSearchedStationList());
                }
                // An empty keyword only refreshes the cache. A non-empty one replaces the locally
                // filtered rows with the full remote answer.
                if (!keyword.isEmpty()) {
                    hideHistory();
                    resultAdapter.addData(allItems);
                    updateNoDataVisibility();
                }
            }
        });
    }


    private void updateHistoryVisibility(boolean hasHistory) {

        // The footer text view is looked up in onCreate, before the first call, so this guard only
        // matters if that lookup found nothing.
        if (clearHistoryText != null) {
            if (!searchInput.getText().toString().trim().equals("")) {
                // INVISIBLE rather than GONE, so the footer keeps its space while search results
                // are shown.
                historyFooter.setVisibility(View.INVISIBLE);
            } else {
                historyFooter.setVisibility(View.VISIBLE);
                // With history, the footer is enabled and can clear it. Without history, the
                // header is hidden and the footer is disabled with a fixed message.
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
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // Letters, digits and Chinese characters only
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (Character.isLetterOrDigit(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            // Returning null accepts the input unchanged. Otherwise only the kept characters are
            // inserted, so pasting "K 1!" enters "K1".
            return kept.length() == end - start ? null : kept;
        }});
    }

    private void setSearchLayoutMargin(View view) {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = Tools.getStatusBarHeight(this);
        view.setLayoutParams(params);
    }

    protected void onItemClick(Object object) {
        databaseHelper = getDatabaseHelper();
        if (object instanceof BusLine) {
            BusLine busLine = (BusLine) object;

            // Opens the line with an empty stop name and zero coordinates.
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
            // Saves the line to history, with type true and the same code that loadHistory reads.
            BusDbHelper.addBusHistory(databaseHelper, "", entity);


        } else if (object instanceof BusStop) {
            BusStop busStop = (BusStop) object;

            BusStop stop = new BusStop();

            // jingdu is taken from the longitude and weidu from the latitude.
            // BusStopDetailActivity uses both for the title distance and the map routes.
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
            busEntity.setLat(busStop.getLatitude());
            busEntity.setLng(busStop.getLongitude());
            // Stops are saved with type false, so loadHistory rebuilds them as BusStop.
            BusDbHelper.addBusHistory(databaseHelper, "", busEntity);


            Intent intent = new Intent(this, BusStopDetailActivity.class);
            // BusStopDetailActivity reads the stop from the "busStop" extra and stops its setup if
            // the extra is absent.
            intent.putExtra("busStop", stop);
            startActivity(intent);

        } else if (object instanceof SoltaRia) {
            SoltaRia soltaRia = (SoltaRia) object;


            // A SoltaRia item is passed on unchanged to the nearby map screen.
            Intent intent = new Intent(this, NearbyMapActivity.class);
            intent.putExtra("soltaRia", soltaRia);
            startActivity(intent);
        }
    }
}
