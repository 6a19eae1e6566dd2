/*
 * Binds search-history rows in a BaseQuickAdapter: the type code on each item's wrapped model
 * picks the icon, the title and subtitle, and whether the go-here block is shown. Type 1 rows get
 * the line icon, use the model's description as subtitle and hide the go-here block. Type 2 rows
 * get the station icon, a fixed subtitle and a fixed go-here label. Type 3 rows get the POI icon,
 * the description as subtitle and the same label. A null item, a null model or any other type
 * leaves the reused row's views as they were.
 */
package app.search.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.soltaria.util.GeoDistance
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.model.SearchHistoryItemData
import com.fenvolin.common.manager.LocationManager

class SearchHistoryAdapter(layoutResId: Int) : BaseQuickAdapter<SearchHistoryItemData?, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: SearchHistoryItemData?) {
        val ivType = holder.getView<ImageView>(R.id.iv_type)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvSub = holder.getView<TextView>(R.id.tv_sub_title)
        val llGoHere = holder.getView<LinearLayout>(R.id.ll_go_here)
        val tvGoDesc = holder.getView<TextView>(R.id.tv_go_desc)
        val model = item?.mData
        val type = if (model != null) model.type else null
        if (type != null && type == 1) {
            ivType.setImageResource(R.drawable.icon_search_line)
            llGoHere.setVisibility(View.GONE)
            // The !! cannot fail here, because type is only non-null when it was read from a
            // non-null model.
            val lineNum = model!!.title
            tvTitle.setText(lineNum)
            tvSub.setText(model.desc)
            // Clears any label left on this recycled row by an earlier station or POI binding.
            tvGoDesc.setText("")
        } else if (type != null && type == 2) {
            ivType.setImageResource(R.drawable.icon_search_station)
            llGoHere.setVisibility(View.VISIBLE)
            val stationName = model!!.title
            tvTitle.setText(stationName)
            tvSub.setText("点击查看站点详情")
            if (model.latitude != 0.0 && model.longitude != 0.0) {
                // the distance to the current location is computed but not shown
                GeoDistance.instance.formatDistance(GeoDistance.instance.distanceMeters(model.longitude, model.latitude, LocationManager.mLongitude, LocationManager.mLatitude))
            }
            tvGoDesc.setText("到这去")
        } else if (type != null && type == 3) {
            ivType.setImageResource(R.drawable.icon_search_poi)
            llGoHere.setVisibility(View.VISIBLE)
            val title = model!!.title
            tvTitle.setText(title)
            val addr = model.desc
            tvSub.setText(addr)
            tvGoDesc.setText("到这去")
        }
    }
}
