/*
 * Handles the first local broadcast it gets, whatever its action. On a WeChat authorization
 * success it starts the third-party login on viewModel, which must already be set.
 */
package com.fenvolin.usercenter.viewmodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class WechatAuthReceiver : BroadcastReceiver() {


    lateinit var viewModel: UserViewModel

    override fun onReceive(context: Context, intent: Intent) {
        if (TextUtils.equals(intent.action, "WX_AUTH_ACTION")) {

            val authCode = intent.getStringExtra("WX_AUTH_CODE") ?: ""
            // A missing error code reads as -1, so only an explicit 0 plus a non-empty code
            // triggers login.
            val errorCode = intent.getIntExtra("WX_AUTH_ERROR_CODE", -1)
            // 授权成功
            if (errorCode == 0 && !TextUtils.isEmpty(authCode)) {
                viewModel.loginByThirdAuth(authCode, "", 2)
            }
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
    }
}
