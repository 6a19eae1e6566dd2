/*
 * Sends one card-load confirmation. The request is turned into JSON, AES-encrypted to Base64 and
 * put under decryptData, then the common parameters are added. NfcCardApi.confirmLoad is called
 * with the schedulers from NetworkScheduler. The outcome reaches the listener once, through either
 * onSuccess with the response data or onError.
 */
package com.fenvolin.nfc.api;

import com.fenvolin.common.base.BaseRequestParam;
import com.fenvolin.common.extension.CommonExtensionKt;
import com.fenvolin.common.model.CardLoadConfirmRequest;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.network.ApiClient;
import com.fenvolin.common.network.NetworkScheduler;
import com.fenvolin.common.utils.encrypt.AesUtils;

import java.util.HashMap;
import java.util.Map;

import nfc.network.api.NfcCardApi;

/**
 * The card-load confirmation of the older main screen, sent as the card screens send it
 * (NfcCardApi, the request AES-encrypted in decryptData) and answered through the older listener.
 */
public class NfcApi {
    /**
     * An eagerly created single instance that holds no state.
     */
    private static final NfcApi instance = new NfcApi();

    public static NfcApi getInstance() {
        return instance;
    }

    public void loadConfirm(CardLoadConfirmRequest request, JalrodexResponseListener<String> listener) {
        Map<String, Object> data = new HashMap<>();
        data.put("decryptData", AesUtils.encryptToBase64(CommonExtensionKt.toJson(request)));
        ApiClient.Companion.getInstance().createRetrofit(NfcCardApi.class)
                .confirmLoad(new BaseRequestParam().addCommonParamWithMap(data))
                .compose(NetworkScheduler.INSTANCE.compose())
                .subscribe(response -> {
                    if (response.getSuccess()) {
                        listener.onSuccess(response.getData());
                    } else {
                        // A refused request reports a null throwable and the server's message, or
                        // null when the response has no msg. Transport errors pass the throwable
                        // and its message.
                        listener.onError(null, response.getMsg() == null ? null : response.getMsg().getMessage());
                    }
                }, error -> listener.onError(error, error.getMessage()));
    }
}
