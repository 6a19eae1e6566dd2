/*
 * Answers the container's config lookups: the key h5_ucApolloConfig, matched ignoring case, gets
 * one fixed JSON string, and every other key returns null.
 */
package com.fenvolin.jalrodexBus.plugins;

import com.mpaas.nebula.adapter.api.H5ExtConfigProvider;

public class H5ExtConfigProviderImpl implements H5ExtConfigProvider {
    @Override
    public String getConfig(String key){
        if("h5_ucApolloConfig".equalsIgnoreCase(key)){
            return "{\"useApollo\":\"YES\", \"downloadUrl\":\"http://assets.example/inner_upload_file_1553078911446.zip\",\"webAudioDisableDefaultDecoder\":\"NO\"}";
        }
        return null;
    }
}
