/*
 * Shows a station's details and opens walking directions to it in an external map app. initViews
 * runs the ARouter injection that fills stationId and stationName, then copies the id to
 * currentStationId for later refreshes. initData asks the view model to load the station and
 * observes stationLiveData to keep stationInfo and close the loading dialog. It depends on the
 * injection having run first, since otherwise stationId is still null and nothing loads. A
 * title-bar refresh icon spins and reloads by currentStationId. The go-here button opens a
 * two-item picker that builds a deep link from stationInfo's coordinates and name.
 */
package com.fenvolin.soltaria.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.databinding.ActivityStationDetailBinding
import com.fenvolin.soltaria.model.StationBaseInfo
import com.fenvolin.soltaria.viewmodel.StationDetailViewModel
import com.fenvolin.soltaria.BR
import com.fenvolin.common.base.BaseDataBindingActivity
import com.fenvolin.common.dialog.DialogFactory
import com.fenvolin.common.dialog.SimpleSelectDialog
import com.fenvolin.common.utils.ToastUtil

@Route(path = "/bus_live/stopDetail")
class StationDetailActivity :
    BaseDataBindingActivity<ActivityStationDetailBinding, StationDetailViewModel>() {
    lateinit var refreshIcon: ImageView
    /**
     * Copy of the injected stationId that is taken once in initViews and read only by
     * refreshStationInfo.
     */
    private var currentStationId: String? = null

    @JvmField
    @Autowired(name = "station_id")
    var stationId: String? = null

    @JvmField
    @Autowired(name = "station_name")
    var stationName: String? = null

    private var stationInfo: StationBaseInfo? = null

    override fun getInitVariableId(): Int {
        return BR.vm
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_station_detail
    }


    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Nothing loads when no station id arrived, and the loading dialog is shown only in that
        // case.
        stationId?.let {
            showLoadingDialog()
            mViewModel?.loadStationDetail(it)
        }
        mViewModel?.stationLiveData?.observe(this) {
            stationInfo = it
            // The dialog is dismissed on every emission, which covers both the first load and each
            // refresh.
            dismissLoadingDialog()
        }

    }

    override fun initViews(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)

        currentStationId = stationId


        refreshIcon = ImageView(this).apply {
            setImageResource(R.drawable.icon_linedetail_refresh)
        }
        // Tapping the added option reloads the station, and the lambda ignores both of its click
        // arguments.
        titleBar?.addOption(refreshIcon)
            ?.onOptionItemClickListener = { _, _ ->
                refreshStationInfo()
            }
        titleBar?.setTitle(stationName ?: "")

        mBinding.llGoHere.setOnClickListener {
            val names = ArrayList<String>()
            names.add("高德地图")
            names.add("百度地图")
            val createSimpleSelectDialog = DialogFactory.createSimpleSelectDialog(names,
                null,
                "",
                com.fenvolin.common.R.color.theme,
                object : SimpleSelectDialog.OnSelectItemListener {
                    // Positions 0 and 1 follow the order of the names list above. If stationInfo
                    // has not loaded yet, the interpolated coordinates and name become the text
                    // "null" in the link.
                    override fun onItemSelected(position: Int) {
                        if (position == 0) {
                            if (isAppInstalled("com.autonavi.minimap")) {
                                val uri =
                                    Uri.parse("amapuri://route/plan/?dlat=${stationInfo?.latitude}&dlon=${stationInfo?.longitude}&dname=${stationInfo?.stationName}&dev=0&t=2")
                                startActivity(Intent(Intent.ACTION_VIEW, uri))
                            } else ToastUtil.showShort("请安装高德地图")
                        } else if (position == 1) {
                            if (isAppInstalled("com.baidu.BaiduMap")) {
                                val uri =
                                    Uri.parse("baidumap://map/direction?destination=latlng:${stationInfo?.latitude},${stationInfo?.longitude}|name:${stationInfo?.stationName}&mode=walking&src=andr.baidu.openAPIdemo")
                                startActivity(Intent(Intent.ACTION_VIEW, uri))
                            } else ToastUtil.showShort("请安装百度地图")
                        }
                    }
                })
            createSimpleSelectDialog.show(supportFragmentManager)

        }


    }

    /**
     * Tests for a launch intent in the package, so an app that is installed but has no launcher
     * entry counts as missing.
     */
    fun isAppInstalled(url: String): Boolean {
        return packageManager.getLaunchIntentForPackage(url) != null
    }

    fun refreshStationInfo() {
        val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.image_rotate)
        val lin = LinearInterpolator()
        animation.interpolator = lin
        refreshIcon.startAnimation(animation)
        // The icon spins even when there is no id to reload, and the dialog and request happen
        // only when the id is non-empty.
        if (!TextUtils.isEmpty(currentStationId)) {
            showLoadingDialog()
            mViewModel?.loadStationDetail(currentStationId!!)
        }
    }

    override fun getTitleBarMode(): Int {
        return 2
    }


}
