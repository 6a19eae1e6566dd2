/*
 * Checks the profile screen reached by route: it shows the logged-in user's data, saves nickname
 * and gender to both the server and UserInfoManager, turns an album picture into the avatar, and
 * closes for a logged-out user. A test that needs a user first logs one in through
 * UserCenterSupport. The two rules start and end each test logged out and with the server's forced
 * errors cleared.
 */
package com.fenvolin.usercenter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.usercenter.ui.activity.UserInfoActivity
import com.fenvolin.xining.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @get:Rule
    val users = UserCenterSupport.rule()

    private fun openProfile(): UserInfoActivity {
        // Navigation only queues the start request, and open creates the activity it names,
        // failing if the route led somewhere else.
        ARouter.getInstance().build("/user_center/myInfo").navigation()
        return UserCenterSupport.open(UserInfoActivity::class.java)
    }

    @Test
    fun theFormShowsTheUserAndSavesNicknameAndGender() {
        val phone = UserCenterSupport.logIn()
        val profile = openProfile()
        // The default nickname is a fixed prefix plus the last four digits of the 11-digit phone;
        // for 13912345678 that is the prefix plus 5678, and the phone line reads "139 **** 5678".
        assertEquals("用户" + phone.substring(7), profile.findViewById<EditText>(R.id.et_nick_name).text.toString())
        assertEquals(phone.substring(0, 3) + " **** " + phone.substring(7), profile.findViewById<TextView>(R.id.tv_phone).text.toString())
        // A freshly registered user has no gender set, so the secret option starts out checked.
        assertTrue(profile.findViewById<RadioButton>(R.id.rb_secret).isChecked)

        profile.findViewById<EditText>(R.id.et_nick_name).setText("小西")
        profile.findViewById<RadioButton>(R.id.rb_woman).performClick()
        profile.findViewById<View>(R.id.bt_save).performClick()
        // Saving goes through the server, so the screen finishing is awaited before the stored
        // values are read.
        assertTrue(AppTestSupport.waitFor { profile.isFinishing })
        val stored = AppTestSupport.server.users().userByPhone(phone)!!
        assertEquals("小西", stored.get("nickName").asString)
        // The woman option is stored as gender code "2", both on the server and in
        // UserInfoManager.
        assertEquals("2", stored.get("gender").asString)
        assertEquals("小西", UserInfoManager.getNickName())
        assertEquals("2", UserInfoManager.getUserGender())
    }

    @Test
    fun aPictureFromTheAlbumBecomesTheAvatar() {
        UserCenterSupport.logIn()
        // The storage and media permissions are granted before the screen opens, so no permission
        // request stands between the tap on the avatar and the choice dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES
        )
        val profile = openProfile()
        // The picker takes a tap in the first 600 ms of the (test) clock for a double tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        profile.findViewById<View>(R.id.iv_avatar).performClick()
        // The choice dialog is added by a fragment transaction, which must run before
        // findFragmentByTag can see it.
        profile.supportFragmentManager.executePendingTransactions()
        val choose = profile.supportFragmentManager.findFragmentByTag("SimpleSelectDialog") as DialogFragment
        assertTrue(AppTestSupport.waitFor { UserCenterSupport.findText(choose.requireView(), "从相册中获取") != null })
        UserCenterSupport.findText(choose.requireView(), "从相册中获取")!!.performClick()
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Each round reads the next start-for-result request and keeps the last one seen; the wait
        // stops at the ACTION_PICK request, whose intent receiveResult needs below.
        assertTrue(AppTestSupport.waitFor {
            request = shadowOf(profile).nextStartedActivityForResult
            request?.intent?.action == Intent.ACTION_PICK
        })

        // The album answers with the content address of a picture the person picked.
        val picture = java.io.ByteArrayOutputStream()
        // A 300x200 PNG is not square, so the final width-equals-height check shows the uploaded
        // avatar was made square on the way.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture)
        val picked = Uri.parse("content://media/external/images/media/42")
        // The content resolver answers the picked address with these PNG bytes, as the album's
        // provider would.
        shadowOf(profile.contentResolver).registerInputStreamSupplier(picked) { picture.toByteArray().inputStream() }
        shadowOf(profile).receiveResult(request!!.intent, Activity.RESULT_OK, Intent().setData(picked))

        // The upload runs over the network, so the wait polls until an avatar address has been
        // stored locally.
        assertTrue(AppTestSupport.waitFor { UserInfoManager.getAvatar().isNotEmpty() })
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast())
        val url = UserInfoManager.getAvatar()
        assertTrue(url.contains("/uploads/avatar_"))
        // The server keeps uploads under their file name, which is the last path segment of the
        // avatar address.
        val uploaded = AppTestSupport.server.users().upload(url.substringAfterLast('/'))!!
        val square = android.graphics.BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size)
        assertEquals(square.width, square.height)
    }

    @Test
    fun theProfileClosesWhenLoggedOut() {
        // No login here: the rule left the user logged out, so the screen finishes as soon as it
        // is created and shows a toast.
        val profile = openProfile()
        assertTrue(profile.isFinishing)
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast())
    }
}
