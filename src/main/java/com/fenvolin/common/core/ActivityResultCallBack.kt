/*
 * Receives the result code and the optional result data of a screen that was started for a result.
 */
package com.fenvolin.common.core

import android.content.Intent

interface ActivityResultCallBack {
    fun onActivityResult(resultCode: Int, data: Intent?)
}
