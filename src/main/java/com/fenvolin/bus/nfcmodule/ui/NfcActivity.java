package com.fenvolin.bus.nfcmodule.ui;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolin.bus.nfcmodule.utils.nfcutils.CardOperatorListener;
import com.fenvolin.bus.nfcmodule.utils.nfcutils.NfcHelper;
import com.fenvolin.bus.nfcmodule.utils.nfcutils.NfcStatusChangeBroadcastReceiver;
import com.zt.publicmodule.core.ui.BaseActivity;

/**
 * Base screen for card reading. It passes lifecycle events to NfcHelper and turns helper and
 * broadcast events into the four abstract callbacks.
 */
public abstract class NfcActivity extends BaseActivity {

    /**
     * Null until onCreate. Subclasses may use it only after super.onCreate.
     */
    public NfcHelper nfcManager;

    private CardOperatorListener cardOperatorListener = new CardListener(this);
    private NfcStatusChangeBroadcastReceiver statusReceiver = new NfcStatusReceiver(this);

    public abstract void onCardConnectionChanged(boolean isConnected);

    public abstract void onNfcOff();

    public abstract void onNfcError(int errCode, String errMsg);

    public abstract void onNfcOn();

    private void initNfcManager() {
        NfcHelper.Builder builder = new NfcHelper.Builder(this);
        builder.setDebugMode(false);
        nfcManager = builder.build();
        nfcManager.setCardOperatorListener(cardOperatorListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy; these two calls must stay paired.
        registerReceiver(statusReceiver, NfcStatusChangeBroadcastReceiver.Companion.getIntentFilter());
        initNfcManager();
        // Passes the launching intent to the helper; later intents arrive through onNewIntent.
        nfcManager.onCreate(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(statusReceiver);
        nfcManager.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        nfcManager.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        nfcManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nfcManager.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        nfcManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
