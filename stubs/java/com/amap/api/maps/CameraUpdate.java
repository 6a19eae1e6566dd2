// Stand-in for AMap's camera move (native map engine): turns a camera position into the next one.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move { CameraPosition apply(CameraPosition from, int width, int height); }

    private final Move move;

    CameraUpdate(Move move) { this.move = move; }

    CameraPosition apply(CameraPosition from, int width, int height) { return move.apply(from, width, height); }
}
