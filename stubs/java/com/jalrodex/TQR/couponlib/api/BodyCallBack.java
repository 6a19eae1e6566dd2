// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): the answer of a request, on the main thread.
package com.jalrodex.TQR.couponlib.api;

public interface BodyCallBack<T> {
    void onSuccess(T body);

    void onFailed(String message);
}
