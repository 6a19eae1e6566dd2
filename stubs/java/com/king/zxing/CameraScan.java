// Stand-in for zxing-lite's CameraScan (its CameraX 1.0.x dependencies are not served and a camera is a device): the scan result callback.
package com.king.zxing;

import com.google.zxing.Result;

public abstract class CameraScan {

    public interface OnScanResultCallback {
        /** Returns true when the result was consumed and scanning should stop. */
        boolean onScanResultCallback(Result result);

        default void onScanResultFailure() {
        }
    }
}
