/*
 * Builds one JSON object with the app build, device identifiers, stored attribution values and
 * acquisition channel, and returns it to the web side through callbackContext.success.
 */
package bridge;

import android.os.Build;

import app.ads.banner.AppPreferences;

import attribution.AttributionStore;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

import app.analytics.events.AnalyticsService;

import logging.AppLogger;

public class AppInfoCommand {

    private CallbackContext callbackContext;

    private final Lazy<AnalyticsService> analyticsService = KoinJavaComponent.inject(AnalyticsService.class);


    public AppInfoCommand(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    public void execute() {
        try {
            JSONObject appInfo = new JSONObject();

            // appVersion and environment are fixed strings; releaseVersion comes from stored
            // preferences.
            appInfo.put("appVersion", "4.64.0.126");
            appInfo.put("environment", "production");
            appInfo.put("releaseVersion", AppPreferences.INSTANCE.getAppCurrentVersion());
            // deviceId and advertisingId both carry the same advertising id value.
            appInfo.put("deviceId", AppPreferences.INSTANCE.getAdvertId());
            appInfo.put("advertisingId", AppPreferences.INSTANCE.getAdvertId());
            appInfo.put("uid", AppPreferences.INSTANCE.getMobileId());
            // A null from any of these getters leaves that key out, since JSONObject.put with a
            // null value removes the mapping.
            appInfo.put("forwardTo", AttributionStore.Companion.getForwardTo());
            appInfo.put("affiliateId", AttributionStore.Companion.getAffiliateId());
            appInfo.put("referralId", AttributionStore.Companion.getReferralId());
            appInfo.put("data", AttributionStore.Companion.getData());
            appInfo.put("route", AttributionStore.Companion.getRoute());
            appInfo.put("acquisitionChannel", analyticsService.getValue().attributionString());
            appInfo.put("osVersion", Build.VERSION.RELEASE);

            callbackContext.success(appInfo);
        } catch (Exception e) {
            // If any step throws, the exception is only logged and the callback gets neither
            // success nor error.
            AppLogger.log(this, "Exception " + e.getLocalizedMessage());
        }
    }
}
