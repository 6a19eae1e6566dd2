/*
 * Shows the details of one ride record passed in from the list screen. getDataFromIntent sets
 * record, and initViews fills the fields from it. Amounts in the record are integers divided by
 * 100 and shown with two decimals, and the status code picks the status text and colours.
 */
package com.fenvolin.code.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.code.R
import com.fenvolin.code.databinding.ActivityBalanceRecordDetailBinding
import com.fenvolin.code.model.TakeBusRecord
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.base.BaseViewModel
import java.text.DecimalFormat

@Route(path = "/code/BalanceRecordDetailActivity")
class BalanceRecordDetailActivity : BaseBindingActivity<ActivityBalanceRecordDetailBinding, BaseViewModel>() {
    var record: TakeBusRecord? = null

    override fun getDataFromIntent(intent: Intent?) {
        // Read from the route params the list hands over; stays null when missing, and initViews
        // then leaves every field at its layout default.
        record = getSerializableExtra("TakeBusRecord") as TakeBusRecord?
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_balance_record_detail
    }

    override fun getDefaultTitle(): String {
        return "乘车详情"
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun initViews(savedInstanceState: Bundle?) {
        record?.apply {
            /**
             * Example: a payPrice of 250 becomes 2.5, which is formatted as "2.50" and shown as "-
             * 2.50元".
             */
            mBinding.value.text = StringBuffer().append("- ").append(formatAmount((payPrice / 100.0).toString(), "#0.00")).append("元")
            mBinding.crateDate.text = createTime ?: ""
            mBinding.transNo.text = outTradeNo ?: ""
            /**
             * A null name falls back to the company string resource. An empty name is shown empty,
             * because the check below only rewrites non-empty names.
             */
            mBinding.tvProprietorName.text = proprietorName ?: getString(R.string.company)

            if (!TextUtils.isEmpty(proprietorName ?: "")) {
                mBinding.tvProprietorName.text = proprietorName
            }

            mBinding.tvPrice.text = StringBuffer().append(formatAmount((orderPrice / 100.0).toString(), "#0.00")).toString() + "元"
            mBinding.takebusDate.text = actualOrderTime ?: ""
            if (coupList == null || coupList.isEmpty()) {
                mBinding.rlDiscount.visibility = View.GONE
            } else {
                mBinding.rlDiscount.visibility = View.VISIBLE
                // Each coupon adds one line such as "name -1.50元" for a verificationAmt of 150.
                // The list is non-empty here, so cutting the last character only removes the
                // trailing newline.
                val builder = StringBuffer()
                coupList?.forEach {
                    val name = it.marketingName.toString()
                    val price = (it.verificationAmt / 100.0).toString()
                    builder.append(name).append(" ").append("-").append(formatAmount(price, "#0.00")).append("元").append("\n")
                }
                mBinding.tvDiscount.text = builder.subSequence(0, builder.length - 1)
            }
            updateStatus(status)
        }
    }

    /**
     * Parses the text as a double and formats it with the pattern; text that cannot be parsed
     * prints as zero, so with "#0.00" it shows "0.00", and "0.5" becomes "0.50".
     */
    fun formatAmount(number: String, pattern: String): String {
        val df = DecimalFormat(pattern)
        var value = 0.0
        try {
            value = number.toDouble()
        } catch (e: Exception) {
            // unparsable input is formatted as zero
        }
        return df.format(value)
    }

    /**
     * Only codes 100 (success, black) and 13 (failure, red) change the view; any other status
     * keeps the layout's default text and colours.
     */
    fun updateStatus(status: Int) {
        if (100 == status) {
            mBinding.payStatTx.text = "支付成功"
            mBinding.payStatTx.setTextColor(Color.parseColor("#000000"))
            mBinding.value.setTextColor(Color.parseColor("#000000"))
        } else if (13 == status) {
            mBinding.value.setTextColor(Color.parseColor("#FF3B30"))
            mBinding.payStatTx.setTextColor(Color.parseColor("#FF3B30"))
            mBinding.payStatTx.text = "支付失败"
        }
    }

}
