/*
 * Converts search-side LatLonPoint coordinates into map LatLng points, one at a time or as a list,
 * and turns a second count into an hours-and-minutes, minutes or seconds label. Loading the class
 * also reads two map style assets into a CustomMapStyleOptions with styling enabled. Any failure
 * there is rethrown unwrapped from the static initializer.
 */
package app.map.util;

import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.fenvolin.common.base.BaseApp;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MapStyleHelper {
    public static final MapStyleHelper INSTANCE = new MapStyleHelper();

    static {
        try {
            // Both assets are opened through the application context from BaseApp, so that context
            // must exist before this class is first touched. A missing asset throws from the
            // initializer, which the JVM wraps in ExceptionInInitializerError, and the class
            // cannot then be used.
            CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
            customMapStyleOptions.setEnable(true);
            InputStream styleStream = BaseApp.Companion.getAppContext().getAssets().open("mapStyle/style.data");
            Intrinsics.checkNotNullExpressionValue(styleStream, "BaseApp.appContext.asset\u2026en(\"mapStyle/style.data\")");
            customMapStyleOptions.setStyleData(ByteStreamsKt.readBytes(styleStream));
            InputStream extra = BaseApp.Companion.getAppContext().getAssets().open("mapStyle/style_extra.data");
            Intrinsics.checkNotNullExpressionValue(extra, "BaseApp.appContext.asset\u2026pStyle/style_extra.data\")");
            customMapStyleOptions.setStyleExtraData(ByteStreamsKt.readBytes(extra));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Keeps the input order, and an empty list gives an empty list. A null list fails the
     * parameter check.
     */
    public final ArrayList<LatLng> toLatLngList(List<? extends LatLonPoint> list) {
        Intrinsics.checkNotNullParameter(list, "shapes");
        ArrayList<LatLng> arrayList = new ArrayList<>();
        for (LatLonPoint latLonPoint : list) {
            arrayList.add(INSTANCE.toLatLng(latLonPoint));
        }
        return arrayList;
    }

    public final LatLng toLatLng(LatLonPoint latLonPoint) {
        Intrinsics.checkNotNullParameter(latLonPoint, "latLonPoint");
        // Latitude comes first in both types; the values are copied as they stand, with no range
        // check.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    public final String formatDuration(int seconds) {
        // The test is strictly above an hour, so 3725 gives 1 hour and 125/60 = 2 minutes, i.e.
        // 1小时2分钟, while exactly 3600 falls through to 60分钟.
        if (seconds > 3600) {
            int hours = seconds / 3600;
            int minutes = (seconds % 3600) / 60;
            return hours + "小时" + minutes + "分钟";
        } else if (seconds >= 60) {
            int totalMinutes = seconds / 60;
            return totalMinutes + "分钟";
        } else {
            return seconds + "秒";
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
