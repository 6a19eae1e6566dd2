// Stand-in for AMap's marker image factory (the map SDK is native): keeps what each image was made from.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(resourceId, null); }

    public static BitmapDescriptor fromView(View view) { return new BitmapDescriptor(0, view); }
}
