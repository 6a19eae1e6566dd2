package com.fenvolin.nfc.event;

/**
 * Posted when a card load waits for its confirmation, so the main screen sends the pending ones.
 */
public class LoadConfirmEvent {
}
