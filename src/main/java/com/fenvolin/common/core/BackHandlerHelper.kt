/*
 * Routes an activity's back press to its fragments before the activity acts on it.
 */
package com.fenvolin.common.core

import androidx.fragment.app.FragmentActivity

object BackHandlerHelper {
    /**
     * Offers the back press to the visible fragments that implement [IBackHandler]; true means one
     * of them consumed it.
     */
    fun handleBackPress(activity: FragmentActivity): Boolean {
        // any stops at the first fragment that returns true, so the fragments after it are never
        // asked.
        return activity.supportFragmentManager.fragments.any {
            it.isVisible && it is IBackHandler && it.onBackPressed()
        }
    }

    interface IBackHandler {
        fun onBackPressed(): Boolean
    }
}
