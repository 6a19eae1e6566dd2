/*
 * Shows a grid of ConfigBlock entries that the user can refresh by pulling down but cannot page
 * further. initViews sets up the refresh layout, grid and adapter, shows a loading dialog and
 * sends the first request. initData subscribes to the view model's block list. A request, whether
 * from startup or pull-to-refresh, only asks the view model to load. Results reach the observer,
 * which closes the dialog and the refresh animation and replaces the adapter's list, or shows an
 * empty view when nothing comes back.
 */
package com.fenvolin.xining.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.widget.pagerlayoutmanager.PagerGridSnapHelper
import com.fenvolin.xining.R
import com.fenvolin.xining.adapter.FunAreaAdapter
import com.fenvolin.xining.databinding.ActivityMoreBtnBinding
import com.fenvolin.xining.viewmodel.HomeViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader

/**
 *更多
 */
@Route(path = "/app/more")
class MoreBtnActivity : BaseBindingActivity<ActivityMoreBtnBinding, HomeViewModel>() {

    /**
     * Holds the list last handed to the adapter. Each non-empty result replaces it outright.
     */
    var configBlocks: MutableList<ConfigBlock> = mutableListOf()
    var mFunsAdapter: FunAreaAdapter? = null

    override fun getDefaultTitle(): String {
        return "更多"
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_more_btn
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.refreshLayout.run {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setRefreshHeader(MaterialHeader(this@MoreBtnActivity))
            setRefreshFooter(ClassicsFooter(this@MoreBtnActivity))
            setOnRefreshListener {
                requestData()
            }
        }
        // Four columns with vertical scrolling disabled, so the grid itself does not scroll up and
        // down inside the refresh layout.
        mBinding.rvMore.layoutManager = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val snapHelper = PagerGridSnapHelper()
        snapHelper.attachToRecyclerView(mBinding.rvMore)
        initAdapter()
        showLoadingDialog()
        requestData()
    }

    private fun initAdapter() {
        mFunsAdapter = FunAreaAdapter(R.layout.item_home_fun_area)
        mBinding.rvMore.adapter = mFunsAdapter
        // A tap passes the block at the tapped position to SchemeManager.startPage.
        mFunsAdapter!!.setOnItemClickListener { adapter, _, index ->
            val block = adapter.getItem(index) as ConfigBlock
            SchemeManager.startPage(block)
        }
    }

    private fun createEmptyView(): View {
        val emptyView: View = View.inflate(this, R.layout.common_empty_view, null)
        return emptyView
    }


    private fun requestData() {
        mViewModel?.loadOpenAdInfo()
    }

    override fun initData() {
        mViewModel?.getOpenAdBlocks()?.observe(this , Observer { blocks ->
            dismissLoadingDialog()
            mBinding.refreshLayout.finishRefresh()
            // A null or empty result clears the held list before setList, so no stale items stay
            // next to the empty view.
            if(blocks.isNullOrEmpty()){
                configBlocks.clear()
                mFunsAdapter?.setList(configBlocks)
                mFunsAdapter?.setEmptyView(createEmptyView())
            }else{
                // The field becomes the delivered list itself, cast to a mutable list rather than
                // copied.
                configBlocks = blocks as MutableList<ConfigBlock>
                mFunsAdapter?.setList(configBlocks)
            }
        })
    }


}
