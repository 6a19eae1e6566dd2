package com.zt.publicmodule.core.widget.wheelpicker;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog in the given style (the pickers slide up from the bottom).
 */
public class PickerDialog extends Dialog {
    public PickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
