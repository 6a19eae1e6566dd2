/*
 * Builds a settings screen that shows and edits cached preferences (refresh frequency, stops-ahead
 * reminder and reminder ringtone), alongside notification and location status and login, logout
 * and account-deletion actions. initViews creates the permission helper, ringtone lists and player
 * before refreshSettingViews and loadRingtones read them, so that order must hold. Picker
 * callbacks write choices through CacheDataUtil, and refreshSettingViews maps cached values back
 * to labels, so the two mappings must stay in step. Login state arrives through LiveDataBus events
 * and the view model's unregisterResult, which either redraw the action button or close the
 * screen.
 */
package com.fenvolin.usercenter.ui.activity

import android.Manifest
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.constants.AppConfig
import com.fenvolin.common.core.ActivityResultCallBack
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.dialog.BaseDialog
import com.fenvolin.common.dialog.CommonAlertDialog
import com.fenvolin.common.dialog.DialogFactory
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.model.LoginInfo
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.common.utils.LoginHelper
import com.fenvolin.common.utils.SDKUtil
import com.fenvolin.common.utils.rxpermission.Permission
import com.fenvolin.common.utils.rxpermission.RxPermissions
import com.fenvolin.usercenter.R
import com.fenvolin.usercenter.databinding.ActivitySettingBinding
import com.fenvolin.usercenter.viewmodel.UserViewModel

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener

import io.reactivex.rxjava3.functions.Consumer

import androidx.lifecycle.Observer

/**
 * Registered with ARouter under this path, so other modules can open the screen by path instead of
 * by class.
 */
