/*
 * Turns a SearchData result into a flat list for a multi-type RecyclerView adapter with line,
 * station and POI sections, each a title row followed by its rows, with divider rows between them.
 * buildItems does the flattening. updateData caches the data and the expanded flag and shows
 * either the collapsed view, with at most three rows per section and each title showing its more
 * link, or the full lists. showOnlyType and collapse both rebuild from the cached data, so
 * updateData must run first, and the expanded flag keeps each of them from running twice. Row
 * titles highlight the keyword set by setKeyWord.
 */
package app.search.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.soltaria.util.GeoDistance
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.model.SearchData
import com.fenvolin.soltaria.model.SearchResultItem
import com.fenvolin.soltaria.model.SearchedLine
import com.fenvolin.soltaria.model.SearchedStation
import com.fenvolin.common.manager.LocationManager
import java.util.ArrayList
import kotlin.math.min

/**
 * Item types: 1 poi title, 2 station title, 3 line title,
 * 4 poi, 5 station, 6 line, 7 divider.
 */
class SearchResultAdapter : BaseMultiItemQuickAdapter<SearchResultItem, BaseViewHolder>() {

    /**
     * True once the full list or a single-type list is shown; showOnlyType acts only while this is
     * false and collapse only while it is true.
     */
    private var expanded = false
    /**
     * Last data passed to updateData, reused by showOnlyType and collapse to rebuild the list
     * without a new search.
     */
    private var searchData: SearchData? = null
    /**
     * Text to highlight in row titles; null or empty turns highlighting off.
     */
    private var keyWord: String? = null

    /**
     * The three content types share one row layout and are told apart in convert by their view
     * type.
     */
    init {
        addItemType(1, R.layout.search_result_list_poi_title_item)
        addItemType(2, R.layout.search_result_list_station_title_item)
        addItemType(3, R.layout.search_result_list_line_title_item)
        addItemType(6, R.layout.search_result_list_item)
        addItemType(5, R.layout.search_result_list_item)
        addItemType(4, R.layout.search_result_list_item)
        addItemType(7, R.layout.search_result_divider_item)
    }

    /**
     * Only stores the keyword; rows already bound keep their old highlight until they are bound
     * again, for example after updateData.
     */
    fun setKeyWord(keyWord: String?) {
        this.keyWord = keyWord
    }

    /**
     * Passing true shows every row, with each title's more link hidden, and makes a later
     * showOnlyType call do nothing.
     */
    fun updateData(data: SearchData?, isExpande: Boolean) {
        expanded = isExpande;
        searchData = data;
        setList(buildItems(data, isExpande));
    }

    /**
     * Sections come out in the order lines, stations, POIs, and a null or empty list adds no
     * section. A divider goes before the line section when a station or POI section also exists,
     * and before the station section when a POI section exists. Example, collapsed with 5 lines, 2
     * stations and no POIs: divider, line title, 3 lines, station title, 2 stations, 8 items in
     * all.
     */
    fun buildItems(data: SearchData?, isExpand: Boolean): MutableList<SearchResultItem> {
        val list = ArrayList<SearchResultItem>()
        if (data == null) return list
        val poiList = data.poiList
        val stationList = data.stationList
        val lineList = data.lineList
        val hasPoi = poiList != null && !poiList.isEmpty()
        val hasLine = lineList != null && !lineList.isEmpty()
        val hasStation = stationList != null && !stationList.isEmpty()
        if (hasLine) {
            if (hasPoi || hasStation) {
                list.add(SearchResultItem(7))
            }
            val lineTitle = SearchResultItem(3)
            // A title's Boolean is true only in collapsed mode, and convert turns true into a
            // visible more link.
            lineTitle.data = !isExpand
            list.add(lineTitle)
            // Collapsed sections keep only their first three entries, so a list of 5 shows 3 and a
            // list of 2 shows both.
            val lineSize = if (isExpand) lineList!!.size else min(3, lineList!!.size)
            for (i in 0 until lineSize) {
                val it = SearchResultItem(6)
                it.data = lineList[i]
                list.add(it)
            }
        }
        if (hasStation) {
            if (hasPoi) list.add(SearchResultItem(7))
            val title = SearchResultItem(2)
            title.data = !isExpand
            list.add(title)
            val stationSize = if (isExpand) stationList!!.size else min(3, stationList!!.size)
            for (i in 0 until stationSize) {
                val it = SearchResultItem(5)
                it.data = stationList[i]
                list.add(it)
            }
        }
        if (hasPoi) {
            val title = SearchResultItem(1)
            title.data = !isExpand
            list.add(title)
            val poiSize = if (isExpand) poiList!!.size else min(3, poiList!!.size)
            for (i in 0 until poiSize) {
                val it = SearchResultItem(4)
                it.data = poiList[i]
                list.add(it)
            }
        }
        return list
    }

