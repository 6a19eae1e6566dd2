/*
 * Callback pair reporting a card operation's outcome, with an exception attached only on the
 * failure path.
 */
package app.card.nfc;

public interface CardCallback {
    void onFailure(String code, String message, Exception exception);

    void onSuccess(String code, String message);
}
