/*
 * Runs on the main thread through one Handler. syncCollectedLines reloads the reminded lines and
 * restarts a loop that posts their stations to the bus API every 15 seconds. Each answer goes
 * through remindIfNear, and the notified set keeps one alert per line and station until that bus
 * moves back out of range. RemindManager.refresh is the shown caller of the reload.
 */
package app.core.buslive.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.network.api.BusApi
import com.fenvolin.common.base.BaseApp
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.db.CollectedLineDatabase
import com.fenvolin.soltaria.model.CollectedLine
import com.fenvolin.soltaria.model.FavoriteLine
import com.fenvolin.soltaria.model.FavoriteLinesRealTimeDataRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Keeps the collected lines whose arrival reminder is on and, while there are any, watches their
 * live data: when a line's nearest bus is as many stops from the station as the user's
 * "remind ahead" setting, or nearer, the user is notified once, with the chosen ring.
 */
class BusLiveManager private constructor() {

    private val context: Context get() = BaseApp.appContext

    /**
     * Written on the main thread after each reload. It is volatile, so a reader on another thread
     * sees the newest list.
     */
    @Volatile
    var remindLines: List<CollectedLine> = emptyList()
        private set

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keys of line/station pairs already alerted. It is read and written only from main-thread
     * callbacks.
     */
    private val notified = HashSet<String>()
    private val watch = object : Runnable {
        override fun run() {
            checkArrivals()
            // The next run is scheduled as soon as the request is sent, so polls keep a fixed
            // 15-second rhythm and never wait for answers.
            handler.postDelayed(this, WATCH_INTERVAL_MS)
        }
    }

    /** Reloads the lines with the reminder on from the collected-line database. */
    fun syncCollectedLines() {
        CollectedLineDatabase.getDatabase(context).collectedLineDao().observeCollectedLines(APP_KEY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ lines ->
                remindLines = lines.filter { it.remind == 1 }
                // Removing the pending run first keeps repeated reloads from starting a second
                // loop. An empty list leaves the watch stopped.
                handler.removeCallbacks(watch)
                if (remindLines.isNotEmpty()) handler.post(watch)
            }, { it.printStackTrace() })
    }

    private fun checkArrivals() {
        // A snapshot, so the answer is matched against the same lines that built the request, even
        // if a reload replaces remindLines in the meantime.
        val lines = remindLines
        val request = FavoriteLinesRealTimeDataRequest(lines.map {
            FavoriteLine().apply {
                stationId = it.collectionStationId
                lineId = it.lineId
            }
        })
        ApiClient.instance!!.createRetrofit(BusApi::class.java).fetchFavoriteLines(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.data?.forEachIndexed { i, data -> lines.getOrNull(i)?.let { remindIfNear(it, data.stopsFromCurrentStation) } }
            }, { it.printStackTrace() })
    }

    private fun remindIfNear(line: CollectedLine, stops: Int?) {
        val key = line.lineId + "/" + line.collectionStationId
        // With remind-ahead 2: 3 stops, no data or a negative count clears the pair's alert so it
        // can fire again, while 2 or fewer stops alerts.
        if (stops == null || stops < 0 || stops > CacheDataUtil.getRemindAhead()) {
            notified.remove(key)
            return
        }
        // Already alerted on an earlier poll, so stops 2 followed by stops 1 gives one alert, not
        // two.
        if (!notified.add(key)) return
        val text = if (stops == 0) "车辆已到达${line.collectionStation}" else "车辆距${line.collectionStation}还有${stops}站"
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "到站提醒", NotificationManager.IMPORTANCE_HIGH))
        }
        // Using the key's hash as the id makes a new alert for the same pair replace the old one.
        manager.notify(key.hashCode(), NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.bus_live_icon_bus)
            .setContentTitle(line.lineName)
            .setContentText(text)
            .setAutoCancel(true)
            .build())
        val ring = CacheDataUtil.getRemindRing()
        // An empty saved ring means the system's default notification sound.
        val uri = if (ring.isEmpty()) RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) else Uri.parse(ring)
        RingtoneManager.getRingtone(context, uri)?.play()
    }

    companion object {
        private const val APP_KEY = "YOUR_APP_KEY"
        private const val CHANNEL = "bus_remind"
        private const val WATCH_INTERVAL_MS = 15_000L

        val instance: BusLiveManager? by lazy { BusLiveManager() }
    }
}
