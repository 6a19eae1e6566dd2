// Stand-in for AMap's marker image (the map SDK is native): the drawable resource or view it was made from.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {
    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    public int getResourceId() { return resourceId; }

    /** The view the image was drawn from, or null. */
    public View getView() { return view; }
}
