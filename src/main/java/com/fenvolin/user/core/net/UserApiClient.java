package com.fenvolin.user.core.net;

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
import com.fenvolin.user.core.net.bean.response.DynamicModelResponse;
import com.fenvolin.user.core.net.bean.response.HomeResponseBody;
import com.fenvolin.user.core.net.bean.response.SignState;
import com.fenvolin.user.core.net.bean.response.SignStateInfo;

import java.util.List;

/**
 * The user endpoints of {@link MeApiServices}, each call sent with its request body.
 */
public class UserApiClient extends BaseAppClient {
    private static UserApiClient instance;
    private final MeApiServices apiServices = retrofit().create(MeApiServices.class);

    public static synchronized UserApiClient getInstance() {
        if (instance == null) {
            instance = new UserApiClient();
        }
        return instance;
    }

    public void sendVerificationCode(String phone, String operation, JalrodexResponseListener<String> listener) {
        GetVerificationCodeRequestBody body = new GetVerificationCodeRequestBody();
        body.setMobile(phone);
        body.setOperation(operation);
        apiServices.getVerificationCode(body).enqueue(listener);
    }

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
        apiServices.checkVersicon(body).enqueue(listener);
    }

    public void request(String url, JalrodexResponseListener<HomeResponseBody> listener) {
        apiServices.getHomeResources(new CommResourcesRequestBody(), url).enqueue(listener);
    }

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

    @Override
    public String cacheFileName() {
        return "me_jalrodex_cache";
    }

    @Override
    public String hostUrl() {
        return "http://bus.example:8081/app/common/v2/";
    }
}
