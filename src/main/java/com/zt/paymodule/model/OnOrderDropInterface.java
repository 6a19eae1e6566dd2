/*
 * A single callback with no arguments; the new order is not passed to it.
 */
package com.zt.paymodule.model;

/**
 * Told when the user has dropped a dragged pay channel at its new place in the order.
 */
public interface OnOrderDropInterface {
    void onDrop();
}
