/*
 * Reads cards through NFC reader mode on API 19 and above. Tags arrive at readerCallback, which
 * passes them to onTagDiscovered. start reads extras only when it runs, so setPresence must come
 * before start to take effect.
 */
package app.card.nfc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

@TargetApi(19)
public final class ReaderModeNfcReader extends NfcReader {
    public Bundle extras;
    public final NfcAdapter.ReaderCallback readerCallback = tag -> onTagDiscovered(tag);
    // 129 = FLAG_READER_NFC_A | FLAG_READER_SKIP_NDEF_CHECK
    public static int readerFlags = 129;

    public ReaderModeNfcReader(Activity activity) {
        super(activity);
    }

    @Override
    public void start() {
        super.start();
        Bundle bundle = this.extras;
        if (bundle != null) {
            // "presence" is the key NfcAdapter reads as the presence-check delay. A value of zero
            // or less falls through and starts reader mode with no extras.
            if (bundle.getInt("presence") > 0) {
                NfcAdapter adapter = getAdapter();
                if (adapter != null) {
                    adapter.enableReaderMode(getActivity(), this.readerCallback, readerFlags, this.extras);
                    return;
                }
                return;
            }
        }
        NfcAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.enableReaderMode(getActivity(), this.readerCallback, readerFlags, null);
        }
    }

    @Override
    public void stop() {
        super.stop();
        NfcAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.disableReaderMode(getActivity());
        }
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        super.onTagDiscovered(tag);
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        if (!enabled) {
            // 256 = FLAG_READER_NO_PLATFORM_SOUNDS
            readerFlags |= 256;
        }
    }

    @Override
    public void setPresence(int presence) {
        if (this.extras == null) {
            // The Bundle is created on first call, so extras stays null until a presence is set.
            this.extras = new Bundle();
        }
        Bundle bundle = this.extras;
        if (bundle != null) {
            bundle.putInt("presence", presence);
        }
    }
}
