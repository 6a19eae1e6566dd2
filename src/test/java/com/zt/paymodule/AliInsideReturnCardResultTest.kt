/*
 * Starts the return-card result screen through its static start method, which asks for a result
 * with code 1001. Robolectric only records that request, so the test launches the captured intent
 * itself and checks the shown text and the closing button.
 */
package com.zt.paymodule

import android.app.Activity
import android.view.View
import com.zt.paymodule.activity.AliInsideReturnCardResultActivity
import com.fenvolin.xining.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AliInsideReturnCardResultTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @Test
    fun theReturnResultIsShownAndClosedByItsButton() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AliInsideReturnCardResultActivity.start(caller)
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(1001, started.requestCode)
        // The recorded intent is launched by hand because the shadow does not start it.
        val result = AppTestSupport.launch(started.intent)
        assertTrue("退卡申请已提交" in AppTestSupport.visibleTexts(result.window.decorView))
        result.findViewById<View>(R.id.btn_bottom).performClick()
        assertTrue(result.isFinishing)
    }
}
