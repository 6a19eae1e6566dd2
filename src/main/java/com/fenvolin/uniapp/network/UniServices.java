/*
 * Process-wide client for the uni app API. getInstance lazily builds one instance, whose
 * constructor asks the inherited retrofit() for a UniApi proxy. Requests then go through that
 * proxy, either via getCustomConfig or via callers of getUniApiServices.
 */
package com.fenvolin.uniapp.network;

import com.fenvolin.common.model.UniappInfo;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.net.bean.CommonRequestBody;

import java.util.List;

public class UniServices extends BaseAppClient {

    private static UniServices instance;

    private UniApi uniApiServices;


    UniServices() {
        uniApiServices = retrofit().create(UniApi.class);
    }


    public static UniServices getInstance() {
        if (instance == null) {
            synchronized (UniServices.class) {
                // The second null check inside the lock stops two threads that both saw null
                // outside it from each creating an instance.
                if (instance == null) {
                    instance = new UniServices();

                }
            }
        }
        return instance;
    }


    @Override
    public String hostUrl() {
        return "https://api.bus.example:8081";
    }

    @Override
    public String cacheFileName() {
        return "uni_jalrodex_cache";
    };


    public void getCustomConfig(JalrodexResponseListener<List<UniappInfo>> listener){
        // Builds a fresh CommonRequestBody with no extra fields and enqueues the call
        // asynchronously, so this returns at once and the listener receives the list or the
        // failure later.
        uniApiServices.getCustomConfig(new CommonRequestBody()).enqueue(listener);
    }

    public UniApi getUniApiServices() {
        return uniApiServices;
    }
}
