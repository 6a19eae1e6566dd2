/*
 * Fills each news row from a ConfigBlock: convert sets the title and the time lag, then has Glide
 * load bannerImageUrl into the row's image view.
 */
package com.fenvolin.xining.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.utils.TimeFormatUtils
import com.fenvolin.xining.R

/**
 * One news row: title, how long ago it was published and its picture.
 */
class NewsAdapter(layoutResId: Int) : BaseQuickAdapter<ConfigBlock, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: ConfigBlock) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_time, item.updateTime?.let { TimeFormatUtils.convertMDTimeLag(it) })
        val image = holder.getView<ImageView>(R.id.iv_image)
        // Glide is bound to the ImageView itself, so a new load on a recycled row replaces the
        // request made earlier for that view.
        Glide.with(image).load(item.bannerImageUrl).into(image)
    }
}
