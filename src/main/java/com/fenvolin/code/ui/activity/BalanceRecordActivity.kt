/*
 * Shows a paged list of ride records for one month and opens a detail screen when an item is
 * tapped. initViews sets the month to the current one, wires pull-to-refresh and load-more to
 * loadData, and starts the first load. loadData updates the shared page and isRefresh fields and
 * asks the view model for that page and date. Results arrive through the LiveData observed in
 * initData, which uses isRefresh to decide whether to replace the list or append to it. Picking a
 * month in the dialog reloads from page one for the new date.
 */
package com.fenvolin.code.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.ui.adapter.TakeBusRecordAdapter
import app.calendar.picker.OnDateSelectListener
import app.calendar.picker.YearMonthPickerDialog
import coil.load
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvolin.code.R
import com.fenvolin.code.databinding.ActivityBalanceRecordBinding
import com.fenvolin.code.model.TakeBusRecord
import com.fenvolin.code.viewmodel.BalanceRefundViewModel
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.utils.DateUtil
import com.fenvolin.common.utils.ToastUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

@Route(path = "/code/BalanceRecordActivity")
class BalanceRecordActivity : BaseBindingActivity<ActivityBalanceRecordBinding, BalanceRefundViewModel>() {
    /**
     * The first day of the selected month as produced by DateUtil; it is sent with every page
     * request and is null until initViews runs.
     */
    var date: String? = null
    /**
     * The list the adapter shows and the click handler indexes by position, so it must stay in
     * step with what the adapter holds.
     */
    var records: MutableList<TakeBusRecord> = arrayListOf()
    var adapter: TakeBusRecordAdapter? = null
    /**
     * Set by loadData before each request and read when a response arrives, so every response is
     * handled in the mode of the most recent request.
     */
    var isRefresh = true
    /**
     * A page number starting at 1; a refresh resets it to 1 and load-more increments it before
     * requesting.
     */
    var page = 1
    
    override fun getLayoutRes(): Int {
        return R.layout.activity_balance_record
    }

    override fun getDefaultTitle(): String {
        return "乘车记录"
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun initData() {
        mViewModel?.getTakeBusRecords()?.observe(this, object : Observer<List<TakeBusRecord>?> {
            override fun onChanged(value: List<TakeBusRecord>?) {
                dismissLoadingDialog()
                // A refresh replaces the whole list, while load-more appends the new page to what
                // is already shown.
                if (isRefresh) {
                    mBinding.refreshLayout.finishRefresh()
                    if (value == null || value.isEmpty()) {
                        records.clear()
                        adapter?.setList(null)
                        adapter?.setEmptyView(createEmptyView(R.drawable.ic_record_empty))
                    } else {
                        // After this, records is the delivered list object itself, so later
                        // load-more pages are appended into that same object.
                        records = value as MutableList<TakeBusRecord>
                        adapter?.setList(records)
                    }
                } else {
                    mBinding.refreshLayout.finishLoadMore()
                    // An empty page after load-more puts the footer into its no-more-data state
                    // instead of appending.
                    if (value == null || value.isEmpty()) {
                        ToastUtil.showShort("没有更多数据了")
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        records.addAll(value)
                        adapter?.setList(records)
                    }
                }
            }
        })
    }
    
    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.tvDate.text = DateUtil.getCurrentYearAndMonth()
        // Appends "1日" to the current year-month text so that the date passed to DateUtil is day 1
        // of the month.
        date = DateUtil.getStringDateFormat("${DateUtil.getCurrentYearAndMonth()}1日")
        mBinding.tvDate.setOnClickListener {
            showDatePicker()
        }
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setRefreshHeader(MaterialHeader(this))
        mBinding.refreshLayout.setRefreshFooter(ClassicsFooter(this))
        mBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true)
            }
        })
        mBinding.refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(false)
            }
        })
        setupRecyclerView()
        // The blocking dialog shown here is dismissed in the observer when the first result
        // arrives.
        showLoadingDialog()
        loadData(true)
    }
    
    fun setupRecyclerView() {
        adapter = TakeBusRecordAdapter(R.layout.item_take_bus)
        mBinding.rvBalanceRecord.adapter = adapter
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Passes the tapped record under the key "TakeBusRecord", the same key the detail
                // screen reads back.
                SchemeManager.startCommonJump("/code/BalanceRecordDetailActivity", false, hashMapOf("TakeBusRecord" to records.get(position)))
            }

        })
    }

    @SuppressLint("SetTextI18n")
    fun createEmptyView(res: Int): View {
        val emptyView = View.inflate(this, com.fenvolin.common.R.layout.common_empty_view, null)
        val title = emptyView.findViewById<TextView>(com.fenvolin.common.R.id.tv_retry)
        val img = emptyView.findViewById<ImageView>(com.fenvolin.common.R.id.iv_image)
        val tips = emptyView.findViewById<TextView>(com.fenvolin.common.R.id.tv_retry_detail)
        title.text = "暂无乘车记录"
        // Embeds the month label currently displayed, so the message names the month that returned
        // no records.
        tips.text = "您${mBinding.tvDate.text}暂无乘车记录，记得多多乘车哦"
        img.load(res)
        return emptyView
    }

    /**
     * Example: a refresh requests page 1, then two load-more calls request pages 2 and 3, and the
     * next refresh goes back to page 1.
     */
    fun loadData(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        page = if (isRefresh) {
            1
        } else {
            page + 1
        }
        mViewModel?.loadBalanceRecords(page, date)
    }


    fun showDatePicker() {
        val dialog = YearMonthPickerDialog(this, "筛选")
        // Preselects the current date before the dialog is shown.
        dialog.selectCurrentDate()
        dialog.setListener(object : OnDateSelectListener {
            override fun onDateSelected(time: String?, index: Int) {
                if (!TextUtils.isEmpty(time)) {
                    // The label shows the picked text without its last two characters, while date
                    // is converted from the full picked text.
                    mBinding.tvDate.text = time?.substring(0, time.length - 2)
                    date = DateUtil.getStringDateFormat(time)
                    showLoadingDialog()
                    loadData(true)
                }
            }

            override fun onCancel() {

            }

        })
    }
}
