/*
 * Wires the collected-lines screen to its view model: initViews gives the list a vertical layout
 * and rvm's adapter, then observes rvm.data so each new value replaces every row. onResume's
 * loadData call is the only reload trigger here. Only the reminder view inside a row is
 * click-wired.
 */
package com.fenvolin.soltaria.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.common.base.BaseDataBindingActivity
import com.fenvolin.soltaria.BR
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.databinding.ActivityLineCollectionBinding
import com.fenvolin.soltaria.model.CollectedLine
import com.fenvolin.soltaria.viewmodel.LineCollectionViewModel

/**
 * The collected lines, each with the stops to its nearest bus; a row opens the line, its switch
 * turns the arrival reminder on or off. The list is reloaded whenever the screen shows.
 */
@Route(path = "/bus_live/collection")
class LineCollectActivity : BaseDataBindingActivity<ActivityLineCollectionBinding, LineCollectionViewModel>() {

    override fun getInitVariableId(): Int = BR.vm

    override fun getLayoutRes(): Int = R.layout.activity_line_collection

    override fun getDefaultTitle(): String = "我的收藏"

    override fun getTitleBarMode(): Int = 2

    override fun initViews(savedInstanceState: Bundle?) {
        // The !! fails fast with a NullPointerException if the view model is absent; the later
        // calls use ?. and are skipped instead.
        val rvm = mViewModel!!.rvm
        mBinding.rvCollected.layoutManager = LinearLayoutManager(this)
        mBinding.rvCollected.adapter = rvm.adapter
        rvm.adapter.addChildClickViewIds(R.id.ll_remind)
        rvm.adapter.setOnItemChildClickListener { adapter, _, position ->
            val line = adapter.getItem(position) as CollectedLine
            // Only remind == 1 counts as on, so 0 or any other value takes the turn-on call.
            if (line.remind == 1) mViewModel?.turnOffRemind(line.lineId, line.collectionStationId)
            else mViewModel?.turnOnRemind(line.lineId, line.collectionStationId)
        }
        // toList() gives the adapter a fresh copy, so later changes to the observed collection
        // never touch its rows in place.
        rvm.data.observe(this) { rvm.adapter.setList(it?.toList()) }
    }

    override fun onResume() {
        super.onResume()
        mViewModel?.loadData()
    }
}
