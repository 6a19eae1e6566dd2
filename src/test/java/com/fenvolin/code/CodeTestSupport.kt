package com.fenvolin.code

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import app.buscode.ui.BusCodeFragment
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.model.LoginAccount
import com.fenvolin.common.model.LoginInfo
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.ui.activity.LauncherActivity
import com.fenvolin.xining.ui.activity.MainActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import java.math.BigDecimal

/** The ride-code area's test steps: log in as the stand-in server would, open the code tab, read the QR. */
object CodeTestSupport {
    /** Stands for the login screen the user-center issue registers. */
    class LoginScreen : Activity()

    /** Logs a new user in (login opens the e-card on the server) and optionally funds the account. */
    fun login(balance: String? = null): String {
        val id = "u" + System.nanoTime()
        UserInfoManager.login(LoginInfo().apply {
            loginToken = "token-$id"
            loginAccount = LoginAccount().apply { loginAccountId = id; loginName = "13800001234" }
        })
        assertTrue(AppTestSupport.waitFor { AppTestSupport.server.rideCode().account(id) != null })
        if (balance != null) AppTestSupport.server.rideCode().account(id)!!.balance = BigDecimal(balance)
        return id
    }

    /** Starts the program and taps the 乘车码 tab. */
    fun openCodeTab(): MainActivity {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val main = AppTestSupport.followTo(MainActivity::class.java)!!
        main.findViewById<RadioButton>(com.fenvolin.xining.R.id.rb_bus_code).performClick()
        return main
    }

    /** Routes /user_center/LoginActivity to [LoginScreen], as the user-center group will. */
    fun routeLogin() {
        ARouter.getInstance().addRouteGroup { atlas ->
            atlas["/user_center/LoginActivity"] = RouteMeta.build(RouteType.ACTIVITY, LoginScreen::class.java,
                "/user_center/loginactivity", "user_center", null, -1, Int.MIN_VALUE)
        }
    }

    fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id)?.isShown == true

    fun visible(root: View, id: Int) = root.findViewById<View>(id)?.isShown == true

    /** The code tab's view (the home tab holds views of the same ids). */
    fun codePage(main: MainActivity): View = main.supportFragmentManager.fragments.first { it is BusCodeFragment }.requireView()

    fun texts(activity: Activity) = AppTestSupport.visibleTexts(activity.window.decorView)

    /** The bytes a QR image holds (read as ISO-8859-1, one char per byte). */
    fun decodeQr(view: ImageView): ByteArray = decodeQr((view.drawable as BitmapDrawable).bitmap)

    fun decodeQr(bitmap: Bitmap): ByteArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        val hints = mapOf(DecodeHintType.PURE_BARCODE to true, DecodeHintType.CHARACTER_SET to "ISO-8859-1")
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), hints).text.toByteArray(Charsets.ISO_8859_1)
    }
}
