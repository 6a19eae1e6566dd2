// Stand-in for the YJYZ carrier one-click login SDK (a vendor SDK no registry serves; it verifies the number through the carrier's network).
package com.out.proxy.yjyz.callback.verifyresultcallback;

import com.out.proxy.yjyz.YJYZResult;
import com.out.proxy.yjyz.callback.resultcallback.CompleteCallback;
import com.out.proxy.yjyz.callback.resultcallback.ErrorCallback;

/** Collects the app's handlers for the auth page's outcomes. */
public class LoginCallCallback {
    OtherLoginCallback other;
    CompleteCallback<YJYZResult> complete;
    CancelCallback cancel;
    ErrorCallback error;

    public void onOtherLogin(OtherLoginCallback callback) {
        other = callback;
    }

    public void onComplete(CompleteCallback<YJYZResult> callback) {
        complete = callback;
    }

    public void onCancel(CancelCallback callback) {
        cancel = callback;
    }

    public void onError(ErrorCallback callback) {
        error = callback;
    }

    /** The error handler the app registered, or null. */
    public ErrorCallback errorCallback() {
        return error;
    }
}
