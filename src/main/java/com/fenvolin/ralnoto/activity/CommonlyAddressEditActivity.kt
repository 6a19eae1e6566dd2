/*
 * Lets the user choose the place for a saved address by searching, tapping a history or search
 * result, using the current location, or picking on a map screen. Each of these paths calls
 * saveCommonlyAddress on the view model and finishes the activity in its callback. ARouter fills
 * addressType and commonlyAddress before anything reads them. When an existing address is edited,
 * its stored place seeds the view model's pickedLocation and message. The poiListLiveData observer
 * switches the list between history and search results, and attaches a clear-history footer only
 * to a non-empty history list.
 */
package com.fenvolin.ralnoto.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.gyf.immersionbar.ImmersionBar
import com.fenvolin.ralnoto.BR
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.databinding.ActivityCommonlyAddressEditBinding
import com.fenvolin.ralnoto.model.CommonlyAddress
import com.fenvolin.ralnoto.viewmodel.CommonlyAddressEditViewModel
import com.fenvolin.common.base.BaseDataBindingActivity
import com.fenvolin.common.extension.clickWithTrigger
import com.fenvolin.common.extension.navigation
import app.rentevo.ui.SearchPoiAdapter

@Route(path = "/bus_line_plan/selectPoint")
class CommonlyAddressEditActivity : BaseDataBindingActivity<ActivityCommonlyAddressEditBinding, CommonlyAddressEditViewModel>() {

    /**
     * Zero means no type was passed. Only values above zero set a hint: 1 and 2 choose their own
     * hints, and any other positive value gets the general one.
     */
    @Autowired(name = "address_type")
    @JvmField
    var addressType = 0

    /**
     * A non-null value means an existing entry is being edited. Its locationType takes precedence
     * over addressType for the hint, and its fields are overwritten in place when a list item is
     * chosen.
     */
    @Autowired(name = "commonly_address")
    @JvmField
    var commonlyAddress: CommonlyAddress? = null

    /**
     * Assigned in initViews. It must be set before the poiListLiveData observer in initData calls
     * updateList on it.
     */
    lateinit var mAdapter: SearchPoiAdapter

    /**
     * Stays null until the first non-empty history list arrives. It is kept so that the same view
     * can be added again or removed later.
     */
    var footerView: View? = null

    /**
     * Registered during initViews, because an activity-result launcher has to be registered before
     * the activity reaches the started state.
     */
    lateinit var startMapLocationPickLauncher: ActivityResultLauncher<Intent>

    override fun getInitVariableId(): Int {
        return BR.vm
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_commonly_address_edit
    }

    override fun getTitleBarType(): Int {
        return 0
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // Must run before addressType and commonlyAddress are read below; otherwise they keep
        // their defaults of 0 and null.
        ARouter.getInstance().inject(this)

        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        // The background is padded by the status bar height so that its content starts below the
        // status bar.
        mBinding.commonBg.setPadding(0, statusBarHeight, 0, 0)

        startMapLocationPickLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val intent = result.data
            // A cancelled pick returns no data, so nothing is saved and the screen stays open.
            if (intent == null) {
                return@registerForActivityResult
            }

            // If the extra is absent, poiItem is null and that null is still assigned to
            // pickedLocation and to the message.
            val poiItem = intent.getParcelableExtra<PoiItem>("map_location_pick_result")
            mViewModel?.pickedLocation = poiItem
            mViewModel?.messageLiveData?.value = poiItem?.title
            mViewModel?.saveCommonlyAddress(addressType, commonlyAddress) {
                finish()
            }
        }

        // Hint depends on whether a home, company or other address is edited
        if (commonlyAddress != null) {
            mBinding.etAddress.hint =
                when (commonlyAddress!!.locationType) {
                    1 -> "设置家的地址"
                    2 -> "设置公司的地址"
                    else -> "设置常用的地址"
                }
        } else {
            // When there is no address and addressType is 0, the hint from the layout is left
            // unchanged.
            if (addressType > 0)
                mBinding.etAddress.hint =
                    when (addressType) {
                        1 -> "设置家的地址"
                        2 -> "设置公司的地址"
                        else -> "设置常用的地址"
                    }
        }

