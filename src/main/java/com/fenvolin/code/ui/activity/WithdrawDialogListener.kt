/*
 * Handles the withdraw confirm dialog's buttons. The positive button opens the withdraw form
 * route, and the negative button does nothing here.
 */
package com.fenvolin.code.ui.activity

import android.view.View
import com.fenvolin.common.dialog.CommonAlertDialog
import com.fenvolin.common.manager.SchemeManager

class WithdrawDialogListener : CommonAlertDialog.OnButtonClickListener{
    override fun onPositiveClick(dialog: View?) {
        SchemeManager.startCommonJump("/code/withdrawIndex")
    }

    override fun onNegativeClick(dialog: View?) {
    }
}
