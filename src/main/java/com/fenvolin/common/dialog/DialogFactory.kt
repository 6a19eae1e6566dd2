package com.fenvolin.common.dialog

import com.fenvolin.common.model.ConfigBlock

/**
 * Builds the app's dialogs with their usual settings.
 */
object DialogFactory {

    fun createLoadingDialog(waitDesc: String?): LoadingDialog {
        return LoadingDialog.Builder()
            .setWaitDesc(waitDesc)
            .setCancelOutside(false)
            .build()
    }

    fun createNewActivitiesAlertDialog(
        activities: List<ConfigBlock>,
        listener: NewActivitiesAlertDialog.OnButtonClickListener?,
        cancelable: Boolean,
        cancelOutside: Boolean
    ): NewActivitiesAlertDialog {
        return NewActivitiesAlertDialog.Builder()
            .setActivities(activities)
            .setOnButtonClickListener(listener)
            .setCancelable(cancelable)
            .setCancelOutside(cancelOutside)
            .build()
    }
}
