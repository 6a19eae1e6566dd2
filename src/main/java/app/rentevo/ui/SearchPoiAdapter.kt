/*
 * Shows POI search results or history entries through data binding. Each row gets the POI, the
 * adapter-wide history flag, and a formatted straight-line distance from the location held in
 * LocationManager. updateList switches the mode and replaces the data in one call.
 */
package app.rentevo.ui

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.databinding.SearchPoiItemBinding
import com.fenvolin.common.manager.LocationManager

import app.map.util.DistanceFormatKt
import com.fenvolin.ralnoto.BR

class SearchPoiAdapter : BaseQuickAdapter<PoiItem, BaseDataBindingHolder<SearchPoiItemBinding>>(
    R.layout.search_poi_item
){


    /**
     * One flag for all rows, read as each row binds.
     */
    var historyMode = false

    override fun convert(holder: BaseDataBindingHolder<SearchPoiItemBinding>, item: PoiItem) {
        holder.dataBinding?.setVariable(BR.item, item)
        holder.dataBinding?.setVariable(BR.isHistory, historyMode)
        // The distance is computed on every bind from LocationManager's current coordinates, so
        // rows bound later use the position at that moment.
        val poiLatLng = LatLng(item.latLonPoint.latitude, item.latLonPoint.longitude)
        val distance = AMapUtils.calculateLineDistance(
            LatLng(LocationManager.mLatitude, LocationManager.mLongitude),
            poiLatLng
        )
        holder.dataBinding?.setVariable(
            BR.distance,
            DistanceFormatKt.formatDistance(distance)
        )
    }

    fun updateList(history:Boolean,data: MutableCollection<out PoiItem>?) {
        // Set before setList, so rows bound for the new list read the new mode.
        this.historyMode = history
        setList(data)
    }

}
