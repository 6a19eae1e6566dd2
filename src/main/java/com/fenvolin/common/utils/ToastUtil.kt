package com.fenvolin.common.utils

import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import com.fenvolin.common.base.BaseApp

object ToastUtil {
    /** Shows a short centred toast; null or empty text shows nothing. */
    fun showShort(content: String?) {
        if (TextUtils.isEmpty(content)) return
        val toast = Toast.makeText(BaseApp.appContext, content, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    fun showShort(resId: Int) {
        showShort(BaseApp.appContext.getString(resId))
    }
}
