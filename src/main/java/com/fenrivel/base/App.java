/*
 * Application class that sets up process-wide services once per process start. onCreate runs them
 * in a fixed order: preferences, the Koin container and registry, URL settings read from
 * resources, a tracking start that reads one of those URLs, and the shared AdUnitIds holder filled
 * from native getters. It then sets up Firebase and the push token, analytics, the support SDK,
 * notification channels and startup events, and schedules a delayed inactivity job. The native
 * getters come from the library loaded in the static block. ProcessLifecycleOwner callbacks keep
 * AppVisibility's background flag matched to whether any activity is started.
 */
package com.fenrivel.base;

import attribution.AttributionStore;

import app.ads.banner.AdUnitIds;
import app.ads.banner.AppPreferences;

import core.AppVisibility;
import core.KoinModules;

import support.HelpshiftInstaller;

import kotlin.Lazy;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.multidex.MultiDex;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.fenrivel.utils.notifications.InactivityWorker;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.helpshift.UnsupportedOSVersionException;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import analytics.Analytics;

import tracking.DeltaDna;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.koin.core.KoinApplication;
import org.koin.java.KoinJavaComponent;

import di.KoinStarter;

import app.analytics.events.AnalyticsService;
import app.analytics.events.DeepLinkData;

import injection.KoinRegistry;

import logging.AppLogger;

import telephony.CarrierInfo;

import firebasesetup.FirebaseInitializer;

public class App extends MultiDexApplication implements LifecycleObserver {

    static {
        // Runs at class initialization, so the native getters below are bound before onCreate
        // calls them; if the library cannot be loaded, an UnsatisfiedLinkError stops the class
        // from initializing.
        System.loadLibrary("flavourmodule");
    }

    /**
     * Assigned in onCreate after super.onCreate, so it is still null for anything that reads it
     * earlier, such as code running from attachBaseContext.
     */
    public static App instance;

    /**
     * Only creates the lazy wrapper here; the container lookup happens at the first getValue call
     * in onCreate.
     */
    private Lazy<AnalyticsService> lazyAnalyticsService = KoinJavaComponent.inject(AnalyticsService.class);

    private void initHelpshift() {
        try {
            // Installed with an empty option map; on an unsupported OS the exception is logged and
            // startup continues without the support SDK.
            HelpshiftInstaller.install(
                    this,
                    getHelpshiftAppId(),
                    getHelpshiftDomain(),

                    new HashMap());
        } catch (UnsupportedOSVersionException e) {
            Log.e("Application", "invalid install credentials : ", e);
        }
    }

    /**
     * Passed as the last callback to the analytics initialize call and does nothing.
     */
    private static Unit noOpCallback() {
        return null;
    }

    /**
     * Receives deep link data through the analytics service callback and hands it to
     * AttributionStore.
     */
    private static Unit handleDeepLink(DeepLinkData data) {
        AttributionStore.Companion.handle(data);
        return null;
    }

    private static void handlePushTokenTask(Task task) {
        // Only a successful task updates the stored token; a failed one keeps whatever value was
        // stored before and is not logged.
        if (task.isSuccessful()) {
            AppPreferences.INSTANCE.setFirebaseToken((String) task.getResult());
        }
    }

