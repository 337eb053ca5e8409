// Stand-in for the Flutter messenger: in place of encoded messages to a Dart isolate, it keeps
// each channel's handler by name, so that the Dart side (the start's file of calls) reaches it.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();

    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) handlers.remove(channel); else handlers.put(channel, handler);
    }

    /** The MethodCallHandler or EventChannel.StreamHandler set for the channel, or null. */
    public Object getMessageHandler(String channel) {
        return handlers.get(channel);
    }
}
