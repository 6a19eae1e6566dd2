/*
 * Encodes a bitmap as lossless PNG bytes and by default recycles it afterwards, so the caller must
 * not use the bitmap again unless needRecycle is false.
 */
package com.fenvolin.common.extension

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

fun Bitmap.toByteArray(needRecycle: Boolean = true): ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
    if (needRecycle) {
        recycle()
    }
    return byteArrayOutputStream.toByteArray()
}
