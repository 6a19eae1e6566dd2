/*
 * Runs the app against the test server and resets the process-wide state that would otherwise leak
 * from one Robolectric test into the next. rule() calls prepare before each test. After the test
 * it first drains network calls with endCalls, then clears the router, the download service, the
 * databases, the broadcast manager, the event bus and other statics. waitFor is the pump all
 * helpers rely on: it starts requested services, advances the main looper's clock and polls a
 * condition. followTo and openHome use it to walk from the launcher to the home screen.
 */
package com.fenvolin.xining

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.ralnoto.db.PlanHistoryDatabase
import com.fenvolin.soltaria.db.CollectedLineDatabase
import com.fenvolin.soltaria.db.HistoryLineDatabase
import com.fenvolin.soltaria.db.SearchHistoryDatabase
import com.fenvolin.xining.ui.activity.LauncherActivity
import com.fenvolin.xining.ui.activity.MainActivity
import com.liulishuo.filedownloader.FileDownloader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.greenrobot.eventbus.EventBus
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.server.StandInServer

/**
 * Runs the app the way a person does: the stand-in server answers its requests, and every
 * activity it starts is created in turn.
 */
object AppTestSupport {
    /**
     * Started on first use and then shared by every test in the process, which is why prepare
     * resets its state before each test.
     */
    val server: StandInServer by lazy { StandInServer.start().useAsProxy() }

    /** Starts the stand-in server with no forced errors. */
    fun prepare() {
        server.clearErrors()
        // Clears the coupon entry of the app config, so no test inherits a coupon set by an
        // earlier one.
        server.appConfig("coupon", null)
        // The server outlives a test: a payment or account set-up an earlier test asked for and
        // never used must not pay or set up this test's.
        server.rideCode().nextOpened = null
        // payNext is a private field of RideCodeEndpoints, so reflection is used to set it back to
        // false.
        stubs.server.RideCodeEndpoints::class.java.getDeclaredField("payNext").apply { isAccessible = true; setBoolean(server.rideCode(), false) }
        // The bus outlives a test; a value posted as a test ended is dropped with the host's queue
        // and its channel would wait for it for ever, so each test starts with fresh channels.
        val bus = LiveDataBus::class.java.getDeclaredField("bus").apply { isAccessible = true }
        (bus.get(LiveDataBus.getInstance()) as MutableMap<*, *>).clear()
        // The host plays only sounds it has media info for (dropped after each test): the app's raw sound.
        val sound = "android.resource://${RuntimeEnvironment.getApplication().packageName}/${com.fenvolin.common.R.raw.ms}"
        // An empty MediaInfo is enough for the shadow player to accept this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), ShadowMediaPlayer.MediaInfo())
    }

