/*
 * Turns one pass-through push message into app behavior. deal first sets a news flag in shared
 * preferences and broadcasts it, then parses the JSON content and normalizes the timestamp. When
 * content is non-null it broadcasts again and branches on whether
 * PushConsoleManager.checkRunforPublic returns true (logged as running). Each branch picks, from
 * event, dz and type, whether to start the D1 flow, show a dialog or post a notification; the
 * other branch also handles expire, cancel and lock. Exceptions raised during routing are caught
 * and only logged.
 */
package vstc.AKCXKJ.push.data;

import android.content.Context;
import android.content.Intent;

import com.common.R;

import org.json.JSONException;
import org.json.JSONObject;

import vstc.AKCXKJ.activity.BSplashActivity;
import vstc.AKCXKJ.activity.BStartActivity;
import vstc.AKCXKJ.mk.cameraplay.PushPlayAcitvity;
import vstc.AKCXKJ.mk.cameraplay.model.PushBean;
import vstc.AKCXKJ.mk.data.source.Injection;
import vstc.AKCXKJ.permissions.utils.NotificationHelper;
import vstc.AKCXKJ.permissions.utils.PermissionTool;
import vstc.AKCXKJ.push.console.PushConsoleManager;
import vstc.AKCXKJ.utils.DateUtils;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.msg.MsgDzUtils;

/**
 * Holds no state; the single static method is the whole entry point.
 */
public class GeHandle {

