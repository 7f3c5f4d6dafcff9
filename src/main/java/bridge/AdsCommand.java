/*
 * Sets up the logged-in user and ads for the bridge. initialize records the login from the action
 * arguments, syncs language, analytics identity and the stored push token, and signals readiness
 * through the NativeBridgeCallback. It then loads attribution data and calls showAds. showAds uses
 * remote config and device checks to choose which ad unit ids to hand to AdsManager, and may start
 * the consent manager first. It registers loadAds as the callback that preloads rewarded and
 * interstitial units once AdsManager reports initialisation.
 */
package bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.ads.banner.AdUnitIds;
import app.ads.banner.AppPreferences;

import app.user.CurrentUserData;
import app.user.UserSession;

import attribution.AttributionStore;

import push.PushRegistrar;

import com.fenrivel.base.R;

import events.EventDispatcher;

import messaging.PushTokenStore;

import kotlin.Lazy;

import ads.bridge.AdIdLabelsKt;

import com.fenrivel.base.activities.UIActivity;
import com.fenrivel.base.bridge.WindowEvent;
import com.fenrivel.base.cmp.SourcePointManager;
import com.fenrivel.external.ads.core.AdsErrorStatus;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nativebridge.NativeBridgeCallback;

import kotlin.Unit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

import adsapi.AdsManager;

import app.analytics.events.AnalyticsService;

import logging.AppLogger;

public class AdsCommand {
    /**
     * Koin Lazy holders: the AnalyticsService and AdsManager instances are looked up on the first
     * getValue call, not when the command is constructed.
     */
    private Lazy<AnalyticsService> analyticsService = KoinJavaComponent.inject(AnalyticsService.class);
    private Lazy<AdsManager> adsService = KoinJavaComponent.inject(AdsManager.class);

    private CallbackContext callbackContext;
    private JSONArray actionArgs;
    private Activity activity;
    private CordovaWebView webView;


    public AdsCommand(Activity activity,
                      CallbackContext callbackContext,
                      JSONArray actionArgs,
                      CordovaWebView webView) {
        this.activity = activity;
        this.callbackContext = callbackContext;
        this.actionArgs = actionArgs;
        this.webView = webView;
    }

    private void showAds() {

        String userId = UserSession.INSTANCE.getCurrentUser().getAnalytics().getUserId();

        List<String> adsUnitIds = new ArrayList<>();
        boolean showBannerAds = FirebaseRemoteConfig.getInstance().getBoolean("banner_enabled");
        boolean showSecondaryPlatform = FirebaseRemoteConfig.getInstance().getBoolean("secondary_ads_enabled");
        boolean excludeRam = FirebaseRemoteConfig.getInstance().getBoolean("exclude_ram_for_ads");
        long excludeRamAmount = FirebaseRemoteConfig.getInstance().getLong("exclude_ram_amount_for_ads");
        boolean excludeDevices = FirebaseRemoteConfig.getInstance().getBoolean("exclude_devices_for_ads");
        String excludeDevicesList = FirebaseRemoteConfig.getInstance().getString("exclude_devices_list_for_ads");

        // enoughRAM stays true when the RAM check is off. With the check on, excludeRamAmount is
        // widened to double, so a value of 3 requires at least 3 GiB of totalMem.
        boolean enoughRAM = true;
        if (excludeRam) {
            enoughRAM = hasEnoughMemory(activity, excludeRamAmount);
        }

        // The remote list holds comma-separated device models that get no ads.
        boolean excludeCurrentDevice = false;
        if (excludeDevices && !excludeDevicesList.isEmpty()) {
            // Both the model and each entry are trimmed and compared without regard to case, so an
            // entry of ' pixel 7 ' excludes a model reported as 'Pixel 7'. Matching is on the
            // whole string, not a substring; an entry that trims to empty, as in 'a,,b', matches
            // only an empty model.
            String modelName = Build.MODEL != null ? Build.MODEL.trim() : "";
            String[] devicesList = excludeDevicesList.split(",");
            for (String device : devicesList) {
                String deviceName = device.trim();
                if (modelName.equalsIgnoreCase(deviceName)) {
                    excludeCurrentDevice = true;
                    break;
                }
            }
        }

        // Low RAM or an excluded model leaves the list empty, but AdsManager.initialize still runs
        // with the main banner id.
        if (enoughRAM && !excludeCurrentDevice) {
            // The list is built in this order: banner, secondary rewarded, secondary interstitial,
            // then main rewarded and interstitial. With banner on and secondary off it is [banner,
            // rewarded, interstitial].
            if (showBannerAds) {
                adsUnitIds.add(AdUnitIds.getInstance().getBannerId());
            }

            if (showSecondaryPlatform) {
                adsUnitIds.add(AdUnitIds.getInstance().getSecondaryRewardedId());
                adsUnitIds.add(AdUnitIds.getInstance().getSecondaryInterstitialId());
            }

            adsUnitIds.add(AdUnitIds.getInstance().getRewardedId());
            adsUnitIds.add(AdUnitIds.getInstance().getInterstitialId());
        }

        // cmpEnabled comes from a build resource, not from remote config.
        boolean cmpEnabled = activity.getResources().getBoolean(R.bool.cmpEnabled);

        // SourcePointManager is initialized and resumed before AdsManager.initialize. That call
        // receives !cmpEnabled, which is true only when this step is skipped.
        if (cmpEnabled) {
            SourcePointManager.INSTANCE.init(
                    activity,
                    UserSession.INSTANCE.getCurrentUser().getAnalytics().getUserId(),
                    UserSession.INSTANCE.getCurrentUser().getSettings().getLang());

            SourcePointManager.resumeAsync();
        }

        // loadAds is private and referenced only here, so rewarded and interstitial loads start
        // only when AdsManager invokes this completion callback.
        adsService.getValue().initialize(
                AdUnitIds.getInstance().getMainBannerId(),
                this.activity,
                userId,
                false,
                !cmpEnabled,
                this.activity.getString(R.string.ALERT_TITLE),
                this.activity.getString(R.string.ALERT_MESSAGE),
                adsUnitIds,
                () -> loadAds());
    }

