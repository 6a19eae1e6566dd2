/*
 * Shows the current balance on a review screen and lets the user withdraw the pending withdrawal
 * request. The balance observer fills the amount and shows the withdraw action only when the
 * balance is non-empty. Tapping the action shows a loading dialog and asks the view model to back
 * out the request. The result observer dismisses the dialog, and on success it notifies the
 * "card_account_info" bus key and closes the screen.
 */
package com.fenvolin.code.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.code.R
import com.fenvolin.code.databinding.ActivityBalanceRefundResultBinding
import com.fenvolin.code.viewmodel.BalanceRefundViewModel
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.utils.ToastUtil

@Route(path = "/code/withdrawResult")
class BalanceRefundResultActivity :
    BaseBindingActivity<ActivityBalanceRefundResultBinding, BalanceRefundViewModel>(), View.OnClickListener {
    override fun getLayoutRes(): Int = R.layout.activity_balance_refund_result

    override fun getDataFromIntent(intent: Intent?) {
        getStringExtra("refund_channel_id", "")
        getStringExtra("refund_account_id", "")
    }

    override fun initData() {
        mViewModel?.loadBalance()
        mViewModel?.getBalance()?.observe(this, Observer {
            mBinding.tvRefundAmount.text = it
            // An empty balance hides the withdraw action, so no empty request can be withdrawn.
            if (TextUtils.isEmpty(it)) {
                mBinding.tvRefundWithdraw.visibility = View.GONE
            } else {
                mBinding.tvRefundWithdraw.visibility = View.VISIBLE
            }
        })
        mViewModel?.getRefundAllResult()?.observe(this, Observer {
            dismissLoadingDialog()
            if (it == null) {
                ToastUtil.showShort("撤回提现申请失败")
            } else {
                // Lets observers of "card_account_info" refresh after the withdrawal is reversed.
                LiveDataBus.getInstance().with("card_account_info", Boolean::class.java).postValue(true)
                ToastUtil.showShort("撤回提现申请成功")
                finish()
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.tvRefundWithdraw.setOnClickListener(this)
    }

    override fun getDefaultTitle(): String = "提现审核"

    override fun getTitleBarMode(): Int = 2

    fun cancelRefund() {
        // The loading dialog stays up until the getRefundAllResult observer dismisses it.
        showLoadingDialog()
        mViewModel?.refundAllBackOut()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_refund_withdraw) {
            cancelRefund()
        }
    }
}
