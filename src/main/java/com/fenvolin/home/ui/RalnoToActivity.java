/*
 * Plans a bus transfer between a start and an end point, each held as a TranferStationEntity. A
 * point can come from a picked place, a saved home or company address, a history row, the device
 * location or the "poiItem" extra. showRouteResult starts a route search only once both points are
 * set, and the history/search and result fragments are shown one at a time, with currentPage
 * recording which. focusIndex remembers the field last focused and decides which point an incoming
 * place fills. History rows stream from PlanHistoryDatabase, saved addresses come from
 * UserApiClient when logged in, and EventBus messages from other screens update points and
 * addresses.
 */
package com.fenvolin.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import android.widget.TextView;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.PlanHistoryAdapter;
import com.fenvolin.home.db.PlanHistoryDatabase;
import com.fenvolin.bus.homemodule.fragment.RenteVoResultFragment;
import com.fenvolin.bus.homemodule.fragment.SearchHistoryFragment;
import com.fenvolin.home.model.TranferStationEntity;
import com.fenvolin.home.model.TransferHistoryEntity;
import com.fenvolin.common.util.KeyboardUtil;
import com.fenvolin.bus.homemodule.utils.LocationHelper;
import com.fenvolin.user.core.net.UserApiClient;
import com.fenvolin.user.core.net.bean.response.OftenUseLocationItem;
import com.fenvolin.common.model.ClientEvent;
import com.fenvolin.common.ui.FragmentBaseActivity;
import com.zt.publicmodule.core.util.AgreementUtil;
import com.fenvolin.common.util.ToastUtils;
import com.zt.publicmodule.core.util.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.schedulers.Schedulers;

import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.ralnoto.activity.CommonlyAddressActivity;

import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Transfer-planning screen. A start and an end field each fill a TranferStationEntity, and the screen
 * switches between the history/search fragment and the route result fragment.
 */
