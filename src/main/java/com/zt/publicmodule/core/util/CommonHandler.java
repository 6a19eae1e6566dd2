/*
 * A Handler bound to the main looper that holds its receiver through a WeakReference. Messages for
 * a receiver that has been garbage-collected are dropped without error.
 */
package com.zt.publicmodule.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands its messages to a screen, without keeping the screen alive.
 */
public class CommonHandler extends Handler {
    private final WeakReference<MessageHandler> handler;

    public CommonHandler(MessageHandler handler) {
        // The main looper is fixed, so handleMessage always runs on the UI thread, whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.handler = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once into a local variable, so the receiver cannot be cleared between the check and
        // the call.
        MessageHandler target = handler.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }

    public interface MessageHandler {
        void handleMessage(Message msg);
    }
}
