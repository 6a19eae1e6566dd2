/*
 * Shows each ConfigBlock of a banner carousel as a full-size, center-cropped image that Glide
 * loads from its banner image URL. onCreateHolder builds a bare ImageView as the item view.
 * BannerViewHolder casts that view back so onBindView can load into it.
 */
package app.ui.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvolin.common.model.ConfigBlock
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(mDatas: List<ConfigBlock>?) : BannerAdapter<ConfigBlock, BannerImageAdapter.BannerViewHolder>(mDatas) {

    override fun onBindView(holder: BannerViewHolder?, commonAdInfo: ConfigBlock?, position: Int, size: Int) {
        // With a null or empty URL, or no holder, nothing is loaded for this position.
        if(!TextUtils.isEmpty(commonAdInfo?.getBannerImageUrl()) && holder != null) {
            holder.imageView.context?.let {
                Glide.with(it)
                    .load(commonAdInfo?.getBannerImageUrl()).into(holder.imageView)
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    inner class BannerViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * The cast holds only because onCreateHolder passes an ImageView.
         */
        var imageView: ImageView = view as ImageView
    }
}
