// Stand-in for AMap's camera moves (native map engine): centre and zoom, computed as a Web Mercator map would.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(target, zoom, from.tilt, from.bearing));
    }

    /** Centres on the bounds at the largest zoom that fits them inside the view less the paddings. */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return new CameraUpdate((from, w, h) -> {
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            double dx = Projection.x(ne.longitude, 0) - Projection.x(sw.longitude, 0);
            double dy = Projection.y(sw.latitude, 0) - Projection.y(ne.latitude, 0);
            double zx = Math.log(Math.max(w - left - right, 1) / Math.max(dx, 1e-9)) / Math.log(2);
            double zy = Math.log(Math.max(h - top - bottom, 1) / Math.max(dy, 1e-9)) / Math.log(2);
            return new CameraPosition(centre, (float) Math.max(3, Math.min(20, Math.min(zx, zy))), from.tilt, from.bearing);
        });
    }
}
