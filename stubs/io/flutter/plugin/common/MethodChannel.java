// Stand-in for the Flutter plugin API's MethodChannel.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        // Kept behind a handler of its own, as the real messenger does, so that a plugin that
        // serves event channels too is reached here only as a method call handler.
        messenger.setMessageHandler(name, handler == null ? null : new MethodCallHandler() {
            public void onMethodCall(MethodCall call, Result result) { handler.onMethodCall(call, result); }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
