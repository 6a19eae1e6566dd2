/*
 * Fills each grid cell from its ConfigBlock in BaseQuickAdapter's convert. The layout given to the
 * constructor must contain tv_name and iv_icon.
 */
package com.fenvolin.xining.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.xining.R

/**
 * One cell of a function grid: the entry's icon and title. The "更多" cell has no icon URL and
 * shows the app's own icon.
 */
class FunAreaAdapter(layoutResId: Int) : BaseQuickAdapter<ConfigBlock, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: ConfigBlock) {
        holder.setText(R.id.tv_name, item.title)
        val icon = holder.getView<ImageView>(R.id.iv_icon)
        if (item.bannerImageUrl.isNullOrEmpty()) {
            icon.setImageResource(R.drawable.icon_home_more)
        } else {
            // Glide.with(icon) ties the load to the lifecycle of the view's host.
            Glide.with(icon).load(item.bannerImageUrl).into(icon)
        }
    }
}
