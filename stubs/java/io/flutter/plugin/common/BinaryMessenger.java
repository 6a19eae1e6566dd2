// Stand-in for Flutter's binary messenger (no Dart side runs here): it keeps each channel's handler, so a call can be sent to it as Dart would.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    /** Delivers a method call to the channel's handler, as the Dart side would; false when none listens. */
    public boolean send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) return false;
        handler.onMethodCall(call, result);
        return true;
    }
}
