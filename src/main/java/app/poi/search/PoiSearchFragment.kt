/*
 * Runs a place-search pane that shares its parent fragment's RenteVoViewModel. One list shows
 * either search results or search history, depending on the isHistory flag of the view model's POI
 * results. The user can also pick a place on a map screen, from saved addresses, or as the current
 * location. Places chosen in either picker screen return through activity-result launchers and go
 * to applyPickedPoi, while taps on list items go to selectPoi. The history list gets a footer for
 * clearing history, and history is reloaded each time the pane becomes visible.
 */
package app.poi.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.PoiItem
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.databinding.FragmentPoiSearchBinding
import com.fenvolin.ralnoto.viewmodel.RenteVoViewModel
import com.fenvolin.common.base.BaseDataBindingFragment
import com.fenvolin.common.extension.clickWithTrigger
import com.fenvolin.common.extension.navigation
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.utils.UmengUtils
import app.rentevo.ui.SearchPoiAdapter

/**
 * 地点搜索
 */
class PoiSearchFragment : BaseDataBindingFragment<FragmentPoiSearchBinding, RenteVoViewModel>() {
    /**
     * Both launchers are assigned in initViews, because registerForActivityResult must be called
     * before the fragment is started.
     */
    lateinit var startMapLocationPickLauncher: ActivityResultLauncher<Intent>
    lateinit var startCommonlyAddressLauncher: ActivityResultLauncher<Intent>
    /**
     * The footer is inflated once and kept here, so it can be added and removed again as the list
     * switches between history and results.
     */
    private var footerView: View? = null
    private lateinit var historyAdapter: SearchPoiAdapter

    override fun getInitVariableId(): Int {
        return 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_poi_search
    }

    /**
     * This method uses historyAdapter and mViewModel, which are both set in initViews, so
     * initViews must already have run.
     */
    override fun initData() {
        mViewModel?.getPoiResults()?.observe(this, Observer {
            historyAdapter.updateList(it.isHistory,it.data)
            // Null or empty data goes to the else branch, which always removes the footer.
            if(it.data?.isEmpty()==false){
                // a history list already showing the footer keeps it
                if(it.isHistory && !historyAdapter.hasFooterLayout()){
                    // The footer's click handler asks the view model to clear history. It is
                    // attached only once, when the view is first inflated.
                    if(footerView==null){
                        footerView =
                                LayoutInflater.from(context).inflate(R.layout.layout_history_footer_view, mBinding.historyRecyclerView, false)
                        footerView!!.setOnClickListener { mViewModel?.clearPoiHistory() }
                    }
                    historyAdapter.addFooterView(footerView!!)
                }else if(!it.isHistory){
                    if(footerView!=null){
                        historyAdapter.removeFooterView(footerView!!)
                    }
                }
            }else{
                if(footerView!=null){
                    historyAdapter.removeFooterView(footerView!!)
                }
            }
        })
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // The planner's panes share its view model.
        mViewModel = ViewModelProvider(requireParentFragment())[RenteVoViewModel::class.java]
        UmengUtils.onEvent("Realtimebus_Recommendedline_Recommendation_details")
        startMapLocationPickLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                    if (result.data == null) {
                        return@registerForActivityResult
                    }
                    val intent: Intent = result.data!!
                    // The POI read from this key may be null, and it is passed on as it is.
                    val poi = intent.getParcelableExtra<PoiItem>("map_location_pick_result")
                    mViewModel?.applyPickedPoi(poi)
                }
        startCommonlyAddressLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                    if (result.data == null) {
                        return@registerForActivityResult
                    }
                    val intent: Intent = result.data!!
                    val poi = intent.getParcelableExtra<PoiItem>("commonly_address_pick_result")
                    mViewModel?.applyPickedPoi(poi)
                }
        historyAdapter = SearchPoiAdapter()
        val rv = mBinding.historyRecyclerView
        rv.adapter = historyAdapter
        // The cast assumes that every item in the adapter is a PoiItem.
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            val poi: PoiItem = adapter.getItem(position) as PoiItem
            mViewModel?.selectPoi(poi)
        }
        mBinding.layoutPickAddress.llCommonlyAddress.clickWithTrigger {
            // A user who is not logged in is sent to the login screen, and the saved-address list
            // does not open.
            if (!UserInfoManager.isLogin()) {
                ARouter.getInstance().build("/user_center/LoginActivity").navigation()
            } else {
                val postcard = ARouter.getInstance().build("/bus_line_plan/addressList")
                    .withBoolean("commonly_address_pick_type", true)
                startCommonlyAddressLauncher.navigation(requireContext(),postcard)
            }
        }

        mBinding.layoutPickAddress.llCurrentLocation.clickWithTrigger {
            // This passes null, the same value a picker result without a POI would give.
            mViewModel?.applyPickedPoi(null)
        }
        mBinding.layoutPickAddress.llMapLocationPick.clickWithTrigger {
            val postcard = ARouter.getInstance().build("/bus_line_plan/mapSelectPoint")
            // mViewModel was assigned at the start of initViews, so this !! holds. pickMode is
            // passed on to the map screen.
            val postcardWithType = postcard.withInt("map_location_pick_type", mViewModel!!.pickMode)
            startMapLocationPickLauncher.navigation(requireContext(),postcardWithType)
        }
    }

    /**
     * Every enter transition uses the in animation and every exit uses out, whatever transit or
     * nextAnim hold.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            AnimationUtils.loadAnimation(activity, R.anim.`in`)
        } else {
            AnimationUtils.loadAnimation(activity, R.anim.out)
        }
    }

    override fun onVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        // History reloads on every visibility, not only the first, so the list returns to history
        // when the user comes back to the pane.
        mViewModel?.loadPoiHistory()
    }

}