    /**
     * 处理 透传消息
     *
     * @param context 上下文
     * @param content 透传消息 字符串
     */
    public static void deal(Context context, String content, int pushType, int pushStart, String event, final String alert, String dateTim) {
        LogTools.debug("push", "GeHandle deal content=" + content);
        LogTools.debug("push", "GeHandle deal pushType=" + pushType);
        LogTools.debug("push", "GeHandle deal pushStatus=" + pushStart);
        // The news flag and its broadcast come before any parsing, so they fire even for null or
        // malformed content.
        MySharedPreferenceUtil.putBoolean(context, "news", true);
        Intent intent_news = new Intent();
        intent_news.setAction("com.message.news");
        context.sendBroadcast(intent_news);

        JSONObject msgObject = null;
        try {
            // On null or malformed content msgObject stays null; later msgObject.getString calls
            // then throw a NullPointerException, the outer catch logs it, and nothing is shown.
            msgObject = new JSONObject(content);
        } catch (JSONException | NullPointerException e2) {
            e2.printStackTrace();
        }
        // time starts as the raw value and is rewritten only for the recognized prefixes; any
        // other value is shown as received.
        String time = dateTim;
        String date_time = dateTim;


        try {
            // A value starting with 20 is read as a compact year-month-day-hour-minute stamp:
            // YYYYMMDDhhmm becomes YYYY-MM-DD hh:mm, built from characters 0-4, 4-6, 6-8, 8-10 and
            // 10-12. Anything after the twelfth character is dropped.
            if (date_time.startsWith("20")) {
                time = date_time.substring(0, 4) + "-"
                        + date_time.substring(4, 6) + "-"
                        + date_time.substring(6, 8) + " "
                        + date_time.substring(8, 10) + ":"
                        + date_time.substring(10, 12);
            } else if (date_time.startsWith("14") || date_time.startsWith("15") || date_time.startsWith("16") || date_time.startsWith("17")) {
                // Values starting with 14, 15, 16 or 17 go to DateUtils.getUnixToNormal as Unix time.
                time = DateUtils.getUnixToNormal(date_time);
            }
        } catch (NullPointerException e4) {
            // Reached when dateTim is null, which leaves time null.
            time = date_time;
        }

        // Null content skips all routing; only the news broadcast and the garbage-collection
        // request happen.
        if (content != null) {

            Intent intent = new Intent();
            // Second broadcast, sent for every non-null content before event routing, even if
            // routing later fails.
            intent.setAction("com.message.add.items");
            context.sendBroadcast(intent);

            try {

                // Chooses between two routing tables, so the same event can be handled
                // differently; expire, cancel and lock have explicit cases only in the else
                // branch.
                if (PushConsoleManager.getInstance().checkRunforPublic(context)) {
                    LogTools.debug("push", "GeHandle running......");

                    // A null event throws a NullPointerException here, which the outer catch logs.
                    if (event.equals("D1") || event.equals("D1-alarm") || event.equals("D2")) {
                        PushTools.startD1(context, content, time, event, alert, false);
                    } else if ("doorbell".equalsIgnoreCase(event)) {
                        // A missing dz key throws JSONException to the outer catch. type is read
                        // only when dz is 0 or 1, because of short-circuit evaluation.
                        String dz = msgObject.getString("dz");
                        if (("0".equals(dz) || "1".equals(dz)) && msgObject.getString("type").equals("DoorBell")) {
                            PushTools.startD1(context, content, time, event, alert, false);
                        } else if (dz.equals("101")) {
                            PushTools.startD1(context, content, time, event, alert, false);
                        } else {
                            // Re-parses content and reads imgurl into data_time and tfcard into
                            // base64_img, each defaulting to an empty string. Its own catch keeps
                            // a missing uid from reaching the outer handler, so only a stack trace
                            // is printed.
                            try {
                                JSONObject object = new JSONObject(content);
                                String uid = object.getString("uid");
                                String data_time = "";
                                if (object.has("imgurl")) {
                                    data_time = object.getString("imgurl");
                                }
                                String base64_img = "";
                                if (object.has("tfcard")) {
                                    base64_img = object.getString("tfcard");
                                }
                                PushTools.showDoorWindowDiolog(context, uid, alert, time, data_time, base64_img, content);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    } else if (MsgDzUtils.eventAllowedNotGeTui(event) || event.equals("alarm")) {
                        // The conditions below are tried in order and the first match wins, so a
                        // SmokeAlarm with dz 0, 1 or 4 starts D1 before any notification case is
                        // checked.
                        String dz = msgObject.getString("dz");

                        if (("0".equals(dz) || "1".equals(dz) || "4".equals(dz)) && msgObject.getString("type").equals("SmokeAlarm")) {
                            PushTools.startD1(context, content, time, event, alert, false);
                        } else if (("0".equals(dz) || "1".equals(dz)) && msgObject.getString("type").equals("DoorBell")) {
                            PushTools.startD1(context, content, time, event, alert, false);
                        } else if (("3".equals(dz) || "2".equals(dz) || "10".equals(dz) || "11".equals(dz)) && msgObject.getString("type").equals("SmokeAlarm")) {
                            // When both PermissionTool checks pass, NotificationHelper posts a
                            // notification that opens the splash screen with openMsg set;
                            // otherwise PushTools.showNotify handles the alert.
                            if (PermissionTool.reqCheckPermission() && PermissionTool.reqCheckTarget(context)) {
                                Intent intent_push = null;
                                // Both comparisons are between fixed literals that differ, so they
                                // are false and every such chain in this method targets
                                // BSplashActivity.
                                if ("vstc".equalsIgnoreCase("AKCXKJ")) {
                                    intent_push = new Intent(context, BSplashActivity.class);
                                } else if ("genius".equalsIgnoreCase("AKCXKJ")) {
                                    intent_push = new Intent(context, BStartActivity.class);
                                } else {
                                    intent_push = new Intent(context, BSplashActivity.class);
                                }
                                intent_push.putExtra("openMsg", true);
                                intent_push.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                NotificationHelper.getInstances().showNotificationH(context, alert, "", intent_push, false);
                            } else {
                                PushTools.showNotify(context, alert, time, true);
                            }
                        } else if (("2".equals(dz) || "10".equals(dz) || "11".equals(dz)) && msgObject.getString("type").equals("DoorBell")) {
                            if (PermissionTool.reqCheckPermission() && PermissionTool.reqCheckTarget(context)) {
                                Intent intent_push = null;
                                if ("vstc".equalsIgnoreCase("AKCXKJ")) {
                                    intent_push = new Intent(context, BSplashActivity.class);
                                } else if ("genius".equalsIgnoreCase("AKCXKJ")) {
                                    intent_push = new Intent(context, BStartActivity.class);
                                } else {
                                    intent_push = new Intent(context, BSplashActivity.class);
                                }
                                intent_push.putExtra("openMsg", true);
                                intent_push.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                NotificationHelper.getInstances().showNotificationH(context, alert, "", intent_push, false);
                            } else {
                                PushTools.showNotify(context, alert, time, true);
                            }

                        } else if (msgObject != null && MsgDzUtils.isDz18Type(dz)) {
                            // The PushBean needs the tfcard, alert and uid keys; if one is
                            // missing, JSONException ends handling of this message in the outer
                            // catch.
                            PushBean pushBean = new PushBean(time, msgObject.getString("tfcard"), msgObject.getString("alert"), msgObject.getString("uid"));

                            if (PermissionTool.reqCheckPermission() && PermissionTool.reqCheckTarget(context)) {
                                LogTools.debug("gehandle 138", "content" + content);
                                // Opens PushPlayAcitvity with the bean, the event, the raw content
                                // and dz as extras. The last argument to showNotificationH is true
                                // here, unlike the other notifications in this branch.
                                Intent intent_push = new Intent(context, PushPlayAcitvity.class);
                                intent_push.putExtra("pushBean", pushBean);
                                intent_push.putExtra("doorbell", event);
                                intent_push.putExtra("push_info", content);
                                intent_push.putExtra("push_dz", dz);
                                intent_push.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                NotificationHelper.getInstances().showNotificationH(context, alert, "", intent_push, true);
                            } else {
                                PushTools.showNotify(context, alert, time, false, pushBean, event, dz);
                            }
                        } else {
                            // Fallback for any remaining dz and type pair under these events.
                            if (PermissionTool.reqCheckPermission() && PermissionTool.reqCheckTarget(context)) {
                                LogTools.debug("push", "GeHandle event==alar H");
                                Intent intent_push = null;
                                if ("vstc".equalsIgnoreCase("AKCXKJ")) {
                                    intent_push = new Intent(context, BSplashActivity.class);
                                } else if ("genius".equalsIgnoreCase("AKCXKJ")) {
                                    intent_push = new Intent(context, BStartActivity.class);
                                } else {
                                    intent_push = new Intent(context, BSplashActivity.class);
                                }
                                intent_push.putExtra("openMsg", true);
                                intent_push.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                NotificationHelper.getInstances().showNotificationH(context, alert, "", intent_push, false);
                            } else {
                                PushTools.showNotify(context, alert, time, true);
                            }
                        }


                    } else if (event.equals("babyCry")) {
                        // babyCry is handled like the generic alarm fallback and opens the splash
                        // screen.
                        if (PermissionTool.reqCheckPermission() && PermissionTool.reqCheckTarget(context)) {
                            Intent intent_push = null;
                            if ("vstc".equalsIgnoreCase("AKCXKJ")) {
                                intent_push = new Intent(context, BSplashActivity.class);
                            } else if ("genius".equalsIgnoreCase("AKCXKJ")) {
                                intent_push = new Intent(context, BStartActivity.class);
                            } else {
                                intent_push = new Intent(context, BSplashActivity.class);
                            }
                            intent_push.putExtra("openMsg", true);
                            intent_push.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            NotificationHelper.getInstances().showNotificationH(context, alert, "", intent_push, false);
                        } else {
                            PushTools.showNotify(context, alert, time, true);
                        }
                    }

                } else {
                    // Notifications in this branch pass true to showNotificationH and fall back to
                    // NotificationHelper.showNotification with the same intent, not to
                    // PushTools.showNotify.
                    if (event.equals("expire")) {
                        Intent intent_push = null;
                        if ("vstc".equalsIgnoreCase("AKCXKJ")) {
                            intent_push = new Intent(context, BSplashActivity.class);
                        } else if ("genius".equalsIgnoreCase("AKCXKJ")) {
                            intent_push = new Intent(context, BStartActivity.class);
                        } else {
                            intent_push = new Intent(context, BSplashActivity.class);
                        }
                        // uid is read before the notify check, so a missing uid ends handling in
                        // the outer catch.
                        String uid = msgObject.getString("uid");
                        // A message is built only when getMqttPushTaskNotify(uid) returns true.
                        // The expiration time of that uid's MQTT push task is substituted into
                        // cloud_buy_info1 through String.format.
                        if (Injection.provideTasksManager().getMqttPushTaskNotify(uid)) {
                            String expirationTime = Injection.provideTasksManager().getMqttPushTask(uid).getExpirationTime();
                            String alertMsg =
                                    String.format(
                                            context.getResources().getString(R.string.cloud_buy_info1),
                                            expirationTime);
                            if (PermissionTool.reqCheckPermission() && PermissionTool.reqCheckTarget(context)) {
                                NotificationHelper.getInstances().showNotificationH(context, alertMsg, "", intent_push, true);
                            } else {
                                NotificationHelper.getInstances().showNotification(context, alertMsg, "", intent_push);
                            }
                        }
                    } else if (event.equals("alarm")) {
                        String dz = msgObject.getString("dz");

                        if (("0".equals(dz) || "1".equals(dz) || "4".equals(dz)) && msgObject.getString("type").equals("SmokeAlarm")) {
                            PushTools.startD1(context, content, time, event, alert, false);
                        } else {
                            try {
                                JSONObject object = new JSONObject(content);
                                String uid = object.getString("uid");
                                String base64_img = "";
                                if (object.has("tfcard")) {
                                    base64_img = object.getString("tfcard");
                                }
                                // Shows the alarm dialog with the fixed arguments "0" and 1, plus
                                // the tfcard value or an empty string when tfcard is absent.
                                PushTools.showWindowDiolog(context, uid, "0", base64_img, alert, time, 1);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    } else if (MsgDzUtils.eventAllowedNotGeTui(event)) {
                        // The empty cases below stop smoke dz 2, 3, 10, 11 and doorbell dz 2, 10,
                        // 11 from falling through to the generic notification at the end.
                        String dz = msgObject.getString("dz");
                        if (("0".equals(dz) || "1".equals(dz)) && msgObject.getString("type").equals("DoorBell")) {
                            PushTools.startD1(context, content, time, event, alert, false);
                        } else if (("3".equals(dz) || "2".equals(dz) || "10".equals(dz) || "11".equals(dz)) && msgObject.getString("type").equals("SmokeAlarm")) {
                            // no notification for these smoke alarm states
                        } else if (("2".equals(dz) || "10".equals(dz) || "11".equals(dz)) && msgObject.getString("type").equals("DoorBell")) {
                            // no notification for these doorbell states
                        } else if (msgObject != null && MsgDzUtils.isDz18Type(dz)) {

                            PushBean pushBean = new PushBean(time, msgObject.getString("tfcard"), msgObject.getString("alert"), msgObject.getString("uid"));
                            LogTools.debug("gehandle 239", "content" + content);
                            // Builds the same PushPlayAcitvity intent and extras as the running
                            // branch.
                            Intent intent_push = new Intent(context, PushPlayAcitvity.class);
                            intent_push.putExtra("pushBean", pushBean);
                            intent_push.putExtra("doorbell", event);
                            intent_push.putExtra("push_info", content);
                            intent_push.putExtra("push_dz", dz);
                            intent_push.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (PermissionTool.reqCheckPermission() && PermissionTool.reqCheckTarget(context)) {
                                NotificationHelper.getInstances().showNotificationH(context, alert, "", intent_push, true);
                            } else {
                                NotificationHelper.getInstances().showNotification(context, alert, "", intent_push);
                            }
                        } else {
                            Intent intent_push = null;
                            if ("vstc".equalsIgnoreCase("AKCXKJ")) {
                                intent_push = new Intent(context, BSplashActivity.class);
                            } else if ("genius".equalsIgnoreCase("AKCXKJ")) {
                                intent_push = new Intent(context, BStartActivity.class);
                            } else {
                                intent_push = new Intent(context, BSplashActivity.class);
                            }
                            intent_push.putExtra("openMsg", true);
                            if (PermissionTool.reqCheckPermission() && PermissionTool.reqCheckTarget(context)) {
                                NotificationHelper.getInstances().showNotificationH(context, alert, "", intent_push, true);
                            } else {
                                NotificationHelper.getInstances().showNotification(context, alert, "", intent_push);
                            }
                        }
                    } else if (event.equals("doorbell")) {
                        // Exact match only, so a differently cased doorbell skips this case.
                        String dz = msgObject.getString("dz");

                        if (("0".equals(dz) || "1".equals(dz)) && msgObject.getString("type").equals("DoorBell")) {
                            PushTools.startD1(context, content, time, event, alert, false);
                        } else {
                            try {
                                JSONObject object = new JSONObject(content);
                                String uid = object.getString("uid");
                                String data_time = "";
                                if (object.has("imgurl")) {
                                    data_time = object.getString("imgurl");
                                }
                                String base64_img = "";
                                if (object.has("tfcard")) {
                                    base64_img = object.getString("tfcard");
                                }
                                PushTools.showDoorWindowDiolog(context, uid, alert, time, data_time, base64_img, content);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    } else if (event.equals("cancel")) {
                        // cancel only stops the alarm through PushTools and posts nothing.
                        PushTools.stopAlarm(context);
                    } else if (event.equals("babyCry")) {
                        Intent intent_push = null;
                        if ("vstc".equalsIgnoreCase("AKCXKJ")) {
                            intent_push = new Intent(context, BSplashActivity.class);
                        } else if ("genius".equalsIgnoreCase("AKCXKJ")) {
                            intent_push = new Intent(context, BStartActivity.class);
                        } else {
                            intent_push = new Intent(context, BSplashActivity.class);
                        }
                        intent_push.putExtra("openMsg", true);
                        if (PermissionTool.reqCheckPermission() && PermissionTool.reqCheckTarget(context)) {
                            NotificationHelper.getInstances().showNotificationH(context, alert, "", intent_push, true);
                        } else {
                            NotificationHelper.getInstances().showNotification(context, alert, "", intent_push);
                        }
                    } else if (event.equals("D1")) {
                        // D1, D1-alarm and D2 each start the D1 flow, as in the running branch.
                        PushTools.startD1(context, content, time, event, alert, false);
                    } else if (event.equals("D1-alarm")) {
                        PushTools.startD1(context, content, time, event, alert, false);
                    } else if (event.equals("D2")) {
                        PushTools.startD1(context, content, time, event, alert, false);
                    } else if (event.equals("lock")) {

                    }
                }
            } catch (Exception e) {
                // Catches any exception from routing, such as a missing JSON key, a null msgObject
                // or a null event, so a bad message is only logged.
                LogTools.debug("push", "GeHandle e=" + e);
                e.printStackTrace();
            }
        }
        // Runs on every call; it only asks the runtime for a garbage collection, which the JVM may
        // ignore.
        System.gc();
    }
}
