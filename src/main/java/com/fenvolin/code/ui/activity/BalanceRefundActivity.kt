/*
 * Runs a balance-withdrawal form in which the user picks a withdrawal channel and then an account
 * for that channel, and submits the whole loaded balance as the amount. initData starts the
 * balance and channel loads and observes four view-model streams; each result updates the
 * selection fields and the labels bound to them. The first channel returned is selected by
 * default, and the channel choice always clears the account choice. Accounts are fetched for a
 * channel only after the user picks a channel or taps the account row. A successful refund result
 * notifies the event bus, opens the result screen and closes this one.
 */
package com.fenvolin.code.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.fenvolin.code.R
import com.fenvolin.code.databinding.ActivityBalanceRefundBinding
import com.fenvolin.code.viewmodel.BalanceRefundViewModel
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.dialog.DialogFactory
import com.fenvolin.common.dialog.SimpleSelectDialog
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.utils.ToastUtil
import com.jalrodex.TQR.accountcodelib.model.body.GetChannelIdInformationBody
import com.jalrodex.TQR.accountcodelib.model.body.GetCustAlipayAcct

@Route(path = "/code/withdrawIndex")
class BalanceRefundActivity : BaseBindingActivity<ActivityBalanceRefundBinding, BalanceRefundViewModel>(),
    View.OnClickListener {

    /**
     * Checked when a load finishes: if set, an empty result shows a toast and a non-empty one
     * opens the matching picker; each flag is reset once it has been acted on.
     */
    private var openChannelDialogOnLoad: Boolean = false
    private var openAccountDialogOnLoad: Boolean = false
    private var refundChannels: MutableList<GetChannelIdInformationBody> = mutableListOf() // 提现渠道
    private var refundAccounts: MutableList<GetCustAlipayAcct> = mutableListOf() // 退款账号
    private var refundAccountId = "" // 当前选中的退款账号id
    private var refundChannelId = "" // 当前选中的退款渠道
    /**
     * Holds the full balance string from the view model, which is sent unchanged as the withdrawal
     * amount.
     */
    private var refundAmount = ""

    override fun getLayoutRes(): Int = R.layout.activity_balance_refund

    override fun initData() {
        mViewModel?.loadBalance()
        mViewModel?.loadChannelInfos()
        mViewModel?.getBalance()?.observe(this, Observer {
            // A null balance is stored as empty, so submitRefund rejects it.
            refundAmount = it ?: ""
            mBinding.tvRefundAmount.text = it
            mBinding.tvCardBalance.text = it
        })
        mViewModel?.getChannelInfos()?.observe(this, Observer {
            // This also dismisses the loading dialog that onClick shows before reloading channels.
            dismissLoadingDialog()
            if (it.isNullOrEmpty()) {
                refreshRefundChannel(true)
            } else {
                refundChannels = it.toMutableList()
                refreshRefundChannel(false)
            }
        })
        mViewModel?.getCustAlipayAccts()?.observe(this, Observer {
            dismissLoadingDialog()
            if (it.isNullOrEmpty()) {
                refreshRefundAccount(true)
            } else {
                refundAccounts = it.toMutableList()
                refreshRefundAccount(false)
            }
        })
        mViewModel?.getRefundResult()?.observe(this, Observer {
            dismissLoadingDialog()
            if (it == null) {
                ToastUtil.showShort("提现申请失败")
            } else {
                // Tells observers of the "card_account_info" key that the card balance has
                // changed.
                LiveDataBus.getInstance().with("card_account_info", Boolean::class.java).postValue(true)
                SchemeManager.startCommonJump(
                    "/code/withdrawResult",
                    params = hashMapOf(
                        "refund_channel_id" to refundChannelId,
                        "refund_account_id" to refundAccountId
                    )
                )
                // Closes the form so that going back from the result screen does not return to it.
                finish()
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Sizes the placeholder to the status bar height so that content starts below the status
        // bar.
        val layoutParams = mBinding.statsubarPlaceholder.layoutParams
        layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        mBinding.statsubarPlaceholder.layoutParams = layoutParams
        titleBar!!.setTitle("余额提现")
        titleBar!!.setMode(3)

        mBinding.rlRefundChannel.setOnClickListener(this)
        mBinding.rlRefundAccount.setOnClickListener(this)
        mBinding.btRefund.setOnClickListener(this)
    }

    fun showRefundChannelDialog() {
        openChannelDialogOnLoad = false
        // Dialog positions must match the listed channels' indices, because onItemSelected looks up
        // listed[position].
        if (refundChannels.isEmpty()) return
        val labels = arrayListOf<String>()
        // Only channel ids "1" and "2" get labels; for example, channels with ids 3, 1, 2 give
        // listed = [1, 2] and labels [支付宝, 微信], and position 1 selects "2".
        val listed = refundChannels.filter { it.channelId == "1" || it.channelId == "2" }
        listed.forEach {
            if (it.channelId == "1") {
                labels.add("支付宝")
            } else if (it.channelId == "2") {
                labels.add("微信")
            }
        }
        val dialog = DialogFactory.createSimpleSelectDialog(
            labels, null, "切换提现渠道", com.fenvolin.common.R.color.theme,
            object :
                SimpleSelectDialog.OnSelectItemListener {
                override fun onItemSelected(position: Int) {
                    // The old account is cleared first, so an account from the previous channel
                    // cannot be submitted with the new one; the submit button stays disabled until
                    // the new account list arrives.
                    refreshRefundAccount(true)
                    refundChannelId = listed[position].channelId
                    refreshChannelLabel()
                    mViewModel?.loadCustAlipayAccts(refundChannelId)
                }
            })
        dialog.show(supportFragmentManager)
    }

    fun refreshChannelLabel() {
        // Any other channel id leaves the previous label unchanged.
        when (refundChannelId) {
            "1" -> mBinding.tvRefundChannel.text = "支付宝"
            "2" -> mBinding.tvRefundChannel.text = "微信"
        }
    }

    fun refreshRefundChannel(isClear: Boolean) {
        // Every channel refresh drops the current account, because accounts belong to a channel.
        refreshRefundAccount(true)
        if (isClear) {
            if (openChannelDialogOnLoad) {
                ToastUtil.showShort("暂无提现渠道")
                openChannelDialogOnLoad = false
            }
            refundChannels.clear()
            refundChannelId = ""
            mBinding.tvRefundChannel.text = ""
        } else {
            // Selects the first returned channel by default, whatever its id.
            refundChannelId = refundChannels[0].channelId
            refreshChannelLabel()
            if (openChannelDialogOnLoad) {
                showRefundChannelDialog()
            }
        }
    }

    fun showRefundAccountDialog() {
        openAccountDialogOnLoad = false
        // Does nothing when no accounts are loaded; onClick fetches accounts instead of calling
        // this.
        if (refundAccounts.isEmpty()) return
        val labels = arrayListOf<String>()
        refundAccounts.forEach {
            labels.add(it.buyerLogonId)
        }
        val dialog = DialogFactory.createSimpleSelectDialog(
            labels, null, "切换退款账号", com.fenvolin.common.R.color.theme,
            object :
                SimpleSelectDialog.OnSelectItemListener {
                override fun onItemSelected(position: Int) {
                    // buyerLogonId serves both as the visible label and as the account id sent
                    // with the refund.
                    refundAccountId = refundAccounts[position].buyerLogonId
                    mBinding.tvRefundAccount.text = refundAccountId
                }

            })
        dialog.show(supportFragmentManager)
    }

    fun updateSubmitButton() {
        // The button is enabled only when the amount, the channel and the account are all
        // non-empty.
        mBinding.btRefund.isEnabled = (!TextUtils.isEmpty(refundAmount) && !TextUtils.isEmpty(refundChannelId)
                && !TextUtils.isEmpty(refundAccountId))
    }

    fun refreshRefundAccount(isClear: Boolean) {
        if (isClear) {
            if (openAccountDialogOnLoad) {
                ToastUtil.showShort("暂无退款账号")
                openAccountDialogOnLoad = false
            }
            refundAccounts.clear()
            refundAccountId = ""
            mBinding.tvRefundAccount.text = ""
        } else {
            refundAccountId = refundAccounts[0].buyerLogonId
            mBinding.tvRefundAccount.text = refundAccountId
            if (openAccountDialogOnLoad) {
                showRefundAccountDialog()
            }
        }
        // The button state is recalculated after every change to the account, and channel changes
        // also pass through here.
        updateSubmitButton()

    }

    fun submitRefund() {
        // The checks run in order (amount, channel, account), so only the first missing field is
        // reported.
        if (TextUtils.isEmpty(refundAmount)) {
            ToastUtil.showShort("提现金额不能空")
            return
        }
        if (TextUtils.isEmpty(refundChannelId)) {
            ToastUtil.showShort("请选择提现渠道")
            return
        }
        if (TextUtils.isEmpty(refundAccountId)) {
            ToastUtil.showShort("请选择退款账号")
            return
        }
        // The refund-result observer dismisses this dialog.
        showLoadingDialog()
        mViewModel?.refund(refundAccountId, refundChannelId, refundAmount)
    }

    override fun getTitleBarType(): Int = 1

    override fun onClick(v: View?) {
        when (v?.id) {
            // An empty channel list triggers a reload instead of an empty dialog.
            R.id.rl_refund_channel -> {
                if (refundChannels.isEmpty()) {
                    showLoadingDialog()
                    mViewModel?.loadChannelInfos()
                } else {
                    showRefundChannelDialog()
                }
            }
            R.id.rl_refund_account -> {
                if (refundAccounts.isEmpty()) {
                    // Accounts cannot be fetched without a channel id.
                    if (TextUtils.isEmpty(refundChannelId)) {
                        ToastUtil.showShort("请先选择提现渠道")
                        return
                    }
                    showLoadingDialog()
                    mViewModel?.loadCustAlipayAccts(refundChannelId)
                } else {
                    showRefundAccountDialog()
                }
            }
            R.id.bt_refund -> {
                submitRefund()
            }
        }
    }

}
