/*
 * Replaces IsoDep.transceive in tests run with this shadow, so every APDU goes to the StandInCard
 * in the static card field, which NfcTestSupport.hold and remove set.
 */
package com.fenvolin.nfc;

import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import stubs.card.StandInCard;

/** The IsoDep of a tag held to the phone talks to the stand-in card held there; with none, the tag is lost. */
@Implements(IsoDep.class)
public class StandInIsoDep extends ShadowIsoDep {
    /** The card on the phone's reader, or null. */
    public static StandInCard card;

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        // card is read once into a local so the null check and the call see the same card. With no
        // card the exchange throws TagLostException, as Android does for a tag taken away.
        StandInCard held = card;
        if (held == null) throw new TagLostException();
        return held.transceive(data);
    }
}
