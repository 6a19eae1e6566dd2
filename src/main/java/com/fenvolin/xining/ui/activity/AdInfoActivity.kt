/*
 * Splash screen that shows a cached opening ad, if one exists, for five seconds before moving to
 * the tab screen. initData decides whether to show the ad, and showAd loads the banner and starts
 * the countdown. The timer finishing, a skip tap or an ad tap all end in navigateToMain, which
 * closes this screen once the tab screen is reached. The timer is the only shared state and is
 * cancelled before every early exit.
 */
package com.fenvolin.xining.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.xining.R
import com.fenvolin.xining.databinding.ActivityAdInfoBinding
import java.io.File

@Route(path = "/app/AdInfoActivity")
class AdInfoActivity : BaseBindingActivity<ActivityAdInfoBinding, BaseViewModel>() {

    private var countDownTimer: CountDownTimer? = null

    override fun initViews(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        when (hasOpenAdInfo()) {
            0 -> {
                navigateToMain(null)
            }
            1 -> {
                showAd()
            }
            else -> {
                navigateToMain(null)
            }
        }
    }

    /**
     * Returns 1 when the cached ad has a non-empty banner path, and 0 when there is no ad or no
     * banner.
     */
    fun hasOpenAdInfo(): Int {
        CacheDataUtil.getOpenAdInfo()?.let {
            if (!TextUtils.isEmpty(it.bannerImageUrl))
                return 1
        }
        return 0
    }

    /**
     * Clicks are disabled first so a second tap during navigation can't start another jump. The
     * ad's detail link, if any, is started right after the tab screen is requested.
     */
    fun navigateToMain(detailUrl: String?) {
        mBinding.llAd.isClickable = false
        mBinding.llCountDown.isClickable = false
        ARouter.getInstance().build("/app/tab").navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                finish()
            }
        })
        if (!detailUrl.isNullOrEmpty()) {
            SchemeManager.startCommonJump(detailUrl)
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_ad -> {
                val ad = CacheDataUtil.getOpenAdInfo()
                // Cancelling first keeps onFinish from navigating a second time.
                countDownTimer?.cancel()
                navigateToMain(ad?.detailUrl)
            }
            R.id.ll_count_down -> {
                mBinding.llCountDown.isClickable = false
                countDownTimer?.cancel()
                navigateToMain(null)
            }
        }
    }

    fun showAd() {
        val ad = CacheDataUtil.getOpenAdInfo()
        mBinding.llAd.visibility = View.VISIBLE
        mBinding.llCountDown.visibility = View.VISIBLE
        // The banner is read from a local file path, not fetched from the network.
        Glide.with(this).load(File(ad?.bannerImageUrl)).into(mBinding.ivAd)
        startCountDown(5000)
    }

    /**
     * Ticks every 100 ms and shows whole seconds left, rounded down: the label starts at 5, and a
     * tick at 4,950 ms left shows 4. Any running timer is cancelled before a new one replaces it.
     */
    fun startCountDown(total: Long) {
        mBinding.tvCountDown.text = (total / 1000).toString()
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(total, 100) {

            override fun onFinish() {
                navigateToMain(null)
            }

            override fun onTick(millisUntilFinished: Long) {
                mBinding.tvCountDown.text = (millisUntilFinished / 1000).toString()
            }
        }
        (countDownTimer as CountDownTimer).start()
    }

    /**
     * Cancelling here stops onFinish from navigating after the screen is gone.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_ad_info
    }

    override fun getTitleBarType(): Int {
        return 0
    }
}
