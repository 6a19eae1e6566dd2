/*
 * Thin wrapper over the Retrofit interface CommonApi. A single lazily built instance creates the
 * interface from the base client's retrofit() and turns each screen-level request into a filled
 * request body plus an async enqueue. Results reach the caller only through the
 * JalrodexResponseListener passed in, on whatever thread Retrofit's callback executor uses. Two
 * overrides give the base client a cache file name and a host URL.
 */
package com.fenvolin.common.net.commonnet;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.net.bean.CommonAdModel;
import com.fenvolin.common.net.bean.CommonAdRequest;
import com.fenvolin.common.net.bean.CommonRequestBody;
import com.fenvolin.common.net.bean.LoginInfo;
import com.fenvolin.common.net.bean.ScoreTaskRequest;
import com.fenvolin.common.net.bean.UserDrawCount;
import com.fenvolin.common.net.bean.UserHasCoupon;
import com.fenvolin.common.net.bean.YJYZLoginRequest;

import java.util.List;

public class CommonServices extends BaseAppClient {

    /**
     * Built once per instance as the object is constructed, so retrofit() from BaseAppClient must
     * be usable by the time getInstance first runs.
     */
    private CommonApi commonApiServices = retrofit().create(CommonApi.class);

    /**
     * Package-private, so code outside this package reaches the class only through getInstance.
     */
    CommonServices() {
    }

    private static CommonServices instance;

    /**
     * Checks once without the lock and again inside it, so concurrent first callers build at most
     * one instance inside the synchronized block. Later calls return the stored object without
     * locking.
     */
    public static CommonServices getInstance() {
        if (instance == null) {
            synchronized (CommonServices.class) {
                if (instance == null) {
                    instance = new CommonServices();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the banner endpoint for the given code with page 1 and limit 1, so at most the first
     * record of that list is requested.
     */
    public void getCommonBanner(String code, JalrodexResponseListener<List<CommonAdModel>> commonAdModelListCallback) {
        CommonAdRequest commonAdRequest = new CommonAdRequest();
        commonAdRequest.setCode(code);
        commonAdRequest.setLimit(1);
        commonAdRequest.setPage(1);
        commonApiServices.getCommonBanner(commonAdRequest).enqueue(commonAdModelListCallback);
    }

    public void getUserDrawCount(JalrodexResponseListener<UserDrawCount> userDrawCountCallback) {
        CommonRequestBody request = new CommonRequestBody();
        commonApiServices.getDrawCount(request).enqueue(userDrawCountCallback);
    }

    /**
     * Reports a score task with businessType 3 through the same endpoint as sendScore.
     */
    public void sendRecharge(JalrodexResponseListener<Boolean> callback) {
        ScoreTaskRequest scoreTaskRequest = new ScoreTaskRequest();
        scoreTaskRequest.setBusinessType(3);
        commonApiServices.sendScore(scoreTaskRequest).enqueue(callback);
    }


    /**
     * Same endpoint as sendRecharge, but with businessType 15.
     */
    public void sendScore(JalrodexResponseListener<Boolean> callback) {
        ScoreTaskRequest scoreTaskRequest = new ScoreTaskRequest();
        scoreTaskRequest.setBusinessType(15);
        commonApiServices.sendScore(scoreTaskRequest).enqueue(callback);
    }

    public void userHasCoupon(JalrodexResponseListener<UserHasCoupon> callback) {
        CommonRequestBody request = new CommonRequestBody();
        commonApiServices.hasThirdCoupon(request).enqueue(callback);
    }

    /**
     * Copies the three strings into a fresh YJYZLoginRequest and enqueues the call. The LoginInfo
     * result arrives only through the callback.
     */
    public void YJYZLogin(String token, String operatorToken, String operatorType, JalrodexResponseListener<LoginInfo> callback) {
        YJYZLoginRequest loginRequest = new YJYZLoginRequest();
        loginRequest.setToken(token);
        loginRequest.setOperatorToken(operatorToken);
        loginRequest.setOperatorType(operatorType);
        commonApiServices.YJYZLogin(loginRequest).enqueue(callback);
    }

    @Override
    public String cacheFileName() {
        // File name the base client is given for its cache.
        return "me_jalrodex_cache";
    }

    @Override
    public String hostUrl() {
        // Base URL handed to the base client. CommonApi paths begin with "/", so the
        // "/app/common/v2/" part of this URL is replaced by each endpoint's own path.
        return "http://bus.example:8081/app/common/v2/";
    }
}
