/*
 * Searches vehicles by number as the user types and shows the matches in a list bound to the view
 * model. Each non-empty edit of the search field calls searchByCarNo, and the activity observes
 * searchResultLiveData. A null or empty result puts back an empty-state view made by
 * createEmptyView and drops the list background. A non-empty result fills the adapter and frames
 * the list with a rounded white background.
 */
package com.fenvolin.soltaria.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.databinding.ActivitySearchCarNoBinding
import com.fenvolin.soltaria.databinding.CommonEmptyDataViewBinding
import com.fenvolin.soltaria.viewmodel.SearchCarNoViewModel
import com.fenvolin.soltaria.BR
import com.fenvolin.common.base.BaseDataBindingActivity
import com.fenvolin.common.model.EmptyViewInfo

@Route(path = "/bus_live/SearchCarNoActivity")
class SearchCarNoActivity : BaseDataBindingActivity<ActivitySearchCarNoBinding, SearchCarNoViewModel>() {


    override fun getInitVariableId(): Int {
        return BR.vm
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_search_car_no
    }


    /**
     * Starts with no list background and the empty-state view in the adapter, so the screen shows
     * a prompt until the first results arrive.
     */
    override fun initData() {
        mBinding.rvList.background = null
        mViewModel?.rvm?.adapter!!.setEmptyView(createEmptyView(mBinding.root))
        mViewModel?.searchResultLiveData?.observe(this) {
            // A null or empty result builds a new empty-state view each time rather than reusing
            // the one set up front.
            if (it == null || it.isEmpty()) {
                mBinding.rvList.background = null
                mViewModel?.rvm?.adapter!!.setEmptyView(createEmptyView(mBinding.root))
            } else {
                // The adapter's whole list is replaced, and the background is set only when there
                // are rows to frame.
                mViewModel?.rvm?.adapter?.setList(it)
                mBinding.rvList.background = getDrawable(com.fenvolin.common.R.drawable.common_radius12_white_bg)
                mViewModel?.rvm?.adapter?.notifyDataSetChanged()

            }
        }

    }

    override fun initViews(savedInstanceState: Bundle?) {

        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only non-empty text starts a search, so clearing the field does not change the list
            // that is shown.
            override fun afterTextChanged(editable: Editable?) {
                val text = editable.toString()
                if (!TextUtils.isEmpty(editable.toString())) {
                    mViewModel?.searchByCarNo(text)
                }
            }
        })

    }


    /**
     * Inflates the shared empty-data layout with the root as parent for layout params but without
     * attaching it, and binds an EmptyViewInfo holding a search icon and a prompt text.
     */
    fun createEmptyView(rootView: View): View {
        val emptyDataViewBinding: CommonEmptyDataViewBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.common_empty_data_view,
                rootView as ViewGroup,
                false
            )
        emptyDataViewBinding.setVariable(
            BR.emptyViewInfo,
            EmptyViewInfo(R.drawable.icon_search_car_empty, "请输入车辆编号")
        )
        return emptyDataViewBinding.root
    }


    override fun getDefaultTitle(): String {
        return "车辆编号查询"
    }

    override fun getTitleBarMode(): Int {
        return 2
    }


}
