/*
 * Lets the user pick a place for a saved home or company address by typing a keyword, searching
 * the map service's places asynchronously, and tapping a result. Each text change starts a new
 * PoiSearch and stores it in poiSearch. A reply is shown only if its search is still the one
 * stored, so older, slower replies are dropped. A tap sends an add or an update request depending
 * on addressId. On success AddressCallback posts the saved address on EventBus and closes the
 * screen, while updateEmptyView switches between the result list and the empty picture by a status
 * code.
 */
package com.fenvolin.bus.homemodule.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.PoiResultAdapter;
import com.fenvolin.common.model.ClientEvent;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.util.ToastUtils;
import com.fenvolin.user.core.net.UserApiClient;
import com.fenvolin.user.core.net.bean.response.OftenUseLocationItem;
import com.fenvolin.common.model.PoiInfo;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.widget.DialogWaiting;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressSetActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * The query and search for the latest keyword; poiSearch also marks which pending search may
     * still deliver results, and is set to null when the box is emptied.
     */
    PoiSearch.Query poiQuery;
    PoiSearch poiSearch;
    private ListView poiListView;
    protected PoiResultAdapter poiAdapter;
    private EditText searchEditText;
    private View placeholderView;//占位的view
    private ProgressBar progressBar;
    InputMethodManager inputMethodManager;

    private DialogWaiting dialogWaiting;
    private List<PoiInfo> poiInfos = null;
    /**
     * Read from the "type" extra, 0 when absent; only 5555 maps to location type 1 and every other
     * value maps to 2, both in the requests and in the posted item.
     */
    int type; //进入类型： 家 or 公司
    /**
     * Id of the address being edited, from the "addressId" extra; -1, also the default when the
     * extra is missing, means a new address is added instead.
     */
    int addressId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNoTitle(R.layout.activity_address_set);

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard to be shown whenever the window gains focus, so typing can start
        // at once.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        addressId = intent.getIntExtra("addressId", -1);

        initViews();

        dialogWaiting = DialogWaiting.build(this);

        findViewById(R.id.titleBack).setOnClickListener(v -> finish());
        // Starts on the initial empty picture; this reads poiListView, so it must follow
        // initViews, which assigns it.
        updateEmptyView(12);
    }

    public void initViews() {
        placeholderView = findViewById(R.id.v_placeholder);
        // The cast requires the placeholder's layout params to be ConstraintLayout ones; the
        // height becomes the status bar height, so the content sits below the transparent status
        // bar set by ImmersionBar.
        ConstraintLayout.MarginLayoutParams params = (ConstraintLayout.LayoutParams) placeholderView.getLayoutParams();
        params.height = ImmersionBar.getStatusBarHeight(this);
        placeholderView.setLayoutParams(params);

        searchEditText = (EditText) findViewById(R.id.bus_search);
        progressBar = (ProgressBar) findViewById(R.id.search_bar);
        poiListView = (ListView) findViewById(R.id.search_poi_listview);
        poiAdapter = new PoiResultAdapter(this, progressBar);
        poiListView.setAdapter(poiAdapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each keyword searches the city's places; an emptied box shows the first view again.
            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so a box holding only spaces counts as empty.
                String keyword = editable.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    // Clearing poiSearch makes any search still in flight fail the identity check
                    // below, so its late reply cannot replace the initial view.
                    poiSearch = null;
                    progressBar.setVisibility(View.GONE);
                    updateEmptyView(12);
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                // No category, and the city is taken from the app_city_name string.
                poiQuery = new PoiSearch.Query(keyword, "", getString(R.string.app_city_name));
                // The final local copy lets the listener compare itself with the field: if a later
                // keystroke started a newer search meanwhile, poiSearch no longer equals search
                // and the reply is ignored. For example, after typing "ab", a reply for "a" that
                // arrives after "b" was typed is dropped.
                final PoiSearch search = new PoiSearch(AddressSetActivity.this, poiQuery);
                poiSearch = search;
                search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int i) {
                        if (search == poiSearch) {
                            AddressSetActivity.this.onPoiSearched(poiResult, i);
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {
                        // Item lookups pass on without the staleness check; the activity's handler
                        // does nothing with them.
                        AddressSetActivity.this.onPoiItemSearched(poiItem, i);
                    }
                });
                search.searchPOIAsyn();
            }
        });
        searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // A place tapped becomes the address: a new one, or the one named by addressId.
        poiListView.setOnItemClickListener((parent, view, position, id) -> {
            PoiItem item = poiAdapter.getItem(position);
            // Shown before the request; AddressCallback dismisses it on both success and error.
            dialogWaiting.show();
            if (addressId == -1) {
                addAddress(item);
            } else {
                updateAddress(item);
            }
        });
        // Places the cursor after any text already in the box.
        Editable etext = searchEditText.getText();
        if (etext instanceof Spannable) {
            Selection.setSelection(etext, etext.length());
        }
        findViewById(R.id.titleBack).setOnClickListener(v -> finish());
    }

    /**
     * 更新搜索list界面空视图
     *
     * @param status 11 无数据，12 初始空视图，13 有数据
     */
    public void updateEmptyView(int status) {
        // Any status other than 11, 12 or 13 changes nothing.
        switch (status) {
            case 13:   // 数据列表有数据时
                poiListView.setVisibility(View.VISIBLE);
                findViewById(R.id.iv_empty).setVisibility(View.GONE);
                findViewById(R.id.tv_empty).setVisibility(View.GONE);
                break;
            case 11: // 数据列表无数据时
                poiListView.setVisibility(View.GONE);
                findViewById(R.id.iv_empty).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.iv_empty)).setImageResource(R.drawable.img_empty_query_data);
                findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.tv_empty)).setText(R.string.empty_query_data_tips);
                break;
            case 12: // 初始空视图
                poiListView.setVisibility(View.GONE);
                findViewById(R.id.iv_empty).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.iv_empty)).setImageResource(R.drawable.img_empty_query_history_data);
                findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result changes nothing and the result code i is not checked. A non-empty list
        // replaces the adapter's items and shows the list; an empty or null list shows the no-data
        // picture.
        if (poiResult != null) {
            poiResult.getPois();
            if ((poiResult != null) && (poiResult.getPois() != null) && (poiResult.getPois().size() > 0)) {
                poiAdapter.setPoiItems(poiResult.getPois());
                updateEmptyView(13);
            } else {
                updateEmptyView(11);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    // 类型 5555 为家(1)，其余为公司(2)
    private void updateAddress(PoiItem item) {
        UserApiClient.getInstance().updateOftenUseAddress(addressId, (type == 5555 ? 1 : 2), item, new AddressCallback("OFTEN_USE_ADDRESS_EDIT", item));
    }

    private void addAddress(PoiItem item) {
        // Add and update share AddressCallback and differ only in the request made and the message
        // posted.
        UserApiClient.getInstance().addOftenUseAddress((type == 5555 ? 1 : 2), item, new AddressCallback("OFTEN_USE_ADDRESS_ADDED", item));
    }

    /** Tells the open screens of the address kept, under the given message, and closes. */
    private class AddressCallback extends JalrodexResponseListener<Object> {
        /**
         * EventBus message type, OFTEN_USE_ADDRESS_ADDED or OFTEN_USE_ADDRESS_EDIT;
         * RalnoToActivity reacts to both by storing the item as its home or company address
         * according to its location type.
         */
        private final String message;
        private final PoiItem item;

        AddressCallback(String message, PoiItem item) {
            this.message = message;
            this.item = item;
        }

        @Override
        public void onSuccess(Object response) {
            dialogWaiting.dismiss();
            // The posted item is built from the tapped place, not from the response; for a new
            // address its id is the -1 held in addressId. Coordinates are stored as strings, which
            // receivers parse back with Double.parseDouble.
            OftenUseLocationItem address = new OftenUseLocationItem(type == 5555 ? 1 : 2);
            address.setId(addressId);
            address.setLocationName(item.getTitle());
            address.setLocationDetail(item.getSnippet());
            address.setLatitudeInfo(String.valueOf(item.getLatLonPoint().getLatitude()));
            address.setLongitudeInfo(String.valueOf(item.getLatLonPoint().getLongitude()));
            EventBus.getDefault().post(new ClientEvent(message, address));
            // The screen closes only on success; on error it stays open and shows the message.
            finish();
        }

        @Override
        public void onError(Throwable t, String msg) {
            dialogWaiting.dismiss();
            ToastUtils.show(msg);
        }
    }
}
