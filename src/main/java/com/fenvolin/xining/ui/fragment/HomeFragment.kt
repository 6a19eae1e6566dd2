/*
 * Builds a home screen from one configuration response: banners, a paged shortcut grid, rotating
 * notices, a date and weather flipper, a short news list and a timed activity popup. Loading
 * starts in lazyLoad, on pull-to-refresh or on the retry button, and each one calls the view
 * model's two load methods. The home-config LiveData observer then either shows the empty state or
 * passes the response to applyConfig, which fills every section in turn. The two banner lists are
 * fields shared between the show methods, which replace them, and the click listeners, which index
 * into them. A floating action button, created once in initViews, opens the AI page on a tap but
 * not after a drag.
 */
package com.fenvolin.xining.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import app.norlevia.SearchSheetFragment
import com.fenvolin.common.base.BaseBindingFragment
import com.fenvolin.common.constants.AppConfig
import com.fenvolin.common.dialog.DialogFactory
import com.fenvolin.common.dialog.NewActivitiesAlertDialog
import com.fenvolin.common.extension.getPx
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.model.HomeConfigResponse
import com.fenvolin.common.model.UniappInfo
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.common.utils.SDKUtil
import com.fenvolin.common.utils.TimeFormatUtils
import com.fenvolin.common.utils.UmengUtils
import com.fenvolin.common.utils.permission.Consumer
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy
import com.fenvolin.common.widget.pagerlayoutmanager.PagerGridSnapHelper
import app.ui.adapter.BannerImageAdapter
import com.fenvolin.xining.R
import com.fenvolin.xining.adapter.FunAreaAdapter
import com.fenvolin.xining.adapter.NewsAdapter
import com.fenvolin.xining.databinding.FragmentHomeBinding
import com.fenvolin.xining.viewmodel.HomeViewModel
import com.scwang.smart.refresh.header.MaterialHeader
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.util.BannerUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import floatwindow.FloatWindow
import floatwindow.pattern.SidePattern
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class HomeFragment : BaseBindingFragment<FragmentHomeBinding, HomeViewModel>(), View.OnClickListener {

    private var funAreaAdapter: FunAreaAdapter? = null
    private var newsAdapter: NewsAdapter? = null
    /**
     * Set by the floating window's drag callback and cleared on each ACTION_DOWN, so ACTION_UP can
     * tell a tap from the end of a drag.
     */
    private var touching = false
    /**
     * Backs the first banner's click handler. showBanner replaces this reference, so clicks always
     * resolve against the most recently shown data.
     */
    private var bannerList: MutableList<ConfigBlock> = ArrayList()
    private var secondBannerList: MutableList<ConfigBlock> = ArrayList()

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home
    }

    /**
     * Subscribes to the view model's LiveData with this fragment as lifecycle owner. Results
     * arrive after loadData runs, not during this method.
     */
    override fun initData() {

        // Every response ends the pull-to-refresh animation and the loading dialog from the retry
        // button, including a null response, so neither spinner is left running.
        mViewModel?.getHomeConfig()?.observe(this, { homeConfigResponse: HomeConfigResponse? ->
            mBinding.refreshLayout.finishRefresh()
            dismissLoadingDialog()
            // A null response means there is nothing to render. The whole scrolling content is
            // swapped for the empty layout, whose buttons open network settings or retry.
            if (homeConfigResponse == null) {
                mBinding.refreshLayout.visibility = View.GONE
                mBinding.clEmpty.visibility = View.VISIBLE
                return@observe
            }
            mBinding.clEmpty.visibility = View.GONE
            mBinding.refreshLayout.visibility = View.VISIBLE
            applyConfig(homeConfigResponse)
        })
        // Only non-empty app lists reach the shared cache. A null or empty result leaves the
        // earlier cached list in place.
        mViewModel?.getUniappInfos()?.observe(this,UniAppObserver)
        mBinding.llSearch.setOnClickListener(SearchClickListener)
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true)
            .init()

        // Floating button: a tap opens the AI page, a drag does not
        activity?.let {
            // The floating button is created against the activity, so it is only set up while the
            // fragment is attached. It snaps to the horizontal edge after a drag and starts at the
            // bottom-right corner, offset by -15 and -200.
            val floatBuilder = FloatWindow.factory.create(it)
            floatBuilder.setLayout(R.layout.float_action)
            floatBuilder.setDragEnable(true)
            floatBuilder.setSidePattern(SidePattern.RESULT_HORIZONTAL)
            floatBuilder.setOffset(Gravity.END or Gravity.BOTTOM, -15, -200)
            floatBuilder.setLayoutChangedGravity(Gravity.END)
            floatBuilder.setFloatCallbacks {
                touchEvent { _, motionEvent ->
                    when (motionEvent.action) {
                        // A release counts as a tap only when no drag callback fired since the
                        // matching ACTION_DOWN.
                        MotionEvent.ACTION_UP -> {
                            if (!touching) {
                                SchemeManager.startCommonJump(AppConfig.APP_AI)
                            }
                        }
                        MotionEvent.ACTION_DOWN -> {
                            touching = false
                        }
                        else -> {
                        }
                    }
                }
                drag { _, _ ->
                    touching = true
                }
            }
            floatBuilder.show()
        }
        // The status bar is made transparent above, so the top bar is padded by the status bar's
        // height to keep its content below it.
        val statusBarHeight: Int = ImmersionBar.getStatusBarHeight(this)
        mBinding.frTopBar.setPadding(0, statusBarHeight, 0, 0)
        mBinding.refreshLayout.apply {
            setEnableRefresh(true)
            // Only pull-to-refresh is used. Each refresh reloads both configurations, and the
            // observer in initData ends the animation.
            setEnableLoadMore(false)
            setRefreshHeader(MaterialHeader(activity))
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    loadData()
                }
            })
        }
        mBinding.rvHomeGridView.let {
            // The shortcut grid has four columns and never scrolls vertically. Paging is left to
            // PagerGridSnapHelper, which snaps horizontal scrolling to whole pages.
            it.layoutManager = object : GridLayoutManager(context, 4) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            PagerGridSnapHelper().attachToRecyclerView(mBinding.rvHomeGridView)
        }
        mBinding.tvSettingNetwork.setOnClickListener(this)
        mBinding.tvRefresh.setOnClickListener(this)
        mBinding.llSearch.setOnClickListener(this)
        mBinding.llMore.setOnClickListener(this)
        // The banners are set up here with their current, initially empty lists. Real data is only
        // supplied later through showBanner and showSecondBanner.
        initBanner()
        initSecondBanner()
        initAdapters()
    }

    private fun initAdapters() {
        funAreaAdapter = FunAreaAdapter(R.layout.item_home_fun_area).also {
            mBinding.rvHomeGridView.adapter = it
            it.setOnItemClickListener(FunAreaItemClickListener)
        }

        newsAdapter = NewsAdapter(R.layout.item_home_news).also {
            mBinding.rvNews.adapter = it
            it.setOnItemClickListener(NewsItemClickListener)
        }
    }

    /**
     * Configures the first banner once: a 3000 ms loop, 6 dp rounded corners and a rectangle
     * indicator 3 dp high, 3 dp wide when idle and 10 dp when selected. Lifecycle observation lets
     * the banner react to this fragment's lifecycle.
     */
    private fun initBanner() {
        mBinding.banner.addBannerLifecycleObserver(this)
        mBinding.banner.setAdapter(BannerImageAdapter(bannerList))
        mBinding.banner.setLoopTime(3000)
        mBinding.banner.setBannerRound2(BannerUtils.dp2px(6f).toFloat())
        mBinding.banner.setIndicator(RectangleIndicator(activity))
        mBinding.banner.setIndicatorHeight(BannerUtils.dp2px(3f).toInt())
        mBinding.banner.setIndicatorWidth(
            BannerUtils.dp2px(3f).toInt(),
            BannerUtils.dp2px(10f).toInt()
        )
        mBinding.banner.setIndicatorSpace(BannerUtils.dp2px(3f).toInt())
        mBinding.banner.setIndicatorNormalColor(resources.getColor(R.color.layer_light_gray))
        mBinding.banner.setIndicatorSelectedColor(resources.getColor(R.color.white))
        mBinding.banner.setOnBannerListener(object : OnBannerListener<Any> {
            override fun OnBannerClick(data: Any?, position: Int) {
                // The position is checked against the current list because the list can be
                // replaced or cleared between display and click.
                if (bannerList.size > position) {
                    bannerList[position].also {
                            UmengUtils.onEvent(it.remark)
                            // The stored item's http prefix for that host is rewritten to https
                            // before navigation. Because the item itself is changed, the rewrite
                            // persists in the list.
                            it.detailUrl = it.detailUrl?.replace(
                                "http://transit.example",
                                "https://transit.example"
                            )
                        SchemeManager.startPage(it)



                    }
                }
            }
        })
    }

    /**
     * Mirrors initBanner for the second banner, except that clicks open the item's page without
     * rewriting its URL.
     */
    private fun initSecondBanner() {
        mBinding.banner2.addBannerLifecycleObserver(this)
        mBinding.banner2.setAdapter(BannerImageAdapter(secondBannerList))
        mBinding.banner2.setLoopTime(3000)
        mBinding.banner2.setBannerRound2(BannerUtils.dp2px(6f).toFloat())
        mBinding.banner2.setIndicator(RectangleIndicator(activity))
        mBinding.banner2.setIndicatorHeight(BannerUtils.dp2px(3f).toInt())
        mBinding.banner2.setIndicatorWidth(
            BannerUtils.dp2px(3f).toInt(),
            BannerUtils.dp2px(10f).toInt()
        )
        mBinding.banner2.setIndicatorSpace(BannerUtils.dp2px(3f).toInt())
        mBinding.banner2.setIndicatorNormalColor(resources.getColor(R.color.layer_light_gray))
        mBinding.banner2.setIndicatorSelectedColor(resources.getColor(R.color.white))
        mBinding.banner2.setOnBannerListener(object : OnBannerListener<Any> {
            override fun OnBannerClick(data: Any?, position: Int) {
                if (secondBannerList.size > position) {
                    secondBannerList[position].also {
                        UmengUtils.onEvent(it.remark)
                        SchemeManager.startPage(it)
                    }
                }
            }
        })
    }

    /**
     * Requests both the home configuration and the custom configuration. Only the home
     * configuration is observed in this class.
     */
    private fun loadData() {
        mViewModel?.loadHomeConfig()
        mViewModel?.loadCustomConfig()
    }

    private object UniAppObserver: Observer<List<UniappInfo>?>{
        override fun onChanged(t: List<UniappInfo>?) {
            t?.let {
                if(it.isNullOrEmpty()) return
                CacheDataUtil.setUniAppList(t)
            }
        }

    }

    /**
     * The first load happens when the fragment becomes visible, not at creation. It also refreshes
     * the collected lines held by the view model.
     */
    override fun lazyLoad() {
        loadData()
        mViewModel?.refreshCollectedLines()

    }


    object SearchClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            SchemeManager.startCommonJump("/bus_live/busSearch")
        }

    }

    /**
     * The search sheet is opened only from the permission callback, after the strategy has
     * requested permissions with the location rationale text and the argument 3.
     */
    private fun openSearch() {
        val manager = PermissionStrategy.with(requireActivity())
        manager.request(
            getString(R.string.privacy_location_bus_query),
            3,
            object : Consumer() {

                override fun accept(permissions: MutableList<String>?, all: Boolean) {
                    super.accept(permissions, all)
                    SearchSheetFragment().show(childFragmentManager, "SearchFragment")
                }
            })

    }

    /**
     * Shows the activity popup at most once per configured interval (hours).
     */
    private fun showPopup(popupInfoList: List<ConfigBlock>?) {
        // Only the first entry's intervalHour sets the rate limit, and it must not be null,
        // because `!!` throws for a null interval.
        if (popupInfoList == null || popupInfoList.isEmpty()) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Example: with intervalHour 24 the window is 24 * 3,600,000 = 86,400,000 ms, so the popup
        // stays hidden until a full day has passed since the stored timestamp.
        if (currentTimeMillis - CacheDataUtil.getHomePageDialogLastShowDate() <
            (popupInfoList[0].intervalHour!!) * 60L * 60 * 1000
        ) {
            return
        }
        // The timestamp is saved before the dialog is shown, so the interval counts from this
        // attempt whether or not the user acts on the dialog.
        CacheDataUtil.updateHomePageDialogLastShowDate(System.currentTimeMillis())
        val dialog = DialogFactory.createNewActivitiesAlertDialog(
            popupInfoList,
            PopupButtonListener(
                popupInfoList
            ), true, true
        )
        dialog.show(childFragmentManager)
    }

    /**
     * Clears the current list first, so an empty or null update leaves no stale items for the
     * click handler while the banner is hidden.
     */
    private fun showBanner(commonAdInfos: MutableList<ConfigBlock>?) {
        bannerList.clear()
        if (commonAdInfos == null || commonAdInfos.isEmpty()) {
            mBinding.banner.visibility = View.GONE
        } else {
            bannerList = commonAdInfos
            mBinding.banner.visibility = View.VISIBLE
            mBinding.banner.setDatas(bannerList)
            val layoutParams = mBinding.banner.layoutParams
            // With one item, looping, swiping and the indicator are all turned off, because there
            // is nothing to page through.
            if (bannerList.size <= 1) {
                mBinding.banner.isAutoLoop(false)
                mBinding.banner.indicator.indicatorView.visibility = View.GONE
                mBinding.banner.setUserInputEnabled(false)
            } else {
                mBinding.banner.isAutoLoop(true)
                mBinding.banner.indicator.indicatorView.visibility = View.VISIBLE
                mBinding.banner.setIndicatorNormalColor(resources.getColor(R.color.layer_light_gray))
                mBinding.banner.setIndicatorSelectedColor(resources.getColor(R.color.white))
                mBinding.banner.setUserInputEnabled(true)
            }
            // The banner keeps a 351:120 aspect ratio. Example: a width of 1023 px gives a height
            // of 1023 * 120 / 351 = 349.7, which truncates to 349 px.
            layoutParams.width = resources.displayMetrics.widthPixels - 24.getPx()
            layoutParams.height = (layoutParams.width * 120F / 351F).toInt()
            mBinding.banner.layoutParams = layoutParams
        }
    }

    /**
     * Handles clicks for the empty-state buttons, search and the news "more" link. The retry
     * button shows the loading dialog, which the home-config observer dismisses.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_setting_network -> {
                activity?.let {
                    SDKUtil.SystemConfig(it)

                }
            }
            R.id.tv_refresh -> {
                showLoadingDialog()
                loadData()
            }
            // Logs the search event, then goes through the permission request in openSearch before
            // showing the search sheet.
            R.id.ll_search -> {
                UmengUtils.onEvent("HomePage_Lineretrieval")

                openSearch()
            }
            R.id.ll_more -> {
                SchemeManager.startCommonJump("/app/news")
            }
        }
    }

    /**
     * Only the first banner is paused and resumed with visibility changes. The second banner is
     * left to its lifecycle observer.
     */
    override fun onInvisible() {
        super.onInvisible()
        mBinding.banner.stop()
    }

    override fun onVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        mBinding.banner.start()

    }
    /**
     * Holds the same list the dialog displays, so a clicked position maps directly to its block's
     * URL and event name.
     */
    private class PopupButtonListener(private val list: List<ConfigBlock>) : NewActivitiesAlertDialog.OnButtonClickListener {
        override fun onItemClick(position: Int) {
            val schemeUrl = list[position].detailUrl
                UmengUtils.onEvent(list[position].remark)

                SchemeManager.startCommonJump(schemeUrl)

        }
    }

    object NoticeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            UmengUtils.onEvent("HomePage_MessageNotification")
            SchemeManager.startCommonJump("/app/messageList")
        }

    }

    /**
     * Same flow as showBanner, applied to the second banner and its list.
     */
    private fun showSecondBanner(commonAdInfos: MutableList<ConfigBlock>?) {
        secondBannerList.clear()
        if (commonAdInfos == null || commonAdInfos.isEmpty()) {
            mBinding.banner2.visibility = View.GONE
        } else {
            secondBannerList = commonAdInfos
            mBinding.banner2.visibility = View.VISIBLE

            mBinding.banner2.setDatas(secondBannerList)
            val layoutParams = mBinding.banner2.layoutParams
            if (secondBannerList.size <= 1) {
                mBinding.banner2.isAutoLoop(false)
                mBinding.banner2.indicator.indicatorView.visibility = View.GONE
                mBinding.banner2.setUserInputEnabled(false)
            } else {
                mBinding.banner2.isAutoLoop(true)
                mBinding.banner2.indicator.indicatorView.visibility = View.VISIBLE
                mBinding.banner2.setIndicatorNormalColor(resources.getColor(R.color.layer_light_gray))
                mBinding.banner2.setIndicatorSelectedColor(resources.getColor(R.color.white))
                mBinding.banner2.setUserInputEnabled(true)
            }
            layoutParams.width = resources.displayMetrics.widthPixels - 24.getPx()
            // The second banner uses a flatter 351:66 ratio. Example: a width of 1023 px gives
            // 1023 * 66 / 351 = 192.4, which truncates to 192 px.
            layoutParams.height = (layoutParams.width * 66F / 351F).toInt()
            mBinding.banner2.layoutParams = layoutParams

        }
    }

    /**
     * Shows at most seven entries plus a "more" entry when there are more than eight.
     */
    private fun showNineLattices(nineLattices: List<ConfigBlock>?) {
        if (nineLattices == null || nineLattices.isEmpty()) {
            mBinding.llRvHomeGridView.visibility = View.GONE
        } else {
            mBinding.llRvHomeGridView.visibility = View.VISIBLE
            val tempList: MutableList<ConfigBlock> = ArrayList()
            // With more than eight entries, the first seven are kept and an eighth "more" block
            // routes to the full list. Example: ten entries give seven plus "more", while exactly
            // eight entries are all shown.
            if (nineLattices.size > 8) {
                tempList.addAll(nineLattices.subList(0, 7))
                val moreBlock = ConfigBlock()
                moreBlock.title = "更多"
                moreBlock.bannerImageUrl = ""
                moreBlock.detailUrl = "/app/more"
                tempList.add(moreBlock)
            } else {
                tempList.addAll(nineLattices)
            }
            // A new list is built so the adapter never holds the subList view of the caller's
            // list.
            funAreaAdapter?.setList(tempList)
        }
    }

    /**
     * Both item listeners cast the item to ConfigBlock, which holds because the adapters are only
     * filled with ConfigBlock lists.
     */
    private object FunAreaItemClickListener : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position) as ConfigBlock

            SchemeManager.startPage(item)

        }
    }

    private fun showNews(newsInfoList: List<ConfigBlock>?) {
        if (newsInfoList == null || newsInfoList.isEmpty()) {
            mBinding.llNews.visibility = View.GONE

        } else {
            mBinding.llNews.visibility = View.VISIBLE
            // At most three news entries are shown. Example: five entries become the first three,
            // while two entries are shown as they are.
            if (newsInfoList.size > 3) {
                newsAdapter?.setList(newsInfoList.subList(0, 3))
            } else {
                newsAdapter?.setList(newsInfoList)
            }
        }
    }

    private object NewsItemClickListener : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position) as ConfigBlock

            SchemeManager.startPage(item)

        }
    }

    /**
     * Each flipper page holds two notices.
     */
    private fun showNotice(messageList: List<ConfigBlock>?) {
        // Old pages are removed first, because this runs again on every refresh and would
        // otherwise add duplicates.
        mBinding.vfNotice.removeAllViews()
        if (messageList == null || messageList.isEmpty()) {
            mBinding.llNotice.visibility = View.GONE
        } else {
            mBinding.llNotice.visibility = View.VISIBLE
            for (index in messageList.indices) {
                val noticeView =
                    View.inflate(activity, R.layout.item_notice, null)
                val noticeLayout = noticeView.findViewById<LinearLayout>(R.id.ll_notice)
                val nextNoticeLayout = noticeView.findViewById<LinearLayout>(R.id.ll_notice_next)
                val titleText = noticeView.findViewById<TextView>(R.id.tv_notice)
                val timeText = noticeView.findViewById<TextView>(R.id.tv_time)
                val nextTitleText = noticeView.findViewById<TextView>(R.id.tv_notice_next)
                val nextTimeText = noticeView.findViewById<TextView>(R.id.tv_time_next)
                // A page is built only at even indices and holds the item at index and the one at
                // index + 1. Example: five messages give pages for 0–1, 2–3 and 4, and the last
                // page hides its second slot.
                if (index % 2 == 0) {
                    val titleTextString = messageList[index].title
                    // An item with an empty title hides its half of the page. Items with a title
                    // must have updateTime set, because `!!` throws when it is null.
                    if (!TextUtils.isEmpty(titleTextString)) {
                        noticeLayout.visibility = View.VISIBLE
                        titleText.text = titleTextString
                        timeText.text =
                            TimeFormatUtils.convertMDTimeLag(messageList[index].updateTime!!)
                    } else {
                        noticeLayout.visibility = View.GONE
                    }
                    if (index + 1 < messageList.size) {
                        val nextTitleTextString = messageList[index + 1].title
                        if (!TextUtils.isEmpty(nextTitleTextString)) {
                            nextNoticeLayout.visibility = View.VISIBLE
                            nextTitleText.text = nextTitleTextString
                            nextTimeText.text =
                                TimeFormatUtils.convertMDTimeLag(messageList[index + 1].updateTime!!)
                        } else {
                            nextNoticeLayout.visibility = View.GONE
                        }
                    } else {
                        nextNoticeLayout.visibility = View.GONE
                    }
                    mBinding.vfNotice.addView(noticeView)
                }
                noticeView.setOnClickListener(NoticeClickListener)
            }
            mBinding.vfNotice.flipInterval = 3000
            mBinding.vfNotice.setInAnimation(context, R.anim.view_alpha_in)
            mBinding.vfNotice.setOutAnimation(context, R.anim.view_alpha_out)
            // More than two messages means at least two pages, so flipping starts only when there
            // is something to flip to. Example: three messages make two pages and start the
            // flipper, while two messages make one static page.
            if (messageList.size > 2) {
                mBinding.vfNotice.startFlipping()
            }

            messageList[0].updateTime?.toLong()

        }
    }

    /**
     * Each section hides itself when its part of the response is null or empty. The popup runs
     * last, so it appears over fully populated content.
     */
    private fun applyConfig(data: HomeConfigResponse) {
        showBanner(data.bannerList)
        showSecondBanner(data.secondBannerList)
        showNineLattices(data.nineLattices)
        showNotice(data.messageList)
        showWeather(data)
        showNews(data.newsInfoList)
        showPopup(data.popupInfoList)
    }

    /**
     * Flips between the date and, when available, the weather.
     */
    @SuppressLint("SetTextI18n")
    private fun showWeather(homeConfigResponse: HomeConfigResponse?) {
        // Views are cleared before each rebuild, for the same reason as the notice flipper.
        mBinding.vflWeather.removeAllViews()
        if (homeConfigResponse == null) {
            mBinding.vflWeather.visibility = View.GONE
        } else {
            mBinding.vflWeather.visibility = View.VISIBLE
            val weatherView =
                View.inflate(activity, R.layout.item_weather, null)
            val dateText = weatherView.findViewById<TextView>(R.id.tv_weather)
            dateText.text =
                getString(R.string.main_date, homeConfigResponse.currentDay, homeConfigResponse.week)
            mBinding.vflWeather.addView(weatherView)
            // The weather page is added only when weather data exists. Flipping starts only in
            // that case, because a single date page has nothing to flip to.
            if (homeConfigResponse.weather != null) {
                val temperatureView =
                    View.inflate(activity, R.layout.item_weather, null)
                val temperatureText = temperatureView.findViewById<TextView>(R.id.tv_weather)
                temperatureText.text = getString(
                    R.string.temperature,
                    homeConfigResponse.weather?.weather,
                    homeConfigResponse.weather?.temperature
                )
                mBinding.vflWeather.addView(temperatureView)

                mBinding.vflWeather.flipInterval = 3000
                mBinding.vflWeather.startFlipping()
            }
        }
    }

}
