/*
 * Shows the details of several route plans: a swipeable pager of plan summaries sits above a map,
 * and a draggable bottom sheet lists the steps of the selected plan. The view model loads the
 * plans. The plan-list observer fills the step adapter and rebuilds the pager and its indicator
 * dots, but only when no change tag is set. Selecting a page swaps the steps and resizes the
 * pager, and when scrolling settles the selected plan's path is drawn. The view model's
 * selectedIndex is the shared current plan, read and written by the observers, the pager listener
 * and the sheet callback, while sheetHeight sets how much map the camera keeps clear below the
 * route.
 */
package com.fenvolin.ralnoto.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.google.android.flexbox.FlexboxLayout
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.databinding.ActivityRenteVoDetailBinding
import com.fenvolin.common.model.RenteVoInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenvolin.ralnoto.viewmodel.RenteVoDetailViewModel
import com.fenvolin.common.base.BaseDataBindingActivity
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.extension.getPx
import com.fenvolin.common.extension.getWindowHeight
import app.rentevo.ui.RenteVoPagerAdapter
import app.rentevo.ui.adapter.RenteVoStepAdapter

/**
 * 公交路线详情
 *
 */
@Route(path = "/bus_line_plan/routeDetail")
class RenteVoDetailActivity : BaseDataBindingActivity<ActivityRenteVoDetailBinding, RenteVoDetailViewModel>() {
    private var stepList: RecyclerView? = null
    private var planPager: ViewPager? = null
    /**
     * Found by the same id as stepList, so both fields refer to one RecyclerView; setupBottomSheet
     * gives that view a new LinearLayoutManager after initViews has set one.
     */
    private var stepRecycler: RecyclerView? = null

    private var mapView: MapView? = null
    private var bottomSheet: BottomSheetBehavior<*>? = null
    private var bottomSheetView: View? = null
    private var adapter: RenteVoStepAdapter? = null
    private var indicatorLayout: LinearLayout? = null
    private var pagerAdapter: RenteVoPagerAdapter? = null
    /**
     * Maps a pager position to its measured pager height in pixels; adjustPagerHeight fills it
     * lazily, and the collapsed-sheet callback reads it.
     */
    private var viewHeights: ArrayMap<Int, Int>? = null
    private var topBar: ImageView? = null

    /**
     * Offset from the previous onSlide call, compared against the next one to set isUpward.
     */
    private var lastSlideOffset: Float = 0f

    /** 换乘信息高度，只取一次值 */
    private var travelInfoHeight: Int = 0

    /** 换乘时间高度，只取一次值 */
    private var travelTimeHeight: Int = 0

    /**
     * Pixels kept clear at the bottom of the map when framing the route; half the window height in
     * the half-expanded state, the cached pager height when collapsed.
     */
    private var sheetHeight: Float = 0f

    /**
     * Filled by ARouter.inject in initViews, then copied into the view model's selectedIndex, so
     * the injection must come first or the default 0 is used.
     */
    @JvmField
    @Autowired(name = "current_plan_index")
    var currentPlanIndex: Int = 0

    @JvmField
    @Autowired(name = "depart_name")
    var departName: String? = null

    @JvmField
    @Autowired(name = "arrive_name")
    var arriveName: String? = null

    /**
     * Direction of the last drag; decides whether tapping the top bar from the half-expanded state
     * expands or collapses the sheet.
     */
    private var isUpward: Boolean = true

    /**
     * Set from the change bus; while non-empty, a reload passes it to the adapter and updateInfo
     * and leaves the existing pager untouched.
     */
    private var changeTag: String = ""

    override fun getLayoutRes(): Int {
        return R.layout.activity_line_plan_detail
    }

    override fun beforeSetContentView(savedInstanceState: Bundle?) {

    }

    override fun getInitVariableId(): Int {
        return 0
    }

    override fun getTitleBarType(): Int {
        return 0
    }

