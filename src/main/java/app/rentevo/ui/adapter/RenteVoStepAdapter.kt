/*
 * Binds a plan's steps to two row types: stepType 5 is the closing walk and uses the walk layout,
 * and every other step uses the bus layout. Each bus row shows the walk or change before it, its
 * stops and its line direction, and a live-bus line from the status map keyed by bus line id. The
 * setters only store values, so callers notify the adapter after changing them.
 */
package app.rentevo.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.map.util.TimeFormatter
import com.amap.api.services.route.RouteBusWalkItem
import com.fenvolin.common.model.RenteVoInfo
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.model.LineDetailResponse

/**
 * The steps of one plan, top to bottom: each ride with the walk or change before it (the first
 * one from the departure) and its live bus, then the last walk to the arrival.
 */
class RenteVoStepAdapter(private val context: Context) : RecyclerView.Adapter<RenteVoStepAdapter.StepHolder>() {
    private var departName: String? = null
    private var arriveName: String? = null
    private var changeTag = ""
    private var steps: MutableList<RenteVoInfo.RenteVoStepInfo>? = null
    /**
     * Keyed by bus line id. "soltaRiaData" holds a LineDetailResponse.Bus, and "stopNo" holds an
     * Int from which the live text subtracts the bus's order.
     */
    private var status: Map<String, Map<String, Any>> = emptyMap()

    fun setDepartName(name: String?) {
        departName = name
    }

    fun setArriveName(name: String?) {
        arriveName = name
    }

    /** The line the user changed to on the line screen, if any. */
    fun setChangeTag(tag: String) {
        changeTag = tag
    }

    fun setSteps(steps: MutableList<RenteVoInfo.RenteVoStepInfo>?) {
        this.steps = steps
    }

    fun setStatus(status: Map<String, Map<String, Any>>) {
        this.status = status
    }

    override fun getItemCount() = steps?.size ?: 0

    override fun getItemViewType(position: Int) = if (steps!![position].stepType == 5) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepHolder {
        val layout = if (viewType == 1) R.layout.plan_detail_step_list_item_walk else R.layout.plan_detail_step_list_item_bus
        return StepHolder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: StepHolder, position: Int) {
        val step = steps!![position]
        val walk = step.walk
        // For the first step or the closing walk, only the walk is shown. A later ride with no
        // walk shows a same-stop change. Otherwise the walk is prefixed as a change.
        holder.text(R.id.tv_trans_desc)?.text = when {
            step.isFirst || step.stepType == 5 -> walkDesc(walk)
            walk == null -> "同站换乘"
            else -> "换乘 " + walkDesc(walk)
        }
        // Hidden only on a first step that has no walk.
        holder.itemView.findViewById<View>(R.id.trans_view).isVisible = walk != null || !step.isFirst
        if (step.stepType == 5) {
            holder.text(R.id.tv_exit_name)?.text = arriveName
            // The walk layout ends here; the bus fields below are never set on it.
            return
        }
        holder.itemView.findViewById<View>(R.id.ll_entrance).isVisible = step.isFirst
        holder.text(R.id.tv_entrance_name)?.text = departName
        holder.text(R.id.tv_depname)?.text = "${step.depName} 公交站"
        holder.text(R.id.tv_arrname)?.text = "${step.arrName} 公交站"
        holder.text(R.id.tv_line_content)?.text = step.stepName
        val line = step.originalData?.busLines?.firstOrNull()
        // A name such as "1路(A--B)" gives "开往 B". A name without "--" leaves just "开往 ".
        holder.text(R.id.tv_line_end_stop)?.text = line?.busLineName?.substringAfter("--", "")?.removeSuffix(")")
            ?.let { "开往 $it" }
        // A passStationNum of 4 shows as 5 stops; the duration is in seconds.
        holder.text(R.id.tv_total_stop_desc)?.text = line?.let { "乘坐${it.passStationNum + 1}站(${TimeFormatter.formatSeconds(it.duration.toLong())})" }
        val live = line?.let { status[it.busLineId] }
        val bus = live?.get("soltaRiaData") as LineDetailResponse.Bus?
        holder.itemView.findViewById<View>(R.id.ll_bus_live).isVisible = step.stepType == 1 && bus != null
        if (bus != null) {
            // A stopNo of 8 and a busOrder of 5 give "3站后·即将到站". Zero or fewer stops away shows
            // the state alone.
            val away = (live!!["stopNo"] as Int) - bus.busOrder
            val state = if (bus.arrived == 1) "已到站" else "即将到站"
            holder.text(R.id.tv_bus_live)?.text = if (away < 1) state else "${away}站后·$state"
        }
    }

    /**
     * The distance is cut to whole metres, and no walk gives an empty string.
     */
    private fun walkDesc(walk: RouteBusWalkItem?) =
        walk?.let { "步行${it.distance.toInt()}米(${TimeFormatter.formatSeconds(it.duration)})" } ?: ""

    class StepHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable because the two layouts hold different views.
         */
        fun text(id: Int): TextView? = itemView.findViewById(id)
    }
}
