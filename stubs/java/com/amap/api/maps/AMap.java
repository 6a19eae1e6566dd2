// Stand-in for AMap's map controller (native engine): keeps the markers, lines, camera and settings put on it and calls the listeners set on it.
package com.amap.api.maps;

import android.view.View;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnMapLoadedListener { void onMapLoaded(); }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new com.amap.api.maps.model.LatLng(36.617, 101.778), 10f, 0f, 0f);
    private boolean trafficEnabled, myLocationEnabled;
    private int mapType = 1;
    private MyLocationStyle myLocationStyle;
    private LocationSource locationSource;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;

    AMap(MapView view) { this.view = view; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, polylines);
        polylines.add(line);
        view.invalidate();
        return line;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        // Only the finish callback fires here, at once and on the caller's thread, whereas AMap
        // also calls onCameraChange while the camera moves.
        if (onCameraChangeListener != null) onCameraChangeListener.onCameraChangeFinish(camera);
    }

    /**
     * There is no animation here: the camera jumps, as it does in moveCamera.
     */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public CameraPosition getCameraPosition() { return camera; }

    public Projection getProjection() { return new Projection(camera, view.getWidth(), view.getHeight()); }

    public UiSettings getUiSettings() { return uiSettings; }

    public boolean isTrafficEnabled() { return trafficEnabled; }

    public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }

    public int getMapType() { return mapType; }

    public void setMapType(int type) { mapType = type; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    /** Turning it on activates the location source, which then reports positions to the map. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        // Positions that the source reports are dropped here, where AMap would draw its
        // my-location dot.
        if (enabled) locationSource.activate(location -> { }); else locationSource.deactivate();
    }

    public MyLocationStyle getMyLocationStyle() { return myLocationStyle; }

    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }

    public void setLocationSource(LocationSource source) { locationSource = source; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { onMarkerClickListener = listener; }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { onCameraChangeListener = listener; }

    /** The map is "loaded" at once: there is nothing to draw. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        if (listener != null) view.post(listener::onMapLoaded);
    }

    /**
     * Ignored here, whereas AMap builds marker info windows with the adapter.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {}
}
