/*
 * Reads cards through foreground dispatch, the route used below API 19. While started, NFC intents
 * for NfcF or IsoDep tags are routed to the owning activity rather than to other apps, and stop
 * hands dispatch back to the system. When getAdapter returns null, both calls do nothing.
 */
package app.card.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;

public final class ForegroundNfcReader extends NfcReader {
    public final PendingIntent pendingIntent;

    public ForegroundNfcReader(Activity activity) {
        super(activity);
        // Targets the same activity class with SINGLE_TOP, so a tag intent reaches the running
        // instance instead of launching a new one.
        PendingIntent singleTopIntent = PendingIntent.getActivity(getActivity(), 0, new Intent(getActivity(), getActivity().getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        this.pendingIntent = singleTopIntent;
    }

    @Override
    public void start() {
        super.start();
        // Each inner array is matched as a whole and the outer array as alternatives, so a tag
        // needs either NfcF or IsoDep.
        String[][] techLists = {new String[]{NfcF.class.getName()}, new String[]{IsoDep.class.getName()}};
        NfcAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.enableForegroundDispatch(getActivity(), this.pendingIntent, null, techLists);
        }
    }

    @Override
    public void stop() {
        super.stop();
        NfcAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.disableForegroundDispatch(getActivity());
        }
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        super.onTagDiscovered(tag);
    }
}
