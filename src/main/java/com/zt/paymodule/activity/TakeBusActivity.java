/*
 * Exercises the bus-card services from a row of buttons: three BusCardApi calls whose answers go
 * through the log helper, a card-list load through TakeBusCardManager, and generation of a riding
 * code. Nothing is shown on screen; every outcome appears only under the "devlog" log tag.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;
import android.util.Log;

import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.pay.util.TakeBusCardManager;
import com.jalrodex.TQR.ridingcodelib.RidingCode;
import com.zt.paymodule.R;
import com.zt.paymodule.net.BusCardApi;
import com.zt.paymodule.net.request.RefundCardRequestBody;
import com.zt.paymodule.net.response.BusCard;
import com.zt.publicmodule.core.util.UserManager;
import com.fenvolin.common.ui.BaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.List;

public class TakeBusActivity extends BaseActivity {
    /**
     * A single worker thread, so riding codes are generated off the main thread and one at a time
     * when the button is pressed repeatedly.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    String busCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("devlog", "onCreate");
        setContentView(R.layout.activity_take_bus);
        // A developer's page: each button makes one card call and logs its answer.
        findViewById(R.id.btn_return).setOnClickListener(v -> BusCardApi.getInstance().changeCardStatus(RefundCardRequestBody.DISABLE, log("return")));
        findViewById(R.id.btn_auth).setOnClickListener(v -> BusCardApi.getInstance().queryAccountStatus(UserManager.getInstance().getUserId(), log("auth")));
        findViewById(R.id.btn_get).setOnClickListener(v -> BusCardApi.getInstance().queryCard(log("get")));
        findViewById(R.id.btn_lingka).setOnClickListener(v -> TakeBusCardManager.getInstance().loadCardList(new TakeBusCardManager.GetCardListListener() {
            @Override
            public void onGetCardListSuc(List<BusCard> cardListSuc) {
                Log.d("devlog", "lingka " + cardListSuc.size());
            }

            @Override
            public void onGetCardListFail(String msg) {
                Log.d("devlog", "lingka " + msg);
            }
        }));
        findViewById(R.id.btn_qcode).setOnClickListener(v -> executor.execute(() -> {
            // busCode is written on the worker thread; it holds the code from the latest press for
            // the user's current card number.
            busCode = RidingCode.getInstance(getApplicationContext()).riseRidingCode(UserManager.getInstance().getCardNo()).getRidingCode();
            Log.d("devlog", "qcode " + busCode);
        }));
    }

    /**
     * Generic, so a single helper serves BusCardApi calls of any response type; success logs the
     * response and failure logs the message, each after the call's label.
     */
    private <T> JalrodexResponseListener<T> log(final String call) {
        return new JalrodexResponseListener<T>() {
            @Override
            public void onSuccess(T response) {
                Log.d("devlog", call + " " + response);
            }

            @Override
            public void onError(Throwable t, String msg) {
                Log.d("devlog", call + " " + msg);
            }
        };
    }
}
