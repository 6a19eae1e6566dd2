/*
 * Fills a CommonlyAddressActivity's two boolean flags from its launching intent when ARouter
 * injects it. The cast assumes that the target is always that activity.
 */
package com.fenvolin.ralnoto.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CommonlyAddressActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CommonlyAddressActivity
        // The field's current value is passed as the default, so a missing extra leaves the
        // declared false in place.
        substitute.selectPositionType = substitute.intent.getBooleanExtra("select_address_position_type", substitute.selectPositionType)
        substitute.pickType = substitute.intent.getBooleanExtra("commonly_address_pick_type", substitute.pickType)
    }
}
