package com.fenvolin.jalrodexBus.plugins;

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;

/** The container's preset apps: the app ships no offline package, so there are none. */
public class H5AppCenterPresetProviderImpl implements H5AppCenterPresetProvider {
}
