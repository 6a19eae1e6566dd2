/*
 * A plain Dialog whose bottom placement and look come entirely from the theme passed in.
 */
package app.calendar.picker;

import android.app.Dialog;
import android.content.Context;

/**
 * 底部弹出的对话框，样式由主题决定
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
