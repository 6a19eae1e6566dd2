/*
 * Screens build one manager through Builder, forward their lifecycle and new intents to it, then
 * call transceive while isCardConnect holds. The constructor gets a reader from NfcReaderFactory
 * and points the reader back at the manager, so tags and errors the reader finds arrive in
 * onTagDiscovered and onError. Only one IsoDep is held at a time: a new card closes the old one,
 * and a failed exchange drops it.
 */
package app.card.nfc;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Log;

import com.fenvolin.bus.nfcmodule.utils.nfcutils.CardOperatorListener;

import java.io.IOException;

/**
 * The app's line to a transit card: follows the screen's lifecycle, connects the IsoDep of each
 * card held to the phone and sends it APDUs. The listener hears a card come (onCardConnected(true)),
 * go (false, when an exchange fails) and NFC missing (onException 0) or off (1).
 */
public class NfcCardReaderManager {
    private static final String TAG = "NfcCardReader";
    private final Activity activity;
    private final boolean debugMode;
    private final NfcReader reader;
    private CardOperatorListener listener;
    /**
     * The connected card. It is null before the first card, after a failed connect or exchange,
     * and after onDestroy.
     */
    private IsoDep isoDep;

    NfcCardReaderManager(Builder builder) {
        activity = builder.activity;
        debugMode = builder.debugMode;
        reader = NfcReaderFactory.instance.createReader(activity);
        // Without this back-reference, the tags the reader discovers would reach no manager.
        reader.manager = this;
    }

    public void setCardOperatorListener(CardOperatorListener listener) {
        this.listener = listener;
    }

    /** A card in the intent that started the screen counts as held to the phone. */
    public void onCreate(Intent intent) {
        onNewIntent(intent);
    }

    public void onStart() {
    }

    /** Cards are looked for while the screen is in front. */
    public void onResume() {
        // Support is checked before enablement, so a phone without NFC reports code 0, never 1. In
        // either case the reader is not started.
        if (!NfcUtils.INSTANCE.isNfcSupported(activity)) onError(0, NfcErrors.errorMessages.get(0));
        else if (!NfcUtils.INSTANCE.isNfcEnabled(activity)) onError(1, NfcErrors.errorMessages.get(1));
        else reader.start();
    }

    public void onPause() {
        reader.stop();
    }

    public void onNewIntent(Intent intent) {
        // Tags the system delivers to the activity arrive here. An intent without EXTRA_TAG
        // changes nothing.
        Tag tag = intent == null ? null : intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) onTagDiscovered(tag);
    }

    public void onDestroy() {
        close();
    }

    public boolean isCardConnect() {
        return isoDep != null && isoDep.isConnected();
    }

    void onTagDiscovered(Tag tag) {
        IsoDep card = IsoDep.get(tag);
        // A tag without IsoDep support gives null and is ignored, and any current card stays in
        // place.
        if (card == null) return;
        // The previous card is closed first, so after a failed connect no card is held and the
        // listener hears nothing.
        close();
        try {
            card.connect();
        } catch (IOException e) {
            return;
        }
        isoDep = card;
        if (listener != null) listener.onCardConnected(true);
    }

    void onError(int code, String message) {
        if (listener != null) listener.onException(code, message);
    }

    /** Sends one command and gives the card's answer with its status word. */
    public byte[] transceive(byte[] command) throws IOException {
        // With no card, an IOException is thrown before anything is sent, and the listener is not
        // told.
        if (isoDep == null) throw new IOException("no card on the reader");
        try {
            byte[] response = isoDep.transceive(command);
            if (debugMode) Log.d(TAG, NfcUtils.bytesToHex(command) + " -> " + NfcUtils.bytesToHex(response));
            return response;
        } catch (IOException e) {
            // After a failed exchange the card is closed and reported gone, then the error is
            // rethrown to the caller.
            close();
            if (listener != null) listener.onCardConnected(false);
            throw e;
        }
    }

    private void close() {
        if (isoDep == null) return;
        try {
            isoDep.close();
        } catch (IOException ignored) {
        }
        // Cleared even when close throws, so isCardConnect turns false.
        isoDep = null;
    }

    public static class Builder {
        private final Activity activity;
        private boolean debugMode;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Logs every command and answer. */
        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public NfcCardReaderManager build() {
            return new NfcCardReaderManager(this);
        }
    }
}
