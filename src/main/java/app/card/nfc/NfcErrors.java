/*
 * Fixed error text keyed by integer code: 0 means NFC is unsupported and 1 means it is switched
 * off; the instance getter returns the same shared static map.
 */
package app.card.nfc;

import android.util.SparseArray;

public final class NfcErrors {
    public static final SparseArray<String> errorMessages = new SparseArray<>();
    public static final NfcErrors instance = new NfcErrors();

    static{
        errorMessages.put(0, "do not support nfc");
        errorMessages.put(1, "do not open nfc");
    }

    public final SparseArray<String> getErrorMessages() {
        return errorMessages;
    }

}
