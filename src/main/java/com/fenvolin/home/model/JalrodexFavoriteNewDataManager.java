/*
 * Loads the user's collected bus lines from the local database into the favorites adapter, then
 * asks the server for live nearest-bus data and merges it into those same adapter rows. Outcomes
 * go to the owner through the shared Handler as message codes 5, 6 and 7 and through an EventBus
 * ClientEvent, while the passed-in empty layout is shown or hidden. refresh simply reruns
 * questData, so each call repeats the whole database-then-network sequence.
 */
package com.fenvolin.home.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.common.database.BusDbHelper;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.model.BusLineCollected;
import com.fenvolin.common.model.ClientEvent;
import com.fenvolin.common.net.NetResponseError;
import com.fenvolin.common.net.NetResponseListener;
import com.fenvolin.common.util.ToastUtils;
import com.fenvolin.home.R;
import com.fenvolin.home.adapter.JalrodexFavoriteNewAdapter;
import com.fenvolin.bus.homemodule.core.net.BusApiClient;
import com.fenvolin.home.core.net.bean.FavoritesEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JalrodexFavoriteNewDataManager {
    /**
     * Public and shared with the caller; questData signals through it with what codes 5, 6 and 7,
     * so the receiving Handler must handle all three.
     */
    public Handler handler;
    private DatabaseHelper databaseHelper;
    private JalrodexFavoriteNewAdapter adapter;
    private Context context;
    /**
     * Holds the last list read from the database; the same list object is given to the adapter,
     * and the network request is built from it.
     */
    private List<BusLineCollected> tempCollectList = new ArrayList<>();
    private LinearLayout emptyLayout;
    private TextView mTvMsg;
    private ImageView mIvNoData;


    public JalrodexFavoriteNewDataManager(Context context, JalrodexFavoriteNewAdapter adapter,
                                        Handler handler, DatabaseHelper databaseHelper, LinearLayout emptyLayout) {
        this.context = context;
        this.handler = handler;
        this.databaseHelper = databaseHelper;
        this.adapter = adapter;
        this.emptyLayout = emptyLayout;
        // emptyLayout must not be null, since findViewById is called on it in the constructor.
        mTvMsg = (TextView) emptyLayout.findViewById(R.id.load_text);
        mIvNoData = (ImageView) emptyLayout.findViewById(R.id.iv_no_data);
    }

    /**
     * Runs in two phases: show the stored database rows at once, then fetch real-time data for the
     * same rows asynchronously and patch it into them.
     */
    public void questData() {
        tempCollectList = BusDbHelper.queryaCollectedPage(databaseHelper);
        adapter.setmData(tempCollectList);
        adapter.notifyDataSetChanged();

        // Message 5 is sent here at once, before any network reply, so the Handler can receive 5
        // twice in one refresh; the event's boolean tells listeners whether any favorites exist.
        if (adapter.getmData().size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            Message message = new Message();
            message.what = 5;
            handler.sendMessage(message);
            EventBus.getDefault().post(new ClientEvent("refresh_home_fragment_complete", true));
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new ClientEvent("refresh_home_fragment_complete", false));
        }


        NetResponseListener<List<BusLineCollected>> listener = new NetResponseListener<List<BusLineCollected>>(context, true) {

            @Override
            protected void onFailure(NetResponseError error, String message) {
                super.onFailure(error, message);
                // The server message is shown only when it is non-null and non-empty; message 6 is
                // sent after 200 ms either way.
                if (message != null && !message.equals("")) {
                    ToastUtils.show(message);

                }
                Message message1 = new Message();
                message1.what = 6;
                handler.sendMessageDelayed(message1, 200);
            }

            //更新实时信息
            @Override
            protected void onSuccess(List<BusLineCollected> data) {
                // Any exception during the merge is caught and printed, and in that case no
                // Handler message is sent for this reply.
                try {
                    // A null or empty reply leaves the rows unchanged and is reported as 6, the
                    // same code as a failure.
                    if (data != null && data.size() > 0) {
                        // Each adapter row is compared with every returned item on both lineId and
                        // stopId, so n rows and m replies cost n times m checks; on a match only
                        // nearBus is copied, and the other row fields keep their database values.
                        for (int i = 0; i < adapter.getmData().size(); i++) {
                            BusLineCollected busLineCollected = (BusLineCollected) adapter.getmData().get(i);
                            for (BusLineCollected busLine : data) {
                                if (busLineCollected.getLineId().equals(busLine.getLineId())
                                        && busLineCollected.getStopId().equals(busLine.getStopId())) {
                                    ((BusLineCollected) adapter.getmData().get(i)).setNearBus(busLine.getNearBus());
                                }
                            }

                        }
                        Message message = new Message();
                        message.what = 5;
                        handler.sendMessageDelayed(message, 200);
                    } else {
                        Message message = new Message();
                        message.what = 6;
                        handler.sendMessageDelayed(message, 200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Redraws the list even after an exception, so any rows already patched are shown.
                adapter.notifyDataSetChanged();

            }

        };

        // Builds one (lineId, stopId) request entry per database row, in the same order as the
        // rows.
        List<FavoritesEntity> favoritesEntityList = new ArrayList<>();
        for (int i = 0; i < tempCollectList.size(); i++) {
            FavoritesEntity mFavoritesEntity = new FavoritesEntity(tempCollectList.get(i).getLineId(), tempCollectList.get(i).getStopId());
            favoritesEntityList.add(mFavoritesEntity);
        }
        // With no favorites there is nothing to query, so message 7 is sent after 200 ms instead
        // of calling the server.
        if (favoritesEntityList.size() > 0) {
            BusApiClient.getInstance().queryFavoritesRealTime(favoritesEntityList, listener);
        } else {
            Message message1 = new Message();
            message1.what = 7;
            handler.sendMessageDelayed(message1, 200);
        }


    }


    public void refresh() {
        questData();
    }

}
