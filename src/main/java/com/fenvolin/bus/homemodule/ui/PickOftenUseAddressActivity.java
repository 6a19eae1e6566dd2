/*
 * Lets the user choose a place to save as an often-used address, either adding a new one or
 * editing the one passed in the intent. Typing runs a keyword POI search in the app's city, while
 * an empty field shows the locally stored search history; tapping a row stores it in that history
 * and passes it to the user API client's add or update call. The current-position option chains
 * location, reverse geocoding and a nearby POI search, and keeps the first nearby place. Both POI
 * searches report to the same listener, and the locating flag decides which path handles a result.
 * A successful save posts a ClientEvent that this screen receives and answers by finishing.
 */
package com.fenvolin.bus.homemodule.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.SearchHistoryAdapter;
import com.fenvolin.home.db.PlanHistoryDatabase;
import com.fenvolin.home.model.SearchPoiHistoryEntity;
import com.fenvolin.bus.homemodule.utils.LocationHelper;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.user.core.net.UserApiClient;
import com.fenvolin.user.core.net.bean.response.OftenUseLocationItem;
import com.fenvolin.common.model.ClientEvent;
import com.fenvolin.common.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements its own text, editor, focus, click and search listeners, so every view and both AMap
 * search services call back into this one instance.
 */
public class PickOftenUseAddressActivity extends BaseActivity implements TextView.OnEditorActionListener
        , TextWatcher, PoiSearch.OnPoiSearchListener, View.OnFocusChangeListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {


    private View placeholderView;

    private EditText addressEditText;
    private ImageView backButton;
    /**
     * Set by searchPoi and onEditorAction when the keyword is empty; onPoiSearched then drops
     * keyword results, so a late response doesn't replace the history list.
     */
    private boolean inputEmpty;
    private RecyclerView historyRecyclerView;
    private LinearLayout userAddressLayout;
    private LinearLayout selectPositionLayout;
    private LinearLayout currentPositionLayout;
    private LinearLayout emptyLayout;
    private LinearLayout historyLayout;
    private TextView clearHistoryView;
    private GeocodeSearch geocodeSearch;
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;


    /**
     * The nearby search always starts at page 0, and no further page is requested.
     */
    private int pageNum = 0;
    /**
     * Last located point; null until a location update arrives. Both reverseGeocode and
     * searchNearbyPoi do nothing while it is null.
     */
    LatLonPoint latLonPoint;
    /**
     * Pipe-separated category names that restrict the nearby search; with the empty searchKeyword,
     * the nearby query is by category alone.
     */
    private String poiTypes = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|"
            + "体育休闲服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|"
            + "科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|事件活动|通行设施";
    private String searchKeyword = "";

    /**
     * Holds the list last loaded from history; clearHistory empties it in place.
     */
    private ArrayList<PoiItem> poiItems;
    private CompositeDisposable compositeDisposable;
    SearchHistoryAdapter historyAdapter;
    /**
     * Read from the intent with default 1; values 1, 2 and 3 each pick a field hint, and any other
     * value leaves no hint.
     */
    int addressPositionType;
    /**
     * True adds a new address; false updates the one in oftenUseLocation. Defaults to true.
     */
    boolean addOrEdit;
    /**
     * May be null when adding; its id, or 0 without it, goes into each location item built here.
     */
    OftenUseLocationItem oftenUseLocation;
    /**
     * True from the current-position tap until that chain ends or fails. While set, onPoiSearched
     * treats a result as the located point's nearby search, not as a list to show.
     */
    private boolean locating;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every edit issues a new keyword request, and clearing the field switches back to
        // history.
        if (!TextUtils.isEmpty(editable.toString())) {
            searchPoi(editable.toString());
        } else {
            loadHistory();
        }
    }

    /**
     * Runs on the main thread; the two types are those OftenUseAddressCallback posts after a
     * successful add or update, so a saved address closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(ClientEvent event) {
        String msg = event.getType();
        if (msg.equals("OFTEN_USE_ADDRESS_ADDED") || msg.equals("OFTEN_USE_ADDRESS_EDIT")) {
            finish();
        }

    }

    /**
     * Second step after reverse geocoding: searches by category within 3000 metres of latLonPoint,
     * 30 results per page, and the result reaches onPoiSearched with locating set.
     */
    protected void searchNearbyPoi() {
        pageNum = 0;
        poiQuery = new PoiSearch.Query(searchKeyword, poiTypes);
        poiQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageNum);// 设置查询页码
        if (latLonPoint != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            //设置搜索范围
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 3000));
            //开始搜索
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Uses a 3000 metre radius and GPS coordinates; the result is only checked for a formatted
     * address before the nearby search runs.
     */
    public void reverseGeocode() {
        if (latLonPoint != null) {
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 3000, "gps");
            geocodeSearch.getFromLocationAsyn(query);// 发起异步逆地理编码请求
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_select_position) {
            // Hands the address type, mode and model to PickPositionActivity with source type 3;
            // this screen stays open underneath and closes later through the back button or the
            // ClientEvent handler.
            Intent intent = new Intent(this, PickPositionActivity.class);
            intent.putExtra("sourceType", 3);
            intent.putExtra("address_type", addressPositionType);
            intent.putExtra("SELECT_ADDRESS_ADD_OR_EDIT", addOrEdit);
            intent.putExtra("OFTEN_USE_ADDRESS_MODEL", oftenUseLocation);
            startActivity(intent);
        } else if (id == R.id.ll_current_position) {
            // Every path here that clears locating also dismisses this dialog.
            showProgressDialog("加载...");
            locating = true;
            locateCurrentPosition();
        } else if (id == R.id.tv_clear_history) {
            clearHistory();
        }
    }

    private void clearHistory() {
        PlanHistoryDatabase database = PlanHistoryDatabase.getDatabase(this);
        // The delete runs on a fresh single-thread executor while the list is cleared at once, so
        // the screen shows the empty history state without waiting for the database.
        Executors.newSingleThreadExecutor().execute(() -> database.searchPoiHistoryDao().deleteAllSearchPoiHistory());
        if (poiItems != null) {
            poiItems.clear();
        }
        // With an empty or null list in history mode, showPoiList hides the list and the clear
        // button and shows the empty view.
        showPoiList(poiItems, true);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // 1000 is the AMap search success code; any other code only shows a toast.
        if (rCode == 1000) {
            ArrayList<PoiItem> items = poiResult.getPois();
            if (locating) {
                if (items == null || items.isEmpty()) {
                    locating = false;
                    dismissProgressDialog();
                    return;
                }
                // The first result returned is taken as the address; the rest are ignored.
                PoiItem item = items.get(0);
                OftenUseLocationItem oftenUseLocationItem = new OftenUseLocationItem(addressPositionType);
                oftenUseLocationItem.setLocationName(item.getTitle());
                oftenUseLocationItem.setLocationDetail(item.getSnippet());
                oftenUseLocationItem.setLatitudeInfo(String.valueOf(item.getLatLonPoint().getLatitude()));
                oftenUseLocationItem.setLongitudeInfo(String.valueOf(item.getLatLonPoint().getLongitude()));
                oftenUseLocationItem.setCityName(item.getCityName());
                oftenUseLocationItem.setCityCode(item.getCityCode());
                // Editing keeps the incoming model's id; adding without a model uses 0.
                oftenUseLocationItem.setId(oftenUseLocation !=null? oftenUseLocation.getId():0);
                if (addOrEdit) {
                    addOftenUseAddress(addressPositionType, item, oftenUseLocationItem);
                } else {
                    editOftenUseAddress(addressPositionType, item, oftenUseLocationItem);
                }
            } else {
                if (inputEmpty) {
                    return;
                }
                // Keyword results are shown outside history mode, so the clear button and the
                // empty view stay hidden.
                showPoiList(items, false);
            }
        } else {
            ToastUtils.show("POI搜索失败");
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A missing formatted address ends the locate chain quietly, without a toast.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                searchNearbyPoi();
            } else {
                locating = false;
                dismissProgressDialog();
            }
        } else {
            locating = false;
            dismissProgressDialog();
            ToastUtils.show("地图选点失败，请重新选点或者使用搜索位置功能");
            Log.e("nick", "error code is " + rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    private void locateCurrentPosition() {
        LocationHelper.requestLocation(this, new LBSLocationListener() {
            // The located point is named, then its nearest place is kept as the address.
            @Override
            public void onLocationUpdate(LBSLocation location) {
                // This point feeds reverseGeocode and then searchNearbyPoi.
                latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                reverseGeocode();
            }

            @Override
            public void onLocationFailed(int errorCode) {
                locating = false;
                dismissProgressDialog();
                ToastUtils.show("定位失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads history on each return to the screen, such as coming back from
        // PickPositionActivity.
        loadHistory();
    }

    private void loadHistory() {
        DisposableSubscriber<List<SearchPoiHistoryEntity>> subscriber = new DisposableSubscriber<List<SearchPoiHistoryEntity>>() {
            @Override
            public void onNext(List<SearchPoiHistoryEntity> histories) {
                ArrayList<PoiItem> items = new ArrayList<>();
                for (SearchPoiHistoryEntity history : histories) {
                    // History rows become PoiItems with an empty id; only the point, name and
                    // address come from the entity.
                    items.add(new PoiItem("", new LatLonPoint(history.getLatitude(), history.getLongitude()), history.getName(), history.getAddress()));
                }
                // Each emission replaces poiItems and shows the list in history mode.
                poiItems = items;
                showPoiList(items, true);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        };
        // Queried on the io scheduler and delivered on the main thread, because onNext touches
        // views.
        PlanHistoryDatabase.getDatabase(this).searchPoiHistoryDao().getAllSearchPoiHistory()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // Each call adds another subscription to compositeDisposable, which disposes all of them
        // in onDestroy.
        compositeDisposable.add(subscriber);
    }

    private void searchPoi(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            inputEmpty = true;
            loadHistory();
        } else {
            inputEmpty = false;
            // Limited to the app's city name resource, 20 results and page 1. A local PoiSearch is
            // used, so the nearby-search fields stay untouched.
            PoiSearch.Query query = new PoiSearch.Query(keyword, "", getString(R.string.app_city_name));
            query.setPageSize(20);
            query.setPageNum(1);
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onFocusChange(View view, boolean focused) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimmed here, unlike afterTextChanged, which searches the raw text.
            String keyword = addressEditText.getText().toString().trim();
            inputEmpty = TextUtils.isEmpty(keyword);
            searchPoi(keyword);
        }
        // Returning false lets the IME still apply its default handling of the action.
        return false;
    }

    private void readIntent() {
        // Defaults are type 1, adding mode, and no model.
        addressPositionType = getIntent().getIntExtra("SELECT_ADDRESS_POSITION_TYPE", 1);
        addOrEdit = getIntent().getBooleanExtra("SELECT_ADDRESS_ADD_OR_EDIT", true);
        oftenUseLocation = (OftenUseLocationItem) getIntent().getSerializableExtra("OFTEN_USE_ADDRESS_MODEL");
        String hint = null;
        if (addressPositionType == 1) {
            hint = "设置家的地址";
        } else if (addressPositionType == 2) {
            hint = "设置公司的地址";
        } else if (addressPositionType == 3) {
            hint = "设置常用地址";
        }
        // Must run after initViews, which binds the field this hint is set on.
        addressEditText.setHint(hint);
    }

    private void initViews() {
        placeholderView = findViewById(R.id.v_placeholder);
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) placeholderView.getLayoutParams();
        // The placeholder takes the status bar's height because initImmersionBar makes the bar
        // transparent; this keeps content below the bar.
        layoutParams.height= ImmersionBar.getStatusBarHeight(this);
        placeholderView.setLayoutParams(layoutParams);
        addressEditText = (EditText) findViewById(R.id.et_address);
        backButton = (ImageView) findViewById(R.id.iv_back);
        historyRecyclerView = (RecyclerView) findViewById(R.id.history_recycler_view);
        userAddressLayout = (LinearLayout) findViewById(R.id.ll_user_address);
        selectPositionLayout = (LinearLayout) findViewById(R.id.ll_select_position);
        currentPositionLayout = (LinearLayout) findViewById(R.id.ll_current_position);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        clearHistoryView = (TextView) findViewById(R.id.tv_clear_history);

        findViewById(R.id.line1).setVisibility(View.GONE);
        userAddressLayout.setVisibility(View.GONE);

        addressEditText.setOnEditorActionListener(this);
        addressEditText.addTextChangedListener(this);
        addressEditText.setOnFocusChangeListener(this);
        backButton.setOnClickListener(this);
        currentPositionLayout.setOnClickListener(this);
        selectPositionLayout.setOnClickListener(this);
        clearHistoryView.setOnClickListener(this);

        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SearchHistoryAdapter(new ArrayList<>());
        historyAdapter.setHideActions(true);
        historyRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            // A tapped place is kept in the history and becomes the address.
            @Override
            public void itemClick(View view, int position) {
                // Saves the tapped place to history first, then builds the same kind of location
                // item as the current-position path before adding or updating it.
                PoiItem item = historyAdapter.getItem(position);
                saveSearchHistory(item);
                OftenUseLocationItem locationItem = new OftenUseLocationItem(addressPositionType);
                locationItem.setLocationName(item.getTitle());
                locationItem.setLocationDetail(item.getSnippet());
                locationItem.setLatitudeInfo(String.valueOf(item.getLatLonPoint().getLatitude()));
                locationItem.setLongitudeInfo(String.valueOf(item.getLatLonPoint().getLongitude()));
                locationItem.setCityName(item.getCityName());
                locationItem.setCityCode(item.getCityCode());
                locationItem.setId(oftenUseLocation != null ? oftenUseLocation.getId() : 0);
                if (addOrEdit) {
                    addOftenUseAddress(addressPositionType, item, locationItem);
                } else {
                    editOftenUseAddress(addressPositionType, item, locationItem);
                }
            }

            @Override
            public void iconClick(View view, int position) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's lifetime and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Created before onResume, whose loadHistory call adds subscriptions to it.
        compositeDisposable = new CompositeDisposable();
        initImmersionBar(savedInstanceState);
        setContentView(R.layout.activity_pick_often_use_address);
        // Must exist before a location update can call reverseGeocode.
        geocodeSearch =new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        initViews();
        readIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        compositeDisposable.dispose();
    }

    protected void initImmersionBar(Bundle bundle){
        ImmersionBar immersionBar=ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    //修改常用地址
    final void editOftenUseAddress(int addressType, PoiItem poiItem, OftenUseLocationItem locationItem) {
        // Sends the stored id; on success the callback posts OFTEN_USE_ADDRESS_EDIT.
        UserApiClient.getInstance().updateOftenUseAddress(locationItem.getId(),addressType, poiItem, new OftenUseAddressCallback("OFTEN_USE_ADDRESS_EDIT", locationItem));
    }

    //添加常用地址
    final void addOftenUseAddress(int addressType, PoiItem poiItem, OftenUseLocationItem locationItem) {
        // No id is sent; on success the callback posts OFTEN_USE_ADDRESS_ADDED.
        UserApiClient.getInstance().addOftenUseAddress(addressType, poiItem, new OftenUseAddressCallback("OFTEN_USE_ADDRESS_ADDED", locationItem));
    }


    final void saveSearchHistory(PoiItem item) {
        SearchPoiHistoryEntity searchPoiHistory = new SearchPoiHistoryEntity();
        searchPoiHistory.setName(item.getTitle());
        searchPoiHistory.setAddress(item.getSnippet());
        searchPoiHistory.setLatitude(item.getLatLonPoint().getLatitude());
        searchPoiHistory.setLongitude(item.getLatLonPoint().getLongitude());
        // searchTime is the current time in milliseconds.
        searchPoiHistory.setSearchTime(System.currentTimeMillis());
        PlanHistoryDatabase database = PlanHistoryDatabase.getDatabase(this);
        // Inserts off the main thread on a new single-thread executor; the caller doesn't wait for
        // it.
        Executors.newSingleThreadExecutor().execute(() -> database.searchPoiHistoryDao().insert(searchPoiHistory));
    }


    /**
     * his selects history mode. For example, a keyword search with no hits (his false, empty list)
     * hides both the list and the empty view, while an empty history (his true) shows the empty
     * view.
     */
    final void showPoiList(ArrayList<PoiItem> items, boolean his) {
        historyAdapter.setHistoryMode(his);
        historyAdapter.setItems(items);
        historyAdapter.notifyDataSetChanged();

        boolean visiable = items != null && !items.isEmpty();
        historyLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(his && !visiable ? View.VISIBLE : View.GONE);
        if (his && visiable) {
            clearHistoryView.setVisibility(View.VISIBLE);
        } else {
            clearHistoryView.setVisibility(View.GONE);
        }
    }

    /** Tells the open screens of the address kept, under the given message (this screen then closes). */
    private class OftenUseAddressCallback extends JalrodexResponseListener<Object> {
        /**
         * Event type posted on success and matched by handleEventBusNotifyEvent.
         */
        private final String message;
        /**
         * Location item sent as the event payload.
         */
        private final OftenUseLocationItem item;

        OftenUseAddressCallback(String message, OftenUseLocationItem item) {
            this.message = message;
            this.item = item;
        }

        @Override
        public void onSuccess(Object response) {
            dismissProgressDialog();
            // Posted on the default bus and delivered to this activity's main-thread handler.
            EventBus.getDefault().post(new ClientEvent(message, item));
        }

        @Override
        public void onError(Throwable t, String msg) {
            dismissProgressDialog();
            // Resets locating so that a later search result isn't handled as part of the failed
            // chain.
            locating = false;
            ToastUtils.show(msg);
        }
    }
}
