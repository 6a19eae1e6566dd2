/*
 * A Dialog whose look comes entirely from the theme resource the caller passes in.
 */
package com.fenvolin.common.widget.wheelpicker;

import android.app.Dialog;
import android.content.Context;

/** The bottom dialog that holds a slide-up wheel picker. */
public class PickerDialog extends Dialog {
    public PickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
