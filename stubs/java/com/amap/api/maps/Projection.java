// Stand-in for AMap's screen projection (native map engine): Web Mercator pixels around the camera target.
package com.amap.api.maps;

import android.graphics.Point;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /**
     * Ignores tilt and bearing, which AMap's projection applies.
     */
    public Point toScreenLocation(LatLng latLng) {
        double z = camera.zoom;
        return new Point((int) Math.round(width / 2.0 + x(latLng.longitude, z) - x(camera.target.longitude, z)),
                (int) Math.round(height / 2.0 + y(latLng.latitude, z) - y(camera.target.latitude, z)));
    }

    static double x(double longitude, double zoom) { return (longitude + 180) / 360 * 256 * Math.pow(2, zoom); }

    static double y(double latitude, double zoom) {
        double s = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }
}
