/*
 * Notifications keyed by device id: message type with a parameter, a virtual-id variant,
 * parameter-set results and status strings; CommonP2PManager.CommonMsg implements it.
 */
package vstc.AKCXKJ.mk.dualauthentication.crl;

public interface DualauthenticationCallBack {
    void setPPPPMsgNotifyData(String did, int msgType, int param);

    void setPPPPMsgNotifyDataVuid(String vuid, String did, int msgType, long param);

    void CallBack_SetSystemParamsResult(String did, int paramType, int result);

    void CallBackGetStatus(String did, String strParams, int cmd);
}