    override fun convert(holder: BaseViewHolder, item: SearchResultItem) {
        // Divider rows of type 7 need no binding.
        when (holder.itemViewType) {
            1, 2, 3 -> {
                // Every title item must carry a Boolean, or this cast throws.
                val flag = item.data as Boolean
                val tvMore = holder.getView<TextView>(R.id.tv_more)
                tvMore.setVisibility(if (flag) View.VISIBLE else View.GONE)
            }
            4 -> bindPoi(holder, item.data as PoiItem?)
            5 -> bindStation(holder, item.data as SearchedStation?)
            6 -> bindLine(holder, item.data as SearchedLine?)
        }
    }

    fun isExpanded(): Boolean = expanded

    /**
     * Switches from the collapsed list to every row of one content type (4, 5 or 6) under its own
     * title with the more link hidden. The full list is rebuilt from the cached data and filtered
     * by item type; any other type value changes nothing. If that section has no rows, the list
     * becomes empty but expanded is still set, so collapse can restore it.
     */
    fun showOnlyType(type: Int) {
        if (expanded) return
        val dataList = buildItems(searchData, true)
        if (dataList.isEmpty()) return
        when (type) {
            6, 5, 4 -> {
                val filteredList = ArrayList<SearchResultItem>()
                for (it in dataList) {
                    if (it.itemType == type) filteredList.add(it)
                }
                if (!filteredList.isEmpty()) {
                    val titleType = when (type) {
                        5 -> 2
                        4 -> 1
                        else -> 3
                    }
                    val title = SearchResultItem(titleType)
                    title.data = false
                    filteredList.add(0, title)
                }
                setList(filteredList)
                expanded = true
            }
        }
    }

    /**
     * Rebuilds the collapsed list from the cached data, bringing back the three-row limit and the
     * more links.
     */
    fun collapse() {
        if (!expanded) return
        setList(buildItems(searchData, false))
        expanded = false
    }

    private fun bindPoi(holder: BaseViewHolder, poi: PoiItem?) {
        val iv = holder.getView<ImageView>(R.id.iv_type)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvSub = holder.getView<TextView>(R.id.tv_sub_title)
        val llGoHere = holder.getView<LinearLayout>(R.id.ll_go_here)
        val tvGoDesc = holder.getView<TextView>(R.id.tv_go_desc)
        iv.setImageResource(R.drawable.icon_search_poi)
        // The PoiItem must not be null; its title is highlighted and its snippet becomes the
        // subtitle.
        tvTitle.setText(highlightKeyword(poi!!.getTitle()))
        tvSub.setText(poi.getSnippet())
        llGoHere.setVisibility(View.VISIBLE)
        tvGoDesc.setText("到这去")
    }

    private fun bindStation(holder: BaseViewHolder, station: SearchedStation?) {
        val iv = holder.getView<ImageView>(R.id.iv_type)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvSub = holder.getView<TextView>(R.id.tv_sub_title)
        val llGoHere = holder.getView<LinearLayout>(R.id.ll_go_here)
        val tvGoDesc = holder.getView<TextView>(R.id.tv_go_desc)
        iv.setImageResource(R.drawable.icon_search_station)
        tvTitle.setText(highlightKeyword(station!!.stationName))
        tvSub.setText("点击查看站点详情")
        llGoHere.setVisibility(View.VISIBLE)
        // Both coordinates must be nonzero before any distance is computed.
        if (station.latitude != 0.0 && station.longitude != 0.0) {
            // the distance to the current location is computed but not shown
            GeoDistance.instance.formatDistance(GeoDistance.instance.distanceMeters(station.longitude, station.latitude,
                LocationManager.mLongitude, LocationManager.mLatitude))
        }
        tvGoDesc.setText("到这去")
    }

    private fun bindLine(holder: BaseViewHolder, line: SearchedLine?) {
        val iv = holder.getView<ImageView>(R.id.iv_type)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvSub = holder.getView<TextView>(R.id.tv_sub_title)
        val llGoHere = holder.getView<LinearLayout>(R.id.ll_go_here)
        val tvGoDesc = holder.getView<TextView>(R.id.tv_go_desc)
        iv.setImageResource(R.drawable.icon_search_line)
        tvTitle.setText(highlightKeyword(line!!.lineNum))
        // The subtitle joins the start and end stations, for example "A - B".
        tvSub.setText(String.format("%s - %s", line.startStation, line.endStation))
        llGoHere.setVisibility(View.GONE)
        tvGoDesc.setText("")
    }

    /**
     * Colours only the first case-insensitive match of the keyword, using the theme colour.
     * Example: keyword "k1" in "K12" gives index 0 and end 2, so the first two characters are
     * coloured. A null or empty source gives empty text, and without a keyword the text comes back
     * plain.
     */
    private fun highlightKeyword(src: String?): SpannableString {
        if (TextUtils.isEmpty(src)) return SpannableString("")
        val ss = SpannableString(src)
        if (TextUtils.isEmpty(keyWord)) return ss
        val index = src!!.indexOf(keyWord!!, ignoreCase = true)
        if (index >= 0) {
            val end = index + keyWord!!.length
            val colorSpan = ForegroundColorSpan(context.getResources().getColor(com.fenvolin.common.R.color.theme))
            ss.setSpan(colorSpan, index, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return ss
    }
}
