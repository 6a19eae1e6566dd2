/*
 * Receives changes to the reader's enabled state, and errors given as an integer code and a
 * message.
 */
package app.card.nfc;

public interface ReaderListener {
    void onEnabledChanged(boolean enabled);

    void onError(int code, String message);
}