    /**
     * Registers the observers that keep the step list, pager and map in step with the view model's
     * data.
     */
    override fun initData() {
        mViewModel?.loadPlans()
        mViewModel?.planListData()?.observe(this, Observer<ArrayList<RenteVoInfo>> { list ->
            dismissLoadingDialog()
            // A null or empty result closes the screen rather than showing an empty detail view.
            if (list.isNullOrEmpty()) {
                finish()
                return@Observer
            }
            // Clamps a stale index: if selectedIndex is 3 and a reload returns 2 plans, plan 0 is
            // shown.
            if (mViewModel!!.selectedIndex >= list.size) mViewModel!!.selectedIndex = 0
            val info = list[mViewModel!!.selectedIndex]
            adapter!!.setChangeTag(changeTag)
            adapter!!.setSteps(info.steps?.toMutableList())
            adapter!!.notifyDataSetChanged()
            mViewModel?.updateInfo(info, changeTag)
            // With a change tag set, the pager keeps the pages and indicator dots it was last
            // built with.
            if (TextUtils.isEmpty(changeTag)) {
                setupPager(list)
            }
        })
        mViewModel?.planStatusData()?.observe(this, Observer<Map<String, Map<String, Any>>> { statusMap ->
            adapter!!.setChangeTag(changeTag)
            adapter!!.setStatus(statusMap)
            adapter!!.notifyDataSetChanged()
        })
        // Fires once the route is available, giving the camera its first framing.
        mViewModel?.routeLoadedData()?.observe(this, Observer<Boolean> {
            //初始化地图视角
            zoomToRoute()
        })
        LiveDataBus.getInstance().with("LINE_PLAN_DETAIL_CHANGE_BUS", String::class.java).observe(this,
                Observer<String?> {
                    // A null message becomes an empty tag, which lets the next list result rebuild
                    // the pager; the list observer dismisses this loading dialog.
                    changeTag = it ?: ""
                    showLoadingDialog()
                    mViewModel?.loadPlans()
                })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        mViewModel?.selectedIndex = currentPlanIndex
        findViewById<ImageView>(R.id.iv_back)
        planPager = findViewById(R.id.vp_plan_list)
        stepList = findViewById(R.id.rv_plan_step_list)
        indicatorLayout = findViewById(R.id.ll_indicator)
        topBar = findViewById(R.id.top_bar)
        adapter = RenteVoStepAdapter(this)
        adapter!!.setDepartName(departName)
        adapter!!.setArriveName(arriveName)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        stepList!!.layoutManager = layoutManager
        stepList!!.adapter = adapter
        // Keeps up to five pages on each side alive, so their views exist when adjustPagerHeight
        // asks the adapter for them.
        planPager!!.offscreenPageLimit = 5
        //初始化MapView
        mapView = findViewById(R.id.mapView)
        // MapView must receive onCreate with the saved state before its map is handed to bindMap.
        mapView!!.onCreate(savedInstanceState)
        mViewModel?.bindMap(mapView!!.map)
        setupBottomSheet()
    }

