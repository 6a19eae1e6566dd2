// Stand-in for DCloud's uni-MP SDK (a mini-program host that cannot run here): it keeps the
// mini programs the app asked to open, in order, and runs nothing.
package io.dcloud.feature.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    private DCSDKInitConfig config;
    public final List<String> openedAppIds = new ArrayList<>();
    public final List<UniMPOpenConfiguration> openedConfigurations = new ArrayList<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config) {
        this.config = config;
    }

    public boolean isInitialize() {
        return config != null;
    }

    public void openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        if (!isInitialize()) throw new Exception("uni-MP SDK is not initialized");
        openedAppIds.add(appId);
        openedConfigurations.add(configuration);
    }
}
