/*
 * Hosts a RenteVoFragment in the fr_container layout and hands it the end point that was read from
 * the launching intent.
 */
package com.fenvolin.ralnoto.activity

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.services.core.PoiItem
import com.fenvolin.ralnoto.R
import com.fenvolin.common.base.BaseActivity
import app.poi.search.RenteVoFragment

@Route(path = "/bus_line_plan/renteVo")
class RenteVoActivity : BaseActivity() {

    var endPoint: PoiItem? = null

    override fun getTitleBarType(): Int {
        return 0
    }

    override fun getDataFromIntent(intent: Intent?) {
        // The end point is null when the extra is missing, and the fragment receives that null.
        endPoint = getParcelableExtra("extra_line_plan_end") as PoiItem?
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_line_plan
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val renteVoFragment = RenteVoFragment()

        // The end point from getDataFromIntent is passed to the fragment only after this
        // transaction is queued.
        supportFragmentManager.beginTransaction().add(R.id.fr_container, renteVoFragment).commit()

        // commit() is asynchronous: the fragment keeps the end point until its views are set up.
        renteVoFragment.setDestination(endPoint)
    }
}