    /**
     * 设置底部折叠视图
     */
    private fun setupBottomSheet() {
        // Starts at half the window height, e.g. a 1920 px window gives 960.
        sheetHeight = getWindowHeight(this) * 1.0f / 2
        stepRecycler = findViewById(R.id.rv_plan_step_list)
        stepRecycler!!.layoutManager = LinearLayoutManager(this)
        bottomSheetView = findViewById(R.id.bottom_sheet)
        val layoutParams = bottomSheetView!!.layoutParams
        // Makes the sheet view as tall as the window so that the expanded state can cover the
        // screen.
        layoutParams.height = getWindowHeight(this)
        bottomSheet = BottomSheetBehavior.from(bottomSheetView!!)
        // 6: half expanded, 4: collapsed, 3: expanded
        bottomSheet!!.state = 6
        // When expanded, the sheet stops 6 pixels below the top of its parent.
        bottomSheet!!.expandedOffset = 6
        bottomSheet!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    4 -> {
                        topBar!!.setImageResource(R.drawable.icon_top_bar_bottom)
                        // Until adjustPagerHeight has measured the selected index, the previous
                        // sheet height is kept.
                        sheetHeight = viewHeights?.get(mViewModel!!.selectedIndex)?.toFloat() ?: sheetHeight
                        zoomToRoute()
                    }
                    3 -> {
                        topBar!!.setImageResource(R.drawable.icon_top_bar_top)
                    }
                    6 -> {
                        topBar!!.setImageResource(R.drawable.icon_top_bar_middle)
                        // Half-expanded always reserves half the window height, whatever the
                        // selected plan is.
                        sheetHeight = getWindowHeight(this@RenteVoDetailActivity) * 1.0f / 2
                        zoomToRoute()
                    }
                }
            }

            override fun onSlide(cView: View, slideOffset: Float) {
                // Rising offsets mean the sheet is moving up; equal offsets count as downward.
                isUpward = slideOffset > lastSlideOffset
                lastSlideOffset = slideOffset
            }
        })
    }

    /**
     * Frames the route bounds with 50 px on the left and right, getPx(50) on top and sheetHeight +
     * 50 at the bottom; for example, sheetHeight 960 gives a bottom padding of 1010 px.
     */
    private fun zoomToRoute() {
        val aMap = mapView!!.map
        val b = (sheetHeight + 50).toInt()
        try {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(
                    mViewModel!!.routeBounds().build(), 50, 50, getPx(50), b))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces any existing dots with one dot per plan, highlighting the one at selectedIndex.
     */
    private fun addIndicators(count: Int) {
        if (indicatorLayout != null) {
            if (indicatorLayout!!.childCount > 0) {
                indicatorLayout!!.removeAllViews()
            }
        }
        for (i in 0 until count) {
            val imageView = ImageView(this)
            imageView.setImageResource(if (i == mViewModel!!.selectedIndex)
                R.drawable.bg_indicator_theme
            else
                R.drawable.bg_indicator_gray)
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(getPx(3), 0, getPx(3), 0)
            imageView.layoutParams = layoutParams
            indicatorLayout!!.addView(imageView)
        }
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // The map is paused before the activity's own pause, mirroring the order used in onResume.
        mapView?.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Detaches the step adapter before the map and the activity are torn down.
        stepList!!.adapter = null
        mapView?.onDestroy()
        super.onDestroy()
    }

    /**
     * Rebuilds the pager, dots and page listener for a new plan list; called only when no change
     * tag is set.
     */
    private fun setupPager(plans: List<RenteVoInfo>) {
        addIndicators(plans.size)
        pagerAdapter = RenteVoPagerAdapter(this, plans)
        planPager!!.offscreenPageLimit = 5
        planPager!!.adapter = pagerAdapter
        // Set before the new listener is added, so this initial selection does not reach it.
        planPager!!.currentItem = mViewModel!!.selectedIndex
        // A rebuilt pager listens once, not once per build.
        planPager!!.clearOnPageChangeListeners()
        planPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Reads the old selectedIndex before it is overwritten below; swapping this order
                // would grey the new dot instead of the previous one.
                val lastIndicator = indicatorLayout!!.getChildAt(mViewModel!!.selectedIndex) as ImageView
                (indicatorLayout!!.getChildAt(position) as ImageView).setImageResource(R.drawable.bg_indicator_theme)
                lastIndicator.setImageResource(R.drawable.bg_indicator_gray)
                adjustPagerHeight(position)
                // Prefers the view model's latest list and falls back to the list this pager was
                // built from.
                val current = mViewModel?.planListData()?.value ?: plans
                current.getOrNull(position)?.let { adapter!!.setSteps(it.steps) }
                adapter!!.notifyDataSetChanged()
                mViewModel!!.selectedIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Redraws only once the swipe has settled, so passing through intermediate pages
                // draws nothing.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //设置选中路线
                    val current = mViewModel?.planListData()?.value ?: plans
                    val plan = current.getOrNull(mViewModel!!.selectedIndex) ?: return
                    mViewModel?.updateInfo(plan)
                    val result = mViewModel!!.routeResult()
                    val paths = result!!.paths
                    // Takes the path at the same index as the selected plan.
                    val path = paths[mViewModel!!.selectedIndex]
                    //绘制线路
                    mViewModel?.drawPath(path)
                }
            }
        })

        // Posted so that it runs after layout, when the page views report real heights instead of
        // 0.
        planPager!!.post {
            adjustPagerHeight(mViewModel!!.selectedIndex)
        }
    }

    /**
     * Sizes the pager to fit the page at position and sets the sheet's peek height to match,
     * measuring each position once and caching the result.
     */
    private fun adjustPagerHeight(position: Int) {
        if (viewHeights == null) {
            viewHeights = ArrayMap()
        }
        if (viewHeights!![position] == null) {
            val view: View = pagerAdapter!!.getViewAt(position)
            val flexboxLayout = view.findViewById<FlexboxLayout>(R.id.fl_step)
            val line = view.findViewById<View>(R.id.line)
            val travelTime = view.findViewById<View>(R.id.travel_time)
            val llTravelInfo = view.findViewById<View>(R.id.ll_travel_info)
            var other = 0
            val lineLayoutParams = line.layoutParams as LinearLayout.LayoutParams
            other += lineLayoutParams.topMargin + lineLayoutParams.bottomMargin
            val travelTimeLayoutParams = travelTime.layoutParams as LinearLayout.LayoutParams
            other += travelTimeLayoutParams.topMargin + travelTimeLayoutParams.bottomMargin
            val travelInfoLayoutParams = llTravelInfo.layoutParams as LinearLayout.LayoutParams
            other += travelInfoLayoutParams.topMargin + travelInfoLayoutParams.bottomMargin
            // Adds the vertical margins of the line, travel time and travel info views plus the
            // page's own vertical padding.
            other += view.paddingBottom + view.paddingTop
            // The first non-zero reading is reused for every later page, so all pages share these
            // two heights.
            travelInfoHeight = if (travelInfoHeight == 0) llTravelInfo.height else travelInfoHeight
            travelTimeHeight = if (travelTimeHeight == 0) travelTime.height else travelTimeHeight
            val currentHeight = flexboxLayout.height + line.height + travelInfoHeight + travelTimeHeight + other
            val layoutParams = planPager!!.layoutParams
            layoutParams.height = currentHeight
            planPager!!.layoutParams = layoutParams
            if (viewHeights!![position] == null) {
                viewHeights!![position] = currentHeight
            }
            viewHeights!![position] = currentHeight
        } else {
            // A cached position skips measuring and reapplies the stored height.
            val layoutParams = planPager!!.layoutParams
            layoutParams.height = viewHeights!![position]!!
            planPager!!.layoutParams = layoutParams
        }
        // Makes the collapsed sheet sit exactly below the pager, so only the pager shows above the
        // steps.
        bottomSheet!!.peekHeight = viewHeights!![position]!!
    }

    /**
     * Handles the back button and the top bar; the top bar moves the sheet from collapsed or
     * expanded to half-expanded, and from half-expanded to expanded or collapsed depending on the
     * last drag direction.
     */
    fun viewClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.top_bar -> {
                when (bottomSheet?.state) {
                    4 -> {
                        bottomSheet!!.state = 6
                    }
                    6 -> {
                        bottomSheet!!.state = (if (isUpward) {
                            3
                        } else {
                            4
                        })
                    }
                    3 -> {
                        bottomSheet!!.state = 6
                    }
                }
            }
        }
    }
}
