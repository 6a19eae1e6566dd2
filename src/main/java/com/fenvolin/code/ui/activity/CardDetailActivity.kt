/*
 * Shows the account balance and routes the user to recharge, balance history or withdrawal.
 * initData opens a loading dialog and asks the view model for account info; the accountLiveData
 * observer closes the dialog and writes the balance text. A post on the "card_account_info" bus
 * channel triggers the same refresh, so other screens can update this one. Every button click
 * first needs account info to be loaded. Withdrawal then goes either to a result page or, when the
 * balance is at least 1, to a confirm dialog whose positive button opens the withdraw form.
 */
package com.fenvolin.code.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.code.R
import com.fenvolin.code.databinding.ActivityCardDetailBinding
import com.fenvolin.code.viewmodel.BusCodeViewModel
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.dialog.DialogFactory
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.utils.ToastUtil
import com.fenvolin.common.utils.UmengUtils
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody

@Route(path = "/code/cardDetail")
class CardDetailActivity : BaseBindingActivity<ActivityCardDetailBinding, BusCodeViewModel>(), View.OnClickListener {
    override fun getDefaultTitle(): String {
        return "余额"
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_card_detail
    }

    /**
     * The loading dialog opens before the request. The observer closes it on every emission, null
     * included. A null value leaves the previous balance text unchanged.
     */
    override fun initData() {
        showLoadingDialog()
        mViewModel?.refreshAccountInfo()
        mViewModel?.accountLiveData?.observe(this, object :Observer<AccountInfoBody?>{
            override fun onChanged(t: AccountInfoBody?) {
                dismissLoadingDialog()
                t?.let {
                    mBinding!!.balanceValue.text = it.balance
                }
            }
        })

        // Any post on this channel starts a refresh, whatever the Boolean value is. The new data
        // arrives through the accountLiveData observer above, and no loading dialog is shown for
        // it.
        LiveDataBus.getInstance().with("card_account_info", Boolean::class.java)
            .observe(this, object : Observer<Boolean?> {
                override fun onChanged(isRefresh: Boolean?) {
                    mViewModel?.refreshAccountInfo()
                }
            })
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initViews(savedInstanceState: Bundle?) {

        // All three buttons share this activity's onClick, which tells them apart by view id.
        mBinding!!.balanceRecord.setOnClickListener(this)
        mBinding!!.recharge.setOnClickListener(this)
        mBinding!!.balanceWithdraw.setOnClickListener(this)
    }

    /**
     * The dialog's buttons are handled by WithdrawDialogListener. Only "继续提现" goes on to the
     * withdraw form; "我再想想" does nothing.
     */
    fun showWithdrawConfirmDialog() {
        val dialog = DialogFactory.createAlertDialog("提现申请",
            "提现申请提交后，7天审核期内不能使用储值模式支付，审核结束后余额提现到指定第三方支付平台账户。", "继续提现", "我再想想",
            WithdrawDialogListener())
        dialog.show(supportFragmentManager)
    }

    override fun onClick(v: View?) {

        // This guard blocks all three actions, recharge included, until the view model holds
        // account info.
        if (!mViewModel!!.hasAccountInfo()) {
            ToastUtil.showShort("获取账户信息失败")
            return
        }
        when (v?.id) {
            R.id.recharge -> {
                SchemeManager.startCommonJump("/code/rechargeIndex")
            }
            R.id.balance_record -> {
                UmengUtils.onEvent("Ride_Balancedetails_Detailed")
                SchemeManager.startCommonJump("/code/balanceList")
            }
            R.id.balance_withdraw -> {
                UmengUtils.onEvent("Ride_Balancedetails_Cashwithdrawal")
                // When isPaymentStatTwo is true, the confirm dialog and balance check are skipped
                // and the result page opens directly.
                if (mViewModel!!.isPaymentStatTwo()) {
                    SchemeManager.startCommonJump("/code/withdrawResult")
                } else {
                    // A balance of "0.99" shows the toast below, while "1.00" or more opens the
                    // confirm dialog.
                    if ((mViewModel!!.currentBalance().toDouble() ?: 0.0) >= 1) {
                        showWithdrawConfirmDialog()
                    } else {
                        ToastUtil.showShort("余额小于1元，无法提现")
                    }
                }
            }
        }
    }

    override fun getTitleBarMode(): Int {
        return 2
    }
}
