/*
 * Binds ride payment records for a BaseQuickAdapter list. The time comes from actualOrderTime, and
 * the title from proprietorName or a string resource fallback. Status text is set for two known
 * codes, and the price is shown as payPrice divided by 100 in a two-decimal string.
 */
package app.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvolin.code.R
import com.fenvolin.code.model.TakeBusRecord
import com.fenvolin.common.utils.DateUtil
import java.text.DecimalFormat

/**
 * 乘车消费记录
 */
class TakeBusRecordAdapter(layoutResId: Int) :
    BaseQuickAdapter<TakeBusRecord, BaseViewHolder>(layoutResId, null) {
    public override fun convert(holder: BaseViewHolder, item: TakeBusRecord) {
        val transTitleView = holder.getView<TextView>(R.id.trans_title)
        val transTimeView = holder.getView<TextView>(R.id.trans_time)
        val payResultView = holder.getView<TextView>(R.id.pay_result)
        val orderPriceView = holder.getView<TextView>(R.id.tv_money)
        transTimeView.text = DateUtil.getStringDateWithMDHS(item.actualOrderTime)
        val carTransLine=item.proprietorName
        transTitleView.text = if(carTransLine==null) context.getString(R.string.company) else carTransLine
        // 100=支付成功  13=支付失败
        if (100 == item.status) {
            payResultView.text = "支付成功"
            payResultView.setTextColor(Color.parseColor("#66031724"))
        } else if (13 == item.status) {
            payResultView.text = "支付失败"
            payResultView.setTextColor(Color.parseColor("#FF3B30"))
        }
        //展示的金额要除以100
        var price=item.payPrice/100.0
        orderPriceView.text = "- " + formatDecimal(price.toString(), "#0.00")
    }

    /**
     * @param numStr 数字字符串，解析失败时按0处理
     * @param newScale 格式，如 #0.00
     */
    fun formatDecimal(numStr: String?, newScale: String?): String {
        var bigDecimal = 0.0
        // The pattern is parsed before the try, so a null or invalid newScale throws to the
        // caller.
        val decimalFormat = DecimalFormat(newScale)
        try {
            // A null numStr throws on !! and is caught like a bad number, so the result is 0.0
            // formatted, for example "0.00".
            bigDecimal = numStr!!.toDouble()
        } catch (e: Exception) {
        }
        return decimalFormat.format(bigDecimal)
    }

}
