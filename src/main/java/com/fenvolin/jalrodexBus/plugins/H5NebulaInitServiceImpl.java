/*
 * On creation it installs H5AppCenterPresetProviderImpl as the container's preset provider, keyed
 * by the provider interface's name; destroy does nothing.
 */
package com.fenvolin.jalrodexBus.plugins;

import android.os.Bundle;

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.util.H5Utils;

public class H5NebulaInitServiceImpl extends H5NebulaInitService {
    @Override
    protected void onCreate(Bundle bundle) {
        H5Utils.setProvider(H5AppCenterPresetProvider.class.getName(), new H5AppCenterPresetProviderImpl());

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }
}
