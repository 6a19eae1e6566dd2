/*
 * Lets the user search for a bus stop by name and hands the chosen stop back to the screen that
 * opened this one. Each text change sends the trimmed keyword to BusApiClient.search. The stop
 * list of the answer is copied into BusEntity rows for the adapter, and an answer is ignored if
 * the field has changed since it was sent. Tapping a row builds a BusStop from that row, sets it
 * as the result and finishes. The keyboard is forced visible in onStart, and hidden on cancel, on
 * back and when the list is touched.
 */
package com.fenvolin.bus.homemodule.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import com.fenvolin.bus.homemodule.core.net.BusApiClient;
import com.fenvolin.common.constant.Constant.ActivityCollector;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.model.BusEntity;
import com.fenvolin.common.model.BusStop;
import com.fenvolin.common.net.NetResponseListener;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.util.Tools;
import com.fenvolin.home.core.net.bean.SearchResponse;

import java.util.ArrayList;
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
    /**
     * Holds the rows of the last search answer that was accepted; a new list replaces it each time
     * and is also handed to the adapter.
     */
    List<BusEntity> historyList = null;

    @Override
    public void onClick(View v) {
        // The cancel view is the only view that registers this listener.
        if (v.getId() == R.id.bus_top_cannel) {
            // Asks for the keyboard to be hidden before the screen closes, so it does not stay up
            // over the screen underneath.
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
        // Every exit from this screen goes through finish, so each one plays the same
        // slide-and-fade transition: cancel, back (the default onBackPressed finishes) and
        // openStop.
        overridePendingTransition(R.anim.slide_alpha_in, R.anim.slide_alpha_out);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNoTitle(R.layout.activity_busstop_query_layout);
        databaseHelper = DatabaseHelper.getHelper(this);

        // When the status bar needs an offset, the search bar is pushed down by the status bar
        // height, as set in setSearchLayoutMargin.
        if (ActivityCollector.shouldOffsetStatusBar()) {
            searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
            setSearchLayoutMargin(searchLayout);
        }

        searchInput = (EditText) findViewById(R.id.bus_search);
        cancelView = (TextView) findViewById(R.id.bus_top_cannel);
        cancelView.setOnClickListener(this);
        resultListView = (ListView) findViewById(R.id.bus_listview);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The adapter gets the database helper along with the context.
        resultAdapter = new BusQueryDestinationAdapter(this, databaseHelper);

        clearIcon = getResources().getDrawable(R.drawable.clean_imput);
        resultListView.setAdapter(resultAdapter);

        searchInput.setOnTouchListener((v, event) -> {
            // Slot 2 of getCompoundDrawables is the right-hand drawable, so a tap clears the field
            // only while the clear icon is shown and the finger lifts over it. For example, with a
            // width of 600, right padding of 20 and an icon 40 wide, any x above 540 clears the
            // field and consumes the event.
            if (event.getAction() == MotionEvent.ACTION_UP && searchInput.getCompoundDrawables()[2] != null
                    && event.getX() > searchInput.getWidth() - searchInput.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                searchInput.setText("");
                return true;
            }
            return false;
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed keyword is kept final so that the callback can compare it with
                // whatever the field holds when the answer arrives.
                final String keyword = s.toString().trim();
                // The clear icon shows only while the trimmed text is non-empty, and its presence
                // is what enables the clear tap in the touch listener.
                searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, keyword.isEmpty() ? null : clearIcon, null);
                // The stops whose name holds the text; an answer for text no longer typed is dropped
                BusApiClient.getInstance().search(keyword, new NetResponseListener<SearchResponse>(BusQueryDestinationActivity.this, true) {
                    @Override
                    protected void onSuccess(SearchResponse response) {
                        // If the user typed "ab" and then "abc", the answer for "ab" arrives while
                        // the field reads "abc", so it is dropped and the list does not go back to
                        // older results.
                        if (!keyword.equals(searchInput.getText().toString().trim())) {
                            return;
                        }
                        historyList = new ArrayList<>();
                        // A missing station list leaves the new list empty, so the adapter is
                        // cleared rather than left showing old rows.
                        if (response.getSearchedStationList() != null) {
                            for (BusStop busStop : response.getSearchedStationList()) {
                                BusEntity entity = new BusEntity();
                                entity.setId(busStop.getStopId());
                                entity.setName(busStop.getStopName());
                                entity.setLat(busStop.getLatitude());
                                entity.setLng(busStop.getLongitude());
                                historyList.add(entity);
                            }
                        }
                        resultAdapter.setData(historyList);
                    }
                });
            }
        });
        resultListView.setOnTouchListener((v, event) -> {
            // Touching the list hides the keyboard. Returning false lets the list still scroll and
            // receive item clicks.
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            return false;
        });
        // The adapter items are cast to BusEntity, as built in onSuccess.
        resultListView.setOnItemClickListener((parent, view, position, id) -> openStop((BusEntity) resultAdapter.getItem(position)));

    }

    /**
     * Copies the row's id, name and coordinates into a BusStop and returns it to the caller. The
     * caller reads it under "bundleResult", inside the bundle stored as "bundle2", with result
     * code 2.
     */
    protected void openStop(BusEntity entity) {
        // The stop as the search found it (this build has no local stop table)
        BusStop stop = new BusStop();
        stop.setStopId(entity.getId());
        stop.setStopName(entity.getName());
        stop.setLatitude(entity.getLat());
        stop.setLongitude(entity.getLng());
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
        // The keyboard is requested every time the screen starts, so the user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void setSearchLayoutMargin(View view) {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The search bar gets a full-width LinearLayout margin equal to the status bar height, so
        // it sits below the status bar.
        params.topMargin = Tools.getStatusBarHeight(this);
        view.setLayoutParams(params);
    }

}
