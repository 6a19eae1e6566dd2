/*
 * Fills StationDetailActivity's stationId and stationName from the launching intent's extras under
 * the keys station_id and station_name. When the extras are missing or a key is absent, each field
 * keeps its current value through the default argument and the elvis fallback.
 */
package com.fenvolin.soltaria.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `StationDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as StationDetailActivity
    substitute.stationId = substitute.intent.extras?.getString("station_id", substitute.stationId)
        ?: substitute.stationId
    substitute.stationName = substitute.intent.extras?.getString("station_name",
        substitute.stationName) ?: substitute.stationName
  }
}
