/*
 * Cordova calls execute for every NativeBridge action, hands the work to the UI thread and returns
 * at once, so each reply reaches the page later through the callback. route picks the handler by
 * action name. Most actions go to UIActivity's handle methods, ads go to this plugin's own
 * AdsBridgePlugin, Google sign-in goes to a shared plugin instance, and a few build a command
 * object. Any exception a handler throws becomes an error reply naming the action.
 */
package com.fenrivel.base.bridge;

import ads.bridge.AdsBridgePlugin;
import bridge.AppInfoCommand;
import bridge.AttributionCommand;
import bridge.MobileLoginCommand;
import bridge.ShareCommand;
import com.fenrivel.base.activities.UIActivity;
import googlesignin.GoogleSignInPlugin;

import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * The page's one way in: cordova.exec(ok, fail, "NativeBridge", "<X>Message", [args]). Each action
 * goes to its handler on the UI thread; an unknown action is answered with an error.
 */
public class NativeBridgePlugin extends CordovaPlugin {
    /**
     * Created once with the plugin and reused for every AdsMessage.
     */
    private final AdsBridgePlugin adsBridge = new AdsBridgePlugin();

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // The host activity must be a UIActivity; this cast runs before the try, so another
        // activity type throws here instead of producing an error reply.
        UIActivity ui = (UIActivity) cordova.getActivity();
        ui.runOnUiThread(() -> {
            try {
                route(ui, action, args, callbackContext);
            } catch (Exception e) {
                // For example, an args array with no object at index 0 gives "SplashMessage
                // failed: " followed by the JSON exception text.
                callbackContext.error(action + " failed: " + e.getMessage());
            }
        });
        // True on every path, even for an unknown action, which the default branch then answers
        // with an error.
        return true;
    }

    private void route(UIActivity ui, String action, JSONArray args, CallbackContext cb) throws Exception {
        switch (action) {
            case "AuthMessage" -> ui.handleAuthCommand(args, cb);
            case "LogoutMessage" -> ui.handleLogoutCommand(args, cb);
            case "OrientationMessage" -> ui.handleOrientationCommand(args, cb);
            case "HelpshiftMessage" -> ui.handleHelpshiftCommand(args, cb);
            // Only args[0].action is passed on here and in the Splash case; these handlers get no
            // callback.
            case "GameCenterMessage" -> ui.handleGameCenterCommand(args.getJSONObject(0).getString("action"));
            case "NotificationMessage" -> ui.handleNotificationCommand(args, cb);
            case "TouchMessage" -> ui.handleTouchCommand(args, cb);
            case "FacebookMessage" -> ui.handleFacebookCommand(args, cb);
            case "StoreMessage" -> ui.handleStoreCommand(args, cb);
            case "SplashMessage" -> ui.handleSplashAction(args.getJSONObject(0).getString("action"));
            case "AdsMessage" -> adsBridge.handleAction(cb, args, ui, webView.getView());
            case "GoogleSignInMessage" -> GoogleSignInPlugin.instance.execute(args.getJSONObject(0).getString("action"), cb);
            case "AppInfoMessage" -> new AppInfoCommand(cb).execute();
            case "AttributionMessage" -> new AttributionCommand(ui, args);
            case "MobileLoginMessage" -> new MobileLoginCommand(ui, cb, args);
            case "ShareMessage" -> new ShareCommand(ui, ui, cb, args);
            case "OAuthMessage" -> {
                // The sign-in page returns through a link to UIActivity, whose onNewIntent answers this call.
                UIActivity.pendingCallback = cb;
                UIActivity.startActivityChecked(ui, new Intent(Intent.ACTION_VIEW, Uri.parse(args.getJSONObject(0).getString("url"))));
            }
            default -> cb.error("Unknown action: " + action);
        }
    }
}
