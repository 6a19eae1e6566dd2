// Stand-in for CCB's (China Construction Bank) pay SDK, a vendor SDK no registry serves: the pay result the app receives.
package com.ccb.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {
    void onSuccess(Map<String, String> result);

    void onFailed(String message);
}
