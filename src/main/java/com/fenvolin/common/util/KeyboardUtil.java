/*
 * Hides or toggles the soft keyboard through the system InputMethodManager.
 */
package com.fenvolin.common.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
    /**
     * 隐藏软键盘
     * @param view
     * @param context
     */
    public static void hideKeyboard(EditText view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs a window token, taken from the given EditText. Flag 0 applies no hide
        // conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    public static void showKeyBoard(Context c) {
        InputMethodManager m = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles rather than strictly shows, so if the keyboard is already visible, the call
        // hides it.
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
