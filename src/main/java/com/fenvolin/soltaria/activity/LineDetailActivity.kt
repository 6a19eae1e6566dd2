/*
 * Shows one bus line's stops for a chosen stop, with live arrival info for the nearest buses,
 * collect and remind toggles, a timetable dialog and a promo banner. ARouter injects the route
 * extras in initViews, and initData starts the view model loads and observes their LiveData. Each
 * line-detail emission goes to handleDetailResponse, which stores detailResponse, takes the stop
 * index from the view model and renders through updateStationInfo. refreshRunnable polls on
 * mHandler every mRefreshInterval seconds until onDestroy. Stop taps and the direction switch go
 * back through the view model and reach the screen on the next emission.
 */
package com.fenvolin.soltaria.activity

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.PoiItem
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.databinding.ActivityLineDetailBinding
import com.fenvolin.common.model.SoltaRia
import com.fenvolin.soltaria.model.BusStop
import com.fenvolin.soltaria.model.LineDetailResponse
import com.fenvolin.soltaria.viewmodel.LineDetailViewModel
import com.fenvolin.soltaria.widget.CenterLayoutManager
import com.fenvolin.common.base.BaseDataBindingActivity
import com.fenvolin.common.constants.AppConfig
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.dialog.DialogFactory
import com.fenvolin.common.dialog.SimpleCarTimeDialog
import com.fenvolin.common.extension.px
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.model.BusTimeEntity
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.common.utils.ToastUtil
import com.fenvolin.common.utils.UmengUtils
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.util.BannerUtils
import app.transit.soltaria.BR
import app.search.adapter.BannerImageAdapter
import app.search.adapter.BusStopAdapter
import java.util.ArrayList
import java.util.Comparator
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Route(path = "/bus_live/lineDetail")
class LineDetailActivity : BaseDataBindingActivity<ActivityLineDetailBinding, LineDetailViewModel>(),
    View.OnClickListener, BusStopAdapter.OnItemClickListener {

    /**
     * Required: initViews finishes the screen when it is empty. handleDetailResponse overwrites it
     * with each response's line id, so after a direction switch, polls and refreshes load the
     * reverse line.
     */
    @JvmField
    @Autowired(name = "line_id")
    var lineId: String? = null

    /**
     * Passed to every load, and replaced by the tapped stop's id in selectStation.
     */
    @JvmField
    @Autowired(name = "station_id")
    var stationId: String? = null

    @JvmField
    @Autowired(name = "station_name")
    var stationName: String? = null

    @JvmField
    @Autowired(name = "line_name")
    var lineName: String? = null

    @JvmField
    @Autowired(name = "bus_id")
    var busId: String? = null

    /**
     * Taken from each response; when empty, the switch button only shows a toast.
     * showBusTimeDialog also uses it to pick the timetable direction.
     */
    var reverseLineId: String? = null
    private var stationAdapter: BusStopAdapter? = null
    private var detailResponse: LineDetailResponse? = null
    private var layoutManager: CenterLayoutManager? = null
    /**
     * Zero-based index into detailResponse.stations of the stop being shown. The scroll listener,
     * the float labels and the remind button all read it.
     */
    private var mCurrentIndex: Int = 0
    /**
     * 0 until the first scroll, and the listener only writes 1, 2 or 3, so the first onScrolled
     * always differs and updates the float labels.
     */
    private var scrollState: Int = 0
    /**
     * Null until the bus-time LiveData delivers, so a tap on the second line-name view does
     * nothing before then.
     */
    private var busTimeDialog: SimpleCarTimeDialog? = null

    private var lineNameText: TextView? = null
    private var lineName2Text: TextView? = null
    private var departNameText: TextView? = null
    private var arriveNameText: TextView? = null
    private var switchLayout: LinearLayout? = null
    private var runTimeText: TextView? = null

    private var prefixText: TextView? = null
    private var currentStopText: TextView? = null
    private var suffixText: TextView? = null
    private var liveDataLayout: LinearLayout? = null
    private var noDataText: TextView? = null

    private var firstSignalIcon: ImageView? = null
    private var firstDistanceText: TextView? = null
    var mVFirstDivider: View? = null
    private var firstTimeText: TextView? = null

    private var secondSignalIcon: ImageView? = null
    private var secondDistanceText: TextView? = null
    var mVSecondDivider: View? = null
    private var secondTimeText: TextView? = null
    private var secondBusLayout: LinearLayout? = null

    private var leftFloatLayout: LinearLayout? = null
    private var leftFloatText: TextView? = null
    private var rightFloatLayout: LinearLayout? = null
    private var rightFloatText: TextView? = null

    private var collectLayout: LinearLayout? = null
    private var collectIcon: ImageView? = null
    private var collectText: TextView? = null

    private var refreshLayout: LinearLayout? = null
    private var refreshIcon: ImageView? = null

    private var remindLayout: LinearLayout? = null
    private var remindIcon: ImageView? = null
    private var remindText: TextView? = null

    private var takeBusLayout: LinearLayout? = null
    private var stationList: RecyclerView? = null
    var extraLayout: LinearLayout? = null
    /**
     * When true, the next response scrolls the stop list to the selected stop. The detail observer
     * clears it after each response, and the direction switch sets it again.
     */
    private var shouldRefresh = true

    /**
     * Seconds between polls; initData replaces the default with the cached setting.
     */
    private var mRefreshInterval = 3

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Reposts itself after each run, so polling continues until onDestroy removes every callback
     * on mHandler. It reloads without the fourth argument that manual refreshes and stop taps
     * pass.
     */
    private val refreshRunnable: Runnable = object : Runnable {
        override fun run() {
            startRefreshAnimation()
            lineId?.let {
                mViewModel?.loadLineDetail(it, stationId, busId)
            }
            mHandler.postDelayed(this, (mRefreshInterval * 1000).toLong())
        }
    }

    override fun getInitVariableId(): Int {
        return BR.viewModel
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_line_detail
    }

    override fun getTitleBarMode(): Int = 2

    override fun getTitleBarType(): Int = 2

    /**
     * The inject call must come first, because lineName and lineId are read right after it.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        UmengUtils.onEvent("Realtimebus_Linedetails")
        titleBar!!.setTitle(lineName ?: "")
        // With no line id there is nothing to load, so the screen closes before any view is bound.
        if (TextUtils.isEmpty(lineId)) {
            ToastUtil.showShort("站点Id为空")
            finish()
            return
        }
        val cardLayout = findViewById<RelativeLayout>(R.id.rl_card)
        lineNameText = findViewById<TextView>(R.id.tv_line_name)
        lineName2Text = findViewById<TextView>(R.id.tv_line_name2)
        departNameText = findViewById<TextView>(R.id.tv_depart_name)
        arriveNameText = findViewById<TextView>(R.id.tv_arrive_name)
        switchLayout = findViewById<LinearLayout>(R.id.ll_switch)
        runTimeText = findViewById<TextView>(R.id.tv_run_time)
        prefixText = findViewById<TextView>(R.id.tv_prefix)
        currentStopText = findViewById<TextView>(R.id.tv_current_stop)
        suffixText = findViewById<TextView>(R.id.tv_suffix)
        liveDataLayout = findViewById<LinearLayout>(R.id.ll_live_data)
        noDataText = findViewById<TextView>(R.id.tv_nodata_desc)
        firstSignalIcon = findViewById<ImageView>(R.id.iv_first_signal)
        val firstBusLayout = findViewById<LinearLayout>(R.id.ll_first_bus)
        firstDistanceText = findViewById<TextView>(R.id.tv_first_distance)
        mVFirstDivider = findViewById<View>(R.id.v_first_divider)
        firstTimeText = findViewById<TextView>(R.id.tv_fisrt_time)
        secondSignalIcon = findViewById<ImageView>(R.id.iv_second_signal)
        secondDistanceText = findViewById<TextView>(R.id.tv_second_distance)
        mVSecondDivider = findViewById<View>(R.id.v_second_divider)
        secondTimeText = findViewById<TextView>(R.id.tv_second_time)
        secondBusLayout = findViewById<LinearLayout>(R.id.ll_second_bus)
        stationList = findViewById<RecyclerView>(R.id.rv_list)
        leftFloatLayout = findViewById<LinearLayout>(R.id.ll_left_float_stop)
        leftFloatText = findViewById<TextView>(R.id.tv_left_float_stop)
        rightFloatLayout = findViewById<LinearLayout>(R.id.ll_right_float_stop)
        rightFloatText = findViewById<TextView>(R.id.tv_right_float_stop)
        collectLayout = findViewById<LinearLayout>(R.id.ll_collect)
        collectIcon = findViewById<ImageView>(R.id.iv_collect)
        collectText = findViewById<TextView>(R.id.tv_collect)
        refreshLayout = findViewById<LinearLayout>(R.id.ll_refresh)
        refreshIcon = findViewById<ImageView>(R.id.iv_refresh)
        remindLayout = findViewById<LinearLayout>(R.id.ll_remind)
        remindIcon = findViewById<ImageView>(R.id.iv_remind)
        remindText = findViewById<TextView>(R.id.tv_remind)
        takeBusLayout = findViewById<LinearLayout>(R.id.ll_take_bus)
        switchLayout?.setOnClickListener(this)
        leftFloatLayout?.setOnClickListener(this)
        rightFloatLayout?.setOnClickListener(this)
        collectLayout?.setOnClickListener(this)
        refreshLayout?.setOnClickListener(this)
        remindLayout?.setOnClickListener(this)
        takeBusLayout?.setOnClickListener(this)
        extraLayout?.setOnClickListener(this)
        layoutManager = CenterLayoutManager(this)
        layoutManager!!.orientation = LinearLayoutManager.HORIZONTAL
        stationList?.layoutManager = layoutManager
        // The adapter starts empty; handleDetailResponse and selectStation fill it through
        // replaceStops.
        stationAdapter = BusStopAdapter(ArrayList(), busId, this)
        stationAdapter?.setOnItemClickListener(this)
        stationList?.adapter = stationAdapter
        stationList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only fully visible items count. For example, with positions 4..9 fully visible,
                // a current index of 2 gives state 1 (left label) and 12 gives state 3 (right
                // label).
                val firstVisible = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                val lastVisible = layoutManager!!.findLastCompletelyVisibleItemPosition()
                val oldState = scrollState
                // 1: current stop off to the left, 3: off to the right, 2: visible
                scrollState = if (mCurrentIndex < firstVisible) 1
                else if (mCurrentIndex > lastVisible) 3 else 2
                // The labels are only touched when the state changes, not on every scrolled pixel.
                if (oldState != scrollState) {
                    updateFloatStopVisibility(scrollState)
                }
            }
        })
        (firstSignalIcon!!.drawable as AnimationDrawable).start()
        (secondSignalIcon!!.drawable as AnimationDrawable).start()
        initBanner()
    }

    /**
     * Fires the line-detail, timetable and banner loads, then schedules the first poll unless the
     * cached frequency equals the "none" setting. For example, a frequency of 5 makes the first
     * poll run after 5000 ms.
     */
    override fun initData() {
        showLoadingDialog()
        mViewModel?.stationName = stationName
        mViewModel?.loadLineDetail(lineId!!, stationId, busId)
        mViewModel?.loadBusTime(lineId!!)
        mViewModel?.loadConfigBlocks()
        mViewModel?.loadLineConfigBlock(lineId!!)
        mRefreshInterval = CacheDataUtil.getRefreshFrequency()
        if (mRefreshInterval != AppConfig.USERCENTER_AUTO_SETTING_NONE) {
            mHandler.postDelayed(refreshRunnable, (mRefreshInterval * 1000).toLong())
        }
        // Passes the current shouldRefresh to the renderer, then clears it, so only the response
        // that follows it being set scrolls the list.
        mViewModel?.getLineDetailLiveData()?.observe(this, Observer {
            handleDetailResponse(it, isShouldRefresh())
            setShouldRefresh(false)
        })
        mViewModel?.getCollectedLiveData()?.observe(this, Observer {
            updateCollectState(it)
        })
        mViewModel?.getRemindLiveData()?.observe(this, Observer {
            updateRemindState(it)
        })
        mViewModel?.getConfigBlocksLiveData()?.observe(this, Observer {
            updateBanner(it)
        })
        mViewModel?.getBusTimeLiveData()?.observe(this, Observer {
            showBusTimeDialog(it)
        })
    }

    /**
     * Tapping the stop already shown does nothing. Both float labels are hidden because the smooth
     * scroll brings the stop into view. The screen updates locally at once, then reloads with the
     * extra flag.
     */
    override fun onItemClick(view: View?, position: Int) {
        if (position == mCurrentIndex) {
            return
        }
        leftFloatLayout!!.visibility = View.GONE
        rightFloatLayout!!.visibility = View.GONE
        stationList!!.smoothScrollToPosition(position)
        selectStation(position)
        mViewModel?.loadLineDetail(lineId!!, stationId, busId, true)
    }

    /**
     * Keeps the tapped index in the view model through setForcedStopIndex, which is where
     * handleDetailResponse gets its index. position + 1 is passed as nearestOrder because bus
     * orders are compared one-based: position 4 is order 5.
     */
    private fun selectStation(position: Int) {
        if (!isDataReady()) {
            return
        }
        val stop = detailResponse!!.stations!![position]
        mViewModel?.setForcedStopIndex(position)
        stationId = stop.stopId
        stop.latitude.toDouble()
        stop.longitude.toDouble()
        mCurrentIndex = position
        updateStationInfo(detailResponse!!, position + 1, stop)

        stationAdapter?.replaceStops(detailResponse!!.stations)
        updateCollectState(stop.isCollected)
        updateRemindState(stop.isRemind)
    }

    /**
     * remindLayout's selected state mirrors the flag together with the icon, text colour and
     * label.
     */
    private fun updateRemindState(remind: Boolean) {
        remindIcon?.setImageResource(if (remind) R.drawable.icon_remind_s_focus else R.drawable.icon_remind_s_default)
        remindText!!.setTextColor(Color.parseColor(if (remind) "#00C8FF" else "#2D3D52"))
        remindText!!.text = if (remind) "开启" else "提醒"
        remindLayout!!.isSelected = remind
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_switch -> {
                if (TextUtils.isEmpty(reverseLineId)) {
                    ToastUtil.showShort("该线路无反向线路")
                    return
                }
                // Sets shouldRefresh so the reverse line's list scrolls to its stop. The forced
                // index is cleared so the view model picks the stop again.
                shouldRefresh = true
                // A stop tapped on this direction is no index on the other one.
                mViewModel?.setForcedStopIndex(-1)
                mViewModel?.loadLineDetail(reverseLineId!!, stationId, busId)
            }
            // Either float label scrolls the list back to the current stop.
            R.id.ll_left_float_stop, R.id.ll_right_float_stop -> stationList!!.smoothScrollToPosition(
                mCurrentIndex
            )
            // Requires login; without it, the login page opens instead. The action is chosen by
            // collectText's selected state, which updateCollectState keeps equal to the stop's
            // collected flag.
            R.id.ll_collect -> {
                if (!UserInfoManager.isLogin()) {
                    SchemeManager.startCommonJump("/user_center/LoginActivity")
                    return
                }
                if (!isDataReady()) {
                    return
                }
                if (collectText!!.isSelected) {
                    // 取消收藏
                    mViewModel?.collectLine(lineId!!)
                } else {
                    // 添加收藏
                    mViewModel?.addCollectedLine(detailResponse, false)
                }
            }
            // Manual refresh: spins the icon and reloads with the same extra flag that stop taps
            // use.
            R.id.ll_refresh -> {
                startRefreshAnimation()
                mViewModel?.loadLineDetail(lineId!!, stationId, busId, true)
            }
            R.id.ll_remind -> {
                if (!UserInfoManager.isLogin()) {
                    SchemeManager.startCommonJump("/user_center/LoginActivity")
                    return
                }
                if (!isDataReady()) {
                    return
                }
                // Reads the remind state of the stop at mCurrentIndex; the earlier isDataReady
                // check keeps this index inside a non-empty list.
                val stop = detailResponse!!.stations!![mCurrentIndex]
                if (stop.isRemind) {
                    // 取消提醒
                    mViewModel?.cancelStopRemind(detailResponse!!.line?.lineId!!, stop.stopId!!)
                } else {
                    // 添加提醒
                    mViewModel?.onRemindClick()
                }
            }
            // Posts null on the CLOSE_SEARCH bus channel, then opens the tab screen with
            // navTabPosition 2.
            R.id.ll_take_bus -> {
                LiveDataBus.getInstance().with("CLOSE_SEARCH", PoiItem::class.java).value = null
                SchemeManager.startCommonJump(
                    "/app/tab", params = hashMapOf(
                        Pair(
                            "navTabPosition", 2
                        )
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Removing all callbacks on mHandler also stops refreshRunnable's self-reposting. The signal
     * animations are stopped before the base class tears down.
     */
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        mCompositeDisposable?.dispose()
        executor.shutdown()
        val firstSignalDrawable = firstSignalIcon?.drawable
        if (firstSignalDrawable is AnimationDrawable) {
            firstSignalDrawable.stop()
        }
        val secondSignalDrawable = secondSignalIcon?.drawable
        if (secondSignalDrawable is AnimationDrawable) {
            secondSignalDrawable.stop()
        }
        super.onDestroy()
    }


    /**
     * Guard used before any code indexes into stations or reads line: false for a null response, a
     * null line, or a null or empty stop list.
     */
    private fun isDataReady(): Boolean {
        return detailResponse != null && detailResponse!!.line != null && detailResponse!!.stations != null && detailResponse!!.stations!!.isNotEmpty()
    }

    /**
     * Sorts by busOrder, highest first, so after filtering the bus closest behind the stop comes
     * first. For example, orders 3, 7 and 5 sort to 7, 5, 3. A null element compares equal to
     * anything.
     */
    private object BusOrderComparator : Comparator<SoltaRia> {
        override fun compare(o1: SoltaRia?, o2: SoltaRia?): Int {
            if (o1 == null || o2 == null) {
                return 0
            }
            return o2.busOrder - o1.busOrder
        }
    }

    // 更新浮动站点显示
    private fun updateFloatStopVisibility(newState: Int) {
        // State 2 hides both labels, state 1 shows the left one and state 3 the right one; other
        // values change nothing.
        when (newState) {
            2 -> {
                leftFloatLayout!!.visibility = View.GONE
                rightFloatLayout!!.visibility = View.GONE
            }
            1 -> leftFloatLayout!!.visibility = View.VISIBLE
            3 -> rightFloatLayout!!.visibility = View.VISIBLE
        }
    }


    /**
     * The linear interpolator keeps the spin at a constant speed. It runs on every poll and every
     * manual refresh.
     */
    private fun startRefreshAnimation() {
        val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.image_rotate)
        val lin = LinearInterpolator()
        animation.interpolator = lin
        refreshIcon!!.startAnimation(animation)
    }

    fun isShouldRefresh(): Boolean {
        return shouldRefresh
    }

    fun setShouldRefresh(shouldRefresh: Boolean) {
        this.shouldRefresh = shouldRefresh
    }

    /**
     * Handed to BannerImageAdapter in initBanner; the banner click handler indexes into whatever
     * list this field holds at click time.
     */
    private var mBannerInfos = mutableListOf<ConfigBlock>()
    /**
     * A null or empty list hides the banner and its close icon. A single item turns off looping,
     * the indicator and swiping. The banner's height keeps a 97:351 ratio to its width: a width of
     * 1056 gives a height of 1056 * 97 / 351 = 291.8, truncated to 291.
     */
    fun updateBanner(configBlocks: List<ConfigBlock>?) {
        mBannerInfos.clear()
        if (configBlocks == null || configBlocks.isEmpty()) {
            mBinding.banner.visibility = View.GONE
            mBinding.ivCloseBanner.visibility = View.GONE
            return
        }
        mBannerInfos = configBlocks as MutableList<ConfigBlock>
        mBinding.banner.visibility = View.VISIBLE
        mBinding.ivCloseBanner.visibility = View.VISIBLE
        mBinding.banner.setDatas(mBannerInfos)
        val bannerLayoutParams = mBinding.banner.layoutParams
        if (mBannerInfos.size <= 1) {
            mBinding.banner.isAutoLoop(false)
            mBinding.banner.indicator.indicatorView.visibility = View.GONE
            mBinding.banner.setUserInputEnabled(false)
        } else {
            mBinding.banner.isAutoLoop(true)
            mBinding.banner.indicator.indicatorView.visibility = View.VISIBLE
            mBinding.banner.setIndicatorNormalColor(resources.getColor(com.fenvolin.common.R.color.theme))
            mBinding.banner.setIndicatorSelectedColor(resources.getColor(R.color.white))
            mBinding.banner.setUserInputEnabled(true)
        }
        bannerLayoutParams.width = resources.displayMetrics.widthPixels - 24.px
        bannerLayoutParams.height = (bannerLayoutParams.width * 97f / 351f).toInt()
        mBinding.banner.layoutParams = bannerLayoutParams
    }

    /**
     * Sets up looping every 3000 ms, rounded corners and a small rectangle indicator. The click
     * handler checks the position against mBannerInfos' size before opening the page. The close
     * icon stops and hides the banner, and a later updateBanner with data shows it again.
     */
    private fun initBanner() {
        mBinding.banner.addBannerLifecycleObserver(this)
        mBinding.banner.adapter = BannerImageAdapter(mBannerInfos)
        mBinding.banner.setLoopTime(3000L)
        mBinding.banner.setBannerRound2(BannerUtils.dp2px(12f).toFloat())
        mBinding.banner.setIndicator(RectangleIndicator(this))
        mBinding.banner.setIndicatorHeight(BannerUtils.dp2px(3f).toInt())
        mBinding.banner.setIndicatorWidth(BannerUtils.dp2px(3f).toInt(), BannerUtils.dp2px(3f).toInt())
        mBinding.banner.setIndicatorSpace(BannerUtils.dp2px(3f).toInt())
        mBinding.banner.setIndicatorNormalColor(resources.getColor(com.fenvolin.common.R.color.layer_light_gray))
        mBinding.banner.setIndicatorSelectedColor(resources.getColor(R.color.white))
        mBinding.banner.setOnBannerListener(object : OnBannerListener<Any> {
            override fun OnBannerClick(data: Any?, position: Int) {
                if (mBannerInfos.size > position) {
                    val dataBean = mBannerInfos[position]
                    UmengUtils.onEvent("Realtimebus_Linedetails_Bottombanner")
                    SchemeManager.startPage(dataBean)
                }
            }
        })
        mBinding.ivCloseBanner.setOnClickListener {
            mBinding.banner.stop()
            mBinding.banner.visibility = View.GONE
            mBinding.ivCloseBanner.visibility = View.GONE
        }
    }

    /**
     * Collects only the send times of one direction: the down list when reverseLineId is non-empty
     * and ends with "0", otherwise the up list. The dialog is only built here; the click listener
     * set in updateStationInfo shows it.
     */
    fun showBusTimeDialog(busTimeEntity: BusTimeEntity) {
        if (!TextUtils.isEmpty(reverseLineId) && reverseLineId!!.endsWith("0")) {
            //下行
            val downTimes = mutableListOf<String>()
            for (down in busTimeEntity.down) {

                downTimes.add(down.SendTime)
            }
            busTimeDialog = DialogFactory.createSimpleCarTimeDialog(
                downTimes, null, lineName, com.fenvolin.common.R.color.theme
            )
            return
        }
        val upTimes = mutableListOf<String>()
        //上行
        for (up in busTimeEntity.up) {
            upTimes.add(up.SendTime)
        }
        busTimeDialog = DialogFactory.createSimpleCarTimeDialog(
            upTimes, null, lineName, com.fenvolin.common.R.color.theme
        )
    }


    /**
     * collectText's selected state is the flag that the collect click reads to choose between
     * removing and adding.
     */
    private fun updateCollectState(collected: Boolean) {
        collectText!!.isSelected = collected
        collectText!!.setTextColor(
            if (collected) resources.getColor(com.fenvolin.common.R.color.theme) else Color.parseColor("#2D3D52")
        )
        collectIcon?.setImageResource(if (collected) R.drawable.icon_collect_focus else R.drawable.icon_collect_default)
        collectText!!.text = if (collected) "已收藏" else "收藏"
    }

    /**
     * nearestOrder is the selected stop's one-based order. A bus at that order shows an "arrived"
     * text when arrived is 1 and an "arriving" text otherwise. Any other bus shows its stop gap,
     * with only the digits enlarged: stop order 7 and a bus at order 4 give "3站后", with the "3" at
     * 22.px.
     */
    private fun updateArrivalText(textView: TextView?, lineBusInfo: SoltaRia, nearestOrder: Int) {
        val busOrder = lineBusInfo.busOrder
        if (busOrder == nearestOrder) {
            if (lineBusInfo.arrived == 1) {
                textView!!.text = "车已到站"
            } else {
                textView!!.text = "即将到站"
            }
        } else {
            val distance: String = (nearestOrder - busOrder).toString()
            val format = String.format("%s站后", distance)
            textView!!.text = format
            val spannableString = SpannableString(textView.text)
            val span = AbsoluteSizeSpan(22.px)
            spannableString.setSpan(span, 0, distance.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
        }
    }


    /**
     * Dismisses the loading dialog first, so it also closes on a response with no data. The
     * response is stored even when it is not ready, so later guards see it. Line id, name and
     * reverse id come from the response. The stop index comes from the view model, and a refresh
     * pass scrolls the list to it. Finally it asks the view model to refresh the remind and
     * collected states and to save the line in history.
     */
    private fun handleDetailResponse(lineDetailResponse: LineDetailResponse?, refresh: Boolean) {
        dismissLoadingDialog()
        detailResponse = lineDetailResponse
        if (!isDataReady()) {
            return
        }
        lineId = detailResponse!!.line?.lineId
        lineName = detailResponse!!.line?.lineName
        reverseLineId = detailResponse!!.line?.reverseId
        val stopIndex = mViewModel?.getStopIndex()!!
        val stop = detailResponse!!.stations!![stopIndex]
        mCurrentIndex = stopIndex
        updateStationInfo(detailResponse!!, stopIndex + 1, stop)
        stationAdapter?.replaceStops(detailResponse!!.stations)
        if (refresh) {
            stationList!!.smoothScrollToPosition(stopIndex)
        }
        updateRemindState(stop.isRemind)
        updateCollectState(stop.isCollected)
        mViewModel?.refreshRemindState()
        mViewModel?.refreshCollectedState(lineId, stop.stopId)
        mViewModel?.saveHistoryLine(detailResponse?.line!!)
    }

    /**
     * Fills the stop label, the line header, distances, running hours and the nearest-bus block
     * for currentStation. nearestOrder filters out buses that have already passed it.
     */
    private fun updateStationInfo(
        lineDetailResponse: LineDetailResponse, nearestOrder: Int, currentStation: BusStop
    ) {
        val line = lineDetailResponse.line!!
        val currentStopId = currentStation.stopId
        val currentStopName = currentStation.stopName
        currentStopText!!.text = currentStation.stopName

        // Brackets are turned into their vertical forms for the floating stop labels
        var displayName = currentStopName
        if (displayName?.contains("(") == true) displayName = displayName.replace("(", "︵")
        if (displayName?.contains("（") == true) displayName = displayName.replace("（", "︵")
        if (displayName?.contains(")") == true) displayName = displayName.replace(")", "︶")
        if (displayName?.contains("）") == true) displayName = displayName.replace("）", "︶")
        // A trailing opening bracket is dropped, so "A(" becomes "A︵" and then "A".
        if (displayName?.endsWith("︵") == true) displayName = displayName.substring(0, displayName.length - 1)
        leftFloatText!!.text = displayName
        rightFloatText!!.text = displayName

        lineNameText?.text = line.lineName
        departNameText?.text = line.startStop
        arriveNameText?.text = line.endStop

        // A null distance is treated as empty, so formatDistance returns "" and the divider below
        // is hidden.
        val firstDis = formatDistance(currentStation.firstBusDistance ?: "")

        val secondDis = formatDistance(currentStation.secondBusDistance ?: "")

        firstTimeText!!.text = firstDis
        secondTimeText!!.text = secondDis

        mVFirstDivider!!.visibility = if (TextUtils.isEmpty(firstDis)) View.GONE else View.VISIBLE
        mVSecondDivider!!.visibility = if (TextUtils.isEmpty(secondDis)) View.GONE else View.VISIBLE

        // 运营时间
        val startTime = if (TextUtils.isEmpty(line.earlyHour)) "" else line.earlyHour
        val endTime = if (TextUtils.isEmpty(line.lastHour)) "" else line.lastHour
        val ticketPrice = if (TextUtils.isEmpty(line.price)) "" else line.price

        // The price part is only added when a price exists, and the whole line is hidden when
        // there is no first-bus time.
        val sb = StringBuffer("首 $startTime 末 $endTime")
        if (ticketPrice != null && ticketPrice.isNotEmpty()) {
            sb.append("  |  票价：${ticketPrice}元")
        }
        runTimeText?.text = sb
        runTimeText!!.visibility = if (TextUtils.isEmpty(startTime)) View.GONE else View.VISIBLE
        // Works on a copy, so removing items does not change the response's busInfo. Buses with an
        // order above the stop's order are removed. For example, with nearestOrder 5 and buses at
        // 2, 5 and 8, the sorted result is 5, 2: the first shows the arrive text and the second
        // "3站后".
        val lineBusInfoList: MutableList<SoltaRia> = ArrayList()
        val busInfoList = lineDetailResponse.busInfo!!
        lineBusInfoList.addAll(busInfoList)
        val iterator: MutableIterator<SoltaRia> = lineBusInfoList.iterator()
        while (iterator.hasNext()) {
            val lineBusInfo = iterator.next()
            if (lineBusInfo.busOrder > nearestOrder) {
                iterator.remove()
            }
        }
        lineBusInfoList.sortWith(BusOrderComparator)
        if (lineBusInfoList.size > 1) {
            liveDataLayout!!.visibility = View.VISIBLE
            noDataText!!.visibility = View.GONE
            prefixText!!.visibility = View.VISIBLE
            suffixText!!.visibility = View.VISIBLE
            suffixText!!.text = "最近2辆"
            secondBusLayout!!.visibility = View.VISIBLE
            val nearestBusOne = lineBusInfoList[0]
            val nearestBusTwo = lineBusInfoList[1]
            updateArrivalText(firstDistanceText, nearestBusOne, nearestOrder)
            updateArrivalText(secondDistanceText, nearestBusTwo, nearestOrder)
        } else if (lineBusInfoList.size > 0) {
            liveDataLayout!!.visibility = View.VISIBLE
            noDataText!!.visibility = View.GONE
            prefixText!!.visibility = View.VISIBLE
            suffixText!!.visibility = View.VISIBLE
            suffixText!!.text = "最近1辆"
            val nearestBusOne = lineBusInfoList[0]
            updateArrivalText(firstDistanceText, nearestBusOne, nearestOrder)
            secondBusLayout!!.visibility = View.INVISIBLE
        } else {
            prefixText!!.visibility = View.GONE
            suffixText!!.visibility = View.GONE
            liveDataLayout!!.visibility = View.GONE
            noDataText!!.visibility = View.VISIBLE
        }
        // The listener is set again on every render; it does nothing until the timetable dialog
        // has been built.
        lineName2Text?.setOnClickListener {
            if (busTimeDialog != null) {
                busTimeDialog?.show(supportFragmentManager)
            }
        }
    }

    /**
     * Returns "" for empty, "0" or "-1" input. From 1000 upward it shows kilometres with one
     * decimal, so 1530 gives "约1.5公里"; below that it shows metres, so 850 gives "约850米". Input
     * that is not a number prints a stack trace and returns "".
     */
    private fun formatDistance(distance: String): String {
        return if (TextUtils.isEmpty(distance) || TextUtils.equals("0", distance) || TextUtils.equals("-1", distance)) {
            ""
        } else {
            try {
                val busDistance = Integer.parseInt(distance)
                if (busDistance >= 1000) {
                    String.format("约%.1f公里", busDistance * 1F / 1000)
                } else {
                    String.format("约%d米", busDistance)
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                ""
            }
        }
    }

    /**
     * The banner is only paused when it is showing, and onResume only restarts it under the same
     * condition, so a closed banner stays stopped.
     */
    override fun onPause() {
        super.onPause()
        if (mBinding.banner.visibility == View.VISIBLE) {
            mBinding.banner.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mBinding.banner.visibility == View.VISIBLE) {
            mBinding.banner.start()
        }
    }
}
