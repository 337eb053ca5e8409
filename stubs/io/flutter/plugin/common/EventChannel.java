// Stand-in for the Flutter plugin API's EventChannel.
package io.flutter.plugin.common;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        // Kept behind a handler of its own, as the real messenger does, so that a plugin that
        // serves method channels too is reached here only as a stream handler.
        messenger.setMessageHandler(name, handler == null ? null : new StreamHandler() {
            public void onListen(Object arguments, EventSink events) { handler.onListen(arguments, events); }

            public void onCancel(Object arguments) { handler.onCancel(arguments); }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
