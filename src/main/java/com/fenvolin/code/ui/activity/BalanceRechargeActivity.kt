/*
 * Lets the user pick a top-up amount and a payment channel, starts a recharge through
 * BusCodeViewModel, and hands the returned order data to the UnionPay SDK. initData subscribes to
 * four LiveData streams: account data, the channel list, the recharge result and the pay response.
 * The account data enables or disables the recharge button based on payment status and a 500
 * balance cap. Click listeners store the chosen amount view and channel in fields, and
 * submitRecharge reads them, checks the cap again and calls rechargeAccount. Success can arrive
 * through rechargeResult or through the pay_result extra in onActivityResult; either way the
 * screen posts a refresh flag on the "card_account_info" bus key, opens the result screen with the
 * chosen amount and finishes.
 */
package com.fenvolin.code.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.fenvolin.code.R
import com.fenvolin.code.databinding.ActivityBalanceRechargeBinding
import com.fenvolin.code.viewmodel.BusCodeViewModel
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.constants.AppConfig
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.utils.ToastUtil
import com.unionpay.UPPayAssistEx
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody
import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody
import org.json.JSONObject

@Route(path = "/code/rechargeIndex")
class BalanceRechargeActivity : BaseBindingActivity<ActivityBalanceRechargeBinding, BusCodeViewModel>(), View.OnClickListener {

    /**
     * The amount option last tapped, or null until the user taps one; its text supplies both the
     * shown value and the submitted amount.
     */
    private var selectedAmountView: TextView? = null
    /**
     * The channel chosen in the rows built by ChannelListObserver; its channelId is passed to
     * rechargeAccount.
     */
    private var selectedPayWay: PayWayBody? = null
    private var accountInfo: AccountInfoBody? = null
    /**
     * The amount text without the "元" suffix, set in submitRecharge and later forwarded by
     * jumpToResult.
     */
    private var rechargeValue = ""

    override fun getLayoutRes(): Int = R.layout.activity_balance_recharge

