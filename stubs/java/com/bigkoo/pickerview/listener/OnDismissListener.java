// Stand-in for Android-PickerView (Bigkoo, not served): called when the picker closes.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
