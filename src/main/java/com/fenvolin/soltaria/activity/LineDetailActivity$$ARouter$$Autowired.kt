package com.fenvolin.soltaria.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Sets LineDetailActivity's @Autowired fields from its extras, as the router's compiler would;
 * a missing extra keeps the field's value.
 */
public class `LineDetailActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as LineDetailActivity
    val extras = substitute.intent.extras ?: return
    substitute.lineId = extras.getString("line_id", substitute.lineId)
    substitute.stationId = extras.getString("station_id", substitute.stationId)
    substitute.stationName = extras.getString("station_name", substitute.stationName)
    substitute.lineName = extras.getString("line_name", substitute.lineName)
    substitute.busId = extras.getString("bus_id", substitute.busId)
  }
}
