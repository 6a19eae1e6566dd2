// Stand-in for zxing-lite's DefaultCameraScan (no camera here): keeps its settings and callback; results reach the callback only when handed to it.
package com.king.zxing;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.FragmentActivity;

public class DefaultCameraScan extends CameraScan {
    public OnScanResultCallback onScanResultCallback;
    public boolean playBeep;
    public boolean vibrate;
    public boolean cameraStarted;

    public DefaultCameraScan(FragmentActivity activity, PreviewView previewView) {
    }

    public CameraScan setOnScanResultCallback(OnScanResultCallback callback) {
        onScanResultCallback = callback;
        return this;
    }

    public CameraScan setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CameraScan setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public void startCamera() {
        // Only records the call; ZXingLite opens the camera and analyses frames here.
        cameraStarted = true;
    }
}