@Route(path = "/user_center/setting")
class SettingActivity : BaseBindingActivity<ActivitySettingBinding, UserViewModel>() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_setting
    }

    /**
     * Created in initViews; every later use force-unwraps it, so no click handler and no
     * refreshSettingViews call may run before initViews.
     */
    private var rxPermissions: RxPermissions? = null

    /**
     * Ringtone titles shown in the picker; index 0 is the default entry that loadRingtones adds
     * first.
     */
    private var ringNameList: MutableList<String>? = null
    /**
     * Kept parallel to ringNameList, so the same index gives that title's file path; an empty
     * string marks the bundled default ringtone.
     */
    private var ringPathList: MutableList<String>? = null
    /**
     * One player is reused for every preview and is reset before each new data source.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun getDefaultTitle(): String {
        return "设置"
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    /**
     * Both the login and logout events only redraw the action button, so their payloads are
     * ignored.
     */
    override fun initData() {
        //登录
        LiveDataBus.getInstance().with("LOGIN_SUCCESS", LoginInfo::class.java).observe(this,
            { t: LoginInfo? ->
                updateLoginState()
            })
        //退出
        LiveDataBus.getInstance().with("LOGOUT", Boolean::class.java).observe(this,
            { t: Boolean? ->
                updateLoginState()
            })
        // This event closes the screen whatever its payload is.
        LiveDataBus.getInstance().with("CLOSE_UNREGISTER", Boolean::class.java).observe(
            this,
            { t: Boolean? ->
                finish()
            })
        // The loading dialog is dismissed whether the request succeeded or not; a false or null
        // result leaves the user logged in.
        mViewModel?.unregisterResult?.observe(this, Observer<Boolean?> { isSuccess ->
            dismissLoadingDialog()
            if (isSuccess == true) {
                UserInfoManager.logout()
            }
        })


    }

    /**
     * Order matters: refreshSettingViews reads rxPermissions and loadRingtones appends to the
     * lists, so both must exist before those calls.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        rxPermissions = RxPermissions(this)
        ringNameList = ArrayList()
        ringPathList = ArrayList()
        mediaPlayer = MediaPlayer()
        refreshSettingViews()
        updateLoginState()
        loadRingtones()
    }

    /**
     * Confirm only calls UserInfoManager.logout and does not touch the views itself.
     */
    class LogoutConfirmListener : CommonAlertDialog.OnButtonClickListener {
        override fun onPositiveClick(v: View?) {
            UserInfoManager.logout()
        }

        override fun onNegativeClick(v: View?) {
            //do nothing
        }
    }

    fun showLogoutDialog() {
        val dialog : BaseDialog<*> = DialogFactory.createAlertDialog(
            "提示",
            "确认退出当前账号吗？",
            "确认",
            "取消",
            LogoutConfirmListener()
        )
        dialog.show(supportFragmentManager)
    }

    /**
     * Fills the two parallel lists from the system's internal audio store, sorted by display name.
     * A title that is already present is skipped together with its path, so names stay unique and
     * both lists keep equal length. For example, two internal files titled "Bell" give one "Bell"
     * entry with the first file's path. A query failure is only printed and leaves just the
     * default entry. Nothing clears the lists, so a second call would append a second default
     * entry.
     */
    fun loadRingtones() {
        ringNameList?.add("默认铃声")
        ringPathList?.add("")
        try {
            val projection = arrayOf(
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME
            )
            // A null cursor skips the loop below, and the null-safe close then does nothing.
            val cursor = contentResolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, projection, null, null, MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE LOCALIZED ASC")
            while (cursor!=null&&cursor.moveToNext()) {
                val ringName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE))
                val ringPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                if (!ringNameList!!.contains(ringName)) {
                    ringNameList?.add(ringName)
                    ringPathList?.add(ringPath)
                }
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The picker index picks the cached constant. For example, option 1 shows "自动刷新（10秒）" and
     * stores AppConfig.USERCENTER_AUTO_SETTING_10. These labels must match the ones in
     * refreshSettingViews.
     */
    fun showRefreshFrequencyPicker() {
        // 选项1
        val items: Array<String> = arrayOf("手动刷新", "自动刷新（10秒）", "自动刷新（15秒）")

        // 创建文本选项选择器（链式调用）
        DialogFactory.createOptionsPicker(
            this,
            listOf(*items),
            null,
            null,
            { option1: Int, _: Int, _: Int, _: View? ->
                mBinding.tvRefreshFrquency.text = items[option1]

                val refreshFrequency = when (option1) {
                    0 -> AppConfig.USERCENTER_AUTO_SETTING_NONE
                    1 -> AppConfig.USERCENTER_AUTO_SETTING_10
                    2 -> AppConfig.USERCENTER_AUTO_SETTING_15
                    else -> 0
                }
                CacheDataUtil.setRefreshFrequency(refreshFrequency);
            },
            null
        ).also {
            // 显示选择器
            it.show()
        }
    }

    /**
     * Passed to the bus-remind picker as its selection-change listener, so moving that wheel has
     * no effect.
     */
    object EmptyPickerListener : OnOptionsSelectChangeListener {
        override fun onOptionsSelectChanged(option1: Int, option2: Int, option3: Int){}
    }

    /**
     * Same flow as showRefreshFrequencyPicker, but with four options. For example, option 3 shows
     * "提前三站" and stores AppConfig.USERCENTER_REMIND_AHEAD_3.
     */
    fun showBusRemindPicker() {
        // 选项1
        val items: Array<String> = arrayOf("不提前", "提前一站", "提前两站", "提前三站")

        // 创建文本选项选择器（链式调用）
        DialogFactory.createOptionsPicker(
            this,
            listOf(*items),
            null,
            null,
            { option1: Int, _: Int, _: Int, _: View? ->
                mBinding.tvBusRemind.text = items[option1]

                val refreshFrequency = when (option1) {
                    0 -> AppConfig.USERCENTER_REMIND_AHEAD_0
                    1 -> AppConfig.USERCENTER_REMIND_AHEAD_1
                    2 -> AppConfig.USERCENTER_REMIND_AHEAD_2
                    3 -> AppConfig.USERCENTER_REMIND_AHEAD_3
                    else -> 0
                }
                CacheDataUtil.setRemindAhead(refreshFrequency);
            },
            EmptyPickerListener
        ).also {
            // 显示选择器
            it.show()
        }
    }

    /**
     * Uses ringNameList itself as the picker items, so the option index also indexes ringPathList.
     * Confirming stops any preview and caches "name,path"; the default entry is stored as "默认铃声,"
     * with an empty path. Scrolling plays the highlighted ringtone, and dismissing the picker
     * stops it.
     */
    fun showRemindRingPicker() {
        // 选项1
        val items: MutableList<String> = ringNameList!!

        // 创建文本选项选择器
        val pvOptions = DialogFactory.createOptionsPicker(
            this,
            items,
            null,
            null,
            { option1: Int, _: Int, _: Int, _: View? ->
                stopPlayer()
                mBinding.tvRemindRing.text = ringNameList!![option1]
                CacheDataUtil.setRemindRing(ringNameList!![option1] + "," + ringPathList!![option1])

            },
            { option1: Int, _: Int, _: Int ->
                // 选项变化时试听铃声
                try {
                    stopPlayer()
                    // Reset returns the player to its idle state, so setDataSource is allowed even
                    // after an earlier preview.
                    mediaPlayer!!.reset()
                    if (TextUtils.isEmpty(ringPathList!![option1])) {
                        // 默认铃声 资源文件raw 播放
                        val file: AssetFileDescriptor = application.resources.openRawResourceFd(R.raw.ms)
                        mediaPlayer!!.setDataSource(
                            file.fileDescriptor,
                            file.startOffset,
                            file.length
                        )
                    } else {
                        // 本地铃声 播放
                        mediaPlayer!!.setDataSource(ringPathList!![option1])
                    }
                    // Prepare runs synchronously; any failure here or above is logged, and no
                    // preview plays.
                    mediaPlayer!!.prepare()
                    mediaPlayer!!.start()
                } catch (e: java.lang.Exception) {
                    Log.e(TAG, "MediaPlayer err" + e.localizedMessage)
                }
            },
        )
        pvOptions.show()
        // Covers closing the picker without confirming, so a preview does not keep playing
        // afterwards.
        pvOptions.setOnDismissListener { dialog: Any? ->
            stopPlayer()
        }
    }

    /**
     * isPlaying can throw IllegalStateException when the player is in an error state; that
     * exception is logged and ignored.
     */
    fun stopPlayer() {
        try {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "stopPlayer err" + e.localizedMessage)
        }
    }

    /**
     * Tap-count state for the hidden change-location shortcut in onClick.
     */
    private var lastClickTime: Long = 0
    private var clickCount = 0

    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_push_state -> openNotificationSettings()
            R.id.ll_location_state -> handleLocationClick()
            R.id.ll_refresh_frquency -> //刷新频率
                showRefreshFrequencyPicker()
            R.id.ll_bus_remind -> //公交提示
                showBusRemindPicker()
            R.id.ll_remind_ring -> //提示铃声
                showRemindRingPicker()
            R.id.tv_action -> handleActionClick()
            R.id.tv_unregister -> showUnregisterDialog()
            // A tap within 800 ms of the previous tap increments clickCount, and a slower tap
            // restarts the count at 1. The jump fires when clickCount reaches 10, that is, on the
            // tenth tap of an unbroken run. For example, lastClickTime starts at 0, so the first
            // tap takes the else branch and sets 1, and nine quick taps follow.
            R.id.ll_change_location -> {
                if (System.currentTimeMillis() - lastClickTime < 800) {
                    lastClickTime = System.currentTimeMillis()
                    clickCount++
                    if (11.minus(clickCount) == 1) {
                        // Restarts the count at 1, so another nine quick taps open the screen
                        // again.
                        clickCount=1
                        SchemeManager.startCommonJump("/user_center/ChangeLocationActivity")
                    }
                } else {
                    clickCount=1
                    lastClickTime = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * Stops any ringtone preview when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.stop()

    }

    /**
     * The label is recomputed when the system settings screen returns, because the user may have
     * changed the setting there; the result code is ignored.
     */
    fun openNotificationSettings() {
        SDKUtil.openNotificationSetting(this, object : ActivityResultCallBack {
            override fun onActivityResult(resultCode: Int, data: Intent?) {
                mBinding.tvPushState.text = if (SDKUtil.areNotificationsEnabled()) "已开通" else "点击设置"
            }
        })
    }

    /**
     * Without the fine-location permission, a dialog asks first and then requests it. With the
     * permission, location settings open, and on return the label shows "已开通" only if both the
     * location service and the permission are on.
     */
    fun handleLocationClick() {
        if (!rxPermissions!!.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            val dialog = DialogFactory.createAlertDialog(
                "提示",
                "需要开启定位权限",
                "去开启",
                "取消",
                object : CommonAlertDialog.OnButtonClickListener {
                    override fun onPositiveClick(v: View?) {
                        requestLocationPermission()
                    }

                    override fun onNegativeClick(v: View?) {
                        //do nothing
                    }
                }
            )
            dialog.show(supportFragmentManager)
        } else {
            SDKUtil.openLocationSetting(this, object : ActivityResultCallBack {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    mBinding.tvLocationState.text = if (SDKUtil.isLocationEnabled() && rxPermissions!!.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) "已开通" else "点击设置"
                }
            })
        }
    }

    /**
     * requestEach emits one result for the single permission. If granted, the label follows the
     * location-service state. If denied with a rationale, the label shows "点击设置" so the user can
     * tap again. If denied without a rationale, which happens after the user chose not to be asked
     * again, the app's detail settings page opens instead.
     */
    fun requestLocationPermission() {
        rxPermissions!!.requestEach(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(object : Consumer<Permission> {
            override fun accept(permission: Permission) {
                if (permission.granted) {
                    mBinding.tvLocationState.text = if (SDKUtil.isLocationEnabled()) "已开通" else "点击设置"
                } else if (permission.shouldShowRequestPermissionRationale) {
                    mBinding.tvLocationState.text = "点击设置"
                } else {
                    SDKUtil.openAppDetailSetting(this@SettingActivity)
                }
            }
        })
    }


    /**
     * Confirm only calls unregister; the unregisterResult observer in initData handles the
     * outcome.
     */
    fun showUnregisterDialog() {
        val dialog = DialogFactory.createAlertDialog(
            "注销提示",
            "您确定要注销帐号吗？",
            "确认注销",
            "取消",
            object : CommonAlertDialog.OnButtonClickListener {
                override fun onPositiveClick(v: View?) {
                    mViewModel?.unregister()
                }

                override fun onNegativeClick(v: View?) {
                    //do nothing
                }
            }
        )
        dialog.show(supportFragmentManager)
    }

    fun refreshSettingViews() {
        // showRemindRingPicker stores the ring as "name,path", so the text before the first comma
        // is the name. An empty value shows the default name. A null value falls to the else
        // branch and yields null text.
        val ringName: String?
        if (CacheDataUtil.getRemindRing()?.isEmpty() == true) {
            ringName = "默认铃声"
        } else {
            ringName = CacheDataUtil.getRemindRing()?.split(",")?.get(0)
        }
        mBinding.tvRemindRing.text = ringName

        // A cached value that matches no branch keeps the default label assigned before each when.
        var tips: String = "手动刷新"

        when (CacheDataUtil.getRefreshFrequency()) {
            AppConfig.USERCENTER_AUTO_SETTING_NONE -> tips = "手动刷新"
            AppConfig.USERCENTER_AUTO_SETTING_10 -> tips = "自动刷新（10秒）"
            AppConfig.USERCENTER_AUTO_SETTING_15 -> tips = "自动刷新（15秒）"
        }
        mBinding.tvRefreshFrquency.text = tips
        tips = "不提前"

        when (CacheDataUtil.getRemindAhead()) {
            AppConfig.USERCENTER_REMIND_AHEAD_0 -> tips = "不提前"
            AppConfig.USERCENTER_REMIND_AHEAD_1 -> tips = "提前一站"
            AppConfig.USERCENTER_REMIND_AHEAD_2 -> tips = "提前两站"
            AppConfig.USERCENTER_REMIND_AHEAD_3 -> tips = "提前三站"
        }
        mBinding.tvBusRemind.text = tips

        // Location shows as enabled only when both the system location service and the permission
        // are on, the same test handleLocationClick uses.
        mBinding.tvPushState.text = if (SDKUtil.areNotificationsEnabled()) "已开通" else "点击设置"
        mBinding.tvLocationState.text =
                if (SDKUtil.isLocationEnabled() && rxPermissions!!.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) "已开通" else "点击设置"
    }

    /**
     * When logged in, the action button reads logout in red and the unregister entry is visible.
     * When logged out, it reads login in the theme color and the unregister entry is hidden.
     */
    fun updateLoginState() {
        if (UserInfoManager.isLogin()) {
            mBinding.tvAction.text = "退出当前账号"
            mBinding.tvAction.setTextColor(resources.getColor(com.fenvolin.common.R.color.app_red))
            mBinding.tvUnregister.visibility = View.VISIBLE
        } else {
            mBinding.tvAction.text = "登录账号"
            mBinding.tvAction.setTextColor(resources.getColor(com.fenvolin.common.R.color.theme))
            mBinding.tvUnregister.visibility = View.GONE
        }
    }

    /**
     * The same button either logs out after confirmation or starts login, depending on the current
     * state.
     */
    fun handleActionClick() {
        if (UserInfoManager.isLogin()) {
            showLogoutDialog()
        } else {
            LoginHelper.startLogin()
        }
    }

}
