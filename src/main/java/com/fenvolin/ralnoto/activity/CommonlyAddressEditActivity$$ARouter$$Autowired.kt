/*
 * Copies two launch extras into a CommonlyAddressEditActivity: address_type into addressType, and
 * the Parcelable commonly_address into commonlyAddress. Run it once the activity has its intent
 * and before those fields are read.
 */
package com.fenvolin.ralnoto.activity

import com.alibaba.android.arouter.facade.template.ISyringe
import com.fenvolin.ralnoto.model.CommonlyAddress

class `CommonlyAddressEditActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as CommonlyAddressEditActivity
        // A missing extra leaves the field's current value.
        substitute.addressType = substitute.intent.getIntExtra("address_type", substitute.addressType)
        substitute.commonlyAddress = substitute.intent.getParcelableExtra<CommonlyAddress>("commonly_address") ?: substitute.commonlyAddress
    }
}
