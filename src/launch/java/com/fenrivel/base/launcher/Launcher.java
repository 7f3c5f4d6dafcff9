package com.fenrivel.base.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.widget.TextView;
import com.fenrivel.base.AppTestRunner;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.apache.cordova.ExposedJsApi;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts the app under Robolectric (the Android host here), not as a test. Android's part: the manifest's
 * Application and providers (AppTestRunner), the launcher activity (or start.activity, or a deep-link intent
 * with start.uri), then the main looper and the clock run the startup chain, and every activity the app starts is
 * started in turn, until the web screen is up (or a dialog waits for the user). A screen that finishes makes way for
 * the one below it, which gets its result if it asked for one. The page's part: each input line
 * {"service":…,"action":…,"args":[…]} goes to Cordova's bridge as cordova.exec would send it. A line
 * {"host":…} acts for the host instead: network on/off, back key, a new intent, lifecycle, a dialog button, taps,
 * typing, the answer to a permission request, waiting, the job scheduler, a screenshot. Prints every reply, window
 * event, screen, dialog and log line as one JSON line each, and saves a PNG of the screen at the end.
 *
 * java -cp <test class path> com.fenrivel.base.launcher.Launcher [calls.jsonl|-]
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    static final PrintStream OUT = System.out;
    /** Time enough for the next frame, in which Android lays out (and first attaches) the windows. */
    static final Duration FRAME = Duration.ofMillis(100);
    /** The permissions a request asks for, in its intent to the system's dialog and in the dialog's answer. */
    static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    public static void main(String[] args) throws Exception {
        System.setProperty("start.input", args.length > 0 ? args[0] : "-");
        // the game's API on this machine (the stand-in server in stubs/), where the apiURL setting points
        apiserver.ApiServer.start(Integer.getInteger("start.api.port", 8089));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (System.getProperty("start.done") == null) say("{\"event\":\"exit\",\"done\":false}");
        }));
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        OUT.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static synchronized void say(String line) {
        OUT.println(line);
    }

    private static void putExtras(Intent intent, JSONObject extras) throws JSONException {
        for (Iterator<String> k = extras.keys(); k.hasNext(); ) {
            String key = k.next();
            intent.putExtra(key, extras.getString(key));
        }
    }

    static void event(String name, Object... pairs) {
        try {
            JSONObject o = new JSONObject().put("event", name);
            for (int i = 0; i + 1 < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
            say(o.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Application app;
    private ActivityController<? extends Activity> controller;
    private Bridge bridge;
    private SystemWebView webView;
    private final Set<Dialog> seenDialogs = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** How each screen was started: the request its caller (the screen below) gets the result of. */
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new IdentityHashMap<>();
    /** The latest permission request that the system's dialog has not answered yet, and who asked. */
    private ShadowActivity.IntentForResult permissionRequest;
    private Activity permissionCaller;
    private final Set<String> deniedOnce = new HashSet<>();
    /** The startup waits on a dialog for the user: after each line it goes on towards the web screen. */
    private boolean startupWaiting;

    @Test
    public void run() throws Exception {
        // the app's log (android.util.Log) as JSON lines
        ShadowLog.stream = new PrintStream(new Lines(line -> say(new JSONObject().put("log", line).toString())), true);
        // frames come with the clock, as on a device: an endless animation (the splash) can't stall idle()
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) { // what the app logged before this point
            say(new JSONObject().put("log", "VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg).toString());
        }
        // a device always has an ANDROID_ID; Robolectric's settings start empty
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f1c0ffee0d15ea5");
        event("application", "class", app.getClass().getName());

        String activityName = System.getProperty("start.activity", "");
        String uri = System.getProperty("start.uri", "");
        Intent intent = activityName.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_MAIN).setClassName(app, activityName);
        if (!uri.isEmpty()) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
        String extras = System.getProperty("start.extras", "");
        if (!extras.isEmpty()) putExtras(intent, new JSONObject(extras));
        if (Boolean.getBoolean("start.offline")) network(false);
        start(intent, null);
        long startupMs = Long.getLong("start.startup.ms", 30000);
        follow(startupMs);

        long timeoutMs = Long.getLong("start.timeout.ms", 5000);
        String input = System.getProperty("start.input", "-");
        InputStream in = "-".equals(input) ? System.in : new FileInputStream(input);
        int n = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                JSONObject call = new JSONObject(line);
                if (call.has("host")) {
                    host(call);
                } else {
                    if (bridge == null) throw new IllegalStateException("no Cordova web view on the screen");
                    String service = call.getString("service");
                    String callbackId = call.optString("callbackId", service + (++n));
                    JSONArray callArgs = call.optJSONArray("args");
                    bridge.exec(service, call.getString("action"), callbackId,
                            callArgs == null ? "[]" : callArgs.toString(), timeoutMs);
                }
                follow(startupWaiting ? startupMs : 0);
            }
        }
        if (bridge != null) bridge.drain();
        follow(0);
        screenshot(new File(System.getProperty("start.png", "start.png")));
        System.setProperty("start.done", "true");
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (i == stack.size() - 1) c.pause().stop(); // the screens below have stopped already
            c.destroy();
        }
    }

    /** What the host does for the page's side of a line {"host": …}. */
    private void host(JSONObject call) throws Exception {
        String what = call.getString("host");
        event("host", "action", what);
        switch (what) {
            case "network": network(call.getBoolean("online")); break;
            case "back": // the back key as the window delivers it
                controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "key": controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, call.getInt("code"))); break;
            case "intent": {
                Intent intent = new Intent(call.optString("action", Intent.ACTION_VIEW));
                if (call.has("uri")) intent.setData(Uri.parse(call.getString("uri")));
                JSONObject extras = call.optJSONObject("extras");
                if (extras != null) putExtras(intent, extras);
                controller.newIntent(intent);
                break;
            }
            case "pause": controller.pause().stop(); break;
            case "resume": controller.restart().resume(); break; // restart() starts it too
            case "dialog": {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                    ((androidx.appcompat.app.AlertDialog) dialog).getButton(call.optInt("button", DialogInterface.BUTTON_POSITIVE)).performClick();
                } else if (dialog instanceof AlertDialog) {
                    ((AlertDialog) dialog).getButton(call.optInt("button", DialogInterface.BUTTON_POSITIVE)).performClick();
                }
                break;
            }
            case "show": // a dialog the app's code shows (nothing in the app routes to it)
                ((Dialog) Class.forName(call.getString("dialog")).getConstructor(Context.class).newInstance(controller.get())).show();
                break;
            case "click": // a tap on the view with that id or text, in the latest dialog or else the screen
                shown(call).performClick();
                break;
            case "type": { // text typed into the field with that id
                TextView field = (TextView) shown(call);
                field.requestFocus();
                field.append(call.getString("text"));
                break;
            }
            case "touch": { // a tap in the middle of the web view
                long now = SystemClock.uptimeMillis();
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent touch = MotionEvent.obtain(now, now, action, webView.getWidth() / 2f, webView.getHeight() / 2f, 0);
                    webView.dispatchTouchEvent(touch);
                    touch.recycle();
                }
                break;
            }
            case "permission": { // the system's permission dialog answers the latest request, for all it asked
                if (permissionRequest == null) throw new IllegalStateException("no permission request is waiting");
                boolean grant = call.getBoolean("grant");
                String[] names = permissionRequest.intent.getStringArrayExtra(PERMISSION_NAMES);
                int[] results = new int[names.length];
                Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (grant) shadowOf(app).grantPermissions(names); else shadowOf(app).denyPermissions(names);
                // as Android: after a first denial the app may explain and ask again; a second one is final
                for (String name : names) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(name, !grant && deniedOnce.add(name));
                ShadowActivity.IntentForResult request = permissionRequest;
                permissionRequest = null;
                shadowOf(permissionCaller).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                        .putExtra(PERMISSION_NAMES, names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
                break;
            }
            case "jobs": // the job scheduler starts the scheduled jobs, as Android's does once they are due
                for (android.app.job.JobInfo job : app.getSystemService(android.app.job.JobScheduler.class).getAllPendingJobs()) {
                    @SuppressWarnings("unchecked")
                    Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(job.getService().getClassName());
                    event("job", "id", job.getId(), "service", cls.getName());
                    android.app.job.JobService service = (android.app.job.JobService) Robolectric.setupService(cls);
                    boolean running = service.onStartJob(new android.app.job.JobParameters(null, null,
                            job.getId(), job.getExtras(), job.getTransientExtras(), null, 0, true, false, false, null, null, null));
                    // a job that goes on in the app's threads ends with jobFinished
                    if (running) letThreadsRun(Long.getLong("start.timeout.ms", 5000), () -> shadowOf(service).getIsJobFinished());
                }
                break;
            case "notifications": { // what the status bar shows
                android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                JSONArray shown = new JSONArray();
                for (android.service.notification.StatusBarNotification n : nm.getActiveNotifications()) {
                    shown.put(new JSONObject().put("id", n.getId()).put("channel", n.getNotification().getChannelId())
                            .put("title", String.valueOf(n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))
                            .put("text", String.valueOf(n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT))));
                }
                event("notifications", "shown", shown);
                break;
            }
            case "wait": { // the clock moves on at once; the app's threads get up to 2 s of real time
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(call.getLong("ms")));
                letThreadsRun(Math.min(call.getLong("ms"), 2000), () -> false);
                break;
            }
            case "screenshot": screenshot(new File(call.getString("file"))); break;
            default: throw new IllegalArgumentException("unknown host action " + what);
        }
        follow(0);
        if (bridge != null) bridge.drain(); // what the app sent the page in answer
    }

    /** Gives the app's threads real time, running what they post to the main thread, until done or ms have passed. */
    private static void letThreadsRun(long ms, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Network on or off, as the connectivity service would report it to the app. */
    private void network(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(online ? info : null);
        Network network = cm.getActiveNetwork() != null ? cm.getActiveNetwork() : org.robolectric.shadows.ShadowNetwork.newInstance(1);
        for (ConnectivityManager.NetworkCallback cb : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            if (online) cb.onAvailable(network); else cb.onLost(network);
        }
    }

    /** Starts the screen over the current one, which pauses first and then stops (or is destroyed if finishing). */
    private void start(Intent intent, ShadowActivity.IntentForResult request) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = controller;
        if (below != null) below.pause();
        controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(controller);
        if (request != null) requests.put(controller.get(), request);
        event("activity", "class", cls.getName(), "data", intent.getDataString() == null ? JSONObject.NULL : intent.getDataString());
        if (below != null) {
            below.stop();
            if (below.get().isFinishing()) {
                below.destroy();
                stack.remove(below);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(FRAME); // the new window is laid out and attached, so that keys reach it
        SystemWebView found = (SystemWebView) find(controller.get().getWindow().getDecorView(), SystemWebView.class::isInstance);
        if (found != null) webView = found;
        connect();
    }

    /**
     * The top screen has finished: the one below comes back and, if it started the finished one for a result, gets
     * onActivityResult with that screen's result code and data before it resumes.
     */
    private void finished() throws Exception {
        ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
        Activity activity = done.get();
        done.pause();
        controller = stack.get(stack.size() - 1);
        event("finished", "class", activity.getClass().getName(), "resultCode", shadowOf(activity).getResultCode());
        controller.restart(); // and started
        ShadowActivity.IntentForResult request = requests.remove(activity);
        if (request != null && request.requestCode >= 0) {
            shadowOf(controller.get()).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        controller.resume();
        done.stop().destroy();
    }

    /** Once the web screen has loaded its page, the page's side of the bridge comes up. */
    private void connect() throws Exception {
        if (bridge == null && webView != null && shadowOf(webView).getLastLoadedUrl() != null) {
            bridge = new Bridge(webView);
            event("page", "url", shadowOf(webView).getLastLoadedUrl());
        }
    }

    /**
     * Runs the main looper on the clock (with real time, so that real threads get to finish their work) for up to
     * ms milliseconds, or until the web screen is up; starts each activity the app starts, and reports dialogs.
     */
    private void follow(long ms) throws Exception {
        long deadline = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
            if (started != null) {
                shadowOf(app).getNextStartedActivity(); // the same start, as the list of plain starts holds it
                Intent next = started.intent;
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    start(next, started);
                } else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    permissionRequest = started;
                    permissionCaller = controller.get();
                    event("permission", "requestCode", started.requestCode,
                            "names", new JSONArray(next.getStringArrayExtra(PERMISSION_NAMES)));
                } else {
                    event("intent", "action", String.valueOf(next.getAction()), "data", String.valueOf(next.getDataString()));
                }
            }
            while (stack.size() > 1 && controller.get().isFinishing()) finished();
            connect();
            boolean waiting = false; // a dialog on the screen waits for the user
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && seenDialogs.add(d)) event("dialog", "class", d.getClass().getName(), "text", texts(d.getWindow().getDecorView()));
                waiting |= d.isShowing();
            }
            if (ms > 0 && (bridge != null || waiting)) {
                startupWaiting = bridge == null;
                return;
            }
            if (ms > 0) Thread.sleep(10);
        } while (System.currentTimeMillis() < deadline);
        if (ms > 0) startupWaiting = false;
    }

    private void screenshot(File file) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(FRAME); // a window that has just opened is laid out on the next frame
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) dialogs.add(d);
        Screenshots.save(Screenshots.screen(controller.get(), dialogs.toArray(new Dialog[0])), file.getAbsoluteFile());
        event("screenshot", "file", file.getAbsolutePath(), "dialogs", dialogs.size());
    }

    static JSONArray texts(View view) {
        JSONArray out = new JSONArray();
        collect(view, out);
        return out;
    }

    private static void collect(View view, JSONArray out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.put(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The shown view with the line's "id" (else its "text"), in the latest dialog that is showing, or else on the screen. */
    private View shown(JSONObject call) throws Exception {
        String text = call.optString("text");
        int id = call.has("id") ? app.getResources().getIdentifier(call.getString("id"), "id", app.getPackageName()) : View.NO_ID;
        Predicate<View> match = call.has("id") ? v -> v.getId() == id && v.isShown()
                : v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), match) : null;
        if (view == null) view = find(controller.get().getWindow().getDecorView(), match);
        if (view == null) throw new IllegalArgumentException("no view shown for " + call);
        return view;
    }

    static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    interface LineSink { void line(String line) throws Exception; }

    /** An OutputStream that hands on each complete line. */
    static final class Lines extends OutputStream {
        private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        private final LineSink sink;
        Lines(LineSink sink) { this.sink = sink; }
        @Override public synchronized void write(int b) {
            if (b != '\n') { buffer.write(b); return; }
            try { sink.line(buffer.toString(StandardCharsets.UTF_8)); } catch (Exception e) { throw new IllegalStateException(e); }
            buffer.reset();
        }
    }

    /** What cordova.js does in the page: get the bridge secret by prompt("gap_init:"), then _cordovaNative.exec. */
    static final class Bridge {
        private final ExposedJsApi js;
        private final int secret;
        private final ExecutorService javaBridgeThread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "JavaBridge");
            t.setDaemon(true);
            return t;
        });

        Bridge(SystemWebView webView) throws Exception {
            // Robolectric's WebView loads nothing: report the page as loaded, as a real WebView would
            String url = shadowOf(webView).getLastLoadedUrl();
            shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
            shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
            shadowOf(Looper.getMainLooper()).idle();
            js = (ExposedJsApi) shadowOf(webView).getJavascriptInterface("_cordovaNative");
            String[] answer = new String[1];
            JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
            shadowOf(webView).getWebChromeClient().onJsPrompt(webView, url, "", "gap_init:0", result);
            secret = Integer.parseInt(answer[0]);
        }

        void exec(String service, String action, String callbackId, String argsJson, long timeoutMs) throws Exception {
            Future<String> call = javaBridgeThread.submit(() -> js.exec(secret, service, action, callbackId, argsJson));
            while (!call.isDone()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(1); }
            boolean done = print(call.get(), callbackId);
            long deadline = System.currentTimeMillis() + timeoutMs;
            while (!done && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                done = print(javaBridgeThread.submit(() -> js.retrieveJsMessages(secret, false)).get(), callbackId);
                if (!done) Thread.sleep(10);
            }
            if (!done) say("{\"callbackId\":" + JSONObject.quote(callbackId) + ",\"status\":\"PENDING\"}");
        }

        void drain() throws Exception {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            print(javaBridgeThread.submit(() -> js.retrieveJsMessages(secret, false)).get(), null);
        }

        /** Decodes NativeToJsMessageQueue's "<length> <message>..." encoding; true once callbackId got its last reply. */
        private static boolean print(String encoded, String callbackId) throws Exception {
            boolean finished = false;
            int i = 0;
            while (encoded != null && i < encoded.length() && encoded.charAt(i) != '*') {
                int space = encoded.indexOf(' ', i);
                int len = Integer.parseInt(encoded.substring(i, space));
                String msg = encoded.substring(space + 1, space + 1 + len);
                i = space + 1 + len;
                if (msg.charAt(0) == 'J') { say("{\"js\":" + JSONObject.quote(msg.substring(1)) + "}"); continue; }
                boolean keep = msg.charAt(1) == '1';
                int sp1 = msg.indexOf(' ');
                int sp2 = msg.indexOf(' ', sp1 + 1);
                int status = Integer.parseInt(msg.substring(2, sp1));
                String id = msg.substring(sp1 + 1, sp2);
                say(new JSONObject()
                        .put("callbackId", id)
                        .put("status", PluginResult.Status.values()[status].name())
                        .put("keepCallback", keep)
                        .put("message", payload(msg.substring(sp2 + 1))).toString());
                if (id.equals(callbackId) && !keep) finished = true;
            }
            return finished;
        }

        private static Object payload(String p) throws Exception {
            if (p.isEmpty()) return JSONObject.NULL;
            switch (p.charAt(0)) {
                case 's': return p.substring(1);
                case 'n': return new JSONTokener(p.substring(1)).nextValue();
                case 't': return true;
                case 'f': return false;
                case 'N': return JSONObject.NULL;
                case 'A': case 'S': return "base64:" + p.substring(1);
                case 'M': return "multipart:" + p.substring(1);
                default: return new JSONTokener(p).nextValue();
            }
        }
    }
}