        commonlyAddress?.let {
            mViewModel?.let { viewModel ->
                var latLonPoint = LatLonPoint(it.latitudeInfo!!.toDouble(), it.longitudeInfo!!.toDouble())

                // This seeds pickedLocation with the stored place before any new pick. The null
                // first argument leaves the item without an id.
                viewModel.pickedLocation = PoiItem(null, latLonPoint, it.locationName, it.locationDetail)
            }
        }

        // Shows the existing name, or an empty string when a new address is being created.
        mViewModel?.messageLiveData?.value = commonlyAddress?.locationName?:""

        mAdapter = SearchPoiAdapter()
        mBinding.historyRecyclerView.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val poi = adapter.getItem(position) as PoiItem

            mViewModel?.selectPoi(poi)
            // Copies the chosen place onto the existing address in place. Latitude and longitude
            // are turned back into strings, the reverse of the parse above.
            if (commonlyAddress != null) {

                commonlyAddress!!.locationName = poi.title
                commonlyAddress!!.locationDetail = poi.snippet
                commonlyAddress!!.latitudeInfo = poi.latLonPoint.latitude.toString()
                commonlyAddress!!.longitudeInfo = poi.latLonPoint.longitude.toString()
            }
            mViewModel?.saveCommonlyAddress(addressType, commonlyAddress) {
                finish()
            }
        }

        mBinding.etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Text changes made while the field lacks focus do not start a search; only typing
                // in the focused field does.
                if (mBinding.etAddress.hasFocus()) {
                    mViewModel?.searchPoi(s.toString())
                }
            }
        })

        mBinding.etAddress.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // The search key trims the text, while the watcher above passes it untrimmed.
                    // Returning true consumes the action.
                    mViewModel?.searchPoi(v.text.toString().trim())

                    true
                }
                else -> {
                    false
                }
            }
        }

        // The common-address row and its divider are hidden on this screen.
        mBinding.layoutPickAddress.llCommonlyAddress.visibility = View.GONE
        mBinding.layoutPickAddress.line1.visibility = View.GONE

        mBinding.layoutPickAddress.llCurrentLocation.clickWithTrigger {

            // The located result arrives through locatedLiveData in initData, which saves and
            // finishes.
            mViewModel?.locate()


        }

        mBinding.layoutPickAddress.llMapLocationPick.clickWithTrigger {

            val postcard =
                ARouter.getInstance().build("/bus_line_plan/mapSelectPoint")
                    .withInt(
                        "map_location_pick_type",
                        3
                    )
            // The map screen's result comes back through startMapLocationPickLauncher and is
            // handled in its callback above.
            navigation(startMapLocationPickLauncher, this, postcard)

        }
    }

    override fun initData() {
        // The loaded history is delivered through poiListLiveData, which is observed below.
        mViewModel?.getPoiHistory()

        mViewModel?.locatedLiveData?.observe(this) {

            // The emitted value is not used; the save relies on whatever state the view model
            // already holds.
            mViewModel?.saveCommonlyAddress(addressType, commonlyAddress) {
                finish()
            }
        }

        mViewModel?.poiListLiveData?.observe(this) {
            mAdapter.updateList(it.isHistory, it.data)
            // For example, a history list of 2 items with no footer inflates and adds the footer
            // once. Search results then remove it, and so does an empty list.
            if (it.data.isNullOrEmpty()) {
                footerView?.let { it1 -> mAdapter.removeFooterView(it1) }
            } else {
                if (it.isHistory && !mAdapter.hasFooterLayout()) {
                    // Reuses the cached footer if there is one. Otherwise the footer is inflated
                    // against the RecyclerView for its layout params but not attached to it.
                    val view = footerView?:LayoutInflater.from(this)
                        .inflate(
                            R.layout.layout_history_footer_view,
                            mBinding.historyRecyclerView,
                            false
                        ).apply {
                            setOnClickListener {
                                mViewModel?.clearPoiHistory()
                            }
                        }

                    footerView = view

                    mAdapter.addFooterView(view)
                } else if (!it.isHistory) {
                    footerView?.let { it1 -> mAdapter.removeFooterView(it1) }
                }
            }
        }
    }
}
