/*
 * Hosts the bottom-tab screen. Checks on the radio group drive showTab, which creates each tab's
 * fragment on first use and then swaps fragments in fl_container by hiding and showing them.
 * openRouteTab reads the route params on start and on each new intent, checks the requested tab
 * and may open a page through SchemeManager. tabIds, fragments and currentTab are shared by these
 * steps, and createTab's indices must follow the order of tabIds.
 */
package com.fenvolin.xining.ui.activity

import android.content.Intent
import android.os.Bundle
import app.buscode.ui.BusCodeFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.route.RouteConfig
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.nfc.viewmodel.CardRechargeViewModel
import com.fenvolin.xining.R
import com.fenvolin.xining.databinding.ActivityMainBinding
import com.fenvolin.xining.ui.fragment.HomeFragment
import daltanix.DaltaNixFragment

/**
 * Main screen with the bottom tabs. The route params navTabPosition pick the tab and navTabUrl a
 * page to open over it.
 */
@Route(path = "/app/tab")
class MainActivity : BaseBindingActivity<ActivityMainBinding, BaseViewModel>() {

    private val tabIds = intArrayOf(R.id.rb_home, R.id.rb_customized_bus, R.id.rb_bus_code)
    private val fragments = arrayOfNulls<Fragment>(tabIds.size)
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide, because getOrNull
     * returns null.
     */
    private var currentTab = -1

    override fun getLayoutRes(): Int {
        return R.layout.activity_main
    }

    override fun getTitleBarType(): Int {
        return 0
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // indexOf yields -1 for an id not in tabIds, and showTab ignores that value.
        mBinding.rgTabs.setOnCheckedChangeListener { _, checkedId ->
            showTab(tabIds.indexOf(checkedId))
        }
    }

    /**
     * Applies the route tab first, then repeats cached card-load confirmations. The view model is
     * obtained once for the bound reference and loadConfirm runs for each entry; a null cache does
     * nothing.
     */
    override fun initData() {
        openRouteTab()
        // Card loads whose confirmation never reached the server are confirmed again.
        CacheDataUtil.getCardLoadConfirm()?.forEach(ViewModelProvider(this)[CardRechargeViewModel::class.java]::loadConfirm)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        openRouteTab()
    }

    private fun openRouteTab() {
        val position = getIntExtra(RouteConfig.Params.EXTRA_MAIN_TAB_POSITION, 0)
        // Positions outside 0..2 fall back to the home tab; for example, 5 checks rb_home.
        mBinding.rgTabs.check(tabIds[if (position in tabIds.indices) position else 0])
        val url = getStringExtra(RouteConfig.Params.EXTRA_MAIN_TAB_URL, "")
        if (url.isNotEmpty()) {
            SchemeManager.startCommonJump(url)
        }
    }

    private fun createTab(index: Int): Fragment = when (index) {
        1 -> DaltaNixFragment()
        2 -> BusCodeFragment()
        else -> HomeFragment()
    }

    private fun showTab(index: Int) {
        if (index < 0 || index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        fragments.getOrNull(currentTab)?.let { transaction.hide(it) }
        val fragment = fragments[index]
        if (fragment == null) {
            createTab(index).also {
                fragments[index] = it
                transaction.add(R.id.fl_container, it)
            }
        } else {
            transaction.show(fragment)
        }
        // commitNow applies the change at once, so currentTab matches what is on screen when this
        // returns.
        transaction.commitNow()
        currentTab = index
    }
}
