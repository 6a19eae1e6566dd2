/*
 * Shows the planned routes and a row of strategy tabs for the route planner, using the parent
 * fragment's RenteVoViewModel. Tapping a tab restyles the old and new indicators, starts
 * searchRoute with that strategy's value and records it as strategyIndex. Each planResults
 * emission refills the adapter, and an empty or null result shows a toast. Tapping a route opens
 * its detail by position.
 */
package app.poi.search

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.rentevo.ui.RenteVoResultAdapter
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.databinding.FragmentRenteVoResultBinding
import com.fenvolin.ralnoto.viewmodel.RenteVoViewModel
import com.fenvolin.common.base.BaseDataBindingFragment
import com.fenvolin.common.extension.getPx
import com.fenvolin.common.utils.ToastUtil
import com.fenvolin.common.utils.UmengUtils

class RenteVoResultFragment : BaseDataBindingFragment<FragmentRenteVoResultBinding, RenteVoViewModel>() {
    /**
     * Assigned in initViews; the planResults observer uses it, so it must be set before any result
     * is delivered.
     */
    private lateinit var adapter: RenteVoResultAdapter

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // The planner's panes share its view model.
        mViewModel = ViewModelProvider(requireParentFragment())[RenteVoViewModel::class.java]
        UmengUtils.onEvent("Realtimebus_Recommendedline_Line_details")
        adapter = RenteVoResultAdapter()
        mBinding.rvPlanList.adapter = adapter

        renderIndicators()

        adapter.setOnItemClickListener { _, _, position ->
            mViewModel?.openRouteDetail(position)
        }
    }

    override fun getLayoutRes() = R.layout.fragment_line_plan_result

    override fun getInitVariableId(): Int = 0

    override fun initData() {
        mViewModel?.planResults?.observe(this) { list ->
            if (list.isNullOrEmpty()) {
                adapter.setList(null)
                adapter.notifyDataSetChanged()
                ToastUtil.showShort("暂时无法规划出具体的线路方案")
            } else {
                adapter.setList(list)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds one indicator view per strategy, only once from initViews. The active one (index
     * equal to strategyIndex) is 16sp, bold and shows its tag; the others are 14sp with the
     * half-strength text color.
     */
    private fun renderIndicators() {
        val strategies = mViewModel?.strategyList
        mBinding.llIndicator.removeAllViews()
        if (strategies.isNullOrEmpty()) return
        for (index in strategies.indices) {
            val entity = strategies[index]
            val itemView = View.inflate(context, R.layout.line_search_indicator_item, null)
            val nameTextView = itemView.findViewById<TextView>(R.id.tv_name)
            val tagView = itemView.findViewById<View>(R.id.v_current_tag)
            val isActive = mViewModel?.strategyIndex == index
            nameTextView.text = entity.strategyName
            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isActive) 16f else 14f)
            nameTextView.setTextColor(resources.getColor(if (isActive) com.fenvolin.common.R.color.common_text_black else com.fenvolin.common.R.color.common_text_black_50))
            nameTextView.paint.isFakeBoldText = isActive
            tagView.visibility = if (isActive) View.VISIBLE else View.GONE
            // The index is kept on the view so the click handler knows which strategy it stands
            // for.
            itemView.tag = index
            itemView.setOnClickListener {
                val targetIndex = it.tag as Int
                if (mViewModel?.strategyIndex == targetIndex) return@setOnClickListener
                val childCount = mBinding.llIndicator.childCount
                val currentIndex = mViewModel?.strategyIndex!!
                // Guards getChildAt against indices outside the row that was built.
                if (currentIndex >= childCount || targetIndex >= childCount) return@setOnClickListener
                val currentChild = mBinding.llIndicator.getChildAt(currentIndex)
                val targetChild = mBinding.llIndicator.getChildAt(targetIndex)
                // Example: with three tabs, 0 active, tapping 2 turns child 0 to 14sp with its tag
                // hidden, turns child 2 to 16sp bold with its tag shown, then searches with
                // strategies[2].strategyValue and sets strategyIndex to 2.
                currentChild.findViewById<TextView>(R.id.tv_name).run {
                    setTextColor(resources.getColor(com.fenvolin.common.R.color.common_text_black_50))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    paint.isFakeBoldText = false
                }
                currentChild.findViewById<View>(R.id.v_current_tag).visibility = View.GONE
                targetChild.findViewById<TextView>(R.id.tv_name).run {
                    setTextColor(resources.getColor(com.fenvolin.common.R.color.c_text_normal_black))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    paint.isFakeBoldText = true
                }
                targetChild.findViewById<View>(R.id.v_current_tag).visibility = View.VISIBLE
                strategies[targetIndex].let { strategy ->
                    mViewModel?.searchRoute(strategy.strategyValue)
                    mViewModel?.strategyIndex = targetIndex
                }
            }
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER
            // Each tab gets getPx(8) on both sides, so adjacent tabs are two margins apart.
            layoutParams.leftMargin = getPx(8)
            layoutParams.rightMargin = getPx(8)
            mBinding.llIndicator.addView(itemView, layoutParams)
        }
    }
}
