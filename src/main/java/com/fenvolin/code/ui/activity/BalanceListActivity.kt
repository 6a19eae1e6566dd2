/*
 * Shows balance records in one list. BaseBindingActivity builds mBinding and mViewModel from the
 * type arguments, initViews puts the adapter on rvBalance, and initData observes the view model's
 * records and asks for the first page.
 */
package com.fenvolin.code.ui.activity

import android.os.Bundle
import app.ui.adapter.RechargeRecordAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.code.R
import com.fenvolin.code.databinding.ActivityBalanceListBinding
import com.fenvolin.code.viewmodel.BalanceRefundViewModel
import com.fenvolin.common.base.BaseBindingActivity

/**
 * 余额明细：充值与提现记录
 */
@Route(path = "/code/balanceList")
class BalanceListActivity : BaseBindingActivity<ActivityBalanceListBinding, BalanceRefundViewModel>() {
    private val adapter = RechargeRecordAdapter(R.layout.item_balance_list)

    override fun getLayoutRes(): Int = R.layout.activity_balance_list

    override fun getDefaultTitle(): String = "余额明细"

    override fun getTitleBarMode(): Int = 2

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.rvBalance.adapter = adapter
    }

    override fun initData() {
        // Each delivery closes the loading dialog and replaces the adapter's whole list with the
        // result.
        mViewModel?.getRechargeRecords()?.observe(this) {
            dismissLoadingDialog()
            adapter.setList(it)
        }
        showLoadingDialog()
        // Requests page 1 with 20 rows; no later page is requested here.
        mViewModel?.loadRechargeRecords(1, 20)
    }
}
