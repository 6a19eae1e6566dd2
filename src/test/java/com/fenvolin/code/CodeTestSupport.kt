/*
 * Drives the ride-code screens in tests. login arms a hook on the test server so that the account
 * opened for a fresh phone gets the wanted balance and state. openCodeTab starts the app and
 * switches to the code tab, and the view helpers read what is shown. decodeQr turns a shown QR
 * image back into the exact bytes it encodes, so tests can compare payloads byte for byte. Call
 * login before openCodeTab when the tab should start logged in.
 */
package com.fenvolin.code

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import app.buscode.ui.BusCodeFragment
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.usercenter.UserCenterSupport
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
import java.util.function.Consumer
import stubs.server.RideCodeEndpoints

/** The ride-code area's test steps: log in through the stand-in server, open the code tab, read the QR. */
object CodeTestSupport {
    /**
     * Logs a new user in through the login screen; the e-card account the login opens on the
     * server starts with the balance and whatever [setUp] gives it.
     */
    fun login(balance: String? = null, setUp: (RideCodeEndpoints.Account) -> Unit = {}): String {
        // An earlier test's login may open its account late: only this user's account is set up,
        // and the set-up waits on for it.
        val phone = UserCenterSupport.newPhone()
        // When some other phone's account opens first, the consumer re-arms itself, so the hook
        // keeps waiting until this phone's account arrives. lateinit lets the lambda refer to
        // itself.
        val rideCode = AppTestSupport.server.rideCode()
        lateinit var forThisUser: Consumer<RideCodeEndpoints.Account>
        forThisUser = Consumer {
            if (it.mobile != phone) rideCode.nextOpened = forThisUser
            else {
                // The balance string must parse as a BigDecimal, for example "20.00"; otherwise
                // this throws.
                if (balance != null) it.balance = BigDecimal(balance)
                setUp(it)
            }
        }
        rideCode.nextOpened = forThisUser
        UserCenterSupport.logIn(phone)
        val id = UserInfoManager.getLoginAccountId()
        // Returns only after the server holds an account under the logged-in id. A timeout fails
        // the test here rather than later on the screen.
        assertTrue(AppTestSupport.waitFor { AppTestSupport.server.rideCode().account(id) != null })
        return id
    }

    /** Starts the program and taps the 乘车码 tab. */
    fun openCodeTab(): MainActivity {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // followTo returns null when MainActivity is never reached, and the !! turns that into an
        // immediate failure.
        val main = AppTestSupport.followTo(MainActivity::class.java)!!
        main.findViewById<RadioButton>(com.fenvolin.xining.R.id.rb_bus_code).performClick()
        return main
    }

    /**
     * A missing view counts as not visible; isShown also needs every ancestor to be visible.
     */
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
        // PURE_BARCODE expects only the code on a plain background. ISO-8859-1 maps each byte to
        // one char, so byte values above 0x7F come back unchanged.
        val hints = mapOf(DecodeHintType.PURE_BARCODE to true, DecodeHintType.CHARACTER_SET to "ISO-8859-1")
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), hints).text.toByteArray(Charsets.ISO_8859_1)
    }
}
