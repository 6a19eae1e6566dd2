// Stand-in for kakajika's RelativePopupWindow (not served): the app's subclass uses only the PopupWindow it extends.
package com.labo.kaji.relativepopupwindow;

import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {
}
