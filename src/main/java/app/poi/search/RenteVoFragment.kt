/*
 * Hosts the route planner screen: a header with start and end fields above three child panes
 * (home, POI search and results), which are stacked in one container and switched by show and
 * hide. Header events feed the shared RenteVoViewModel (pick mode, search text, swaps). The view
 * model's LiveData fill the header texts and switch to the results pane when plans arrive.
 * LiveDataBus events restore a past trip or set the destination. On first visibility the screen
 * asks for location permission, shows a loading dialog and starts locating; any location or
 * loading emission dismisses the dialog.
 */
package app.poi.search

import android.os.Bundle
import android.view.View
import ralnoto.home.RenteVoHomeFragment
import com.amap.api.services.core.PoiItem
import com.gyf.immersionbar.ImmersionBar
import com.fenvolin.ralnoto.BR
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.databinding.FragmentRenteVoBinding
import com.fenvolin.ralnoto.model.TravelHistory
import com.fenvolin.ralnoto.viewmodel.RenteVoViewModel
import com.fenvolin.common.base.BaseDataBindingFragment
import com.fenvolin.common.core.BackHandlerHelper
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.extension.d
import com.fenvolin.common.extension.getPx
import com.fenvolin.common.extension.loadingDialog
import com.fenvolin.common.utils.UmengUtils
import com.fenvolin.common.utils.permission.Consumer
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy

class RenteVoFragment : BaseDataBindingFragment<FragmentRenteVoBinding, RenteVoViewModel>(), BackHandlerHelper.IBackHandler {

    private var homeFragment: RenteVoHomeFragment? = null
    private var poiSearchFragment: PoiSearchFragment? = null
    private var resultFragment: RenteVoResultFragment? = null
    /**
     * Set by setDestination and read only at the end of initViews, so it takes effect only if set
     * before the views are built.
     */
    private var pendingPoi: PoiItem?=null


    override fun getInitVariableId()=BR.vm

    override fun getLayoutRes()=R.layout.fragment_line_plan

    // Destination handed to the view model once the views are set up
    fun setDestination(poi: PoiItem?) {
        pendingPoi = poi
    }

    private fun initFragments() {
        // Each pane is created once and kept in its field; showFragmentByTag dereferences all
        // three with !!, so it needs this method to have run first.
        homeFragment = homeFragment ?: RenteVoHomeFragment()
        poiSearchFragment = poiSearchFragment ?: PoiSearchFragment()
        resultFragment = resultFragment ?: RenteVoResultFragment()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.fr_content, homeFragment!!, "RenteVoHomeFragment")
        transaction.add(R.id.fr_content, poiSearchFragment!!, "PoiSearchFragment")
        transaction.add(R.id.fr_content, resultFragment!!, "RenteVoResultFragment")
        showFragmentByTag("RenteVoHomeFragment")
        transaction.commit()
    }

    /**
     * Shows the pane for the given tag and hides the other two in its own committed transaction;
     * an unknown tag does nothing.
     */
    private fun showFragmentByTag(tag: String) {
        when (tag) {
            "PoiSearchFragment" -> {
                childFragmentManager.beginTransaction().run {
                    show(poiSearchFragment!!)
                    hide(homeFragment!!)
                    hide(resultFragment!!)
                    commit()
                }
            }
            "RenteVoHomeFragment" -> {
                childFragmentManager.beginTransaction().run {
                    show(homeFragment!!)
                    hide(poiSearchFragment!!)
                    hide(resultFragment!!)
                    commit()
                }
            }
            "RenteVoResultFragment" -> {
                childFragmentManager.beginTransaction().run {
                    show(resultFragment!!)
                    hide(homeFragment!!)
                    hide(poiSearchFragment!!)
                    commit()
                }
            }
        }
    }

    override fun initData() {
        // Locating ends when a start location arrives, so the loading dialog opened by
        // requestLocationPermission is dismissed here.
        mViewModel?.startLocation?.observe(this) {
            dismissLoadingDialog()
            mBinding.headerView.setStartLocation(it?.title)
        }
        mViewModel?.endLocation?.observe(this) {
            dismissLoadingDialog()
            mBinding.headerView.setEndLocation(it?.title)
        }
        // Any emission, whatever its value, only dismisses the dialog.
        mViewModel?.loadingDialog?.observe(this) {
            dismissLoadingDialog()
        }
        LiveDataBus.getInstance().with("HISTORY_PLAN", TravelHistory::class.java).observe(this){
            // A null history event would throw here, because restoreTravelHistory is given a
            // non-null value.
            mViewModel?.restoreTravelHistory(it!!)
        }

        LiveDataBus.getInstance().with("PICK_LOCATION", PoiItem::class.java).observe(this){ poi ->
            mViewModel?.setEndLocation(poi)
        }

        // Every emission switches to the results pane, even an empty list; the results pane shows
        // a toast for the empty case.
        mViewModel?.planResults?.observe(this){
            mBinding.headerView.clearFocus()
            showFragmentByTag("RenteVoResultFragment")
        }


    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        arguments?.getInt("mode")
        // The header sits below the status bar with extra room; for example, a 72 px status bar
        // plus getPx(12) returning 36 gives 108 px of top padding.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        mBinding.headerView.setPadding(0, statusBarHeight + getPx(12), 0, 0)
        mBinding.headerView.mIvBack.setOnClickListener {
            onBackPressed()
        }
        initFragments()
        mBinding.headerView.configure {
            setOnFocusLostListener { v, _ ->
                d("当前失去焦点是${v.text}")
            }
            setOnEditorActionListener { v, actionId ->
                mViewModel?.pickMode = actionId
                showFragmentByTag("PoiSearchFragment")

            }
            setOnSearchFocusChangedListener {
                mViewModel?.swapLocations(it)
            }
            setOnTextChangedListener {
                mViewModel?.searchPoi(it)
            }
            // Only text from the tab that matches pickMode drives a search. Emptying tab 1 clears
            // the start and emptying tab 2 clears the end. Null text is searched as an empty
            // string.
            setOnTabTextChangedListener { tab, s ->
                if (tab == mViewModel?.pickMode){
                    if (s.isNullOrEmpty()){
                        if (tab == 1){
                            mViewModel?.startLocation?.value = null
                        }else if (tab == 2) {
                            mViewModel?.endLocation?.value = null
                        }
                    }

                    mViewModel?.searchPoi(s ?: "")
                }

            }
        }
        // The destination is applied only after the panes and listeners exist, so its updates
        // reach the header.
        pendingPoi?.let{
            mViewModel?.setEndLocation(it)
        }

    }


    override fun lazyLoad() {
        UmengUtils.onEvent("Realtimebus_Recommendedline")
    }

    /**
     * Back closes the whole host activity instead of stepping between panes, and always reports
     * the event as handled.
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    override fun onVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        // Only the first time: coming back from a screen (a pick, the route detail) keeps the
        // start the user chose.
        if (isFirstVisible) requestLocationPermission()
    }

    private fun requestLocationPermission() {
        PermissionStrategy.with(requireActivity())
            .request(getString(com.fenvolin.common.R.string.privacy_location_line_plan), 3, object :
                Consumer(){
                // The loading dialog and locateCurrent run whenever this callback fires, whatever
                // the value of isAccept.
                override fun accept(permission: MutableList<String>?, isAccept: Boolean) {
                    super.accept(permission, isAccept)
                    showLoadingDialog("定位中...")

                    mViewModel?.locateCurrent()
                }
            }
            )
    }
}
