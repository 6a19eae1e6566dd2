/*
 * Binds route plans into list rows showing duration, walking distance, a fastest tag, a summary
 * line and a FlexboxLayout of step chips. convert fills the text fields and calls bindSteps, which
 * takes chips from obtainStepView. obtainStepView reuses chips queued in recycledViews before
 * inflating new ones. onViewRecycled moves a row's chips into that queue and empties the row, and
 * onDetachedFromRecyclerView drops the queue and the adapter's data. The queue is shared by all
 * rows, so a chip can return in a different row from the one it left.
 */
package app.rentevo.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.flexbox.FlexboxLayout
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.databinding.RenteVoResultListItemBinding
import com.fenvolin.common.model.RenteVoInfo
import com.fenvolin.ralnoto.model.SubwayLine
import com.fenvolin.common.R as CommonR
import com.fenvolin.common.extension.getPx
import com.fenvolin.common.widget.roundcorner.RCRelativeLayout

import java.util.LinkedList
import java.util.Queue

import app.map.util.TimeFormatter

class RenteVoResultAdapter : BaseQuickAdapter<RenteVoInfo, BaseDataBindingHolder<RenteVoResultListItemBinding>>(R.layout.line_plan_result_list_item) {

    // step views taken off recycled items, reused by later bindings
    private val recycledViews: Queue<View> = LinkedList()

    override fun convert(holder: BaseDataBindingHolder<RenteVoResultListItemBinding>, item: RenteVoInfo) {
        holder.dataBinding!!.tvCostTime.text = TimeFormatter.formatSeconds(item.duration)
        holder.dataBinding!!.tvWalkDistance.text = "${item.walkDistance}米"
        holder.dataBinding!!.tvTag.isVisible = item.isFastest
        val descrption = StringBuilder()
        // The summary follows the same rule as the pager: the stop count and its separator appear
        // only when non-zero, the cost always appears, then the first step's departure point
        // appears when steps exist.
        if(item.totalBusStopCount!=0){
            descrption.append(item.totalBusStopCount).append("站").append(" • ")
        }
        descrption.append(item.cost).append("元")
        val steps = item.steps
        if(!steps.isNullOrEmpty()){
            val pointName = steps[0].depName
            descrption.append(" • ").append(pointName).append("上车")
        }
        holder.dataBinding!!.tvDesc.text = descrption.toString()
        // Chips are only appended here; flStep is emptied in onViewRecycled.
        bindSteps(holder.dataBinding!!.flStep,steps)
    }

    /**
     * Reuse is first-in first-out; poll gives null on an empty queue, and only then is a new chip
     * inflated. A reused chip keeps whatever text, visibility, image and colour its last binding
     * set.
     */
    fun obtainStepView(parent: ViewGroup): View {
        val child = recycledViews.poll()
        return child ?: LayoutInflater.from(context).inflate(R.layout.line_plan_item_step_view, parent, false)
    }

    fun bindSteps(
        container: FlexboxLayout,
        mStepInfos: MutableList<RenteVoInfo.RenteVoStepInfo>?
    ) {
        if(mStepInfos.isNullOrEmpty()){
            return
        }
        // i counts every step, including skipped ones: if step 0 is type 5, the first chip shown
        // belongs to step 1, and since 1 != 0 its arrow is visible.
        for (i in mStepInfos.indices) {
            val stepInfo = mStepInfos[i]
            val stepType = stepInfo?.stepType
            // Type 5 steps get no chip in this list.
            if(stepType == 5){
                continue
            }
            val item = obtainStepView(container)
            val content = item.findViewById<TextView>(R.id.tv_content)
            val arrow = item.findViewById<ImageView>(R.id.iv_arrow)
            val icon = item.findViewById<ImageView>(R.id.iv_icon)
            val bg = item.findViewById<View>(R.id.v_bottom_bg)
            item.findViewById<RCRelativeLayout>(R.id.rc_container).run {
                setRadius(4.getPx())
                clipBackground = true
            }
            arrow.isVisible = i != 0
            content.text = stepInfo?.stepName

            when (stepType) {
                1 -> {
                    icon.isGone = true
                    bg.setBackgroundColor(context.resources.getColor(CommonR.color.theme))
                }

                2 -> {
                    icon.isVisible = true
                    // applySubwayLine runs only when the step has a name.
                    stepInfo.stepName?.run {
                        applySubwayLine(this, icon, bg)
                    }
                }

                3 -> {
                    icon.isVisible = true
                    icon.setImageResource(R.drawable.icon_railway_gray)
                    bg.setBackgroundColor(Color.parseColor("#4F679C"))
                }
                4->{
                    icon.isVisible = true
                    icon.setImageResource(R.drawable.icon_taxi_dep)
                    val taxiItem = stepInfo.originalData?.taxi
                    if(taxiItem!=null){
                        content.text = TimeFormatter.formatSeconds(taxiItem.duration.toLong())
                    }
                    bg.setBackgroundColor(Color.parseColor("#F67E32"))
                }
                else -> {
                    icon.isVisible = false
                    bg.setBackgroundColor(Color.parseColor("#15AFF7"))
                }
            }

            container.addView(item)
        }
    }

    /**
     * Sets the chip's icon and background from the line that matchSubLine returns for stepName.
     */
    fun applySubwayLine(
        stepName: String,
        icon: ImageView,
        bg: View,
    ) {
        val subwayLine = SubwayLine.matchSubLine(stepName)
        icon.setImageResource(subwayLine.imgRes)
        bg.setBackgroundColor(Color.parseColor(subwayLine.color))
    }

    /**
     * Queues every child of flStep in order, then removes them all. The removal comes after the
     * loop, because removing inside it would shift the indices that getChildAt reads. Removal also
     * detaches each chip from this row, so a later addView can place it in another row.
     */
    override fun onViewRecycled(holder: BaseDataBindingHolder<RenteVoResultListItemBinding>) {
        super.onViewRecycled(holder)
        val childCount = holder.dataBinding!!.flStep.childCount
        if (childCount == 0) {
            return
        }
        var index = 0
        while (index<childCount){
            val child = holder.dataBinding!!.flStep.getChildAt(index)
            recycledViews.offer(child)
            index++
        }
        holder.dataBinding!!.flStep.removeAllViews()
    }

    /**
     * Drops the shared chip queue and the adapter's data list once the adapter leaves its
     * RecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recycledViews.clear()
        data.clear()
    }

}
