// Stand-in for the Heytap (OPPO) push SDK's CompatibleDataMessageCallbackService, the service
// for messages of the older push service: the same as DataMessageCallbackService here.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
