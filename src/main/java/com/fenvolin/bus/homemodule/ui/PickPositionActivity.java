/*
 * Lets the user pick a place on a map, then passes the pick on as the launch intent asks: back to
 * the caller as an event, into a route screen, or to the server as a home, work or frequent
 * address. The map centre drives everything. Each time the camera stops, the centre is
 * reverse-geocoded, and a successful answer starts a nearby place search. The first place found
 * fills the address texts, replaces the centre marker and becomes the pick. The user's position
 * arrives through the map's location source, and onCreate must find the views before readIntent
 * writes to them and before initMap starts the map callbacks.
 */
package com.fenvolin.bus.homemodule.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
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
import com.fenvolin.home.db.PlanHistoryDatabase;
import com.fenvolin.home.model.SearchPoiHistoryEntity;
import com.fenvolin.home.ui.RalnoToActivity;
import com.fenvolin.bus.homemodule.utils.LocationHelper;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.user.core.net.UserApiClient;
import com.fenvolin.user.core.net.bean.response.OftenUseLocationItem;
import com.fenvolin.common.model.ClientEvent;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.fenvolin.common.util.ToastUtils;

import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 选点页面，需求不同，界面不同
 */

public class PickPositionActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener,
        LocationSource, LBSLocationListener {

    private MapView mapView;
    private AMap aMap;
    private ImageView positionImage;
    private ImageView backImage;
    private TextView addressText;
    private TextView addressDesText;
    private Button goButton;
    private Marker myLocationMarker;
    private GeocodeSearch geocodeSearch;
    /**
     * Set while the map has the location source active; onLocationUpdate ignores fixes while it is
     * null.
     */
    private OnLocationChangedListener locationListener;
    /**
     * The latest place query; onPoiSearched drops any result whose query is not equal to it.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    /**
     * Places found around the last map centre; the first one is what the go button saves or sends.
     */
    private List<PoiItem> poiItems;
    /**
     * Centre marker, first added when the map loads and then replaced by each place-search result.
     */
    Marker positionMarker;

    /**
     * Point the searches run from: the passed place at start, then the camera target after each
     * move.
     */
    LatLonPoint centerPoint;
    private LatLonPoint targetPoint;

    /**
     * Last known user position, used by addCenterMarker when no place was passed in.
     */
    private LatLng location;

    /**
     * Picks start or end wording and icons when the source is neither 0 nor 3; defaults to true.
     */
    private boolean isStart;
    private PoiItem selectedPoi;

    /**
     * 地址类型参数键
     */
    private static final String KEY_ADDRESS_TYPE = "address_type";

    /**
     * 页面展示 家，公司还是常用地址 （1 ，2，3）
     */
    private int addressType;

    /**
     * Sources with their own handling; any other value, including the default -1, takes the
     * start/end branch.
     */
    private static final int TYPE_LINE_PLAN_START_ADDRESS = 0;
    private static final int TYPE_SETTINGS_ADDRESS = 3;

    private OftenUseLocationItem oftenUseItem;

    //如果是从设置进来（个人中心的选取家公司地址） ，这个值为true 说明是添加常用地址，否则为编辑常用地址
    private boolean isAddOrEdit;


    /**
     * Reset to 0 before every search, so only the first page of results is ever requested.
     */
    private int pageNum = 0;
    /**
     * Category list joined by vertical bars, passed as the type filter of the nearby search.
     */
    private String poiTypes = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|事件活动|通行设施";
    /**
     * Empty keyword, so the search rests on the category list and the distance bound.
     */
    private String keyword = "";

    int sourceType = -1;

    /**
     * Reads the launch extras and sets the button text to match the source. When a place was
     * passed, it becomes the search centre, is written to the search history and fills the address
     * texts. With no place, the texts stay unchanged until the first search answers.
     */
    private void readIntent() {
        Intent intent = getIntent();
        selectedPoi = intent.getParcelableExtra("poiItem");
        isStart = intent.getBooleanExtra("isStart", true);
        sourceType = intent.getIntExtra("sourceType", -1);
        // 修改或添加常用地址的判断标志
        isAddOrEdit = getIntent().getBooleanExtra("SELECT_ADDRESS_ADD_OR_EDIT", true);
        // 编辑时传入的常用地址
        oftenUseItem = (OftenUseLocationItem) getIntent().getSerializableExtra("OFTEN_USE_ADDRESS_MODEL");
        if (sourceType == TYPE_LINE_PLAN_START_ADDRESS) {
            goButton.setText("到这去");
        } else if (sourceType == TYPE_SETTINGS_ADDRESS) {
            // Only the settings source reads the address type; 1, 2 and 3 give the home, work and
            // frequent labels, and any other value leaves the button text as it was.
            addressType = intent.getIntExtra(KEY_ADDRESS_TYPE, 1);
            switch (addressType) {
                case 1:
                    goButton.setText("设置为家的地址");
                    break;
                case 2:
                    goButton.setText("设置为公司的地址");
                    break;
                case 3:
                    goButton.setText("设置为常用地址");
                    break;
                default:
                    break;
            }
        } else {
            if (isStart) {
                goButton.setText("设为起点");
            } else {
                goButton.setText("设为终点");
            }
        }
        if (selectedPoi == null) {
            return;
        }
        centerPoint = selectedPoi.getLatLonPoint();
        saveHistory(selectedPoi);
        String title = selectedPoi.getTitle();
        String des = selectedPoi.getSnippet();
        addressText.setText(title);
        addressDesText.setText(des);
    }

    /**
     * Builds a history row from the place and inserts it on a new single-thread executor, keeping
     * the database write off the main thread; the method returns before the insert is done.
     */
    private void saveHistory(PoiItem selectedPoi) {
        SearchPoiHistoryEntity history = new SearchPoiHistoryEntity();
        history.setName(selectedPoi.getTitle());
        history.setAddress(selectedPoi.getSnippet());
        history.setLatitude(selectedPoi.getLatLonPoint().getLatitude());
        history.setLongitude(selectedPoi.getLatLonPoint().getLongitude());
        history.setSearchTime(System.currentTimeMillis());
        PlanHistoryDatabase database = PlanHistoryDatabase.getDatabase(this);
        Executors.newSingleThreadExecutor().execute(() -> database.searchPoiHistoryDao().insert(history));
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        aMap = mapView.getMap();
        // With this activity as the location source, the map calls activate and deactivate, which
        // start and stop location updates.
        aMap.setLocationSource(this);
        //显示我的位置
        aMap.setMyLocationEnabled(true);

        MyLocationStyle style = new MyLocationStyle();
        //透明位置图标
        style.strokeColor(Color.argb(0, 0, 0, 0));
        style.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(style);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            // A moved map names its new centre and the places around it.
            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Stores the stopped camera target as the new centre before the reverse geocode
                // reads it.
                centerPoint = new LatLonPoint(position.target.latitude, position.target.longitude);
                searchAddress();
            }
        });
        // The centre marker waits for the map to load, so it can use a user position that arrived
        // before then.
        aMap.setOnMapLoadedListener(this::addCenterMarker);
    }

    /**
     * 开启沉浸式
     */
    protected void initImmersionBar(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    /**
     * Sizes the placeholder view to the status bar height so content starts below the transparent
     * status bar set up by initImmersionBar.
     */
    private void initStatusBar(){
        //虚高占位view，延展占满状态栏
        View vTop = findViewById(R.id.status_bar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vTop.getLayoutParams();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        params.height = statusBarHeight;
        vTop.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_position);

        initImmersionBar(savedInstanceState);

        mapView = findViewById(R.id.mapView);
        // Each lifecycle call is forwarded to the MapView: create here, then resume, pause, save
        // state and destroy below.
        mapView.onCreate(savedInstanceState);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        positionImage = findViewById(R.id.img_position);
        backImage = findViewById(R.id.iv_back);
        addressText = findViewById(R.id.tv_address);
        addressDesText = findViewById(R.id.tv_address_des);
        goButton = findViewById(R.id.go_button);
        initStatusBar();
        // readIntent runs after the views are found because it writes the button and address
        // texts, and before initMap so a passed place is already the centre.
        readIntent();
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Each fix becomes the user position, gets its own marker above the map at z-index 1, and
     * stores its city code through ConfigUtil2.
     */
    @Override
    public void onLocationUpdate(LBSLocation lbsLocation) {
        if (locationListener == null) {
            return;
        }
        if (lbsLocation == null) {
            return;
        }
        location = new LatLng(lbsLocation.getLatitude(), lbsLocation.getLongitude());
        myLocationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .title(lbsLocation.getStreet())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location)));
        myLocationMarker.setPosition(location);
        myLocationMarker.setZIndex(1);
        // Example: source 0 with a passed place keeps centerPoint set, so the camera stays on that
        // place; source 3 with the same place still jumps to the fix at zoom 16.
        if (centerPoint == null || sourceType != TYPE_LINE_PLAN_START_ADDRESS) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16));
        }
        //注册响应的cityCode
        String cityCode = lbsLocation.getCityCode();
        ConfigUtil2.setCityCode(cityCode);
    }

    /**
     * Chooses the marker point in order: the passed place, else the last fix, else
     * LocationHelper's default coordinates. It then centres the camera on that point at zoom 16.
     */
    final void addCenterMarker() {
        LatLng latLng;
        if (selectedPoi == null) {
            if (location == null) {
                latLng = new LatLng(LocationHelper.defaultLatitude, LocationHelper.defaultLongitude);
            } else {
                latLng = location;
            }
        } else {
            latLng = new LatLng(selectedPoi.getLatLonPoint().getLatitude(),
                    selectedPoi.getLatLonPoint().getLongitude());
        }
        positionMarker = aMap.addMarker(new MarkerOptions().position(latLng).icon(
                BitmapDescriptorFactory.fromResource(getMarkerIconRes()))
                .anchor(0.5f, 0.5f));
        positionMarker.setPosition(latLng);
        positionMarker.setZIndex(1);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    /**
     * Sources 0 and 3 share a neutral icon; otherwise isStart picks the start or end icon.
     */
    private int getMarkerIconRes() {
        // 0:到这去；3:家、公司、常用地址
        if (sourceType == TYPE_LINE_PLAN_START_ADDRESS || sourceType == TYPE_SETTINGS_ADDRESS) {
            return R.drawable.icon_temp_position;
        } else {
            return isStart ? R.drawable.icon_start_position : R.drawable.icon_end_position;
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is kept only to mark the source active; fixes reach this activity through
        // its own LBSLocationListener methods.
        locationListener = onLocationChangedListener;
        LocationHelper.startLocation(this, this);
    }

    @Override
    public void deactivate() {
        locationListener = null;
        LocationHelper.stopLocation(this, this);
    }

    /**
     * 周边POI搜索
     */
    protected void searchPois() {
        // Each call builds a fresh query object, so a result from an earlier search fails the
        // equality check in onPoiSearched. It asks for page 0 of 30 places within 3000 metres of
        // the centre, and searches nothing while centerPoint is null.
        pageNum = 0;
        poiQuery = new PoiSearch.Query(keyword,
                poiTypes);
        poiQuery.setPageSize(30);
        poiQuery.setPageNum(pageNum);

        if (centerPoint != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 3000));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        Log.d("AAA", "onPoiSearched: 进来了" + i
                + (poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()
                ? poiResult.getPois().get(0).getTitle() : ""));
        // The code treats 1000 as success; any other code is ignored without a message.
        if (i == 1000) {
            if (poiResult == null || poiResult.getQuery() == null) {
                ToastUtils.show("地图选点失败，请重新选点或者使用搜索位置功能");
                return;
            }
            // Results from an earlier query are dropped, so a slow answer can't overwrite a newer
            // centre.
            if (poiResult.getQuery().equals(poiQuery)) {

                poiItems = poiResult.getPois();
                //重新检索地址
                if (poiItems != null && poiItems.size() > 0) {
                    if (poiItems.get(0) != null) {
                        addressText.setText(poiItems.get(0).getTitle());
                        addressDesText.setText(poiItems.get(0).getSnippet());//设置当前地址
                        LatLng latLng = aMap.getCameraPosition().target;//获取屏幕中心点
                        targetPoint = poiItems.get(0).getLatLonPoint();
                        Point point = aMap.getProjection().toScreenLocation(latLng);//转换屏幕坐标
                        // Replaces the marker made by addCenterMarker or by the previous result.
                        positionMarker.remove();//移除之前的Marker
                        //移除过后要重新绘制一个Marker再放到屏幕上去
                        positionMarker = aMap.addMarker(new MarkerOptions().title(TextUtils.isEmpty(poiItems.get(0).getTitle()) ? "" : poiItems.get(0).getTitle())
                                .snippet(TextUtils.isEmpty(poiItems.get(0).getSnippet()) ? "" : poiItems.get(0).getSnippet())
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromResource(getMarkerIconRes())));
                        //保存当前地址的全部信息
                        positionMarker.setObject(poiItems.get(0));
                        // The marker is placed at the screen pixel of the camera target, not at
                        // the place's own coordinates, so it sits at the map centre; z-index 99
                        // keeps it over the location marker at 1.
                        positionMarker.setPositionByPixels(point.x, point.y);
                        positionMarker.setZIndex(99);
                    }
                } else {
                    ToastUtils.show("地图选点失败，请重新选点或者使用搜索位置功能");
                }
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        Log.d("AAA", "onGeocodeSearched: " + geocodeResult);
    }

    /**
     * Asks for the address at the centre within 3000 metres, giving the point as GPS type; the
     * answer arrives in onRegeocodeSearched.
     */
    public void searchAddress() {
        if (centerPoint != null) {
            RegeocodeQuery query = new RegeocodeQuery(
                    centerPoint, 3000, "gps");
            geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The address is not shown. A successful answer with a formatted address only starts the
        // nearby search, whose first place supplies the texts.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                searchPois();
            }
        } else {
            ToastUtils.show("地图选点失败，请重新选点或者使用搜索位置功能");
            Log.e("nick", "error code is " + rCode);
        }
    }

    @Override
    public void onLocationFailed(int i) {

    }

    /**
     * Dispatches by view id; the locate button asks for one fix and moves the camera there at zoom
     * 16.
     */
    public void viewClick(View v) {
        int id = v.getId();
        if (id == R.id.img_position) {
            LocationHelper.requestLocation(this, new LBSLocationListener() {
                @Override
                public void onLocationUpdate(LBSLocation lbsLocation) {
                    moveToLocation(new LatLng(lbsLocation.getLatitude(), lbsLocation.getLongitude()));
                }

                @Override
                public void onLocationFailed(int i) {
                }
            });
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.go_button) {
            // This branch passes on the place given at launch, not the searched one.
            if (sourceType == TYPE_LINE_PLAN_START_ADDRESS) {//规划终点为该地址
                Intent goIntent = new Intent(PickPositionActivity.this, RalnoToActivity.class);
                goIntent.putExtra("poiItem", selectedPoi);
                startActivity(goIntent);
            } else if (sourceType == TYPE_SETTINGS_ADDRESS) {// 设置家，公司，常用地址
                // Without a search result this branch toasts and returns before finish, so the
                // screen stays open.
                if (poiItems == null || poiItems.isEmpty()) {
                    ToastUtils.show("地图选点失败，请重新选点或者使用搜索位置功能");
                    return;
                }
                //获取当前地址的全部信息
                PoiItem poiItem = poiItems.get(0);
                OftenUseLocationItem item = new OftenUseLocationItem(addressType);
                item.setLocationName(poiItem.getTitle());
                item.setLocationDetail(poiItem.getSnippet());
                item.setLatitudeInfo(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                item.setLongitudeInfo(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
                item.setCityName(poiItem.getCityName());
                item.setCityCode(poiItem.getCityCode());
                // Id 0 when no address was passed in for editing.
                item.setId(oftenUseItem == null ? 0 : oftenUseItem.getId());

                // True adds a new address and false updates the passed one; either way the request
                // is sent just before the screen finishes.
                if (isAddOrEdit) {
                    addOftenUseAddress(addressType, poiItem, item);
                } else {
                    updateOftenUseAddress(addressType, poiItem, item);
                }
            } else {
                if (poiItems == null || poiItems.isEmpty()) {
                    ToastUtils.show("地图选点失败，请重新选点或者使用搜索位置功能");
                    return;
                }
                // The caller gets the first place through the event bus under the SELECT_POSITION
                // tag.
                EventBus.getDefault().post(new ClientEvent("SELECT_POSITION", poiItems.get(0)));
            }
            // Reached after every go branch that did not return early.
            finish();
        }
    }

    /**
     * Sends the edit under the kept id; on success the OFTEN_USE_ADDRESS_EDIT event carries the
     * built item.
     */
    private void updateOftenUseAddress(int oftenUseType, PoiItem poiItem, OftenUseLocationItem item) {
        UserApiClient.getInstance().updateOftenUseAddress(item.getId(), oftenUseType, poiItem, new OftenUseCallback("OFTEN_USE_ADDRESS_EDIT", item));
    }

    public void moveToLocation(LatLng location) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16));
    }

    /**
     * 添加常用地址
     *
     * @param oftenUseType
     * @param locationItem
     */
    private void addOftenUseAddress(int oftenUseType, PoiItem poiItem, OftenUseLocationItem locationItem) {
        // On success the OFTEN_USE_ADDRESS_ADDED event carries the built item.
        UserApiClient.getInstance().addOftenUseAddress(oftenUseType, poiItem, new OftenUseCallback("OFTEN_USE_ADDRESS_ADDED", locationItem));
    }

    /** Tells the open screens of the address kept, under the given message. */
    private static class OftenUseCallback extends JalrodexResponseListener<Object> {
        private final String message;
        private final OftenUseLocationItem item;

        /**
         * Being static, the callback holds no reference to the activity, which viewClick finishes
         * right after sending the request.
         */
        OftenUseCallback(String message, OftenUseLocationItem item) {
            this.message = message;
            this.item = item;
        }

        @Override
        public void onSuccess(Object response) {
            EventBus.getDefault().post(new ClientEvent(message, item));
        }

        @Override
        public void onError(Throwable t, String msg) {
            // Failure only shows the given message; no event is posted.
            ToastUtils.show(msg);
        }
    }
}
