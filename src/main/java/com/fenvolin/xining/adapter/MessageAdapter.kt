/*
 * Fills each message row from a ConfigBlock: BaseQuickAdapter calls convert once for every row it
 * binds, using the row layout passed to the constructor.
 */
package com.fenvolin.xining.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.utils.TimeFormatUtils
import com.fenvolin.xining.R

/**
 * One message row: title, text and how long ago it came.
 */
class MessageAdapter(layoutResId: Int) : BaseQuickAdapter<ConfigBlock, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: ConfigBlock) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_content, item.description)
        // When updateTime is null, let yields null, so the time view is cleared rather than
        // keeping a recycled row's text.
        holder.setText(R.id.tv_time, item.updateTime?.let { TimeFormatUtils.convertMDTimeLag(it) })
    }
}
