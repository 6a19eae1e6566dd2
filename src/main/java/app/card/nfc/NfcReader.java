/*
 * Base for the factory-made readers. It holds the activity and its default NFC adapter, and
 * forwards discovered tags and errors to the manager field, which NfcCardReaderManager sets right
 * after creating it.
 */
package app.card.nfc;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

/**
 * Watches the phone's NFC adapter for cards while started, and hands each tag it finds to the
 * manager that created it. Subclasses choose how the system delivers tags.
 */
public abstract class NfcReader implements ReaderController, ReaderListener {
    private final Activity activity;
    private final NfcAdapter adapter;
    NfcCardReaderManager manager;

    public NfcReader(Activity activity) {
        this.activity = activity;
        this.adapter = NfcAdapter.getDefaultAdapter(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    /** Null on a phone without NFC. */
    public NfcAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling maps onto start and disabling onto stop; both do nothing unless a subclass
        // overrides them.
        if (enabled) start();
        else stop();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    public void onTagDiscovered(Tag tag) {
        // Tags found before the manager is attached are dropped.
        if (manager != null) manager.onTagDiscovered(tag);
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }

    @Override
    public void onError(int code, String message) {
        if (manager != null) manager.onError(code, message);
    }

    public void setPresence(int presence) {
    }
}
