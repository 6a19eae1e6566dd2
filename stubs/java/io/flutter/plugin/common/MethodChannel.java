// Stand-in for Flutter's method channel (no Dart side runs here): the handler is kept in the messenger; calls to Dart go nowhere.
package io.flutter.plugin.common;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.handlers.put(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
    }

    /**
     * The callback is never answered here, unlike Flutter, which reports the Dart side's result or
     * notImplemented.
     */
    public void invokeMethod(String method, Object arguments, Result callback) {
    }
}
