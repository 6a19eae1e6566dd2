/*
 * Shows the user's saved addresses: one home slot (type 1), one company slot (type 2) and a list
 * of other addresses (type 3), reloaded from the view model on every resume. Outside delete mode,
 * tapping an address hands it on through pick and closes the screen. In delete mode, which the
 * title bar option toggles, the same tap deletes it. Long presses and the slot icons open a dialog
 * that edits or deletes the address, and both editing and adding go to the select-point route.
 * Every handler first stores its address in selectedAddress, which deletion, the dialog and the
 * delete-result observer then read.
 */
package com.fenvolin.ralnoto.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.fenvolin.ralnoto.BR
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.databinding.ActivityCommonlyAdressBinding
import com.fenvolin.ralnoto.model.CommonlyAddress
import com.fenvolin.ralnoto.viewmodel.CommonlyAddressViewModel
import com.fenvolin.common.base.BaseDataBindingActivity
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.dialog.CustomViewDialog
import com.fenvolin.common.dialog.DialogFactory
import app.rentevo.core.ui.AddressAdapter

@Route(path = "/bus_line_plan/addressList")
class CommonlyAddressActivity :
    BaseDataBindingActivity<ActivityCommonlyAdressBinding, CommonlyAddressViewModel>() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_commonly_adress
    }

    override fun getInitVariableId(): Int {
        return BR.vm
    }

    override fun getDefaultTitle(): String {
        return "常用地址"
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    /**
     * ARouter's injector fills this in initViews. When it is true, pick returns the address as an
     * activity result instead of posting it on the bus.
     */
    @JvmField
    @Autowired(name = "commonly_address_pick_type")
    var pickType = false

    @JvmField
    @Autowired(name = "select_address_position_type")
    var selectPositionType = false

    /**
     * A null home or company slot means none is set, and refreshViews then shows the add icon and
     * placeholder text.
     */
    private var homeAddress: CommonlyAddress? = null
    private var companyAddress: CommonlyAddress? = null
    /**
     * Backs the adapter's rows, so a row position is used directly as an index into this list.
     */
    private var otherAddresses: MutableList<CommonlyAddress>? = null

    private var adapter: AddressAdapter? = null

    /**
     * This is shared between handlers. The delete-result observer reads its locationType to decide
     * which slot to clear, so it must still be set when that result arrives.
     */
    private var selectedAddress: CommonlyAddress? = null

    /**
     * Delete mode, which only refreshViews(false) flips. While it is on, long presses, the slot
     * icons and the add button return early.
     */
    private var preDeleteStatus = false
    /**
     * Built by setupDialog from initViews, so it must exist before any show or dismiss, including
     * the one in the delete observer.
     */
    lateinit var dialog: CustomViewDialog
    lateinit var dialogView: View
    lateinit var optionTextView: TextView

    override fun initData() {
        otherAddresses = ArrayList()
        mBinding.rvOther.layoutManager = LinearLayoutManager(this)
        adapter = AddressAdapter(null)

        mBinding.rvOther.adapter = adapter
        adapter?.setItemClickListener(object : AddressAdapter.ItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // In delete mode a tap deletes the item. Otherwise it hands the item on (pick) and
                // closes the screen. A missing latitude or longitude throws
                // here.
                if (preDeleteStatus) {
                    selectedAddress = otherAddresses?.get(position)
                    deleteSelectedAddress()
                } else {
                    selectedAddress = otherAddresses?.get(position)
                    pick(PoiItem(
                        null,
                        LatLonPoint(
                            selectedAddress!!.latitudeInfo!!.toDouble(),
                            selectedAddress!!.longitudeInfo!!.toDouble()
                        ), selectedAddress!!.locationName, selectedAddress!!.locationDetail
                    ))
                    finish()
                }
            }

            override fun onItemLongClick(view: View?, position: Int) {
                if (preDeleteStatus) {
                    return
                }
                // The long press reads the row from the adapter, while the tap reads it from
                // otherAddresses. Both must hold the same order.
                selectedAddress = adapter?.getItem(position)
                updateAddressView(selectedAddress)
                dialog.show(supportFragmentManager)
            }
        })
        // All three slots are cleared before the list is sorted, so addresses that disappeared on
        // the server vanish here too. Types other than 1, 2 and 3 are dropped, and a null list
        // throws.
        mViewModel?.addressList()?.observe(this) {
            homeAddress = null
            otherAddresses!!.clear()
            companyAddress = null
            for (address in it!!) {
                when (address.locationType) {
                    1 -> {
                        homeAddress = address
                    }

                    2 -> {
                        companyAddress = address
                    }

                    3 -> {
                        otherAddresses!!.add(address)
                    }
                }
            }
            // Passing true redraws without flipping delete mode, so a reload during delete mode
            // keeps it on.
            refreshViews(true)
            adapter?.setData(otherAddresses)
            adapter?.notifyDataSetChanged()
        }
        mViewModel?.deleteResult()?.observe(this) {
            // This runs on each emission, whatever its value. For home or company, the old object
            // is marked with id -1 and the placeholder name before the reference is dropped. For
            // example, deleting the company address nulls companyAddress, and refreshViews then
            // shows the add icon and the company placeholder.
            when (selectedAddress!!.locationType) {
                1 -> {
                    homeAddress!!.id = -1
                    homeAddress!!.locationName = getString(R.string.s_click_setting_home_address)
                    homeAddress = null
                }

                2 -> {
                    companyAddress!!.id = -1
                    companyAddress!!.locationName = getString(R.string.s_click_setting_company_address)
                    companyAddress = null
                }

                else -> {
                    // Removal goes by equality on the shared list. The adapter sees the change
                    // through the notifyDataSetChanged call in refreshViews.
                    otherAddresses!!.remove(selectedAddress!!)
                    selectedAddress = null
                }
            }

            // This also dismisses the dialog when the delete was started from it, because the
            // dialog's delete button does not close it.
            refreshViews(true)
            dialog.dismiss()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // This must run before any handler reads pickType, because it fills the @Autowired fields
        // from the intent.
        ARouter.getInstance().inject(this)
        optionTextView = TextView(this).apply {
            setTextColor(resources.getColor(R.color.c_sub_title))
            textSize = 14f
            text = "删除"
        }
        // Each tap toggles delete mode, and the label switches between the two texts set in
        // refreshViews.
        titleBar!!.addOption(optionTextView).onOptionItemClickListener = { view, id ->
            refreshViews(false)
        }
        setupDialog()
    }

    /**
     * Hands the picked address on: back to the screen that asked for a pick (pickType), otherwise
     * to the planner over PICK_LOCATION as its end.
     */
    private fun pick(poi: PoiItem) {
        if (pickType) {
            // Only the result is set here, and the callers call finish right after so that it
            // reaches the screen that asked for the pick.
            setResult(RESULT_OK, Intent().putExtra("commonly_address_pick_result", poi))
        } else {
            // Posts on the PICK_LOCATION channel. Whoever observes it receives the PoiItem with
            // its coordinates, name and detail.
            LiveDataBus.getInstance().with("PICK_LOCATION", PoiItem::class.java).value = poi
        }
    }

    /**
     * The null guard covers taps on an empty slot in delete mode. For example, home_wrapper with
     * no home set stores null here and nothing is sent.
     */
    fun deleteSelectedAddress() {
        if (selectedAddress == null) {
            return
        }
        mViewModel?.deleteAddress(selectedAddress!!)
    }

    fun setupDialog() {
        dialogView = View.inflate(
            this,
            R.layout.dialog_setting_address, null
        )
        dialog = DialogFactory.createCustomViewDialog(
            dialogView,
            3,
            -1)
        val editView = dialogView.findViewById<View>(R.id.ll_address_edit)
        editView?.setOnClickListener {
            // The current selection is passed, so the select-point screen opens on the existing
            // address instead of a blank one of that type.
            navigateToSelectPoint(selectedAddress!!.locationType, selectedAddress)
            dialog.dismiss()
        }
        dialogView.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dialog.dismiss()
        }
        dialogView.findViewById<View>(R.id.ll_address_delete)?.setOnClickListener {
            deleteSelectedAddress()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume makes edits or additions made on the select-point screen appear
        // when the user comes back.
        mViewModel?.fetchAddresses()
    }

    fun updateAddressView(useLocationItem: CommonlyAddress?) {
        this.selectedAddress = useLocationItem
        val tvTitle: TextView = dialogView.findViewById(R.id.tv_home)
        val tvDes: TextView = dialogView.findViewById(R.id.tv_home_address)
        // Types 1 and 2 get fixed labels and icons, and type 3 uses its own name as the title. Any
        // other type gives a null title and leaves the previous icon in place.
        val title = if(useLocationItem!!.locationType == 1){
            dialogView.findViewById<ImageView>(R.id.iv_home).setImageResource(R.drawable.icon_traffic_plan_home)
            "家"
        }else if(useLocationItem.locationType == 2){
            dialogView.findViewById<ImageView>(R.id.iv_home).setImageResource(R.drawable.icon_traffic_plan_company)
            "公司"
        }else if(useLocationItem.locationType == 3){
            dialogView.findViewById<ImageView>(R.id.iv_home).setImageResource(R.drawable.icon_address)
            useLocationItem.locationName
        }else{
            null
        }
        tvTitle.text = title
        // For type 3 the name is already the title, so the detail is shown as the description. The
        // other types show the name.
        tvDes.text = if(useLocationItem.locationType == 3){
            useLocationItem.locationDetail
        }else{
            useLocationItem.locationName
        }
    }

    fun navigateToSelectPoint(type: Int, address: CommonlyAddress?) {
        if (address == null) {
            // A new address only carries its type. An edit sends the whole CommonlyAddress as a
            // Parcelable under "commonly_address".
            ARouter.getInstance().build("/bus_line_plan/selectPoint").withInt("address_type", type).navigation()
        } else {
            ARouter.getInstance().build("/bus_line_plan/selectPoint").withParcelable("commonly_address", address).navigation()
        }
    }

    // When force is false the delete mode is toggled before the views are refreshed
    fun refreshViews(force: Boolean) {
        if (!force) {
            preDeleteStatus = !preDeleteStatus
        }
        // The option label mirrors the mode: one text invites entering delete mode and the other
        // finishes it.
        this.optionTextView.text = if (preDeleteStatus) "完成" else "删除"
        // The home and company delete icons are shown only in delete mode, so their click cases
        // only fire there.
        mBinding.ivHomeDelete.visibility = if (preDeleteStatus) View.VISIBLE else View.GONE
        mBinding.ivCompanyDelete.visibility = if (preDeleteStatus) View.VISIBLE else View.GONE
        if (homeAddress == null) {
            mBinding.ivHomeRight.setImageResource(R.drawable.icon_address_add)
            mBinding.tvHomeAddress.text = getString(R.string.s_click_setting_home_address)
        } else {
            mBinding.ivHomeRight.setImageResource(R.drawable.icon_address_setting)
            mBinding.tvHomeAddress.text = homeAddress!!.locationName
        }
        if (companyAddress == null) {
            mBinding.ivCompanyRight.setImageResource(R.drawable.icon_address_add)
            mBinding.tvCompanyAddress.text = getString(R.string.s_click_setting_company_address)
        } else {
            mBinding.ivCompanyRight.setImageResource(R.drawable.icon_address_setting)
            mBinding.tvCompanyAddress.text = companyAddress!!.locationName
        }
        // The list rows are redrawn even when only the mode changed.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Dispatches clicks by view id. Every branch sets selectedAddress or works from a slot before
     * deleting, opening the dialog or picking.
     */
    fun viewClick(view: View) {
        when (view.id) {
            R.id.iv_home_right -> {
                if (preDeleteStatus) {
                    return
                }
                // With a home set, this opens the edit/delete dialog. With none, it goes to
                // select-point with type 1 so the user can create one.
                homeAddress?.let {
                    updateAddressView(homeAddress!!)
                    dialog.show(supportFragmentManager)
                }?:navigateToSelectPoint(1, null)
            }
            R.id.iv_company_right -> {
                if (preDeleteStatus) {
                    return
                }
                companyAddress?.let{
                    updateAddressView(companyAddress!!)
                    dialog.show(supportFragmentManager)
                }?:navigateToSelectPoint(2, null)
            }
            R.id.home_wrapper -> {
                if (preDeleteStatus) {
                    selectedAddress = homeAddress
                    deleteSelectedAddress()
                } else {
                    selectedAddress = homeAddress
                    // finish sits inside let, so with no home address the screen stays open while
                    // select-point creates one.
                    homeAddress?.let {
                        pick(PoiItem(
                            null,
                            LatLonPoint(
                                homeAddress!!.latitudeInfo!!.toDouble(),
                                homeAddress!!.longitudeInfo!!.toDouble()
                            ), homeAddress!!.locationName, homeAddress!!.locationDetail
                        ))
                        // Finishes only after handing it on, so the waiting screen receives the
                        // chosen home location.
                        finish()
                    }?:navigateToSelectPoint(1, null)
                }
            }
            R.id.company_wrapper -> {
                if (preDeleteStatus) {
                    selectedAddress = companyAddress
                    deleteSelectedAddress()
                } else {
                    selectedAddress = companyAddress
                    companyAddress?.let {
                        pick(PoiItem(
                            null,
                            LatLonPoint(
                                companyAddress!!.latitudeInfo!!.toDouble(),
                                companyAddress!!.longitudeInfo!!.toDouble()
                            ), companyAddress!!.locationName, companyAddress!!.locationDetail
                        ))
                        finish()
                    }?:navigateToSelectPoint(2, null)
                }
            }
            // This deletes directly without a dialog. The slot is cleared once the view model
            // reports the result.
            R.id.iv_home_delete -> {
                selectedAddress = homeAddress
                deleteSelectedAddress()
            }
            R.id.iv_company_delete -> {
                selectedAddress = companyAddress
                deleteSelectedAddress()
            }
            R.id.tv_add -> {
                if (preDeleteStatus) {
                    return
                }
                // New entries from here are always created as type 3, which adds them to the
                // other-addresses list on the next reload.
                navigateToSelectPoint(3, null)
            }
        }
    }
}
