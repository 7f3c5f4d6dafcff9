/*
 * Creates UIActivity with Robolectric, waits for its start URL, then reaches into the activity for
 * the Cordova web view. It replays the page-start and page-finish callbacks and the gap_init
 * prompt that a loaded page would produce, and keeps the bridge secret the prompt returns. From
 * then on, pageMessages drains queued native-to-page messages using that secret, and call runs an
 * action on the NativeBridge plugin with a Reply that records the result. Both must come after the
 * constructor and before close, which pauses, stops and destroys the activity; idle advances the
 * main looper by 10 ms between steps.
 */
package com.fenrivel.base.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;

import org.robolectric.RuntimeEnvironment;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.ExposedJsApi;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Test host for UIActivity: opens it as the chain does, plays the page's side of the bridge. */
public final class WebScreen {
    public final ActivityController<UIActivity> controller;
    public final UIActivity activity;
    public final SystemWebView webView;
    public final CordovaWebView appView;
    private final ExposedJsApi js;
    private final int secret;

    public WebScreen() throws Exception {
        // A fixed ANDROID_ID is stored first, so the activity's device id task has a value under
        // Robolectric.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4");
        controller = Robolectric.buildActivity(UIActivity.class, new Intent()).setup();
        activity = controller.get();
        // The device id task runs on its own thread before the start URL loads.
        for (int i = 0; i < 500 && activity.startUrl == null; i++) {
            // At most 500 rounds of a 10 ms sleep plus a looper step, about five seconds of
            // waiting; if startUrl is still null after that, construction goes on anyway.
            Thread.sleep(10);
            idle();
        }
        // appView is read by reflection from CordovaActivity to reach the CordovaWebView and its
        // plugin manager.
        java.lang.reflect.Field f = CordovaActivity.class.getDeclaredField("appView");
        f.setAccessible(true);
        appView = (CordovaWebView) f.get(activity);
        webView = (SystemWebView) appView.getView();
        String url = shadowOf(webView).getLastLoadedUrl();
        // Robolectric's WebView loads nothing, so the client's start and finish callbacks are
        // fired by hand for the activity to treat the page as loaded.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        idle();
        // _cordovaNative is the JavaScript interface name Cordova's system web view registers for
        // the page.
        js = (ExposedJsApi) shadowOf(webView).getJavascriptInterface("_cordovaNative");
        String[] answer = new String[1];
        // The result callback copies the answer into a one-element array, because a lambda cannot
        // assign to a local variable.
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        // gap_init:0 is the prompt Cordova's page script sends to start the bridge; its answer is
        // the integer secret that later bridge calls must present.
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, url, "", "gap_init:0", result);
        secret = Integer.parseInt(answer[0]);
    }

    public static void idle() {
        // Runs only the main-looper tasks that fall due within the next 10 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** What the native side has queued for the page (window events) since the last look. */
    public String pageMessages() throws Exception {
        idle();
        // Uses the secret from the constructor; a null answer means nothing is queued and becomes
        // an empty string.
        String m = js.retrieveJsMessages(secret, false);
        return m == null ? "" : m;
    }

    /** A page call through the NativeBridge plugin that config.xml registers. */
    public Reply call(String action, String argsJson) throws Exception {
        CordovaPlugin plugin = appView.getPluginManager().getPlugin("NativeBridge");
        Reply reply = new Reply();
        // Results sent during execute or within the next 10 ms are caught; anything later shows up
        // in Reply.result only after more idling.
        plugin.execute(action, new JSONArray(argsJson), reply);
        idle();
        return reply;
    }

    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Depth-first search that returns the first view of the given type, the view itself included,
     * or null if there is none.
     */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static final class Reply extends CallbackContext {
        public PluginResult result;

        public Reply() {
            // The null web view is never reached, because sendPluginResult is overridden below.
            super("test", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            // Each result replaces the one before, so after several sends the last one wins.
            result = pluginResult;
        }

        public boolean ok() {
            // Compares against the ordinal because PluginResult stores its status as an int.
            return result != null && result.getStatus() == PluginResult.Status.OK.ordinal();
        }

        public String message() {
            return result == null ? null : result.getMessage();
        }
    }
}
