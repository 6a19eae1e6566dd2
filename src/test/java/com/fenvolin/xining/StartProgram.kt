/*
 * Starts the app once from a cold start and reports what ends up on screen. Each optional step
 * reassigns `screen`, so the printed texts and the screenshot always come from the last screen
 * reached. The steps run in a fixed order: route, then explicit activity, then card. Each is
 * followed by a five-second wait.
 */
package com.fenvolin.xining

import android.graphics.Bitmap
import android.graphics.Canvas
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.nfc.NfcTestSupport
import com.fenvolin.nfc.StandInIsoDep
import com.fenvolin.xining.ui.activity.LauncherActivity
import com.fenvolin.xining.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): starts the app from its launcher against the stand-in server,
 * waits for the main screen, then opens -Droute=<path or link> or -Dactivity=<class> (an explicit
 * intent, for a declared screen nothing routes to) when given, with -Dcard=hold holds the stand-in
 * card to the phone (NFC on), prints the texts the
 * screen shows and writes a screenshot to -Dscreenshot (target/screenshot.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w390dp-h844dp-xxhdpi", shadows = [StandInIsoDep::class])
class StartProgram {

    @Test
    fun start() {
        AppTestSupport.prepare()
        val card = System.getProperty("card").orEmpty()
        // NFC is switched on before any activity is built, so every screen created afterwards
        // already sees it on.
        if (card.isNotEmpty()) NfcTestSupport.enableNfc()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // followTo yields null if the main screen never opens, and the run then stops with this
        // message.
        var screen: android.app.Activity = AppTestSupport.followTo(MainActivity::class.java)
            ?: error("the main screen did not open")
        // The condition is never met, so this only lets queued work run for five seconds.
        AppTestSupport.waitFor(5_000) { false }
        val route = System.getProperty("route").orEmpty()
        if (route.isNotEmpty()) {
            // A leading slash marks an ARouter path; anything else, such as a scheme link, goes
            // through SchemeManager.startCommonJump.
            if (route.startsWith("/")) ARouter.getInstance().build(route).navigation() else SchemeManager.startCommonJump(route)
            // Asking for the base Activity class picks up whichever screen the jump started.
            screen = AppTestSupport.followTo(android.app.Activity::class.java) ?: error("nothing opened for $route")
            AppTestSupport.waitFor(5_000) { false }
        }
        val activity = System.getProperty("activity").orEmpty()
        if (activity.isNotEmpty()) {
            // The current screen serves as the package context, so the value must be a fully
            // qualified class name.
            screen = AppTestSupport.launch(android.content.Intent().setClassName(screen, activity))
            AppTestSupport.waitFor(5_000) { false }
        }
        if (card.isNotEmpty()) {
            // The card is held only after the last screen is open, so that screen is the one that
            // receives it.
            NfcTestSupport.hold(stubs.card.StandInCard.sample())
            AppTestSupport.waitFor(5_000) { false }
        }
        val root = screen.window.decorView
        println("Screen: " + screen.javaClass.name)
        AppTestSupport.visibleTexts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // The class-level NATIVE graphics mode is what makes this draw produce real pixels.
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot", "target/screenshot.png"))
        // A bare name such as screenshot.png has no parent, but its absolute form does, so the
        // directory is always creatable.
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }
}
