package push;

import android.app.Activity;

import org.apache.cordova.CordovaWebView;

import logging.AppLogger;

/**
 * The push registration of the web screen's session: the token the push service gave this device.
 */
public class PushRegistrar {
    private String pushToken = "";
    private String deviceToken = "";

    public PushRegistrar(Activity activity, CordovaWebView webView) {
        // The session's tokens are kept per web screen; nothing else is needed from it here.
    }

    public void setPushToken(String token) {
        pushToken = token;
        AppLogger.log(this, "Push token registered: " + token);
    }

    public void setDeviceToken(String token) {
        deviceToken = token;
    }
}
