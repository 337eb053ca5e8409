package com.getui.demo;

import com.igexin.sdk.PushService;

/**
 * The app's own Getui push service, started by PushManager.initialize.
 */
public class DemoPushService extends PushService {
}
