// Stand-in for the Getui SDK's pass-through message (a push service's SDK that can't be had here):
// the payload the app's server sent.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
