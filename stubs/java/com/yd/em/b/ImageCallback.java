// Stand-in for the YD feed SDK's image download callback (the SDK's core is not in the tree).
package com.yd.em.b;

public interface ImageCallback {
    void onSuccess(byte[] data);

    void onError(Exception e);
}
