/*
 * Turns a size in dp into pixels for the current screen and asks QrCodeGenerator for a bitmap of
 * the content at that size.
 */
package com.zt.paymodule.util;

import android.content.Context;
import android.graphics.Bitmap;

import app.qrcode.QrCodeGenerator;

/**
 * QR images of the ride and coupon codes, sized in dp.
 */
public class QrCodeUtil {
    public static Bitmap createQrCode(Context context, String content, int widthDp, int heightDp) {
        // With density 3, a 220 dp code becomes (int) (220 * 3) = 660 px; the cast truncates any
        // fraction instead of rounding it.
        float density = context.getResources().getDisplayMetrics().density;
        return QrCodeGenerator.createQrBitmap(content, (int) (widthDp * density), (int) (heightDp * density), null, null);
    }

    public static Bitmap createQrCodeBitmap(Context context, String content, int widthDp, int heightDp) {
        // Same result as createQrCode; both entry points lead to one generator call.
        return createQrCode(context, content, widthDp, heightDp);
    }
}
