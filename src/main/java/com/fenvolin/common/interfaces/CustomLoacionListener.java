/*
 * Callback contract that delivers either a resolved CustomLocation or an error code with its
 * message.
 */
package com.fenvolin.common.interfaces;

import com.fenvolin.common.model.CustomLocation;

public interface CustomLoacionListener {
    void handleLocation(CustomLocation location);

    void handleErr(int code, String msg);

}
