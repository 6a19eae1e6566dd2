// Stand-in for mPaaS's location listener (mPaaS is not served): a fix or the error code of a failed one.
package com.alipay.mobile.common.lbs;

public interface LBSLocationListener {
    void onLocationUpdate(LBSLocation location);

    void onLocationFailed(int errorCode);
}
