// Stand-in for the Heytap (OPPO) push SDK's callback interface, under the name the code calls.
package c.d.b.a.b;

public interface a {
    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onSetPushTime(int code, String pushTime);

    void onError(int code, String message);
}