public class RalnoToActivity extends FragmentBaseActivity implements View.OnFocusChangeListener,
        TextView.OnEditorActionListener, TextWatcher, LBSLocationListener {

    /**
     * Saved home (type 1) and company (type 2) addresses; null means none is set, and
     * refreshAddressViews then shows the setting prompt.
     */
    OftenUseLocationItem homeAddress;
    OftenUseLocationItem companyAddress;
    private TextView homeAddressView;
    private TextView companyAddressView;

    EditText startEdit;
    EditText endEdit;
    TextView showMoreView;
    ImageView moreView;
    private ImageView reverseView;
    private RecyclerView recyclerView;

    private SearchHistoryFragment historyFragment;
    private CompositeDisposable disposables;

    PlanHistoryAdapter historyAdapter;
    RenteVoResultFragment resultFragment;

    List<TransferHistoryEntity> historyList;

    TranferStationEntity startPoint;
    TranferStationEntity endPoint;
    /**
     * 0 for the start field, 1 for the end field, -1 until either field has been focused.
     */
    int focusIndex = -1;
    LatLng currentLatLng;
    private static final int FRAGMENT_NONE = -1;
    /**
     * 0 while the history/search fragment shows, 1 for the result fragment, FRAGMENT_NONE when
     * both are hidden; back presses and text changes depend on it.
     */
    private int currentPage = FRAGMENT_NONE;
    /**
     * Text put in a field filled by the device location; afterTextChanged and onFocusChange treat
     * it like an empty field, and startSearch uses it to spot both fields set to the location.
     */
    private final String myLocationLabel = "我的位置";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupStatusBar(savedInstanceState);

        // Registered here and unregistered in onDestroy; messages arrive in
        // handleEventBusNotifyEvent on the main thread.
        EventBus.getDefault().register(this);
        disposables = new CompositeDisposable();

        setContentView(R.layout.activity_bus_line_plan, false, true);
        setTitleWithBold(getResources().getString(R.string.home_line_plan), Color.BLACK);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // 添加公交结果与记录的片段
        showFragments();
        // The fragments must exist before initViews and handleIntent, because handleIntent may
        // show the result fragment and focus changes show the history one.
        initViews();
        handleIntent();
    }

    protected void setupStatusBar(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    /**
     * After a recreation the fragment manager already holds both fragments under their tags, so
     * they are reused and only missing ones are added, which keeps duplicates out of R.id.content.
     * Both then start hidden.
     */
    private void showFragments() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment resultFragmentTemp = fm.findFragmentByTag("RenteVoResultFragment");
        Fragment historyFragmentTemp = fm.findFragmentByTag("SearchHistoryFragment");
        if (resultFragmentTemp == null) {
            resultFragment = RenteVoResultFragment.newInstance();
        } else {
            resultFragment = (RenteVoResultFragment) resultFragmentTemp;
        }
        if (historyFragmentTemp == null) {
            historyFragment = SearchHistoryFragment.newInstance(false);
        } else {
            historyFragment = (SearchHistoryFragment) historyFragmentTemp;
        }
        FragmentTransaction addTransaction = fm.beginTransaction();
        if (historyFragmentTemp == null) {
            addTransaction.add(R.id.content, historyFragment, "SearchHistoryFragment");
        }
        if (resultFragmentTemp == null) {
            addTransaction.add(R.id.content, resultFragment, "RenteVoResultFragment");
        }
        // commitAllowingStateLoss does not throw when state was already saved; the change can then
        // be lost on restore.
        addTransaction.commitAllowingStateLoss();
        hideAllFragments();
    }

    private void locateUser() {
        LocationHelper.requestLocation(this, new LocationCallback());
    }

    private void initViews() {
        homeAddressView = findViewById(R.id.tv_home_address);
        companyAddressView = findViewById(R.id.tv_company_address);

        showMoreView = findViewById(R.id.show_more);
        startEdit = findViewById(R.id.et_start);
        endEdit = findViewById(R.id.et_end);
        recyclerView = findViewById(R.id.line_plan_recycler_view);
        reverseView = findViewById(R.id.iv_reverse);
        moreView = findViewById(R.id.iv_more);
        showMoreView.setText("只显示前三条");

        startEdit.setOnFocusChangeListener(this);
        endEdit.setOnFocusChangeListener(this);
        startEdit.setOnEditorActionListener(this);
        startEdit.addTextChangedListener(this);
        endEdit.setOnEditorActionListener(this);
        endEdit.addTextChangedListener(this);
        reverseView.setOnFocusChangeListener(this);
        // historyList is still null at this point; rows arrive later through
        // TransferHistoryObserver.
        historyAdapter = new PlanHistoryAdapter(historyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new HistoryItemClickListener());
        // The label and icon follow the adapter's expanded flag, overriding the text set above.
        showMoreView.setText(historyAdapter.expanded ? "只显示前三条" : "显示全部历史记录");
        moreView.setImageResource(historyAdapter.expanded ? R.drawable.icon_fold : R.drawable.icon_expand);
        showMoreView.setOnClickListener(new ShowMoreClickListener());
    }

    /**
     * With either point missing nothing happens, so a single filled field never triggers a search.
     */
    final void showRouteResult() {
        if (startPoint != null && endPoint != null) {
            showResultFragment();
            resultFragment.searchRoute(startPoint, endPoint);
        }
    }

    /**
     * 更新当前焦点位置
     */
    private void updateFocusIndex() {
        // When neither field has focus the outer check fails and focusIndex keeps its value, for
        // example 1 after the end field loses focus.
        if (startEdit.hasFocus()
                || endEdit.hasFocus()) {
            if (startEdit.hasFocus()) {
                focusIndex = 0;
            } else if (endEdit.hasFocus()) {
                focusIndex = 1;
            } else {
                focusIndex = -1;
            }
        }
    }

    /**
     * 显示查询结果的画面
     */
    final void showResultFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .show(resultFragment)
                .hide(historyFragment).commitAllowingStateLoss();
        currentPage = 1;
    }

    /**
     * 显示查询记录的界面
     */
    private void showHistoryFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .show(historyFragment)
                .hide(resultFragment).commitAllowingStateLoss();
        currentPage = 0;
    }

    /**
     * 更新home和company地址显示
     */
    final void refreshAddressViews() {
        if (homeAddressView != null) {
            homeAddressView.setText(homeAddress == null ? getString(R.string.s_setting_home_address) : homeAddress.getLocationName());
            homeAddressView.setTextColor(homeAddress == null ? getResources().getColor(R.color.c_sub_title) : getResources().getColor(R.color.c_dark));
        }
        if (companyAddressView != null) {
            companyAddressView.setText(companyAddress == null ? getString(R.string.s_setting_company_address) : companyAddress.getLocationName());
            companyAddressView.setTextColor(companyAddress == null ? getResources().getColor(R.color.c_sub_title) : getResources().getColor(R.color.c_dark));
        }
    }

    /**
     * 清楚记录的数据
     */
    private void clearHistory() {
        // Deletes on a new single-thread executor so the database work stays off the main thread.
        Executors.newSingleThreadExecutor()
                .execute(new ClearHistoryTask());
    }

    /**
     * Reached only while a fragment shows: from the history page back hides both fragments and
     * stays, from the result page it finishes the activity.
     */
    private void handleBack() {

        clearEditFocus();
        KeyboardUtil.hideKeyboard(startEdit, this);
        if (currentPage == 0) {
            hideAllFragments();
        } else {
            finish();
        }
    }

    /**
     * 加载查询记录
     */
    private void loadTransferHistory() {
        // The query runs on the io scheduler and results arrive on the main thread; the observer
        // goes into disposables so onDestroy ends the subscription.
        io.reactivex.Flowable<List<TransferHistoryEntity>> historySource = PlanHistoryDatabase.getDatabase(this)
                .transferHistoryDao()
                .getAllTransferHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        TransferHistoryObserver observer = new TransferHistoryObserver();
        historySource.subscribe(observer);
        disposables.add(observer);
    }

    private void loadOftenUseAddresses() {
        // Skipped when logged out; the login_action message calls this again after login.
        if (UserManager.getInstance().isLogin()) {
            UserApiClient.getInstance()
                    .getOftenUseAddresses(new OftenUseLoadCallback());
        }
    }

    /**
     * 隐藏所有的fragment
     */
    private void hideAllFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(historyFragment).hide(resultFragment);
        transaction.commitAllowingStateLoss();
        // With no fragment shown, the next back press falls through to the default handling.
        currentPage = FRAGMENT_NONE;
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // A "poiItem" extra becomes the end point and shows the result page, but no search starts
        // here because startPoint is null. The fix from locateUser later fills the start, since
        // focusIndex is still -1, and showRouteResult then searches from the location to that
        // place.
        PoiItem item = intent.getParcelableExtra("poiItem");
        homeAddress = (OftenUseLocationItem) intent.getSerializableExtra("mHomeAddress");
        companyAddress = (OftenUseLocationItem) intent.getSerializableExtra("mCompanyAddress");
        refreshAddressViews();
        if (item != null) {
            endPoint = new TranferStationEntity(1);
            endPoint.setLatLng(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
            endPoint.setAddressName(item.getTitle());
            endEdit.setText(item.getTitle());
            showResultFragment();
        }
        loadOftenUseAddresses();
        loadTransferHistory();
        locateUser();
        // A second request with the activity as listener; its fixes only refresh currentLatLng.
        LocationHelper.requestLocation(this, this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields share this watcher, and text set by code triggers it too. It acts only on
        // the history page, where an empty field or the location label lists history and any other
        // text is searched.
        if (currentPage == 0) {
            if (TextUtils.isEmpty(editable.toString()) || editable.toString().equals(myLocationLabel)) {
                historyFragment.showHistory();
            } else {
                historyFragment.search(editable.toString());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(ClientEvent msg) {
        String message = msg.getType();
        // Each message carries a different object in getData: a PoiItem for "SELECT_POSITION" and
        // an OftenUseLocationItem for the address messages. With focusIndex at -1, no field is
        // filled.
        if (message.equals("SELECT_POSITION")) {
            // 地址选择，保存数据
            PoiItem item = (PoiItem) msg.getData();
            // The picked place fills the field last focused, as type 2; with focusIndex -1 both
            // points stay as they were.
            if (focusIndex == 0) {
                startEdit.setText(item.getTitle());
                startPoint = new TranferStationEntity(2);
                startPoint.setAddressName(item.getTitle());
                startPoint.setLatLng(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
            } else if (focusIndex == 1) {
                endEdit.setText(item.getTitle());
                endPoint = new TranferStationEntity(2);
                endPoint.setAddressName(item.getTitle());
                endPoint.setLatLng(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
            }
            // Searches only if the other point is also set.
            showRouteResult();
        } else if (TextUtils.equals(message, "OFTEN_USE_ADDRESS_ADDED")
                || message.equals("OFTEN_USE_ADDRESS_EDIT")) {
            OftenUseLocationItem addressItem = (OftenUseLocationItem) msg.getData();
            // The item's type decides which address it replaces; a type other than 1 or 2 changes
            // neither.
            if (addressItem.getLocationType() == 1) {
                homeAddress = addressItem;
            }
            if (addressItem.getLocationType() == 2) {
                companyAddress = addressItem;
            }
            refreshAddressViews();
        } else if (TextUtils.equals(message, "OFTEN_USE_ADDRESS_DELETE")) {
            OftenUseLocationItem addressItem = (OftenUseLocationItem) msg.getData();
            if (addressItem.getLocationType() == 1) {
                homeAddress = null;
            }

            if (addressItem.getLocationType() == 2) {
                companyAddress = null;
            }
            refreshAddressViews();
        } else if (message.equals("SELECT_ADDRESS_POSITION_TO_LINE_PLAN")) {
            OftenUseLocationItem addressItem = (OftenUseLocationItem) msg.getData();
            if (focusIndex == 0) {
                startEdit.setText(addressItem.getLocationName());
                startPoint = new TranferStationEntity(2);
                // The field shows the address name while the point is named after the detail text.
                // The coordinate strings must parse as numbers, or Double.parseDouble throws.
                startPoint.setAddressName(addressItem.getLocationDetail());
                startPoint.setLatLng(new LatLng(Double.parseDouble(addressItem.getLatitudeInfo()), Double.parseDouble(addressItem.getLongitudeInfo())));
            } else if (focusIndex == 1) {
                endEdit.setText(addressItem.getLocationName());
                endPoint = new TranferStationEntity(2);
                endPoint.setAddressName(addressItem.getLocationDetail());
                endPoint.setLatLng(new LatLng(Double.parseDouble(addressItem.getLatitudeInfo()), Double.parseDouble(addressItem.getLongitudeInfo())));
            }
            // Searches directly rather than through showRouteResult, so the call is made whether
            // or not the other point is set.
            showResultFragment();
            resultFragment.searchRoute(startPoint, endPoint);
        } else if (TextUtils.equals(message, "login_action")) {
            loadOftenUseAddresses();
        }
    }

    @Override
    public void onBackPressed() {
        if (currentPage != FRAGMENT_NONE) {
            handleBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing ends the history subscription so its onNext can no longer reach the adapter.
        disposables.dispose();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The focused field supplies the text; if the start field lacks focus, the end field's
            // text is used. Returning true consumes the search key, and other actions go to the
            // default handling.
            String text = startEdit.hasFocus() ? startEdit.getText().toString() : endEdit.getText().toString();
            historyFragment.search(text);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // reverseView also uses this listener; only the two EditTexts go on.
        if (!(view instanceof EditText)) {
            return;
        }
        EditText editText = (EditText) view;
        handleFocusChange(editText, b);
        // Gaining focus on an empty field, or on one showing the location label, lists history
        // rather than searching.
        if (b && (TextUtils.isEmpty(editText.getText()) || editText.getText().toString().equals(myLocationLabel))) {
            historyFragment.showHistory();
        }
    }

    @Override
    public void onLocationUpdate(LBSLocation location) {
        Log.d("AAA", "onLocationUpdate: " + location);
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onLocationFailed(int error) {
    }

    public void clearEditFocus() {
        startEdit.clearFocus();
        endEdit.clearFocus();
    }

    public void startSearch() {
        // Both fields must not point at the location: with the end field focused (focusIndex 1)
        // and the start already reading the label, a toast refuses. Otherwise a location request
        // fills the focused field through LocationCallback.
        if ((focusIndex == 0 && endEdit.getText().toString().equals(myLocationLabel))
                ||
                (focusIndex == 1 && startEdit.getText().toString().equals(myLocationLabel))) {
            ToastUtils.show("起点与终点不能相同");
            return;
        }
        locateUser();
    }

    public void viewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_clean) {
            // The database delete runs in the background while the list is emptied at once.
            clearHistory();
            historyAdapter.clear();
        } else if (id == R.id.iv_reverse) {
            clearEditFocus();
            // Texts and points are swapped together; the route is searched again only when both
            // are set, switching to the result page if needed.
            String text = startEdit.getText().toString();
            startEdit.setText(endEdit.getText().toString());
            endEdit.setText(text);
            TranferStationEntity tempPoint = startPoint;
            startPoint = endPoint;
            endPoint = tempPoint;
            if (startPoint != null && endPoint != null) {
                if (currentPage != 1) {
                    showResultFragment();
                }
                resultFragment.searchRoute(startPoint, endPoint);
            }
        } else if (id == R.id.address_more) {
            // Each address entry requires login. Without a saved address the home and company
            // entries open the address list, and with one they route straight to it.
            if (!UserManager.getInstance().isLogin()) {
                AgreementUtil.startLogin(this);
            } else {
                Intent intent = new Intent(this, CommonlyAddressActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.home_wrapper) {
            if (!UserManager.getInstance().isLogin()) {
                AgreementUtil.startLogin(this);
            } else {
                if (homeAddress == null) {
                    Intent intent = new Intent(this, CommonlyAddressActivity.class);
                    startActivity(intent);
                } else {
                    selectOftenUseAddress(homeAddress);
                }
            }
        } else if (id == R.id.company_wrapper) {
            if (!UserManager.getInstance().isLogin()) {
                AgreementUtil.startLogin(this);
            } else {
                if (companyAddress == null) {
                    Intent intent = new Intent(this, CommonlyAddressActivity.class);
                    startActivity(intent);
                } else {
                    selectOftenUseAddress(companyAddress);
                }
            }
        }
    }

    /**
     * Runs both when focus is gained and when it is lost; only a gain shows history, and the
     * fragment is told whether the start field is the active one.
     */
    void handleFocusChange(EditText editText, boolean hasFocus) {
        updateFocusIndex();
        if (hasFocus) {
            showHistoryFragment();
        }
        historyFragment.setStartFocused(focusIndex == 0);
    }

    private void selectOftenUseAddress(OftenUseLocationItem address) {
        // The stored coordinate strings are parsed into a PoiItem with an empty id. The address
        // always becomes the end point, whatever field was focused, and the search is called
        // without checking startPoint.
        PoiItem item = new PoiItem("", new LatLonPoint(Double.parseDouble(address.getLatitudeInfo()), Double.parseDouble(address.getLongitudeInfo())),
                address.getLocationName(), address.getLocationDetail());
        endPoint = new TranferStationEntity(1);
        endPoint.setLatLng(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
        endPoint.setAddressName(item.getTitle());
        endEdit.setText(item.getTitle());
        showResultFragment();
        resultFragment.searchRoute(startPoint, endPoint);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /** Fills the field being filled (the start one unless the end one was focused) with my location and plans. */
    private class LocationCallback implements LBSLocationListener {
        @Override
        public void onLocationUpdate(LBSLocation location) {
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Each locateUser call creates a new callback, and every fix it receives replaces a
            // point and that field's text.
            TranferStationEntity point = new TranferStationEntity(TranferStationEntity.MY_LOCATION);
            point.setLatLng(currentLatLng);
            if (focusIndex == 1) {
                endPoint = point;
                endEdit.setText(myLocationLabel);
            } else {
                startPoint = point;
                startEdit.setText(myLocationLabel);
            }
            // Plans only when the other point is set as well.
            showRouteResult();
        }

        @Override
        public void onLocationFailed(int error) {
            ToastUtils.show("定位失败");
        }
    }

    /** A trip of the history planned again. */
    private class HistoryItemClickListener implements PlanHistoryAdapter.OnItemClickListener {
        @Override
        public void itemClick(View view, int position) {
            TransferHistoryEntity history = historyAdapter.getItem(position);
            // Both points are rebuilt with their stored types and coordinates, so showRouteResult
            // always searches here.
            startPoint = new TranferStationEntity(history.getStartType());
            startPoint.setAddressName(history.getStartPosition());
            startPoint.setLatLng(new LatLng(history.getStartLat(), history.getStartLng()));
            endPoint = new TranferStationEntity(history.getEndType());
            endPoint.setAddressName(history.getEndPosition());
            endPoint.setLatLng(new LatLng(history.getEndLat(), history.getEndLng()));
            clearEditFocus();
            startEdit.setText(history.getStartPosition());
            endEdit.setText(history.getEndPosition());
            showRouteResult();
        }
    }

    private class ShowMoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Flips the adapter's expanded flag and sets the label and icon by the same rule as
            // initViews.
            historyAdapter.toggleExpanded();
            showMoreView.setText(historyAdapter.expanded ? "只显示前三条" : "显示全部历史记录");
            moreView.setImageResource(historyAdapter.expanded ? R.drawable.icon_fold : R.drawable.icon_expand);
        }
    }

    private class ClearHistoryTask implements Runnable {
        @Override
        public void run() {
            PlanHistoryDatabase.getDatabase(RalnoToActivity.this).transferHistoryDao().deleteAllTransferHistory();
        }
    }

    private class TransferHistoryObserver extends DisposableSubscriber<List<TransferHistoryEntity>> {
        @Override
        public void onNext(List<TransferHistoryEntity> histories) {
            // Each emitted list replaces the adapter's data in full.
            historyList = histories;
            historyAdapter.setData(histories);
            historyAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable t) {
            // An error only prints the trace and ends the subscription; the list keeps its last
            // rows.
            t.printStackTrace();
        }

        @Override
        public void onComplete() {
        }
    }

    /** The account's home (type 1) and company (type 2) addresses. */
    private class OftenUseLoadCallback extends JalrodexResponseListener<List<OftenUseLocationItem>> {
        @Override
        public void onSuccess(List<OftenUseLocationItem> addresses) {
            // A null list keeps the current addresses, and a type missing from the list also keeps
            // its old value. For a repeated type the last entry wins.
            if (addresses != null) {
                for (OftenUseLocationItem address : addresses) {
                    if (address.getLocationType() == 1) {
                        homeAddress = address;
                    } else if (address.getLocationType() == 2) {
                        companyAddress = address;
                    }
                }
            }
            refreshAddressViews();
        }

        @Override
        public void onError(Throwable t, String msg) {
        }
    }
}
