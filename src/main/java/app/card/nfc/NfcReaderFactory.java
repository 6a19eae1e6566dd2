/*
 * Picks the reader by platform level: API 19 and above get reader mode, and older devices fall
 * back to foreground dispatch.
 */
package app.card.nfc;

import android.app.Activity;
import android.os.Build;

public final class NfcReaderFactory {

    public static final NfcReaderFactory instance = new NfcReaderFactory();

    public final NfcReader createReader(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new ReaderModeNfcReader(activity);
        }
        return new ForegroundNfcReader(activity);
    }
}
