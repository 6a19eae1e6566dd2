/*
 * Renders a bus line's stops as a RecyclerView list with one row per BusStop. Each row shows the
 * stop name, the route segments on either side, bus icons with counts, and rotating plate numbers
 * for buses that have arrived at or left that stop. The adapter keeps the caller's mutable list,
 * which replaceStops refills before asking for a full rebind. It also holds a weakly referenced
 * Activity, which supplies the inflater and the resource colors. StopViewHolder looks up each
 * child view once, so onBindViewHolder only sets text, colors, icons and visibility, and forwards
 * row clicks to an optional OnItemClickListener.
 */
package app.search.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.databinding.LayoutCarNoBinding
import com.fenvolin.soltaria.model.BusStop
import java.lang.ref.WeakReference

/**
 * Build the adapter through the secondary constructor. The primary one leaves activityRef null,
 * and onCreateViewHolder and onBindViewHolder dereference it with !!.
 */
class BusStopAdapter(mData: MutableList<BusStop>) :
    RecyclerView.Adapter<BusStopAdapter.StopViewHolder>() {
    /**
     * This is the same list instance the caller passed in, not a copy, so the caller's list and
     * the adapter's rows change together.
     */
    private val busStops: MutableList<BusStop>
    /**
     * The reference is weak, so the adapter does not keep the Activity alive. Each use reads it
     * again with get().
     */
    private var activityRef: WeakReference<Activity>? = null
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.itemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    private var itemClickListener: OnItemClickListener? = null
    /**
     * Empties and refills the held list in place, then rebinds every row. The argument must not be
     * null.
     */
    fun replaceStops(lineDetailStations: List<BusStop>?) {
        busStops.clear()
        busStops.addAll(lineDetailStations!!)
        notifyDataSetChanged()
    }

    /**
     * Returns the same bus drawable for every state, so the 2 and 3 values computed in
     * onBindViewHolder do not change the icon.
     */
    fun getBusIconRes(state: Int): Int {
        return R.drawable.bus_live_icon_bus
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StopViewHolder {
        // Inflates from the Activity rather than the parent's context. attachToRoot is false so
        // that RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(activityRef!!.get())
            .inflate(R.layout.station_list_item, parent, false)
        return StopViewHolder(itemView)
    }

    override fun onBindViewHolder(
        viewHolder: StopViewHolder,
        position: Int
    ) {
        val busStop = busStops[position]
        val isFirst = position == 0
        val isLast = position == itemCount - 1
        // itemClickListener is read at click time, so a listener set after binding is still used.
        // The callback receives the position this row was bound at.
        viewHolder.getStationLayout().setOnClickListener(View.OnClickListener { v ->
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(v, position)
            }
        })
        var stopName = busStop.stopName
        // Swap brackets for vertical presentation forms so the name reads top-down
        if (stopName != null) {
            // Both ASCII and full-width brackets map to the same vertical forms, e.g.
            // "Central(North)" becomes "Central︵North︶".
            if (stopName.contains("(")) {
                stopName = stopName.replace("(", "︵")
            }
            if (stopName.contains("（")) {
                stopName = stopName.replace("（", "︵")
            }
            if (stopName.contains(")")) {
                stopName = stopName.replace(")", "︶")
            }
            if (stopName.contains("）")) {
                stopName = stopName.replace("）", "︶")
            }
            // A name ending in an opening bracket loses it, e.g. "Stop(" becomes "Stop".
            if (stopName.endsWith("︵")) {
                stopName = stopName.substring(0, stopName.length - 1)
            }
        }
        viewHolder.getStationName().text = stopName
        val leavedCarNum = busStop.leavedBusNum
        val arriveCarNum = busStop.arrivedBusNum
        val isPassed = busStop.isPassed
        val isCurrent = busStop.isNearest
        // State 3 is the default. It stays on both icons for passed stops and on the leave icon
        // for the current stop; upcoming stops set both icons to 2.
        var leaveState = 3
        var arriveState = 3
        val leavedLineColor: Int
        val arrivedLineColor: Int
        val stopTextColor: Int
        // The current stop takes the theme color on its left segment and the disabled color on its
        // right. An upcoming stop takes the theme color on both segments, and a passed stop takes
        // the disabled color on both, with a faded text color.
        if (isCurrent) {
            leavedLineColor =
                activityRef?.get()!!.resources.getColor(com.fenvolin.common.R.color.theme)
            arrivedLineColor =
                activityRef?.get()!!.resources.getColor(com.fenvolin.common.R.color.app_disable)

            // A current stop with isRemind set gets a different text color from a normal current
            // stop.
            stopTextColor = if (busStop.isRemind) Color.parseColor("#FE6D12") else Color.parseColor("#222222")
            arriveState = 2
        } else if (!isPassed) {
            leavedLineColor =
                activityRef?.get()!!.resources.getColor(com.fenvolin.common.R.color.theme)
            arrivedLineColor =
                activityRef?.get()!!.resources.getColor(com.fenvolin.common.R.color.theme)

            stopTextColor = Color.parseColor("#cc222222")
            arriveState = 2
            leaveState = arriveState
        } else {
            leavedLineColor =
                activityRef?.get()!!.resources.getColor(com.fenvolin.common.R.color.app_disable)
            arrivedLineColor =
                activityRef?.get()!!.resources.getColor(com.fenvolin.common.R.color.app_disable)
            stopTextColor =
                activityRef?.get()!!.resources.getColor(com.fenvolin.common.R.color.common_text_black_40)
        }
        viewHolder.getStationName().setTextColor(stopTextColor)
        val textPaint =
            viewHolder.getStationName().paint
        // Only the current stop's name is drawn bold. The flag is set to false on every other row,
        // so a recycled holder does not keep the bold style.
        textPaint.isFakeBoldText = isCurrent
        viewHolder.getArriveIcon().setImageResource(getBusIconRes(arriveState))
        viewHolder.getLeaveIcon().setImageResource(getBusIconRes(leaveState))
        viewHolder.getLeftLine().setBackgroundColor(leavedLineColor)
        viewHolder.getRightLine().setBackgroundColor(arrivedLineColor)
        // The left segment is INVISIBLE on the first stop, so it still takes up its space. The
        // right segment is GONE on the last stop.
        viewHolder.getLeftLine().visibility = if (isFirst) View.INVISIBLE else View.VISIBLE
        viewHolder.getRightLine().visibility = if (isLast) View.GONE else View.VISIBLE
        // The icon shows for one bus or more, but the number shows only from two up. For example,
        // 1 bus shows the icon alone, while 3 buses show the icon and "3".
        if (leavedCarNum > 0) {
            viewHolder.getLeaveIcon().visibility = View.VISIBLE
            viewHolder.getLeaveCount().text = "" + leavedCarNum
            viewHolder.getLeaveCount().visibility =
                if (leavedCarNum > 1) View.VISIBLE else View.INVISIBLE
        } else {
            viewHolder.getLeaveIcon().visibility = View.INVISIBLE
            viewHolder.getLeaveCount().visibility = View.INVISIBLE
        }
        if (arriveCarNum > 0) {
            viewHolder.getArriveIcon().visibility = View.VISIBLE
            viewHolder.getArriveCount().text = "" + arriveCarNum
            viewHolder.getArriveCount().visibility =
                if (arriveCarNum > 1) View.VISIBLE else View.INVISIBLE
        } else {
            viewHolder.getArriveIcon().visibility = View.INVISIBLE
            viewHolder.getArriveCount().visibility = View.INVISIBLE
        }
        // This runs after the count blocks, so the last stop never shows a leaving bus, whatever
        // leavedBusNum holds.
        if (isLast) {
            viewHolder.getLeaveIcon().visibility = View.GONE
            viewHolder.getLeaveCount().visibility = View.GONE
        }
        // The order is first, then last, then current, then the arrow. A first stop that is also
        // current therefore gets the start icon.
        val stationIcon = if (isFirst) {
            R.drawable.icon_start_station
        } else if (isLast) {
            R.drawable.icon_end_station
        } else if (isCurrent) {
            if (busStop.isRemind) R.drawable.icon_current_station_remind else R.drawable.icon_current_station_normal
        } else {
            R.drawable.icon_station_arrow
        }
        // Reads isRealyNearest, which is a separate flag from the isNearest that drives the
        // current-stop styling above.
        viewHolder.getNearestTag().visibility =
            if (busStop.isRealyNearest) View.VISIBLE else View.GONE
        viewHolder.getStationIcon().setImageResource(stationIcon)
        if (busStop.busNoList != null && busStop.busNoList!!.isNotEmpty()) {
            // Holders are recycled, so the previous stop's plates are cleared before this stop's
            // plates are added.
            viewHolder.getArriveCarNo().removeAllViews()
            if (busStop.busNoList != null) {
                for (carNo in busStop.busNoList!!) {
                    val arriveBinding =
                        DataBindingUtil.inflate<LayoutCarNoBinding>(
                            LayoutInflater.from(
                                activityRef!!.get()
                            ), R.layout.layout_car_no, null, false
                        )
                    arriveBinding.tvCarNo.text = carNo
                    viewHolder.getArriveCarNo().addView(arriveBinding.root)
                }
            }
            // Rotates the plates every 3000 ms with alpha fades. Flipping starts only when there
            // are at least two plates, so a single plate stays shown.
            viewHolder.getArriveCarNo().flipInterval = 3000
            viewHolder.getArriveCarNo().setInAnimation(
                activityRef!!.get(),
                com.fenvolin.common.R.anim.view_alpha_in
            )
            viewHolder.getArriveCarNo().setOutAnimation(
                activityRef!!.get(),
                com.fenvolin.common.R.anim.view_alpha_out
            )
            if (busStop.busNoList!!.size > 1) {
                viewHolder.getArriveCarNo().startFlipping()
            }
            viewHolder.getArriveCarNo().visibility = View.VISIBLE
        } else {
            viewHolder.getArriveCarNo().visibility = View.GONE
        }
        // Mirrors the arriving block above, but for buses that have left this stop, reading
        // busNoLeavedList.
        if (busStop.busNoLeavedList != null && busStop.busNoLeavedList!!.isNotEmpty()) {
            viewHolder.getLeaveCarNo().removeAllViews()
            if (busStop.busNoLeavedList != null) {
                for (carNo in busStop.busNoLeavedList!!) {
                    val leaveBinding =
                        DataBindingUtil.inflate<LayoutCarNoBinding>(
                            LayoutInflater.from(
                                activityRef!!.get()
                            ), R.layout.layout_car_no, null, false
                        )
                    // Dashes are removed from leaving plates, e.g. "A-123" shows as "A123".
                    // Arriving plates keep their text as given.
                    leaveBinding.tvCarNo.text = carNo.replace("-", "")
                    viewHolder.getLeaveCarNo().addView(leaveBinding.root)
                }
            }
            viewHolder.getLeaveCarNo().flipInterval = 3000
            viewHolder.getLeaveCarNo().setInAnimation(
                activityRef!!.get(),
                com.fenvolin.common.R.anim.view_alpha_in
            )
            viewHolder.getLeaveCarNo().setOutAnimation(
                activityRef!!.get(),
                com.fenvolin.common.R.anim.view_alpha_out
            )
            if (busStop.busNoLeavedList!!.size > 1) {
                viewHolder.getLeaveCarNo().startFlipping()
            }
            viewHolder.getLeaveCarNo().visibility = View.VISIBLE
        } else {
            viewHolder.getLeaveCarNo().visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return busStops.size
    }

    /**
     * The casts in init assume that station_list_item defines each looked-up id with these widget
     * types.
     */
    class StopViewHolder (view: View) :
        RecyclerView.ViewHolder(view) {
        private val arriveIcon: ImageView
        private val leaveIcon: ImageView
        private val stationIcon: ImageView
        private val nearestTag: ImageView
        private val leftLine: View
        private val rightLine: View
        private val stationLayout: LinearLayout
        private val arriveCount: TextView
        private val leaveCount: TextView
        private val stationName: TextView
        private val arriveCarNo: ViewFlipper
        private val leaveCarNo: ViewFlipper

        init {
            arriveIcon = view.findViewById<View>(R.id.iv_arrive_bus) as ImageView
            arriveCount = view.findViewById<View>(R.id.tv_arrive_bus_count) as TextView
            leaveIcon = view.findViewById<View>(R.id.iv_leave_bus) as ImageView
            leaveCount = view.findViewById<View>(R.id.tv_leave_bus_count) as TextView
            leftLine = view.findViewById(R.id.v_left_line)
            rightLine = view.findViewById(R.id.v_right_line)
            stationLayout = view.findViewById<View>(R.id.ll_station) as LinearLayout
            stationIcon = view.findViewById<View>(R.id.iv_station) as ImageView
            stationName = view.findViewById<View>(R.id.tv_station_name) as TextView
            val collectedTag = view.findViewById<View>(R.id.iv_tag_collected) as ImageView
            nearestTag = view.findViewById<View>(R.id.iv_tag_nearest) as ImageView
            arriveCarNo = view.findViewById<View>(R.id.tv_arrive_bus_carno) as ViewFlipper
            leaveCarNo = view.findViewById<View>(R.id.tv_leave_bus_carno) as ViewFlipper
        }

        fun getArriveIcon(): ImageView = arriveIcon

        fun getLeaveIcon(): ImageView = leaveIcon

        fun getStationIcon(): ImageView = stationIcon

        fun getNearestTag(): ImageView = nearestTag

        fun getStationLayout(): LinearLayout = stationLayout

        fun getArriveCarNo(): ViewFlipper = arriveCarNo

        fun getArriveCount(): TextView = arriveCount

        fun getLeaveCount(): TextView = leaveCount

        fun getLeaveCarNo(): ViewFlipper = leaveCarNo

        fun getStationName(): TextView = stationName

        fun getLeftLine(): View = leftLine

        fun getRightLine(): View = rightLine
    }

    /**
     * Runs for both constructors and binds busStops to the list that was passed in.
     */
    init {
        busStops = mData
    }

    /**
     * Stores the Activity used for inflation and for resource colors.
     */
    constructor(data: MutableList<BusStop>, busId: String?, activity: Activity) : this(data) {
        activityRef = WeakReference(activity)
    }

}
