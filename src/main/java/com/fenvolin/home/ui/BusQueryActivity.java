/*
 * A search screen for bus lines, stations or both, chosen by the TYPE extra passed to start. Each
 * text change stores the trimmed text in keyword and sends a search with its own SearchCallback.
 * That callback ignores answers whose keyword no longer matches, and it hides the kind of result
 * the type excludes. An empty field shows the saved history instead, which only the combined type
 * loads. updateEmptyState switches the list, empty image, tips and feedback link among three
 * states. showDeleteDialog deletes all history and reloads it.
 */
package com.fenvolin.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.BusQueryAdapter;
import com.fenvolin.bus.homemodule.core.net.BusApiClient;
import com.fenvolin.common.database.BusDbHelper;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.model.BusEntity;
import com.fenvolin.common.net.NetResponseError;
import com.fenvolin.common.net.NetResponseListener;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.widget.FeedBackDialog;
import com.fenvolin.common.widget.RoundCornerDialog;
import com.fenvolin.home.core.net.bean.SearchResponse;
import com.fenvolin.soltaria.activity.NearbyMapActivity;

import java.util.List;

public class BusQueryActivity extends BaseActivity {

    /**
     * Values of the TYPE extra. initViews treats any other value like TYPE_ALL.
     */
    public static final int TYPE_LINES = 1;
    public static final int TYPE_STATIONS = 2;
    public static final int TYPE_ALL = 3;

