/*
 * Binds nearby-station rows through BaseQuickAdapter with data binding. Each row gets its
 * NearStationData as a binding variable, a click handler that opens the stop detail route, a
 * distance label and chips for the lines serving the station. The first row shows its distance in
 * the left-hand block and hides the right-hand text, and every later row does the opposite.
 * bindLineNames rebuilds the line chips on every bind and caps them at maxLineCount.
 */
package app.search.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.search.AppConstants
import app.soltaria.util.GeoDistance
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.flexbox.FlexboxLayout
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.databinding.ItemNorleViaBinding
import com.fenvolin.soltaria.databinding.LayoutTvLineNameBinding
import com.fenvolin.soltaria.model.NearStationData
import com.fenvolin.common.manager.LocationManager

/**
 * 附近站点列表适配器
 */
class NearStationAdapter(layoutResId: Int) :
    BaseQuickAdapter<NearStationData, BaseDataBindingHolder<ItemNorleViaBinding>>(layoutResId) {
    /**
     * The most chip slots a row shows. When a station has more lines than this, the last slot
     * holds "..." instead of a name.
     */
    val maxLineCount = 18
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun convert(holder: BaseDataBindingHolder<ItemNorleViaBinding>, item: NearStationData) {
        holder.dataBinding?.setVariable(AppConstants.BINDING_VARIABLE, item)
        holder.dataBinding?.llStation?.setOnClickListener(
            StationClickListener(
                item
            )
        )
        val distance =
            GeoDistance.instance
                .distanceMeters(LocationManager.mLongitude, LocationManager.mLatitude, item.longitude, item.latitude)

        val lineInfoList = item.stationLineInfoDataList

        // The position is looked up from the item in the adapter's data, so the first-row layout
        // follows wherever this item currently sits.
        val index = getItemPosition(item)

        if (index == 0) {
            holder.dataBinding?.llLeftDistance?.visibility = View.VISIBLE
            holder.dataBinding?.tvDistance?.visibility = View.GONE
            holder.dataBinding?.tvLeftDistance?.text = item.distanceText

        } else {
            holder.dataBinding?.llLeftDistance?.visibility = View.GONE
            holder.dataBinding?.tvDistance?.visibility = View.VISIBLE
            holder.dataBinding?.tvDistance?.text = item.distanceText
        }

        holder.dataBinding?.llControl?.visibility = View.GONE

        bindLineNames(holder.dataBinding?.flLines, item)
    }

    private fun bindLineNames(parent: FlexboxLayout?, item: NearStationData) {
        val lineInfoList = item.stationLineInfoDataList

        // Clears the chips left on a recycled row before adding this station's chips. A station
        // with no lines returns early, leaving the row empty.
        if (parent != null && parent.childCount > 0) {
            parent.removeAllViews()
        }

        if (lineInfoList.isNullOrEmpty()) return

        // With 20 lines, lastChildIndex is 18: indexes 0 to 16 show line names and index 17 shows
        // "...". With exactly 18 lines, every name shows and no ellipsis appears.
        val showExpandView: Boolean = lineInfoList.size > maxLineCount
        val lastChildIndex = (lineInfoList.size).coerceAtMost(maxLineCount)
        lineInfoList.forEach { lineInfo ->
            val index = lineInfoList.indexOf(lineInfo)

            if (index < lastChildIndex) {

                // With attachToRoot set to true, each chip is added to the FlexboxLayout as it is
                // inflated.
                val lineNameBinding: LayoutTvLineNameBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent?.context),
                        R.layout.layout_tv_line_name,
                        parent, true
                    )

                lineNameBinding.tvLineName.text = lineInfo.lineName
                lineNameBinding.tvLineName.setBackgroundResource(R.drawable.bg_nearby_line_name)
                // The last visible slot becomes "..." when there are more lines than fit
                if (index == lastChildIndex - 1 && showExpandView) {
                    lineNameBinding.tvLineName.text = "..."
                    lineNameBinding.tvLineName.setBackgroundResource(R.color.white)
                }
            }
        }
    }

    /**
     * Captures the row's data at bind time and passes station_id and station_name to the routed
     * screen on click.
     */
    class StationClickListener constructor(private val data: NearStationData) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/bus_live/stopDetail")
                .withString("station_id", data.stationId)
                .withString("station_name", data.stationName).navigation()
        }
    }
}
