/*
 * Shows AMap PoiItem search results and colors the first match of the current keyword in each
 * title with the theme color. setKeywordList stores the keyword before calling setList, so every
 * row bound by convert sees the new keyword.
 */
package app.usercenter.search

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.usercenter.R
import com.fenvolin.usercenter.databinding.MockSearchPoiItemBinding
import com.fenvolin.usercenter.BR

/**
 *实现高亮关键字
 */
class PoiSearchAdapter:
        BaseQuickAdapter<PoiItem, BaseDataBindingHolder<MockSearchPoiItemBinding>>(R.layout.mock_search_poi_item) {
    private var keyword: String =""
    override fun convert(holder: BaseDataBindingHolder<MockSearchPoiItemBinding>, item: PoiItem) {
        holder.dataBinding?.setVariable(BR.item, item)
        val spannableString = highlightKeyword(item.title)
        holder.getView<TextView>(R.id.simple_address).text = spannableString
    }

    private fun highlightKeyword(text: String?): SpannableString {
        // A null or empty title yields an empty SpannableString, so the !! below cannot fail.
        if (TextUtils.isEmpty(text)) {
            return SpannableString("")
        }
        val spannable = SpannableString(text)
        if (TextUtils.isEmpty(keyword)) {
            return spannable
        }
        // Matching is case-sensitive and only the first occurrence is colored; for the title
        // "Central Park" and the keyword "Park", idx is 8 and the span covers 8 to 12.
        val idx = text!!.indexOf(keyword)
        if (idx >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(context.resources.getColor(com.fenvolin.common.R.color.theme)),
                idx, idx+keyword.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return spannable
    }

    fun setKeywordList(keyWord: String, list: Collection<PoiItem> ) {
        this.keyword = keyWord
        setList(list)
    }
}
