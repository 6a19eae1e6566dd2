/*
 * Callback interface with one method that receives an int on a view change.
 */
package com.fenvolin.common.widget;

public interface OnViewChangeListener {
    void OnViewChange(int view);
}
