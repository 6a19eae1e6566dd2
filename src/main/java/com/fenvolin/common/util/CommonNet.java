/*
 * Fires the score request through the CommonServices singleton with a listener that ignores both
 * outcomes, so the caller never learns whether it succeeded or failed.
 */
package com.fenvolin.common.util;

import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.net.commonnet.CommonServices;

/** Fire-and-forget calls of the older common services. */
public class CommonNet {
    /** Declares the share score task; the answer is not used. */
    public static void sendScore() {
        CommonServices.getInstance().sendScore(new JalrodexResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
            }

            @Override
            public void onError(Throwable t, String msg) {
            }
        });
    }
}
