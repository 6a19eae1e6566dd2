/*
 * Shows a fixed success state for a recharge, with the amount passed as "rechargeValue" by the
 * recharge screen. Its button routes to the app's tab screen at position 2.
 */
package com.fenvolin.code.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.code.R
import com.fenvolin.code.databinding.ActivityBalanceRechargeResultBinding
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.manager.SchemeManager

@Route(path = "/code/BalanceRechargeResultActivity")
class BalanceRechargeResultActivity : BaseBindingActivity<ActivityBalanceRechargeResultBinding, BaseViewModel>() {
    private var rechargeValue: String? = null

    override fun getDataFromIntent(intent: Intent?) {
        // A missing extra yields an empty string, so the amount field shows blank.
        rechargeValue = getStringExtra("rechargeValue", "")
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_balance_recharge_result
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.tvPayAmount.text = rechargeValue
        mBinding.tvPayState.text = "支付成功"
        mBinding.ivPayState.setImageResource(R.drawable.icon_pay_success)
        mBinding.goToRide.setOnClickListener(HomeTabClickListener.instance)
    }

    /**
     * A single shared instance serves every screen; it holds no state, only the route call.
     */
    class HomeTabClickListener : View.OnClickListener {
        companion object {
            val instance = HomeTabClickListener()
        }

        override fun onClick(v: View?) {
            // Opens "/app/tab" and passes navTabPosition 2 so that screen selects that tab.
            SchemeManager.startCommonJump("/app/tab", false, hashMapOf("navTabPosition" to 2))
        }
    }

    override fun getDefaultTitle() = "充值结果"

    override fun getTitleBarMode(): Int = 2
}
