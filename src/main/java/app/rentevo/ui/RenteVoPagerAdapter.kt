/*
 * Builds one ViewPager page per route plan, with the total travel time, a summary line and a row
 * of step chips in a FlexboxLayout. instantiateItem inflates and fills the page and hands the step
 * list to addStepViews. It then adds the page to the container and records it in viewList under
 * its position; destroyItem undoes both. The page view itself serves as the pager's key object,
 * which is why isViewFromObject compares by identity.
 */
package app.rentevo.ui

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter

import com.google.android.flexbox.FlexboxLayout
import com.fenvolin.ralnoto.R
import com.fenvolin.common.model.RenteVoInfo
import com.fenvolin.ralnoto.model.SubwayLine
import com.fenvolin.common.R as CommonR
import com.fenvolin.common.extension.getPx
import com.fenvolin.common.widget.roundcorner.RCRelativeLayout

import app.map.util.TimeFormatter

class RenteVoPagerAdapter(private val context: Context, private val plans: List<RenteVoInfo>) :
    PagerAdapter() {
    /**
     * Holds the pages currently attached, keyed by position: entries are put in instantiateItem
     * and removed in destroyItem.
     */
    private val viewList = SparseArray<ViewGroup>()
    private val inflater = LayoutInflater.from(context)

    /**
     * Returns the live page at position; a position that was never instantiated, or has been
     * destroyed, has no entry in viewList.
     */
    fun getViewAt(position: Int): View = viewList[position]

    override fun getCount() = plans.size

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = plans[position]
        // Inflated without a root, so the page gets attached only once, by the addView call near
        // the end of this method.
        val view = inflater.inflate(R.layout.layout_plan_selected, null, false) as ViewGroup
        val travelTime = view.findViewById<TextView>(R.id.travel_time)
        val travelInfo = view.findViewById<TextView>(R.id.travel_info)
        val flStep = view.findViewById<FlexboxLayout>(R.id.fl_step)
        val builder = StringBuilder()
        travelTime.text = String.format("全程约%s", TimeFormatter.formatSeconds(item.duration))
        // Summary traced: 3 stops, cost 2 and a first step departing from A give "3站 • 2元 • A上车";
        // with zero stops the count and its separator are dropped, giving "2元 • A上车".
        if (item.totalBusStopCount != 0) {
            builder.append(item.totalBusStopCount).append("站").append(" • ")
        }
        builder.append(item.cost).append("元")


        val steps = item.steps

        // The boarding point is the first step's departure name only; with no steps the summary
        // ends after the cost.
        if (!steps.isNullOrEmpty()) {
            val pointName = steps[0].depName
            builder.append(" • ").append(pointName).append("上车")
        }

        travelInfo.text = builder
        addStepViews(flStep, item.steps)
        container.addView(view)
        viewList.put(position, view)
        return view
    }

    /**
     * Appends one chip per step to layout in list order; a null or empty list adds nothing. Each
     * chip is inflated with layout as parent so its layout params resolve, but it is attached only
     * by addView at the end of the loop. The arrow is hidden only on the first chip, so arrows sit
     * between chips.
     */
    fun addStepViews(layout: FlexboxLayout, mStepInfos: MutableList<RenteVoInfo.RenteVoStepInfo>?) {
        if(mStepInfos.isNullOrEmpty()){
            return
        }
        val stepCount = mStepInfos.size
        for (i in 0 until stepCount) {
            val stepInfo = mStepInfos[i]!!
            val stepType = stepInfo?.stepType
            val item = LayoutInflater.from(context).inflate(R.layout.line_plan_item_step_detail_view, layout, false)
            val content = item.findViewById<TextView>(R.id.tv_content)
            val arrow = item.findViewById<ImageView>(R.id.iv_arrow)
            val icon = item.findViewById<ImageView>(R.id.iv_icon)
            val bg = item.findViewById<View>(R.id.v_bottom_bg)
            val walkLayout = item.findViewById<View>(R.id.ll_walk)
            val walkArrow = item.findViewById<View>(R.id.iv_walk_arrow)
            item.findViewById<RCRelativeLayout>(R.id.rc_container).run {
                setRadius(4.getPx())
                clipBackground = true
            }
            arrow.isVisible = i != 0
            content.text = stepInfo?.stepName
            val mWalk = stepInfo?.originalData?.walk
            // Types 1 to 4 show the rounded container and hide the walk row, and type 5 hides the
            // container and the walk arrow. Any other value only hides the icon and sets a fixed
            // background.
            when (stepType) {
                5 -> {
                    item.findViewById<RCRelativeLayout>(R.id.rc_container).isVisible = false
                    walkArrow.isVisible = false
                }
                1 -> {
                    walkLayout.isVisible = false
                    item.findViewById<RCRelativeLayout>(R.id.rc_container).isVisible = true
                    icon.isGone = true
                    bg.setBackgroundColor(context.resources.getColor(CommonR.color.theme))
                }

                2 -> {
                    walkLayout.isVisible = false
                    item.findViewById<RCRelativeLayout>(R.id.rc_container).isVisible = true
                    icon.isVisible = true
                    // A step with no name matches no line, which gives line 1's colour.
                    val subwayLine = SubwayLine.matchSubLine(stepInfo.stepName ?: "")
                    // The icon is changed only when a line matches; otherwise the layout's default
                    // icon stays.
                    if (subwayLine != null) {
                        icon.setImageResource(subwayLine.imgRes)
                    }

                    bg.setBackgroundColor(Color.parseColor(subwayLine?.color))
                }

                3 -> {
                    walkLayout.isVisible = false
                    item.findViewById<RCRelativeLayout>(R.id.rc_container).isVisible = true
                    icon.isVisible = true
                    icon.setImageResource(R.drawable.icon_railway_gray)
                    bg.setBackgroundColor(Color.parseColor("#4F679C"))
                }
                4 -> {
                    walkLayout.isVisible = false
                    item.findViewById<RCRelativeLayout>(R.id.rc_container).isVisible = true
                    icon.isVisible = true
                    icon.setImageResource(R.drawable.icon_taxi_new)
                    // When taxi data exists, its duration in seconds, formatted, replaces the step
                    // name as the chip text.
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
            // Runs after the branch, so whatever a branch set, the walk row ends up shown exactly
            // when the step carries walk data.
            walkLayout.isVisible = mWalk != null
            layout.addView(item)
        }
    }

    /**
     * Removes the page and forgets its position, so getViewAt stops returning it.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object`.view)
        viewList.remove(position)
    }

    /**
     * Casts the pager's key object back to a View; instantiateItem returns the view itself as that
     * key.
     */
    private val Any.view: View
        get() = this as View
}
