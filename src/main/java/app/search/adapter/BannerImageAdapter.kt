/*
 * Displays each ConfigBlock's banner image in a banner carousel. onCreateHolder builds a bare,
 * full-size, center-cropped ImageView for each page, and onBindView loads bannerImageUrl into that
 * view with Glide.
 */
package app.search.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvolin.common.model.ConfigBlock
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(mDatas: List<ConfigBlock>) :
    BannerAdapter<ConfigBlock, BannerImageAdapter.ImageViewHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageViewHolder(imageView)
    }

    override fun onBindView(
        holder: ImageViewHolder?,
        commonAdInfo: ConfigBlock?,
        position: Int,
        size: Int
    ) {
        // Loading is skipped when the URL is null or empty, or when the holder is null.
        if (!TextUtils.isEmpty(commonAdInfo?.bannerImageUrl) && holder != null) {
            holder.imageView?.context?.let {
                Glide.with(it).load(commonAdInfo?.bannerImageUrl)
                    .into(holder.imageView!!)
            }
        }
    }

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView? = null
            private set

        init {
            // The item view must be an ImageView, because this cast fails on any other view.
            // onCreateHolder always passes one.
            imageView = view as ImageView
        }
    }
}
