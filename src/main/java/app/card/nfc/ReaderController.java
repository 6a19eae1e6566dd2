/*
 * Switches a card reader on or off, and starts or stops its NFC listening.
 */
package app.card.nfc;

public interface ReaderController {
    void setEnabled(boolean enabled);

    void start();

    void stop();
}
