// Stand-in for DCloud's uni-MP SDK (a mini-program host that cannot run here): the splash view a host shows while a mini program loads.
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appid, String param1, String param2);

    void onCloseSplash(ViewGroup rootView);
}
