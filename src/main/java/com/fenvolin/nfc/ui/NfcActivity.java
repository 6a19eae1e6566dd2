/*
 * Builds the NfcCardReaderManager in onCreate and forwards onCreate, onNewIntent, onPause,
 * onResume, onStart and onDestroy to it; onStop forwards nothing. The NFC status receiver is
 * registered in onCreate and unregistered in onDestroy, so it lives as long as the activity.
 * CardRemainderActivity calls super.onCreate first, so nfcManager already exists when it builds
 * its reader session.
 */
package com.fenvolin.nfc.ui;

import android.content.Intent;
import android.os.Bundle;

import app.card.nfc.NfcCardReaderManager;
import com.fenvolin.bus.nfcmodule.utils.nfcutils.CardOperatorListener;
import com.fenvolin.bus.nfcmodule.utils.nfcutils.NfcStatusChangeBroadcastReceiver;
import com.fenvolin.common.base.BaseActivity;

/**
 * Base screen for card reading. It passes lifecycle events to the card reader and turns reader and
 * broadcast events into the four abstract callbacks.
 */
public abstract class NfcActivity extends BaseActivity {

    /**
     * Public so that subclasses can hand it to their reader sessions; it is null until onCreate
     * runs initNfcManager.
     */
    public NfcCardReaderManager nfcManager;

    /**
     * Both helpers are created at field initialization with a reference back to this activity, so
     * their events reach the subclass's overrides.
     */
    private CardOperatorListener cardOperatorListener = new CardListener(this);
    private NfcStatusChangeBroadcastReceiver statusReceiver = new NfcStatusReceiver(this);

    public abstract void onCardConnectionChanged(boolean isConnected);

    public abstract void onNfcOff();

    public abstract void onNfcError(int errCode, String errMsg);

    public abstract void onNfcOn();

    private void initNfcManager() {
        NfcCardReaderManager.Builder builder = new NfcCardReaderManager.Builder(this);
        builder.setDebugMode(false);
        nfcManager = builder.build();
        // Attaches CardListener, so connection and error events from the manager become
        // onCardConnectionChanged and onNfcError calls.
        nfcManager.setCardOperatorListener(cardOperatorListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(statusReceiver, NfcStatusChangeBroadcastReceiver.Companion.createFilter());
        initNfcManager();
        // The launch intent goes to the manager here, and later intents arrive through
        // onNewIntent.
        nfcManager.onCreate(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; Android reports a receiver still registered
        // when the activity is destroyed as leaked.
        unregisterReceiver(statusReceiver);
        nfcManager.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        nfcManager.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        nfcManager.onPause();
    }

    @Override
    public void onResume() {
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

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    /** A white title bar with a dark title and back arrow. */
    @Override
    public int getTitleBarMode() {
        return 2;
    }

    /**
     * Maps the manager's connect and exception events one-to-one onto the activity's abstract
     * callbacks.
     */
    static final class CardListener implements CardOperatorListener {
        private final NfcActivity activity;

        CardListener(NfcActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCardConnected(boolean connected) {
            activity.onCardConnectionChanged(connected);
        }

        @Override
        public void onException(int errorCode, String errorMsg) {
            activity.onNfcError(errorCode, errorMsg);
        }
    }

    /**
     * Turns the receiver's NFC on and off events into onNfcOn and onNfcOff calls on the activity.
     */
    static final class NfcStatusReceiver extends NfcStatusChangeBroadcastReceiver {
        private final NfcActivity activity;

        NfcStatusReceiver(NfcActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onNfcOn() {
            activity.onNfcOn();
        }

        @Override
        protected void onNfcOff() {
            activity.onNfcOff();
        }
    }
}
