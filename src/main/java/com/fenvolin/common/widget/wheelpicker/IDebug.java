/*
 * Contract with one method that switches a debug flag on or off.
 */
package com.fenvolin.common.widget.wheelpicker;

public interface IDebug {
    void setDebug(boolean isDebug);
}