    /**
     * The three display states handled by updateEmptyState.
     */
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
    DatabaseHelper dbHelper;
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
        setContentViewNoTitle(R.layout.activity_bus_query);
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.transparentStatusBar();
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.init();
        dbHelper = getDatabaseHelper();
        initViews();
    }

    private void initViews() {
        // A missing extra falls back to TYPE_ALL.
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
            // Unknown types share TYPE_ALL's hint, and loadHistory treats them like TYPE_ALL too.
            default:
                tipsResId = R.string.search_all_tips;
                break;
        }
        findViewById(R.id.titleBack).setOnClickListener(v -> finish());
        feedbackLayout = findViewById(R.id.rl_feedback);
        findViewById(R.id.tv_feedback).setOnClickListener(v -> new FeedBackDialog(this).show());
        nearbyMapIcon = findViewById(R.id.iv_nearby_map);
        // Without the flag the icon keeps its layout visibility and gets no click handler.
        if (showNearbyIcon) {
            nearbyMapIcon.setVisibility(View.VISIBLE);
            nearbyMapIcon.setOnClickListener(v -> startActivity(new Intent(this, NearbyMapActivity.class)));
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
        // The placeholder is as tall as the status bar, so the content starts below the
        // transparent status bar set in onCreate.
        params.height = ImmersionBar.getStatusBarHeight(this);
        placeholderView.setLayoutParams(params);
        searchInput.addTextChangedListener(new BusQueryTextWatcher());
        // A tap on the clear icon at the end of the field empties it.
        searchInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && searchInput.getCompoundDrawables()[2] != null
                    && event.getX() > searchInput.getWidth() - searchInput.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                searchInput.setText("");
                return true;
            }
            return false;
        });

    }

    final void loadHistory() {
        List<BusEntity> historyEntities = null;
        // Only the combined search shows a history
        if (type != TYPE_LINES && type != TYPE_STATIONS) {
            historyEntities = BusDbHelper.queryBusLineHistory(dbHelper, "0971");
        }
        // For example, three saved entries give SEARCH_NOT_EMPTY, while none, or a null list, give
        // SEARCH_EMPTY_FROM_HISTORY with the type's tips.
        updateEmptyState(historyEntities != null && !historyEntities.isEmpty() ? SEARCH_NOT_EMPTY : SEARCH_EMPTY_FROM_HISTORY);
        queryAdapter.showHistory(historyEntities);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded on each resume while the field is empty, so entries added on other
        // screens appear on return.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            loadHistory();
        }
    }

    public void updateEmptyState(int state) {
        // Empty history shows the type's tips without the feedback link. An empty search result
        // adds the feedback link. Results show only the list.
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
        // Keeps letters, digits and Chinese characters; drops spaces, punctuation and symbols.
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (Character.isLetterOrDigit(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            // Null keeps the input as typed; otherwise only letters and digits are inserted, so
            // typing "K 1" enters "K1".
            return kept.length() == end - start ? null : kept;
        }});
    }

    public void showDeleteDialog() {
        // The dialog is built once and reused; later calls only show it.
        if (deleteDialog == null) {
            deleteDialog = new RoundCornerDialog(this, R.layout.dialog_common_confirm);

            TextView content = deleteDialog.getContentView().findViewById(R.id.tv_content);
            content.setText("");

            View cancel = deleteDialog.getContentView().findViewById(R.id.tv_cancel);
            cancel.setOnClickListener(v -> deleteDialog.dismiss());
            TextView confirm = deleteDialog.getContentView().findViewById(R.id.tv_confirm);
            confirm.setText(R.string.delete);
            confirm.setOnClickListener(v -> {
                // Deletes every saved entry, closes the dialog and reloads, which then shows the
                // empty-history state.
                BusDbHelper.deleteHistory(dbHelper);
                deleteDialog.dismiss();
                loadHistory();
            });
        }
        deleteDialog.show();
    }

    /** An empty field shows the history again; any other text is searched for. */
    /** An empty field shows the history again; any other text is searched for. */
    class BusQueryTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // keyword is shared with SearchCallback, which compares it with the keyword it was
            // made for.
            keyword = s.toString().trim();
            // The clear icon follows the raw text length, while the search decision below uses the
            // trimmed keyword.
            searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, s.length() > 0 ? clearIcon : null, null);
            if (TextUtils.isEmpty(keyword)) {
                loadHistory();
                return;
            }
            // Set for each request. It is cleared only by an answer for the current keyword, or by
            // any failure.
            searching = true;
            BusApiClient.getInstance().search(keyword, new SearchCallback(keyword));
        }
    }

    /** Shows the answer for the keyword still in the field; answers for older keywords are dropped. */
    class SearchCallback extends NetResponseListener<SearchResponse> {
        /**
         * The keyword this request was sent for.
         */
        private final String searched;

        SearchCallback(String searched) {
            super(BusQueryActivity.this, true);
            this.searched = searched;
        }

        @Override
        protected void onSuccess(SearchResponse result) {
            // If "k1" and then "k12" were sent, a late answer for "k1" fails this test and is
            // dropped, so only text still in the field is shown.
            if (!TextUtils.equals(searched, keyword)) {
                return;
            }
            searching = false;
            // A list counts only if the type allows it and it is non-empty. A TYPE_LINES search
            // that returns five stops and no lines therefore shows the empty-search state.
            boolean lines = type != TYPE_STATIONS && result.getSearchedLineList() != null && !result.getSearchedLineList().isEmpty();
            boolean stops = type != TYPE_LINES && result.getSearchedStationList() != null && !result.getSearchedStationList().isEmpty();
            updateEmptyState(lines || stops ? SEARCH_NOT_EMPTY : SEARCH_EMPTY_FROM_ACTION);
            // Excluded or empty kinds are passed as null, so the adapter shows only what passed
            // the checks above.
            queryAdapter.showSearchResult(lines ? result.getSearchedLineList() : null, stops ? result.getSearchedStationList() : null);
        }

        @Override
        protected void onFailure(NetResponseError exception, String message) {
            super.onFailure(exception, message);
            // A failure always clears the flag, but changes the display only when it belongs to
            // the current keyword.
            searching = false;
            if (TextUtils.equals(searched, keyword)) {
                updateEmptyState(SEARCH_EMPTY_FROM_ACTION);
            }
        }
    }
}
