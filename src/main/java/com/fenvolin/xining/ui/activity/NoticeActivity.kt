/*
 * Shows the paged list of message notifications with pull-to-refresh, load-more and a
 * message-specific empty view. loadNotices stores the refresh flag and page number, then asks the
 * view model for that page. The observer set up in initData listens to getBannerBlocks and uses
 * the stored flag to either replace the list or append a page. A refresh that returns messages
 * also stores the current time through CacheDataUtil as the home page's last-read time for
 * messages. Unlike the news list, no page size is passed with the request.
 */
package com.fenvolin.xining.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.common.utils.ToastUtil
import com.fenvolin.xining.R
import com.fenvolin.xining.adapter.MessageAdapter
import com.fenvolin.xining.databinding.ActivityNoticeBinding
import com.fenvolin.xining.viewmodel.HomeViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader

/**
 * 首页消息通知快讯
 */
@Route(path = "/app/messageList")
class NoticeActivity : BaseBindingActivity<ActivityNoticeBinding, HomeViewModel>() {
    var mNoticeAdapter: MessageAdapter? = null
    /**
     * Written by loadNotices just before each request and read by the observer. A result is
     * therefore treated as a refresh or a load-more according to the latest request.
     */
    private var isRefresh = true
    private var configBlocks: MutableList<ConfigBlock> = mutableListOf()
    /**
     * Page 1 on refresh and incremented on each load-more, so the second load-more after a refresh
     * asks for page 3.
     */
    private var pageIndex = 1

    override fun getDefaultTitle(): String {
        return "消息中心"
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_notice
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.refreshLayout.run {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setRefreshHeader(MaterialHeader(this@NoticeActivity))
            setRefreshFooter(ClassicsFooter(this@NoticeActivity))
            setOnRefreshListener {
                loadNotices(true)
            }
            setOnLoadMoreListener {
                loadNotices(false)
            }
        }

        initAdapter()
        showLoadingDialog()
        loadNotices(true)
    }

    private fun initAdapter() {
        mNoticeAdapter = MessageAdapter(R.layout.item_message)
        mBinding.rvNotice.adapter = mNoticeAdapter
        mNoticeAdapter!!.setOnItemClickListener { adapter, _, index ->
            val block: ConfigBlock = adapter.getItem(index) as ConfigBlock
            SchemeManager.startPage(block)
        }
    }

    /**
     * Inflates the shared empty layout, then replaces its image and both text lines with
     * message-specific content.
     */
    private fun createEmptyView(): View {
        val emptyView: View = View.inflate(this, R.layout.common_empty_view, null)
        emptyView.findViewById<ImageView>(R.id.iv_image)
            .setImageResource(R.drawable.bg_empty_notice)
        emptyView.findViewById<TextView>(R.id.tv_retry).setText("暂无消息通知")
        emptyView.findViewById<TextView>(R.id.tv_retry_detail).text = "当前暂时没有收到任何消息通知哦"
        return emptyView
    }

    private fun loadNotices(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            pageIndex = 1
        } else {
            pageIndex++
        }
        mViewModel?.loadMessageList(pageIndex)
    }

    override fun initData() {
        // Requests go through loadMessageList, while the list shown here is observed through
        // getBannerBlocks.
        mViewModel?.getBannerBlocks()?.observe(this, Observer { blocks ->
            dismissLoadingDialog()
            if (isRefresh) {
                mBinding.refreshLayout.finishRefresh()
                // An empty refresh clears the held list and shows the custom empty view.
                if (blocks.isNullOrEmpty()) {
                    configBlocks.clear()
                    mNoticeAdapter?.setList(configBlocks)
                    mNoticeAdapter?.setEmptyView(createEmptyView())
                } else {
                    configBlocks = blocks as MutableList<ConfigBlock>
                    // The last-read time is recorded only when a refresh returns messages, using
                    // wall-clock milliseconds. Empty refreshes and load-more pages leave it
                    // unchanged.
                    CacheDataUtil.setHomePageMessageLastReadDate(System.currentTimeMillis())
                    mNoticeAdapter?.setList(configBlocks)
                }
            } else {
                mBinding.refreshLayout.finishLoadMore()
                if (blocks.isNullOrEmpty()) {
                    // After a load-more, an empty page only shows a toast, and pageIndex stays at
                    // the value it was advanced to.
                    ToastUtil.showShort("没有更多数据了")
                } else {
                    // Appends onto the list held since the last refresh, then gives the adapter
                    // the whole list again.
                    configBlocks.addAll(blocks)
                    mNoticeAdapter?.setList(configBlocks)
                }
            }

        })
    }
}