    private void createNotificationChannels(){
        // Create the NotificationChannels if we're on API 26+
        // this for android OS 8+
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // The two arrays are paired by index: entry i of the names array becomes the channel
            // id and entry i of the descriptions array its visible name. The descriptions array
            // therefore needs at least as many entries as the names array, or the loop throws
            // ArrayIndexOutOfBoundsException.
            String[] channelNames = getResources().getStringArray(R.array.notification_channel_names);
            String[] channelDescriptions = getResources().getStringArray(R.array.notification_channel_descriptions);
            for (int i = 0; i < channelNames.length; i++) {
                NotificationChannel channel = new NotificationChannel(channelNames[i], channelDescriptions[i], NotificationManager.IMPORTANCE_DEFAULT);
                // A null manager skips channel creation instead of failing startup.
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
    }

    /**
     * Called only because onCreate registers this object with ProcessLifecycleOwner, which reports
     * ON_STOP once no activity stays started, not for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onEnterBackground() {
        AppVisibility.setBackground(true);
    }

    /**
     * Called when the first activity of the process starts, clearing the flag set on stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onEnterForeground() {
        AppVisibility.setBackground(false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes loaded later at startup can
        // be found on devices older than API 21.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/fenrivel/base/App;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        instance = this;

        AppLogger.init(this);

        // Forces the light theme for the whole app, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        AppPreferences appPreferences = AppPreferences.INSTANCE;

        // Has to run before any of the preference setters and getters below.
        appPreferences.initialize(this.getApplicationContext());

        // Koin has to be started before the registry and before lazyAnalyticsService is first read.
        KoinApplication koinApp = KoinStarter.start(this).modules(KoinModules.appModule);

        KoinRegistry.prepare();
        KoinRegistry.register(koinApp);

        // These values are written before the tracking start below, which reads the API URL set
        // here; starting it earlier would pass the previously stored URL.
        appPreferences.setTargetUrl(getResources().getString(R.string.targetURL));
        appPreferences.setPort(getResources().getInteger(R.integer.port));
        appPreferences.setApiUrl(getResources().getString(R.string.apiURL));
        appPreferences.setEnvApiUrl(getResources().getString(R.string.env_api_url));
        appPreferences.setSocketUrl(getResources().getString(R.string.socketURL));

        DeltaDna.INSTANCE.start(appPreferences.getApiUrl());

        // Copies each native getter result into the shared AdUnitIds singleton, so the values can
        // be read from that holder without calling the native library again.
        AdUnitIds.getInstance().setDeltaDnaCollectionUrl(getDeltaDnaCollectionUrl());
        AdUnitIds.getInstance().setDeltaDnaEnvKey(getDeltaDnaEnvKey());

        AdUnitIds.getInstance().setVivoxApi(getVivoxApi());
        AdUnitIds.getInstance().setVivoxDomain(getVivoxDomain());
        AdUnitIds.getInstance().setVivoxIssuer(getVivoxIssuer());

        AdUnitIds.getInstance().setAttributionAppToken(getAttributionAppToken());
        AdUnitIds.getInstance().setAdsAppId(getAdsAppId());

        AdUnitIds.getInstance().setAdBannerNewId(getAdBannerNewId());
        AdUnitIds.getInstance().setAdBannerOldId(getAdBannerOldId());
        AdUnitIds.getInstance().setAdInterstitialNewId(getAdInterstitialNewId());
        AdUnitIds.getInstance().setAdInterstitialOldId(getAdInterstitialOldId());
        AdUnitIds.getInstance().setAdRewardedVideoNewId(getAdRewardedVideoNewId());
        AdUnitIds.getInstance().setAdRewardedVideoOldId(getAdRewardedVideoOldId());

        AdUnitIds.getInstance().setGoogleWebClientId(getGoogleWebClientId());

        AdUnitIds.getInstance().setEMIds(getEMIds());

        // Only Firebase setup and the token request are guarded; any exception there is logged and
        // the rest of onCreate still runs.
        try {
            FirebaseInitializer.init(this);

            // The token arrives asynchronously, so it may be stored after onCreate has returned.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> handlePushTokenTask(task));
        } catch (Exception ex) {
            AppLogger.log(this, ex, false);
        }

        // Registers the ON_START and ON_STOP handlers above.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // First read of the lazy field, which is why Koin must already be running; the two lambdas
        // send deep link data to AttributionStore and ignore the other callback.
        lazyAnalyticsService.getValue().initialize(
                this,
                this,
                getAttributionAppToken(),
                false,
                getString(R.string.privacyPolicyUrl),
                getString(R.string.termsOfServiceUrl),
                getString(R.string.supportEmail),
                appPreferences.isFirstTimeLaunch(),
                deepLinkData -> handleDeepLink(deepLinkData),
                () -> noOpCallback()
        );

        initHelpshift();

        createNotificationChannels();

        Analytics.init(this);

        Bundle bundle = new Bundle();
        // Logs the fixed number 21126 instead of reading the version from the package.
        bundle.putInt("version_code", 21126);
        Analytics.logEvent("app", bundle);

        CarrierInfo carrierInfo = new CarrierInfo(this);

        Bundle bundleCarrier = new Bundle();
        // The same carrier name goes under both keys.
        bundleCarrier.putString("value", carrierInfo.getCarrierName());
        bundleCarrier.putString("name", carrierInfo.getCarrierName());
        Analytics.logEvent("carrier", bundleCarrier);

        // Every launch enqueues this under one unique name with REPLACE, which cancels pending
        // work and restarts the 24-hour delay; a launch at hour 0 and another at hour 8 move the
        // run to hour 32.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(InactivityWorker.class)
                .setInitialDelay(24, TimeUnit.HOURS)
                .addTag("INACTIVITY_NOTIFICATION_TAG")
                .build();

        WorkManager.getInstance(this.getApplicationContext())
                .enqueueUniqueWork(
                "INACTIVITY_NOTIFICATION_UNIQUE_WORK",
                ExistingWorkPolicy.REPLACE,
                request
        );
    }

    /* native interface */

    public native String getAdBannerNewId();

    public native String getAdBannerOldId();

    public native String getAdInterstitialNewId();

    public native String getAdInterstitialOldId();

    public native String getAdRewardedVideoNewId();

    public native String getAdRewardedVideoOldId();

    public native String getAdsAppId();

    public native String getAttributionAppToken();

    public native String getDeltaDnaCollectionUrl();

    public native String getDeltaDnaEnvKey();

    public native String getVivoxApi();

    public native String getVivoxDomain();

    public native String getVivoxIssuer();

    public native String getHelpshiftAppId();

    public native String getHelpshiftDomain();

    public native String getGoogleWebClientId();

    /**
     * Returns a whole array, which is passed as one value to setEMIds.
     */
    public native String[] getEMIds();

}
