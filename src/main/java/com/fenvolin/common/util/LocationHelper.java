/*
 * Wraps an AMap location client that reports either one fix or periodic fixes to a
 * CustomLoacionListener, and turns a result into app-wide state. A constructor configures the
 * client and registers this object as its listener. doLocation starts the client, and
 * onLocationChanged copies each AMap callback into a CustomLocation or forwards the error.
 * One-shot mode releases the client after the first callback, while interval mode runs until the
 * caller calls release. The static updateLocationResult stores coordinates in Constant, sets a
 * WbusPreferences flag and posts a MessageEvent on the default EventBus.
 */
package com.fenvolin.common.util;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenvolin.common.constant.Constant;
import com.fenvolin.common.constant.PublicApplication;
import com.fenvolin.common.interfaces.CustomLoacionListener;
import com.fenvolin.common.model.CustomLocation;
import com.fenvolin.common.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class LocationHelper implements AMapLocationListener {

    /**
     * Stays null if the client constructor throws; doLocation and release then do nothing and no
     * callback arrives.
     */
    private AMapLocationClient mClient;
    private CustomLoacionListener mListener;
    /**
     * True only for the one-shot constructor; it makes onLocationChanged release the client after
     * its first result.
     */
    private boolean mAsOnce;

    public LocationHelper(CustomLoacionListener listener) {
        try {
            mClient = new AMapLocationClient(PublicApplication.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AMapLocationClientOption option = getDefaultOption();
        option.setOnceLocationLatest(true);
        if (mClient != null) {
            mClient.setLocationOption(option);
            mClient.setLocationListener(this);
        }
        mListener = listener;
        mAsOnce = true;
    }

    public LocationHelper(long intervalMills, CustomLoacionListener listener) {
        try {
            mClient = new AMapLocationClient(PublicApplication.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AMapLocationClientOption option = getDefaultOption();
        // Interval mode: mAsOnce stays false, so the client is never released here and runs until
        // the caller calls release.
        option.setInterval(intervalMills);
        if (mClient != null) {
            mClient.setLocationOption(option);
            mClient.setLocationListener(this);
        }
        mListener = listener;
        mAsOnce = false;
    }

    /**
     * Base options shared by both constructors, each of which then adds only its own mode setting.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setHttpTimeOut(20000);//设置网络请求超时时间
        option.setNeedAddress(true);//设置返回逆地理地址信息
        return option;
    }

    /**
     * The putAsLocationCity flag ends false only for a valid fix whose city code is not "0971".
     * Example: errorCode 0, longitude 101.7, latitude 36.6 and city code "0971" post event code 1
     * with those coordinates. The same fix with another city code posts code 3, carrying
     * Constant.jingdu and Constant.weidu instead.
     */
    public static void updateLocationResult(int errorCode, CustomLocation loc) {
        LogBus.e("xwde", "getErrorCode=" + errorCode);
        if (errorCode == 0 && loc != null) {
            // Stored before validation, so even a 0,0 fix overwrites the saved coordinates.
            Constant.locationLongitude = loc.getLongitude();
            Constant.locationLatitude = loc.getLatitude();
            if (!(loc.getLongitude() > 0 && loc.getLatitude() > 0)) {//未获取到有效经纬度时按定位失败处理
                WbusPreferences.getInstance().putAsLocationCity(true);
                EventBus.getDefault().post(new MessageEvent(2));
            } else {
                if (TextUtils.equals("0971", loc.getCityCode())) {
                    Constant.locationLongitude = loc.getLongitude();
                    Constant.locationLatitude = loc.getLatitude();
                    LogBus.e("xwde", "Constant.jingdu" + Constant.jingdu);
                    LogBus.e("xwde", " Constant.weidu " + Constant.weidu);
                    WbusPreferences.getInstance().putAsLocationCity(true);
                    EventBus.getDefault().post(new MessageEvent(loc.getLongitude(), loc.getLatitude(), 1));

                } else {
                    WbusPreferences.getInstance().putAsLocationCity(false);
                    EventBus.getDefault().post(new MessageEvent(Constant.jingdu, Constant.weidu, 3));
                }
            }
        } else if (errorCode == 12 || errorCode == 13) {
            // Codes 12 and 13 post event code 4; every other nonzero code, and code 0 with a null
            // location, post code 2.
            WbusPreferences.getInstance().putAsLocationCity(true);
            EventBus.getDefault().post(new MessageEvent(4));
        } else {
            WbusPreferences.getInstance().putAsLocationCity(true);
            EventBus.getDefault().post(new MessageEvent(2));
        }
    }

    public void doLocation() {
        if (mClient != null) {
            mClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // amapLocation is read without a null check, and only error code 0 counts as success.
        if (amapLocation.getErrorCode() == 0) {
            if (mListener != null) {
                CustomLocation customLocation = new CustomLocation();
                customLocation.setAdCode(amapLocation.getAdCode());// 区域编码
                customLocation.setLatitude(amapLocation.getLatitude());// 纬度
                customLocation.setLongitude(amapLocation.getLongitude());// 经度
                customLocation.setCity(amapLocation.getCity());// 城市
                customLocation.setProvince(amapLocation.getProvince());//省信息
                customLocation.setDistrict(amapLocation.getDistrict());// 城区信息
                customLocation.setAddress(amapLocation.getAddress());// 地址信息
                customLocation.setCityCode(amapLocation.getCityCode());// 城市编码
                customLocation.setStreet(amapLocation.getStreet());// 街道
                customLocation.setAoiName(amapLocation.getAoiName());// 获取当前定位点的AOI信息
                mListener.handleLocation(customLocation);
            }
        } else {
            //定位失败
            if (mListener != null) {
                mListener.handleErr(amapLocation.getErrorCode(),amapLocation.getErrorInfo());
            }
        }
        // Runs after success and failure alike, and even without a listener.
        if (mAsOnce) {
            release();
        }
    }

    public void release() {
        if (mClient != null) {
            mClient.stopLocation();
            mClient.onDestroy();
        }
    }
}
