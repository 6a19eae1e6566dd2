/*
 * Keeps a set of arrival reminders keyed by line id and stop id. Each start command adds or
 * removes one reminder, then restarts the poll cycle, or stops the service when none remain. Every
 * poll fetches each reminded line and checks its buses. A reminder fires once, when a bus is
 * between zero and the reminder's earlier-stop count stops before the reminded stop, and is then
 * removed. The poll runnable reposts itself every 30 s on a main-looper handler.
 */
package com.fenvolin.bus.homemodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.fenvolin.bus.homemodule.core.net.BusApiClient;
import com.fenvolin.common.model.BusLineCollected;
import com.fenvolin.common.model.SoltaRia;
import com.fenvolin.common.net.NetResponseListener;
import com.fenvolin.home.core.net.bean.LineDetailResponse;
import com.fenvolin.home.model.NotifyManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Arrival reminders: started with a collected line ("remind") whose reminder is on, it watches the
 * line's buses every 30 s and notifies once a bus is as many stops before the stop as the reminder
 * asks (or there); started with one whose reminder is off, it stops watching it.
 */
public class ArrivalService extends Service {
    /** How many reminders are being watched. */
    public static int activeCount = 0;
    private static final long POLL_MS = 30_000;
    /**
     * Insertion-ordered and keyed "lineId,stopId", so one line and stop hold at most one reminder,
     * and a newer one replaces the older.
     */
    private final Map<String, BusLineCollected> reminders = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = this::poll;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra changes nothing; the cycle is still restarted, or the
        // service stops, based on the current set.
        BusLineCollected remind = intent == null ? null : intent.getParcelableExtra("remind");
        if (remind != null) {
            String key = remind.getLineId() + "," + remind.getStopId();
            if (remind.isOpenService()) {
                reminders.put(key, remind);
            } else {
                reminders.remove(key);
            }
        }
        activeCount = reminders.size();
        // Pending polls are removed before poll runs, so exactly one cycle is scheduled, since
        // poll reposts itself.
        handler.removeCallbacks(poll);
        if (reminders.isEmpty()) {
            stopSelf();
        } else {
            poll();
        }
        return START_NOT_STICKY;
    }

    private void poll() {
        // Iterates over a copy because success callbacks remove entries from the map.
        for (final BusLineCollected remind : new ArrayList<>(reminders.values())) {
            BusApiClient.getInstance().fetchLineStops(remind.getLineId(), new NetResponseListener<LineDetailResponse>(this, true) {
                @Override
                protected void onSuccess(LineDetailResponse response) {
                    for (SoltaRia bus : response.getBusInfo()) {
                        // For example, stop order 12 with the bus at order 9 gives 3, which fires
                        // when the earlier-stop count is 3 or more. A bus at order 13 gives -1 and
                        // is skipped.
                        int away = remind.getOrder() - bus.getBusOrder();
                        // remove returns non-null only the first time, so one reminder never
                        // notifies twice, even if several buses qualify or a late callback
                        // arrives.
                        if (away >= 0 && away <= remind.getEarilierStop() && reminders.remove(remind.getLineId() + "," + remind.getStopId()) != null) {
                            activeCount = reminders.size();
                            if (reminders.isEmpty()) {
                                handler.removeCallbacks(poll);
                                stopSelf();
                            }
                            NotifyManager.notifyArrivation(ArrivalService.this, remind,
                                    away == 0 && bus.getArrived() == 1 ? NotifyManager.ARRIVALED : NotifyManager.ARRIVAL_AT_ONCE);
                        }
                    }
                }
            });
        }
        // Rescheduled without waiting for the requests; the next cycle copies the map again, so
        // reminders already fired are skipped.
        handler.postDelayed(poll, POLL_MS);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending poll and resets the shared count so no stale reminder outlives the
        // service.
        handler.removeCallbacks(poll);
        reminders.clear();
        activeCount = 0;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding returns no binder.
        return null;
    }
}
