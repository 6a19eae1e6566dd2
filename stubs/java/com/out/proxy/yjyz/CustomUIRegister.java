// Stand-in for the YJYZ carrier one-click login SDK (a vendor SDK no registry serves; it verifies the number through the carrier's network).
package com.out.proxy.yjyz;

import android.view.View;

public class CustomUIRegister {
    public static void setCustomizeLoadingView(View view) {
    }
}
