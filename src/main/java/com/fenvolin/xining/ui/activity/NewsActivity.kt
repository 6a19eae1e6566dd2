/*
 * Shows a paged list of news ConfigBlock items with pull-to-refresh and load-more. loadNews stores
 * whether the call is a refresh in isRefresh, moves pageIndex and asks the view model for that
 * page. The observer registered in initData reads the same isRefresh flag to decide whether the
 * arriving blocks replace the list or are appended to it. Because request and response share that
 * flag, each delivery is handled according to the most recent loadNews call.
 */
package com.fenvolin.xining.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.utils.ToastUtil
import com.fenvolin.xining.R
import com.fenvolin.xining.adapter.NewsAdapter
import com.fenvolin.xining.databinding.ActivityNewsBinding
import com.fenvolin.xining.viewmodel.HomeViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader

/**
 * 新闻
 */
@Route(path = "/app/news")
class NewsActivity : BaseBindingActivity<ActivityNewsBinding, HomeViewModel>() {
    var mNewsAdapter: NewsAdapter? = null
    /**
     * Set by loadNews before each request and read by the observer to tell a refresh result from a
     * load-more result.
     */
    private var isRefresh = true
    private var configBlocks: MutableList<ConfigBlock> = mutableListOf()
    /**
     * One-based page number. pageSize stays 10 for every request.
     */
    private var pageIndex = 1
    private var pageSize = 10

    override fun getDefaultTitle(): String {
        return "新闻资讯"
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_news
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.refreshLayout.run {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setRefreshHeader(MaterialHeader(this@NewsActivity))
            setRefreshFooter(ClassicsFooter(this@NewsActivity))
            setOnRefreshListener {
                loadNews(true)
            }
            setOnLoadMoreListener {
                loadNews(false)
            }
        }

        initAdapter()
        showLoadingDialog()
        loadNews(true)
    }

    private fun initAdapter() {
        mNewsAdapter = NewsAdapter(R.layout.item_home_news)
        mBinding.rvNews.adapter = mNewsAdapter
        mNewsAdapter!!.setOnItemClickListener { adapter, _, index ->
            val block = adapter.getItem(index) as ConfigBlock
            SchemeManager.startPage(block)
        }
    }

    private fun createEmptyView(): View {
        val emptyView: View = View.inflate(this, R.layout.common_empty_view, null)
        return emptyView
    }

    /**
     * A refresh resets to page 1 and each load-more adds one. A refresh followed by two load-mores
     * therefore requests pages 1, 2 and 3.
     */
    private fun loadNews(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            pageIndex = 1
        } else {
            pageIndex++
        }
        mViewModel?.loadNewsList(pageIndex, pageSize)
    }

    override fun initData() {
        mViewModel?.getNewsBlocks()?.observe(this, Observer { blocks ->
            dismissLoadingDialog()
            if (isRefresh) {
                mBinding.refreshLayout.finishRefresh()
                // An empty refresh clears the held list and shows the empty view instead of
                // keeping old items.
                if (blocks.isNullOrEmpty()) {
                    configBlocks.clear()
                    mNewsAdapter?.setList(configBlocks)
                    mNewsAdapter?.setEmptyView(createEmptyView())
                } else {
                    // The held list becomes the delivered list itself, so later load-more pages
                    // are appended onto that same object.
                    configBlocks = blocks as MutableList<ConfigBlock>
                    mNewsAdapter?.setList(configBlocks)
                }
            } else {
                // After a load-more, an empty page only shows a toast and leaves the existing list
                // as it is.
                mBinding.refreshLayout.finishLoadMore()
                if (blocks.isNullOrEmpty()) {
                    ToastUtil.showShort("没有更多数据了")
                } else {
                    // Appends the new page to the held list and passes the whole list to the
                    // adapter again.
                    configBlocks.addAll(blocks)
                    mNewsAdapter?.setList(configBlocks)
                }
            }

        })
    }
}
