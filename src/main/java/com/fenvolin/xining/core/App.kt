/*
 * Application class that initializes MMKV storage before BaseApp startup runs, so that startup can
 * already use it.
 */
package com.fenvolin.xining.core

import com.fenvolin.common.base.BaseApp
import com.tencent.mmkv.MMKV

class App : BaseApp() {

    override fun onCreate() {
        MMKV.initialize(this)
        super.onCreate()
    }

    companion object {
        fun exitApp() {
            BaseApp.exitApp()
        }
    }
}
