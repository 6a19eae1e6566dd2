/*
 * Binds recharge and withdrawal history rows for a BaseQuickAdapter list. convert picks the icon,
 * title, signed amount and colors from refundFlag, then maps orderStat to a status label and
 * formats createTime through DateUtil. formatAmount shortens the amount string for display.
 */
package app.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvolin.code.R
import com.fenvolin.common.utils.DateUtil
import com.jalrodex.TQR.accountcodelib.model.info.RechargeAndWithdrawDetailInfo
import java.text.DecimalFormat

class RechargeRecordAdapter(layoutResId: Int) :
    BaseQuickAdapter<RechargeAndWithdrawDetailInfo, BaseViewHolder>(layoutResId, null) {
    public override fun convert(holder: BaseViewHolder, item: RechargeAndWithdrawDetailInfo) {
        val transTimeView = holder.getView<TextView>(R.id.trans_time)
        val payValueView = holder.getView<TextView>(R.id.pay_value)
        val transTypeView = holder.getView<TextView>(R.id.trans_type)
        val payResultView = holder.getView<TextView>(R.id.pay_result)
        val payModeView = holder.getView<ImageView>(R.id.pay_mode)

        // refundFlag: 1=充值 2=提现
        if (item.refundFlag == "1") {
            payModeView.setImageResource(R.drawable.rechargege_icon)
            transTypeView.text = "余额充值"
            payValueView.text = "+" + formatAmount(item.tranAmtYuan)
            // Colors with eight hex digits carry alpha first, so #80222222 is a half-transparent
            // dark gray.
            payValueView.setTextColor(Color.parseColor("#FC8653"))
            // Status values other than 1, 2 and 3 set no status text or color here.
            when (item.orderStat) {
                "1" -> {
                    payResultView.text = "充值中"
                    payResultView.setTextColor(Color.parseColor("#80222222"))
                }
                "2" -> {
                    payResultView.text = "充值成功"
                    payResultView.setTextColor(Color.parseColor("#80222222"))
                }
                "3" -> {
                    payResultView.text = "充值失败"
                    payResultView.setTextColor(Color.parseColor("#FE6D12"))
                }
            }
        } else if (item.refundFlag == "2") {
            payModeView.setImageResource(R.drawable.withdraw_icon)
            transTypeView.text = "余额提现"
            // Withdrawals show the applied amount by default, and only a successful withdrawal
            // replaces it below with tranAmtYuan.
            payValueView.text = "-" + formatAmount(item.tranAmtYuanApply)
            payValueView.setTextColor(Color.parseColor("#000000"))
            if (item.orderStat == "1") {
                payResultView.text = "提现中"
                payResultView.setTextColor(Color.parseColor("#80222222"))
            } else if (item.orderStat == "2") {
                payResultView.text = "提现成功"
                payValueView.text = "-" + formatAmount(item.tranAmtYuan)
                payResultView.setTextColor(Color.parseColor("#80222222"))
            } else if (item.orderStat == "3") {
                payResultView.text = "提现失败"
                payResultView.setTextColor(Color.parseColor("#FE6D12"))
            } else if (item.orderStat == "4") {
                payResultView.text = "提现撤销"
                payResultView.setTextColor(Color.parseColor("#33222222"))
            } else if (item.orderStat == "6") {
                payResultView.text = "已冲正"
                payResultView.setTextColor(Color.parseColor("#80222222"))
            }
        }
        // Set for every row. A refundFlag other than 1 or 2 updates nothing else.
        transTimeView.text = DateUtil.getStringDateWithMDHS(item.createTime)
    }

    // 金额格式化，最多保留两位小数；空值返回空串
    fun formatAmount(amount: String?): String {
        if (TextUtils.isEmpty(amount))
            return ""
        // A non-numeric string throws NumberFormatException here, and formatAmount does not catch
        // it.
        val f = amount?.toFloat()
        // The pattern drops trailing zeros: "12.50" becomes "12.5", "100.00" becomes "100", and
        // "3.456" rounds to "3.46".
        val decf = DecimalFormat("###.##")
        return decf.format(f?.toDouble())
    }

}
