/*
 * Receives either a resolved CustomLocation or an error code with its message.
 */
package com.zt.publicmodule.core.interfaces;

import com.zt.publicmodule.core.model.CustomLocation;

public interface CustomLoacionListener {
    void handleLocation(CustomLocation location);
    void handleErr(int errorCode, String errorMsg);
}
