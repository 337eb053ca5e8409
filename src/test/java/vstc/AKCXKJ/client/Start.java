/*
 * Runs the app inside Robolectric as a single test and reports what happens as plain text. start
 * either opens a named activity and prints the texts of its visible views, or resolves the
 * manifest's launcher activity and replays scripted Dart-side calls against its Flutter engine.
 * play is the replay loop: it parses each line, turns JSON arguments into maps and lists with
 * toJava, hands the call to the channel's handler, and prints replies through reply or sink. All
 * printing goes through the static out stream, and settle advances the main looper between steps.
 */
package vstc.AKCXKJ.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The program's start under Robolectric (see the README). With -Dstart.activity it opens that
 * activity with -Dstart.extras (key=value;key=value) and prints the texts its screen shows;
 * otherwise it launches MainActivity, the manifest's launcher, and plays the Dart side from
 * -Dstart.calls: a line "channel method [json arguments]", "wait ms", or # for a comment. On an
 * event channel the methods are listen and cancel, as Flutter sends them. With -Dstart.cloud=FILE
 * the vendor-cloud replacement server starts first with the data of that JSON file.
 * A FlutterActivity opened with -Dstart.activity plays -Dstart.calls too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Shared by every printing helper and read at each call, so reassigning it, as
     * MainActivityTest does, redirects replies and events too.
     */
    static PrintStream out = System.out;

    @Test
    public void start() throws Exception {
        String cloud = System.getProperty("start.cloud", "");
        // Started before any activity is built, so screens that reach the server during creation
        // find it running; the value start returns is printed.
        if (!cloud.isEmpty()) out.println("cloud " + vendorcloud.VendorCloudServer.start(cloud));
        String name = System.getProperty("start.activity", "");
        if (!name.isEmpty()) {
            Intent intent = new Intent();
            for (String kv : System.getProperty("start.extras", "").split(";")) {
                int i = kv.indexOf('=');
                int t = kv.indexOf(':');
                // key:some.Class={json} puts that object, made from the JSON, as a Serializable extra.
                if (t > 0 && t < i) intent.putExtra(kv.substring(0, t), (java.io.Serializable) new com.google.gson.Gson().fromJson(kv.substring(i + 1), Class.forName(kv.substring(t + 1, i))));
                else if (i > 0) intent.putExtra(kv.substring(0, i), kv.substring(i + 1));
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            // Bindings must be registered before the activity is built so that bindService calls
            // made while it is created find a binder.
            bindDeclaredServices();
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Lets posted work and short delays run before the finishing state and the screen's
            // texts are read.
            settle(300);
            out.println("opened " + name + (activity.isFinishing() ? " (finished)" : ""));
            for (String text : texts(activity.getWindow().getDecorView(), new ArrayList<>())) out.println("text: " + text);
            String calls = System.getProperty("start.calls", "");
            // Only a FlutterActivity has an engine to replay against; the property names a file
            // whose lines are the calls.
            if (activity instanceof FlutterActivity && !calls.isEmpty()) play(((FlutterActivity) activity).getFlutterEngine().getDartExecutor(), Files.readAllLines(Paths.get(calls)));
            return;
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("vstc.AKCXKJ.client");
        // The launch intent is limited to the app's package, so the resolved activity is the one
        // its manifest marks as launcher.
        String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        FlutterActivity activity = (FlutterActivity) Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        out.println("started " + launcher);
        String calls = System.getProperty("start.calls", "");
        if (!calls.isEmpty()) play(activity.getFlutterEngine().getDartExecutor(), Files.readAllLines(Paths.get(calls)));
    }

    /** Sends each call of the Dart side to its channel's handler and prints what comes back. */
    public static void play(BinaryMessenger messenger, List<String> lines) throws Exception {
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] p = line.split("\\s+", 3);
            if (p[0].equals("wait")) { settle(Long.parseLong(p[1])); continue; }
            Object args = p.length > 2 ? toJava(new JSONTokener(p[2]).nextValue()) : null;
            out.println("-> " + p[0] + " " + p[1] + (args == null ? "" : " " + p[2]));
            // The channel name looks up whatever handler object was registered under it; the
            // checks below pick the callback by its type.
            Object handler = messenger.getMessageHandler(p[0]);
            try {
                // A stream handler answers only listen and cancel; any other method on that
                // channel fails the next type check and is printed as notImplemented.
                if (handler instanceof EventChannel.StreamHandler && (p[1].equals("listen") || p[1].equals("cancel"))) {
                    EventChannel.StreamHandler stream = (EventChannel.StreamHandler) handler;
                    if (p[1].equals("listen")) stream.onListen(args, sink(p[0]));
                    else stream.onCancel(args);
                } else if (handler instanceof MethodChannel.MethodCallHandler) {
                    ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(p[1], args), reply(p[0] + " " + p[1]));
                } else {
                    out.println("<- " + p[0] + " " + p[1] + " notImplemented");
                }
            } catch (RuntimeException e) {
                // As Flutter's engine does, a handler's exception becomes the call's error reply.
                reply(p[0] + " " + p[1]).error("error", e.getMessage(), String.valueOf(e));
            }
            // Gives replies posted to the main looper or from other threads time to print before
            // the next line runs.
            settle(100);
        }
    }

    /** As Android does on bindService, each service the manifest declares answers with its binder. */
    static void bindDeclaredServices() throws Exception {
        // Only services the manifest declares are bound; each one is created, asked for its
        // binder, and that binder is registered for an intent naming that service.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_SERVICES).services;
        // getPackageInfo leaves services null when the manifest declares none, so an empty array
        // stands in.
        for (android.content.pm.ServiceInfo info : services == null ? new android.content.pm.ServiceInfo[0] : services) {
            try {
                Class<? extends android.app.Service> type = Class.forName(info.name).asSubclass(android.app.Service.class);
                Intent intent = new Intent(app, type);
                android.os.IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                        new android.content.ComponentName(app, type), binder);
            } catch (Throwable e) {
                // A service that fails to load, create or bind is reported and skipped, so the
                // rest are still bound.
                out.println("service " + info.name + " not bound: " + e);
            }
        }
    }

    /**
     * Steps in 50 ms slices and counts ms itself, so settle(100) runs three slices, 150 ms of
     * looper time, and settle(0) still runs one. The real sleep lets background threads post work
     * that the next idle then runs.
     */
    static void settle(long ms) throws InterruptedException {
        for (long t = 0; t <= ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * call is "channel method", so each printed line names the call it answers.
     */
    static MethodChannel.Result reply(final String call) {
        return new MethodChannel.Result() {
            public void success(Object result) { out.println("<- " + call + " success " + json(result)); }
            public void error(String code, String message, Object details) { out.println("<- " + call + " error " + code + " " + message + " " + json(details)); }
            public void notImplemented() { out.println("<- " + call + " notImplemented"); }
        };
    }

    /**
     * Events are printed under the channel name; an error event prints code and message but not
     * its details.
     */
    static EventChannel.EventSink sink(final String channel) {
        return new EventChannel.EventSink() {
            public void success(Object event) { out.println("event " + channel + " " + json(event)); }
            public void error(String code, String message, Object details) { out.println("event " + channel + " error " + code + " " + message); }
            public void endOfStream() { out.println("event " + channel + " end"); }
        };
    }

    /**
     * Byte arrays print only their length, as in "<1024 bytes>"; anything else goes through
     * JSONObject.wrap, and a null result prints as null.
     */
    static String json(Object o) {
        if (o instanceof byte[]) return "<" + ((byte[]) o).length + " bytes>";
        return String.valueOf(JSONObject.wrap(o));
    }

    /**
     * Works recursively, so {"a":[1,null]} becomes a HashMap holding a=[1, null]; JSONObject.NULL
     * becomes Java null, and strings, numbers and booleans pass through as the tokener produced
     * them.
     */
    static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>(); // as Flutter's codec gives maps
            for (Iterator<String> it = ((JSONObject) json).keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, toJava(((JSONObject) json).get(k)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(toJava(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    /**
     * Walks depth-first in child order; a view that is not VISIBLE is skipped together with its
     * whole subtree, empty TextViews add nothing, and a WebView adds the last URL it loaded.
     */
    static List<String> texts(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) found.add(((TextView) view).getText().toString());
        if (view instanceof android.webkit.WebView) found.add("page: " + shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
