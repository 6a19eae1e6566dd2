/*
 * Wraps the MeApiServices endpoints behind one shared client. Each method builds its endpoint's
 * request body from its arguments and enqueues the call, so the listener hears the answer
 * asynchronously and the caller never blocks. getInstance hands out one lazily made instance, so
 * every call goes through the same service proxy. The two address methods share fill() for the
 * fields that both of their bodies carry.
 */
package com.fenvolin.user.core.net;

import com.amap.api.services.core.PoiItem;
import com.fenvolin.common.model.CheckVersionResponse;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.net.bean.CommonRequestBody;
import com.fenvolin.common.net.bean.JalrodexConfigResponse;
import com.fenvolin.user.core.net.bean.request.CheckUserRegisterRequestBody;
import com.fenvolin.user.core.net.bean.request.CheckVersionRequestBody;
import com.fenvolin.user.core.net.bean.request.CommResourcesRequestBody;
import com.fenvolin.user.core.net.bean.request.DynamicModelRequestBody;
import com.fenvolin.user.core.net.bean.request.GetVerificationCodeRequestBody;
import com.fenvolin.user.core.net.bean.request.OftenUseLocationSaveRequestBody;
import com.fenvolin.user.core.net.bean.request.OftenUseLocationUpdateRequestBody;
import com.fenvolin.user.core.net.bean.response.DynamicModelResponse;
import com.fenvolin.user.core.net.bean.response.HomeResponseBody;
import com.fenvolin.user.core.net.bean.response.OftenUseLocationItem;
import com.fenvolin.user.core.net.bean.response.SignState;
import com.fenvolin.user.core.net.bean.response.SignStateInfo;

import java.util.List;

/**
 * The user endpoints of {@link MeApiServices}, each call sent with its request body.
 */
public class UserApiClient extends BaseAppClient {
    private static UserApiClient instance;
    /**
     * Built once per client from the base class's retrofit(), and reused by every call below.
     */
    private final MeApiServices apiServices = retrofit().create(MeApiServices.class);

    /**
     * synchronized so two threads calling at once cannot each build a client: the first call
     * builds it and later calls return it.
     */
    public static synchronized UserApiClient getInstance() {
        if (instance == null) {
            instance = new UserApiClient();
        }
        return instance;
    }

    /**
     * phone and operation go into the body unchanged; nothing is checked here, so empty input
     * reaches the server as is.
     */
    public void sendVerificationCode(String phone, String operation, JalrodexResponseListener<String> listener) {
        GetVerificationCodeRequestBody body = new GetVerificationCodeRequestBody();
        body.setMobile(phone);
        body.setOperation(operation);
        apiServices.getVerificationCode(body).enqueue(listener);
    }

    /**
     * phone and channelType are sent as given; the listener's Boolean is whatever the server
     * answers.
     */
    public void checkPhoneAvailable(String phone, int channelType, JalrodexResponseListener<Boolean> listener) {
        CheckUserRegisterRequestBody body = new CheckUserRegisterRequestBody();
        body.setMobile(phone);
        body.setChannelType(channelType);
        apiServices.checkPhoneRegistered(body).enqueue(listener);
    }

    /** clientType 1 is Android; version is the installed version code. */
    public void checkVersion(int version, JalrodexResponseListener<CheckVersionResponse> listener) {
        CheckVersionRequestBody body = new CheckVersionRequestBody();
        body.setClientType(1);
        body.setVersion(version);
        // NewUpdateHelper passes the installed version code here and compares the answer's version
        // with it.
        apiServices.checkVersicon(body).enqueue(listener);
    }

    /**
     * The caller picks the address for each call, so this one method covers every home resource
     * request.
     */
    public void request(String url, JalrodexResponseListener<HomeResponseBody> listener) {
        apiServices.getHomeResources(new CommResourcesRequestBody(), url).enqueue(listener);
    }

    /**
     * signIn, getSignState and getSignConfig take no arguments of their own and send an empty
     * common body.
     */
    public void signIn(JalrodexResponseListener<SignState> listener) {
        apiServices.sign(new CommonRequestBody()).enqueue(listener);
    }

    public void getSignState(JalrodexResponseListener<SignStateInfo> listener) {
        apiServices.getWeekSignStatus(new CommonRequestBody()).enqueue(listener);
    }

    public void getSignConfig(JalrodexResponseListener<JalrodexConfigResponse> listener) {
        apiServices.getAppConfig(new CommonRequestBody()).enqueue(listener);
    }

    public void getDynamicMenu(JalrodexResponseListener<List<DynamicModelResponse>> listener) {
        apiServices.getDynamicMenu(new DynamicModelRequestBody()).enqueue(listener);
    }

    public void getOftenUseAddresses(JalrodexResponseListener<List<OftenUseLocationItem>> listener) {
        apiServices.oftenUseLocationList(new CommonRequestBody()).enqueue(listener);
    }

    public void addOftenUseAddress(int locationType, PoiItem poiItem, JalrodexResponseListener<Object> listener) {
        // Builds a fresh save body through fill(), so an add never carries an id.
        apiServices.oftenUseLocationAdd(fill(new OftenUseLocationSaveRequestBody(), locationType, poiItem)).enqueue(listener);
    }

    public void updateOftenUseAddress(int id, int locationType, PoiItem poiItem, JalrodexResponseListener<Object> listener) {
        // fill() returns the update body with its own type, which lets setId follow; id chooses
        // which kept address changes.
        OftenUseLocationUpdateRequestBody body = fill(new OftenUseLocationUpdateRequestBody(), locationType, poiItem);
        body.setId(id);
        apiServices.oftenUseLocationUpdate(body).enqueue(listener);
    }

    /**
     * The bound lets one helper fill both body types. poiItem must carry a LatLonPoint or the
     * coordinate lines throw. Coordinates go out as text, so a latitude of 31.2304 becomes
     * "31.2304".
     */
    private static <B extends OftenUseLocationSaveRequestBody> B fill(B body, int locationType, PoiItem poiItem) {
        body.setLocationType(locationType);
        body.setLocationName(poiItem.getTitle());
        body.setLocationDetail(poiItem.getSnippet());
        body.setLatitudeInfo(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
        body.setLongitudeInfo(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
        body.setCityName(poiItem.getCityName());
        body.setCityCode(poiItem.getCityCode());
        return body;
    }

    @Override
    public String cacheFileName() {
        return "me_jalrodex_cache";
    }

    @Override
    public String hostUrl() {
        return "http://bus.example:8081/app/common/v2/";
    }
}