    /**
     * Around each test: the server answers without forced errors, and afterwards the router and the
     * download service let go of this test's application, so the next test's sets them up again.
     */
    fun rule(): TestRule = object : ExternalResource() {
        override fun before() = prepare()

        override fun after() {
            // Calls still under way end and their answers are handed out here, with the messages
            // still queued: the host drops those when the test ends (the download library would then
            // wait for them for ever), while a later answer would land in the next test.
            endCalls()
            // ARouter's destroy only acts in debug mode, so debug is switched on first.
            ARouter.openDebug()
            ARouter.getInstance().destroy()
            FileDownloader.getImpl().unBindService()
            // The databases are process-wide singletons: the next test's application opens its own.
            listOf(CollectedLineDatabase::class.java, HistoryLineDatabase::class.java, SearchHistoryDatabase::class.java, PlanHistoryDatabase::class.java,
                com.fenvolin.home.db.PlanHistoryDatabase::class.java).forEach {
                // These are static fields, so set is called with a null receiver.
                it.getDeclaredField("instance").apply { isAccessible = true; set(null, null) }
            }
            // So are the local broadcasts and the event bus: this test's screens, never destroyed,
            // must not hear the next test's "recharge" broadcast or events and act on them.
            LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true; set(null, null) }
            // Once the static default is gone, EventBus.getDefault builds a fresh bus with no
            // subscribers from this test.
            EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true; set(null, null) }
            // The older arrival watch counts its reminders in a static; its service is never destroyed here.
            com.fenvolin.bus.homemodule.service.ArrivalService.activeCount = 0
            // The card manager keeps the last user's cards and chosen card; the next test's user has none yet.
            com.fenvolin.pay.util.TakeBusCardManager::class.java.getDeclaredField("instance").apply { isAccessible = true; set(null, null) }
        }
    }

    /** The dispatchers of the program's HTTP clients built so far (the older clients each build their own). */
    private fun dispatchers(): List<okhttp3.Dispatcher> {
        val clients = ArrayList<okhttp3.OkHttpClient>()
        // Reads a class's static instance field; it is null when that client was never built, and
        // the ?.let calls below skip it.
        fun static(cls: Class<*>) = cls.getDeclaredField("instance").apply { isAccessible = true }.get(null)
        static(com.fenvolin.common.network.ApiClient::class.java)?.let { api ->
            clients.add(api.javaClass.getDeclaredField("client").apply { isAccessible = true }.get(api) as okhttp3.OkHttpClient)
        }
        listOf(com.zt.paymodule.net.BusCardApi::class.java, com.fenvolin.bus.homemodule.core.net.BusApiClient::class.java,
            com.fenvolin.user.core.net.UserApiClient::class.java, com.fenvolin.common.net.commonnet.CommonServices::class.java,
            com.fenvolin.uniapp.network.UniServices::class.java).forEach { cls ->
            (static(cls) as com.fenvolin.common.net.BaseAppClient?)?.retrofit?.let { clients.add(it.callFactory() as okhttp3.OkHttpClient) }
        }
        return clients.map { it.dispatcher }
    }

    /**
     * Runs the main looper until no call of the program's clients is under way and the stand-in server
     * answers none, for half a second on end; calls still under way after 15 s are cancelled.
     */
    private fun endCalls() {
        // The server's private thread pool; its activeCount is the number of requests being served
        // right now.
        val serving = server.javaClass.getDeclaredField("executor").apply { isAccessible = true }.get(server) as java.util.concurrent.ThreadPoolExecutor
        fun quiet(timeoutMs: Long): Boolean {
            var since = 0L
            return waitFor(timeoutMs) {
                val idle = serving.activeCount == 0 && dispatchers().all { it.runningCallsCount() == 0 }
                // since holds the time the current idle stretch began and drops back to 0 on any
                // activity; for example, idle first seen at 1000 ms and still idle at 1520 ms
                // gives 520 >= 500, so quiet returns true.
                since = if (!idle) 0L else if (since == 0L) System.currentTimeMillis() else since
                idle && System.currentTimeMillis() - since >= 500
            }
        }
        // If calls have not settled within 15 s, every dispatcher cancels its calls, and a 5 s
        // wait lets the cancellations finish; that second result is not checked.
        if (!quiet(15_000)) {
            dispatchers().forEach { it.cancelAll() }
            quiet(5_000)
        }
    }

    /** Lets the main looper run until the condition holds or the time is up (about real time). */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
        // The deadline is in real time; each round advances the looper by 20 ms of virtual time
        // and then sleeps 20 ms of real time, so both clocks move at about the same pace.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Services asked for in the previous round are created before the looper runs again,
            // so their work is part of the wait.
            startRequestedServices()
            // The clock moves on with the wait, so delayed messages and timers come due.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            if (condition()) return true
            Thread.sleep(20)
        }
        // A last idle runs everything already due, so a condition that came true during the final
        // sleep is still seen.
        shadowOf(Looper.getMainLooper()).idle()
        return condition()
    }

    /** Creates and starts the services the app asked to start, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun startRequestedServices() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            // nextStartedService removes the request it returns, and the loop ends when none are
            // left.
            val intent = shadowOf(app).nextStartedService ?: return
            val cls = Class.forName(intent.component!!.className) as Class<Service>
            // Each request builds a new service, started with flags 0 and start id 1, so a service
            // asked for twice is created twice.
            Robolectric.buildService(cls, intent).create().startCommand(0, 1)
        }
    }

    /** The next activity the app asked to start, or null. */
    fun nextStartedIntent(): Intent? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Creates and resumes the activity an intent names. */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity {
        // The class is loaded by the name in the intent's component, so an intent without a
        // component fails at the !!.
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Follows the started activities until one of the given class is running (a launch ad counts down 5 s on the way). */
    fun <T : Activity> followTo(cls: Class<T>, timeoutMs: Long = 30_000): T? {
        var found: T? = null
        // Each round launches at most one started activity; screens on the way, such as the
        // launcher, are created and left running while they start the next one.
        waitFor(timeoutMs) {
            val intent = nextStartedIntent()
            if (intent != null) {
                val activity = launch(intent)
                if (cls.isInstance(activity)) found = cls.cast(activity)
            }
            found != null
        }
        // null when no activity of the class was reached in time; openHome turns that into a
        // failure with !!.
        return found
    }

    /** Starts the app from its launcher and waits for the home page's grid to fill. */
    fun openHome(): MainActivity {
        // The launcher is built directly rather than from an intent, and followTo creates whatever
        // it starts after it.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val main = followTo(MainActivity::class.java)!!
        // Filled and laid out: rows still pending a layout ignore taps.
        check(waitFor {
            main.findViewById<RecyclerView>(R.id.rv_home_grid_view).let { it.childCount > 0 && !it.hasPendingAdapterUpdates() }
        })
        return main
    }

    /** The texts of the visible text views under a view, in layout order. */
    fun visibleTexts(view: View): List<String> {
        // A view that is not visible hides its whole subtree, so the recursion stops there, and
        // blank texts are never added.
        if (view.visibility != View.VISIBLE) return emptyList()
        val texts = ArrayList<String>()
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts.addAll(visibleTexts(view.getChildAt(i)))
        return texts
    }
}
