/*
 * Copies the detail screen's intent extras into its fields when ARouter injects it; a field keeps
 * its own value when its extra is missing.
 */
package com.fenvolin.ralnoto.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `RenteVoDetailActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        // The cast throws ClassCastException for any other target, so this injector only serves
        // RenteVoDetailActivity.
        val substitute = target as RenteVoDetailActivity
        // A missing extra leaves the field's current value.
        substitute.currentPlanIndex = substitute.intent.getIntExtra("current_plan_index", substitute.currentPlanIndex)
        substitute.departName = substitute.intent.getStringExtra("depart_name") ?: substitute.departName
        substitute.arriveName = substitute.intent.getStringExtra("arrive_name") ?: substitute.arriveName
    }
}
