/*
 * Covers the settings screen: the refresh, remind and ring pickers and what they store, logout,
 * account deletion, the ten-tap entry to the mock-location screen, and the notification and
 * location rows. Screens are reached by route and created with UserCenterSupport.open. pick drives
 * the dialog shown last, and confirm drives the alert fragment, both by tapping views found by
 * text or id. Started activities are read back from the application as intents, so a test can
 * check what a tap asked for without launching it.
 */
package com.fenvolin.usercenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.usercenter.ui.activity.ChangeLocationActivity
import com.fenvolin.usercenter.ui.activity.LoginActivity
import com.fenvolin.usercenter.ui.activity.SettingActivity
import com.fenvolin.xining.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @get:Rule
    val users = UserCenterSupport.rule()

    private fun openSettings(): SettingActivity {
        ARouter.getInstance().build("/user_center/setting").navigation()
        return UserCenterSupport.open(SettingActivity::class.java)
    }

    /**
     * Returns a view's text as a String, so assertEquals compares strings rather than CharSequence
     * objects.
     */
    private fun SettingActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps an item of the picker that is showing, then "确定". */
    private fun pick(label: String) {
        // ShadowDialog hands out the dialog shown last; its decor view holds both the option
        // labels and the confirm button.
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // findText returns null when no view shows the label, and the !! then fails the test at
        // the tap.
        UserCenterSupport.findText(root, label)!!.performClick()
        UserCenterSupport.findText(root, "确定")!!.performClick()
    }

    @Test
    fun thePickersKeepTheRefreshRemindAndRingChoices() {
        val setting = openSettings()
        // Before any choice, the row shows the 10 s default.
        assertEquals("自动刷新（10秒）", setting.text(R.id.tv_refresh_frquency))
        setting.findViewById<View>(R.id.ll_refresh_frquency).performClick()
        pick("自动刷新（15秒）")
        assertEquals("自动刷新（15秒）", setting.text(R.id.tv_refresh_frquency))
        // The chosen label's seconds are stored as the number 15.
        assertEquals(15, CacheDataUtil.getRefreshFrequency())

        setting.findViewById<View>(R.id.ll_bus_remind).performClick()
        pick("提前两站")
        // The second option down stores 2.
        assertEquals(2, CacheDataUtil.getRemindAhead())

        setting.findViewById<View>(R.id.ll_remind_ring).performClick()
        pick("默认铃声")
        assertEquals("默认铃声", setting.text(R.id.tv_remind_ring))
        // The ring is stored as its name followed by a comma, while the row shows the name alone.
        assertEquals("默认铃声,", CacheDataUtil.getRemindRing())

        // A new settings screen shows what was stored.
        assertEquals("提前两站", openSettings().text(R.id.tv_bus_remind))
    }

    @Test
    fun logoutRemovesTheAccountAndTheButtonTurnsToLogin() {
        UserCenterSupport.logIn()
        val setting = openSettings()
        assertEquals("退出当前账号", setting.text(R.id.tv_action))
        setting.findViewById<View>(R.id.tv_action).performClick()
        // The asserts right after confirm do not wait, so logout must be complete by the time the
        // positive tap and its pending transactions have run.
        confirm(setting)
        assertFalse(UserInfoManager.isLogin())
        assertNull(UserInfoManager.getLoginInfo())
        // The button label is updated later than the login state, so it is polled.
        assertTrue(AppTestSupport.waitFor { setting.text(R.id.tv_action) == "登录账号" })
        // prepare empties LiveDataBus's channels before each test, so a true on LOGOUT can only
        // have been posted by this logout.
        assertEquals(true, LiveDataBus.getInstance().with("LOGOUT", Boolean::class.java).value)
        assertEquals(View.GONE, setting.findViewById<View>(R.id.tv_unregister).visibility)

        setting.findViewById<View>(R.id.tv_action).performClick()
        // Logged out, the same button now starts LoginActivity instead of logging out.
        assertEquals(LoginActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
    }

    @Test
    fun deleteAccountFromSettingsDeletesItOnTheServer() {
        val phone = UserCenterSupport.logIn()
        val setting = openSettings()
        setting.findViewById<View>(R.id.tv_unregister).performClick()
        confirm(setting)
        // Deletion goes through the server, so the local logout is awaited; after it the server
        // must no longer know the phone.
        assertTrue(AppTestSupport.waitFor { !UserInfoManager.isLogin() })
        assertNull(AppTestSupport.server.users().userByPhone(phone))
    }

    @Test
    fun tenQuickTapsOnTheVersionRowOpenTheMockLocationScreen() {
        val setting = openSettings()
        repeat(9) { setting.findViewById<View>(R.id.ll_change_location).performClick() }
        // nextStartedIntent removes the request it returns, so null here means the nine taps
        // started nothing, and the tenth tap's request is the next one.
        assertNull(AppTestSupport.nextStartedIntent())
        setting.findViewById<View>(R.id.ll_change_location).performClick()
        assertEquals(ChangeLocationActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
    }

    @Test
    fun notificationAndLocationRowsOpenTheSystemSettingsOrAskForThePermission() {
        val setting = openSettings()
        setting.findViewById<View>(R.id.ll_push_state).performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, AppTestSupport.nextStartedIntent()?.action)

        val location = setting.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With GPS on, the state line offers setup until fine location is granted; the tap first
        // shows an alert and only its confirmation requests the permission.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        assertEquals("点击设置", setting.text(R.id.tv_location_state))
        setting.findViewById<View>(R.id.ll_location_state).performClick()
        confirm(setting)
        val request = shadowOf(setting).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Robolectric does not answer permission requests by itself, so the grant is recorded and
        // the result delivered by hand, as if the user had allowed it.
        setting.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("已开通", setting.text(R.id.tv_location_state))

        setting.findViewById<View>(R.id.ll_location_state).performClick()
        // Once the permission is held, the same row opens the system location settings instead.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, AppTestSupport.nextStartedIntent()?.action)
    }

    companion object {
        /** Taps the positive button of the alert the screen shows. */
        fun confirm(activity: FragmentActivity) {
            // The alert is shown through a fragment transaction that must run before
            // findFragmentByTag can see it; the second run applies whatever the tap queued before
            // the test reads the state.
            activity.supportFragmentManager.executePendingTransactions()
            val alert = activity.supportFragmentManager.findFragmentByTag("CommonAlertDialog") as DialogFragment
            alert.requireView().findViewById<View>(com.fenvolin.common.R.id.tv_positive).performClick()
            activity.supportFragmentManager.executePendingTransactions()
        }
    }
}