    // Priority 2 is the main ad unit, 1 the secondary one.
    private Unit loadAds() {
        Log.d("Ads", "Init successfully");

        Log.d("Ads", "Loading Rewarded videos");
        loadRewarded(AdUnitIds.getInstance().getRewardedId(), 2);
        // Secondary units are loaded even when secondary_ads_enabled is off. They are only left
        // out of the list given to AdsManager.initialize.
        loadRewarded(AdUnitIds.getInstance().getSecondaryRewardedId(), 1);

        Log.d("Ads", "Loading Interstitials");
        loadInterstitial(AdUnitIds.getInstance().getInterstitialId(), 2);
        loadInterstitial(AdUnitIds.getInstance().getSecondaryInterstitialId(), 1);
        // Java returns null where the Kotlin callback type expects Unit; noop and the two handlers
        // below do the same.
        return null;

    }

    /**
     * Success callback for interstitial loads; it does nothing.
     */
    private static Unit noop() {
        return null;
    }

    /**
     * Logs the failed unit through describeAdId; errorStatus is accepted but not used in the
     * message.
     */
    private Unit onInterstitialFailed(String id, AdsErrorStatus errorStatus) {
        AppLogger.log(this, "Interstitial load failed with id: " + AdIdLabelsKt.describeAdId(id));
        return null;
    }

    private Unit onRewardedLoaded(String id) {
        AppLogger.log(this, "Rewarded loaded successfully with id: " + AdIdLabelsKt.describeAdId(id));
        return null;
    }



    private void loadInterstitial(String id, int priority) {
        // Success is ignored, and failure is logged with the id captured by the lambda.
        adsService.getValue().loadInterstitial(id, priority, activity, () -> noop(), errorStatus -> onInterstitialFailed(id, errorStatus));
    }

    private void loadRewarded(String id, int priority) {
        // Only success is handled for rewarded loads: the failure callback argument is null, and
        // the leading empty string and empty map are passed as they stand.
        adsService.getValue().loadRewarded(
                "",
                id,
                priority,
                activity,
                new HashMap<>(),
                () -> onRewardedLoaded(id),
                null);
    }

    // Compares the device's total RAM in GiB with the given threshold.
    public boolean hasEnoughMemory(Context context, double gb) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // 1073741824 is 2^30, so totalMem in bytes becomes GiB. For example, 4294967296 bytes
        // gives 4.0, which passes a threshold of 4 because the test is >=.
        double totalMemoryGb = memoryInfo.totalMem / 1073741824d;

        return totalMemoryGb >= gb;
    }

    public void initialize(NativeBridgeCallback nativeBridgeCallback) {
        // onLogin runs before any getCurrentUser call here or in showAds, so those reads come
        // after the session has processed actionArgs.
        UserSession.INSTANCE.onLogin(actionArgs);

        PushRegistrar registrar = new PushRegistrar(activity, webView);

        // Only whether an auth token exists is logged, as a boolean.
        AppLogger.info(
                activity,
                "Authorization Token present: " + !TextUtils.isEmpty(AppPreferences.INSTANCE.getAuthToken()),
                false);

        CurrentUserData currentUserInfo = UserSession.INSTANCE.getCurrentUser();

        AppPreferences.INSTANCE.setUserLang(currentUserInfo.getSettings().getLang());

        analyticsService.getValue().identify(
                activity,
                currentUserInfo.getAnalytics().getUserId(),
                ""
        );

        String token = AppPreferences.INSTANCE.getFirebaseToken();

        // An empty or missing stored token skips all four push steps. The same value serves as
        // both push token and device token.
        if (!TextUtils.isEmpty(token)) {
            AppLogger.info(activity, "DevicePushToken: " + token, false);
            registrar.setPushToken(token);
            registrar.setDeviceToken(token);
            PushTokenStore.save(token);
            analyticsService.getValue().registerPushToken(activity, token);
        }

        // A failure while building or dispatching this event is logged and does not stop the rest
        // of initialize.
        try {
            JSONObject notificationJson = new JSONObject();

            notificationJson.put("campaignId", "testId");

            EventDispatcher.dispatch(webView, WindowEvent.NotificationOpen, notificationJson);


        } catch (Exception e) {
            AppLogger.logException(activity.getApplicationContext(), e, false);
        }

        // onReady is signalled before AttributionStore.load and showAds run.
        nativeBridgeCallback.onReady();

        AttributionStore.Companion.load();

        showAds();

        // The first-launch flag is cleared once, and UIActivity.splashShown is set only on that
        // same first run.
        if (AppPreferences.INSTANCE.isFirstTimeLaunch()) {
            AppPreferences.INSTANCE.setFirstTimeLaunch(false);
            UIActivity.splashShown = true;
        }
    }

}