    override fun initData() {
        mViewModel?.refreshAccountInfo()
        mViewModel?.loadPayWay()
        mViewModel?.accountLiveData?.observe(this) {
            it?.let {
                accountInfo = it
                // An empty or unparseable balance falls back to 0f, so it displays as 0.0 and
                // never triggers the cap.
                val balance = try {
                    if (!TextUtils.isEmpty(accountInfo!!.balance)) {
                        (accountInfo!!.balance)!!.toFloat()
                    } else {
                        0f
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    0f
                }
                // A paymentStat of "2" is checked before the cap. The button is set on every
                // emission, so a later emission can re-enable it.
                if ("2" == accountInfo!!.paymentStat) {
                    ToastUtil.showShort(R.string.pay_exception_six)
                    mBinding.btRecharge.isEnabled = false
                } else if (balance >= 500) {
                    ToastUtil.showShort(R.string.pay_exception_seven)
                    mBinding.btRecharge.isEnabled = false
                } else {
                    mBinding.btRecharge.isEnabled = true
                }
                mBinding.tvRechargeValue.text = getString(R.string.recharge_card_balance, balance.toString())
                mBinding.tvCardNo.text = getString(R.string.card_detail_card_no, it.ecardNo)
            }
        }
        // Each emission makes ChannelListObserver rebuild all channel rows.
        mViewModel?.pages?.observe(this, ChannelListObserver(this))
        mViewModel?.rechargeResult?.observe(this) {
            dismissLoadingDialog()
            if (it == true) {
                // Posting true on "card_account_info" tells observers of that key to refresh;
                // onActivityResult repeats these same steps.
                LiveDataBus.getInstance().with("card_account_info", Boolean::class.java)
                        .postValue(true)
                ToastUtil.showShort("支付成功")
                jumpToResult()
                finish()
            } else {
                ToastUtil.showShort("支付失败")
            }
        }
        mViewModel?.payLiveData?.observe(this) {
            dismissLoadingDialog()
            startUnionPay(it)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        /* 获取状态栏高度 */
        val layoutParams = mBinding.statsubarPlaceholder.layoutParams
        // Sizes the placeholder to the status bar height so the content sits below the bar.
        layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        mBinding.statsubarPlaceholder.layoutParams = layoutParams
        titleBar!!.setMode(3)
        mBinding.btRecharge.setOnClickListener(this)
        bindAmountClickListeners()
    }

    /**
     * Serializes the pay response with Gson and reads its "tn" field as the transaction number;
     * optString yields an empty string if the field is absent. Debug builds pass "01" as the mode,
     * others pass "00". Any exception is printed and swallowed, so no payment screen opens.
     */
    fun startUnionPay(originData: Any?) {
        try {
            val json = Gson().toJson(originData)
            val tn = JSONObject(json).optString("tn")
            UPPayAssistEx.startPay(this, null, null, tn,
                    if (AppConfig.IS_DEBUG) "01" else "00"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun submitRecharge() {
        if (selectedAmountView == null) {
            ToastUtil.showShort("请选择充值金额")
            return
        }
        if (selectedPayWay == null) {
            ToastUtil.showShort("请选择支付方式")
            return
        }
        // Only a null balance maps to 0f directly; an empty string reaches toFloat, throws, and is
        // caught into 0f.
        val balance = try {
            if (null != accountInfo && null != accountInfo!!.balance) {
                (accountInfo!!.balance)!!.toFloat()
            } else {
                0f
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
        rechargeValue = selectedAmountView!!.text.toString().replace("元", "")
        // Example: option text "50元" gives rechargeValue "50" and money "50.00". With a balance of
        // 480, 50 + 480 = 530 exceeds 500, so the request stops here.
        var money = selectedAmountView!!.text.toString().replace("元", ".00")
        if (money.toFloat() + balance > 500.0) {
            ToastUtil.showShort("充值金额超过上限")
            return
        }
        // In debug builds the 20 and 30 options are sent as 0.01 and 1.00, while rechargeValue
        // keeps the shown amount.
        if (AppConfig.IS_DEBUG) {
            if (TextUtils.equals("20.00", money)) {
                money = "0.01"
            } else if (TextUtils.equals("30.00", money)) {
                money = "1.00"
            }
        }
        // The observers of rechargeResult and payLiveData dismiss this dialog.
        showLoadingDialog()
        mViewModel?.rechargeAccount(selectedPayWay!!.channelId, money, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The payment SDK reports its outcome in the "pay_result" extra, matched
        // case-insensitively. Any other value, or no extra, does nothing, and requestCode is not
        // checked.
        if (null != data && null != data.extras && !TextUtils.isEmpty(data.extras!!.getString("pay_result"))) {
            val str = data.extras!!.getString("pay_result")
            if ("success".equals(str, ignoreCase = true)) {
                LiveDataBus.getInstance().with("card_account_info", Boolean::class.java)
                        .postValue(true)
                ToastUtil.showShort("支付成功")
                jumpToResult()
                finish()
            } else if ("fail".equals(str, ignoreCase = true)) {
                ToastUtil.showShort("支付失败")
            } else if ("cancel".equals(str, ignoreCase = true)) {
                ToastUtil.showShort("支付取消")
            }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.bt_recharge) {
            submitRecharge()
        }
    }

    fun jumpToResult() {
        SchemeManager.startCommonJump("/code/BalanceRechargeResultActivity", false, hashMapOf(
                "rechargeValue" to rechargeValue
        ))
    }

    /**
     * Holds the activity so it can rebuild rows in mBinding and write selectedPayWay from row
     * clicks.
     */
    class ChannelListObserver(private val activity: BalanceRechargeActivity) : Observer<List<PayWayBody>?> {
        override fun onChanged(list: List<PayWayBody>?) {
            // Clearing first makes each emission replace the rows; a null or empty list leaves
            // none, and selectedPayWay keeps its old value.
            activity.mBinding.llAllChannels.removeAllViews()
            if (list == null || list.isEmpty()) {
                return
            }
            list.forEach {
                val itemView = LayoutInflater.from(activity.applicationContext)
                        .inflate(R.layout.item_recharge_channel, activity.mBinding.llAllChannels, false)
                val channelName: TextView = itemView.findViewById(R.id.tv_channel_name)
                val channelIcon: ImageView = itemView.findViewById(R.id.iv_icon)
                Glide.with(channelIcon.context).load(it.payIconUrl).into(channelIcon)
                channelName.text = it.channelName
                activity.mBinding.llAllChannels.addView(itemView)
                itemView.setOnClickListener(object : View.OnClickListener {
                    private val channelView = itemView

                    override fun onClick(v: View?) {
                        // Tapping the row that is already selected changes nothing.
                        if (channelView.isSelected) return

                        activity.selectedPayWay = it

                        val allChannels = activity.mBinding.llAllChannels
                        // Walks every row so that only the tapped row stays selected, matching
                        // selectedPayWay.
                        for (index in 0 until allChannels.childCount) {
                            val childAt = allChannels.getChildAt(index)
                            if (channelView == childAt) {
                                childAt.isSelected = true
                            } else if (childAt.isSelected) {
                                childAt.isSelected = false
                            }
                        }
                    }
                })
            }
        }
    }

    fun bindAmountClickListeners() {
        // Every child of clRechargeAmount except the last gets a listener. Each tapped child is
        // cast to TextView, so those children must be TextViews.
        for (index in 0 until mBinding.clRechargeAmount.childCount - 1) {
            mBinding.clRechargeAmount.getChildAt(index).setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {
                    // Single selection: the previous view is deselected, and tapping the current
                    // one leaves it selected.
                    if (selectedAmountView != view) {
                        selectedAmountView?.isSelected = false
                        view!!.isSelected = true
                        selectedAmountView = view as TextView
                    }
                }
            })
        }
    }

    override fun getTitleBarType(): Int = 1
}
