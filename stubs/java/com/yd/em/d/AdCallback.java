// Stand-in for the YD feed SDK's ad request callback (the SDK's core is not in the tree).
package com.yd.em.d;

import com.yd.em.c.AdInfo;

public interface AdCallback {
    void onSuccess(AdInfo info);

    void onFailure();
}
