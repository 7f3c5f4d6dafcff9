/*
 * Hosts a Cordova web app that is served from a local loopback HTTP server, and bridges it to
 * native services. onCreate starts the server and sets up ads, game sign-in, in-app updates,
 * notifications, support and store managers, then calls startInit. startInit runs Cordova's init
 * and an asynchronous device-id lookup whose callback builds the start URL from AttributionStore
 * and loads it. Page plugins reach native code through the public handle*Command methods, and
 * lifecycle and key events are forwarded to the managers. Static flags such as splashShown,
 * started, paused, networkAvailable, pendingCallback and webServer are shared state that other
 * code reads or sets.
 */
package com.fenrivel.base.activities;

import app.ads.banner.AdUnitIds;
import app.ads.banner.AppPreferences;
import app.ads.banner.BannerAds;
import helpers.Clock;
import app.ads.banner.DialogHelper;
import app.ads.banner.DialogUtils;

import adsapi.AdsManager;

import app.analytics.events.AdRevenueEvent;
import app.analytics.events.AnalyticsService;

import analytics.Analytics;

import attribution.AttributionStore;

import kotlin.Lazy;

import logging.AppLogger;

import permissions.PermissionResults;
import app.permission.PermissionRequester;

import com.fenrivel.base.R;
import resources.NetworkMonitor;

import startup.StartupHelper;

import bundle.BundleStorage;

import webview.WebViewManager;
import keyboard.WebViewContext;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import commands.AuthCodeResponse;
import bridge.AdsCommand;
import commands.AuthErrorResponse;
import bridge.GameCenterCommand;
import bridge.HelpshiftCommand;
import bridge.LogoutCommand;
import commands.NotificationCommand;
import bridge.OrientationCommand;
import commands.TouchCommand;
import events.EventDispatcher;
import com.fenrivel.base.bridge.WindowEvent;

import com.fenrivel.base.cmp.SourcePointManager;
import command.Command;
import command.CommandRunner;
import handlers.NativeCommandHandler;
import com.fenrivel.base.commands.controllers.HideSplashScreenCommand;
import com.fenrivel.base.commands.controllers.LottieSplashCommand;
import com.fenrivel.base.constants.ManifestPermission;
import device.DeviceIdTask;
import helpshift.HelpshiftListener;
import helpshift.HelpshiftManager;
import com.fenrivel.base.social.FacebookConnect;
import com.fenrivel.base.store.Store;
import com.fenrivel.base.voice.chat.VoiceChatManager;
import web.WebController;
import com.fenrivel.utils.notifications.NotificationManager;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallState;
import com.google.gson.Gson;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import googlesignin.GamesManager;
import googlesignin.GoogleSignInPlugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import fi.iki.elonen.SimpleWebServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

public class UIActivity extends CordovaActivity {
    /**
     * Drives an overlay that closes on the next touch of the web view and reacts to back presses,
     * permission grants and configuration changes; it is created near the end of onCreate.
     */
    private WebController webController;

    /**
     * Static, so any class can tell whether the splash is up; it is true from
     * handleSplashAction("show") until handleSplashAction("hide").
     */
    public static Boolean splashShown = false;

    /**
     * Koin lazy injections: the service is resolved on the first getValue() call, not at field
     * initialisation.
     */
    private Lazy<AnalyticsService> analyticsTracker = KoinJavaComponent.inject(AnalyticsService.class);
    private Lazy<AdsManager> adsManager = KoinJavaComponent.inject(AdsManager.class);
    private VoiceChatManager voiceChatManager;
    private HelpshiftManager helpshiftManager;
    private InstallStateUpdatedListener installStateListener;
    private AppUpdateManager appUpdateManager;
    private NotificationManager notificationManager;
    /**
     * Set outside this file; onNewIntent answers it once with the code or error from the redirect
     * URI and then clears it, so a second redirect finds it null and is ignored.
     */
    public static CallbackContext pendingCallback = null;
    public String startUrl;
    public String deviceId;
    private AudioManager audioManager;
    /**
     * Gate for every banner-show path in this file, and when false the keyboard and configuration
     * handlers adjust the splash layout instead; nothing in this file assigns it.
     */
    public static boolean networkAvailable = false;
    private NativeCommandHandler nativeCommandHandler;
    private FacebookConnect facebookConnect = new FacebookConnect();
    private WebViewManager splashManager;

    /**
     * started is true between onStart and onStop; paused starts as true and is false only between
     * onResume and onPause.
     */
    public static Boolean started = false;
    public static Boolean paused = true;

    public static SimpleWebServer webServer;

    private StartupHelper appManager;

    private WebViewContext webViewState;

    /**
     * Order matters here: the managers that loadStartUrl and the device-id callback use
     * (splashManager, appManager, webViewState) must exist before startInit runs on the last line.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logEvent("WebScreen", null);

        splashShown = true;

        // Starts the animated splash before any heavy setup, so it covers the screen while the
        // server, SDKs and the web view initialise.
        handleSplashAction("show");

        try {
            // Serves files from the bundle's web root on the loopback interface at the port kept
            // in preferences; any failure, such as the port being taken, is only printed and
            // startup carries on.
            BundleStorage manager = new BundleStorage(this);
            int port = AppPreferences.INSTANCE.getPort();
            webServer = new SimpleWebServer("127.0.0.1", port, new File(manager.getWebRoot()), false);
            // Starts the server only when it is not already running.
            if (!webServer.isAlive()) {
                webServer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every ad impression reported by the ads manager is routed to trackAdImpression for
        // analytics and revenue logging.
        adsManager.getValue().setImpressionsListener(this::trackAdImpression);

        nativeCommandHandler = new NativeCommandHandler(this);

        GamesManager.Provider provider = GamesManager.PROVIDER;

        // Games and sign-in are initialised and connected right away; their result intents come
        // back through onActivityResult with request codes 2001 to 2004.
        provider.get().initialize(getApplicationContext(), this);

        provider.get().connect();
        GoogleSignInPlugin.instance.initialize(this);

        GoogleSignInPlugin.instance.connect();
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Kept in a field so the same listener instance can later be unregistered in
        // showUpdateSnackbar, onFlexibleUpdateFailed and onDestroy.
        installStateListener = this::handleInstallState;
        registerUpdateListeners();

        // Must be built before splashManager, which receives it, and it also holds the keyboard
        // state read by onConfigurationChanged.
        webViewState = new WebViewContext(this);

        notificationManager = new NotificationManager(this);
        appManager = new StartupHelper(this);
        // init is called before start.
        appManager.init();
        appManager.start();

        splashManager = new WebViewManager(this, webViewState);
        facebookConnect.initialize(this, this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Forwards support events to the page as window events through EventDispatcher on appView.
        helpshiftManager = new HelpshiftManager(new HelpshiftListener() {
            @Override
            public void onSupportSessionBegun() {
                EventDispatcher.dispatch(appView, WindowEvent.HelpshiftSupportSessionHasBegun, null);
            }

            @Override
            public void onUnreadMessages(int count) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("count", count);
                    EventDispatcher.dispatch(appView, WindowEvent.HelpshiftSupportUnreadMessages, result);
                } catch (Exception e) {
                    AppLogger.logException(getApplicationContext(), e, false);
                }
            }

            @Override
            public void onConversationOpened() {
                // The counter is read before it is incremented, so the reset happens on the open
                // after the limit is reached. With a limit of 3, the stored values go 1, 2, 3, and
                // on the fourth open c is 3, so the date is stored and the counter goes back to 0.
                int c = AppPreferences.INSTANCE.getHelpshiftConversations();
                AppPreferences.INSTANCE.setHelpshiftConversations(c + 1);
                int limit = getResources().getInteger(R.integer.HELPSHIFT_PROMPT_COUNT);
                if (c >= limit) {
                    AppPreferences.INSTANCE.setHelpshiftConversationsDate(Clock.now());
                    AppPreferences.INSTANCE.setHelpshiftConversations(0);
                }
            }
        });

        // The controller calls handleNetworkStateChange back whenever it sees the network go on or
        // off.
        webController = new WebController(this, splashManager, this::handleNetworkStateChange);
        Store.Companion.getStore().initialize(this, getApplicationContext());

        // Connectivity changes reach the page as Pause and Resume window events through
        // sendPauseResumeEvent.
        NetworkMonitor.observe(this::sendPauseResumeEvent);
        startInit();
    }

    public void handleLogoutCommand(JSONArray args, CallbackContext callbackContext) {
        LogoutCommand command = new LogoutCommand(this, callbackContext);
        command.logout(helpshiftManager, facebookConnect);
    }

    public void handleOrientationCommand(JSONArray args, CallbackContext callbackContext) {
        OrientationCommand command = new OrientationCommand(this, callbackContext, args);
        command.setOrientation();
    }

    public void handleStoreCommand(JSONArray args, CallbackContext callbackContext) {
        nativeCommandHandler.handle(args, callbackContext);
    }

    /**
     * Offline sends a Pause window event and online sends a Resume window event, so the page can
     * stop and restart its work while there is no connection.
     */
    private void sendPauseResumeEvent(boolean isOffline) {
        if (isOffline) {
            EventDispatcher.dispatch(appView, WindowEvent.Pause, null);
        } else {
            EventDispatcher.dispatch(appView, WindowEvent.Resume, null);
        }
    }

    private void handleNetworkStateChange(boolean isOffline) {
        // A banner is shown only when the callback reports online and the static flag is also
        // true; going offline does nothing here.
        if (!isOffline && networkAvailable) {
            BannerAds.showBanner(this, appView.getView(), adsManager.getValue(),
                    AdUnitIds.getInstance().getBannerId(), null);
        }
    }

    private void handleInstallState(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        }
    }

    public Runnable exitTask = () -> exitApp();

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the UI thread. exitTask then runs 3000 ms later.
     */
    public void postDelayedExit() {
        Handler handler = new Handler();
        handler.postDelayed(exitTask, 3000);
    }

    /**
     * The update check runs once at creation. The install listener is registered right away,
     * whatever the outcome of the check, and a failed check removes it again.
     */
    private void registerUpdateListeners() {
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(this::onFlexibleUpdateAvailable);
        appUpdateInfoTask.addOnFailureListener(this::onFlexibleUpdateFailed);
        appUpdateManager.registerListener(installStateListener);
    }

    private void onFlexibleUpdateAvailable(AppUpdateInfo appUpdateInfo) {
        // 2: update available, 0: flexible update type
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            AppLogger.log(this, "Flexible update is available with version: " + appUpdateInfo.availableVersionCode(), false);
            // Request code 9001 is matched in onActivityResult, which reports the outcome of the
            // update dialog.
            try {
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        this,
                        AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(),
                        9001);
            } catch (IntentSender.SendIntentException e) {
                AppLogger.logError(this, e, false);
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregisters the install listener because no flexible download can start when the update info
     * could not be fetched.
     */
    private void onFlexibleUpdateFailed(Exception error) {
        AppLogger.log(this, "Flexible update is failed: " + error.getMessage(), false);
        appUpdateManager.unregisterListener(installStateListener);
    }

    private void onKeyboardChanged(boolean isVisible, int keyboardHeight) {
        // The visibility and height are stored in webViewState so onConfigurationChanged knows not
        // to show a banner over the keyboard.
        webViewState.keyboardVisible = isVisible;
        if (isVisible) {
            webViewState.keyboardHeight = keyboardHeight;
            // The banner is removed while the keyboard is up. When the keyboard hides, the banner
            // comes back if the network flag is set, and otherwise the startup helper is paused.
            BannerAds.clearBanner(this, appView.getView(), adsManager.getValue(), false, null);
        } else {
            webViewState.keyboardHeight = 0;

            if (networkAvailable) {
                BannerAds.showBanner(this, appView.getView(), adsManager.getValue(),
                        AdUnitIds.getInstance().getBannerId(), null);
            } else {
                appManager.pause();
            }
        }
        // Passes the height received by this callback, not the value just stored in webViewState.
        splashManager.updateLayout(appView.getView(), keyboardHeight, Gravity.TOP);
    }

    /**
     * finish() closes the activity, then System.exit(0) ends the whole process, so nothing after
     * this call runs.
     */
    private void exitApp() {
        finish();
        System.exit(0);
    }

    private void trackAdImpression(Bundle data) {
        analyticsTracker.getValue().logAdImpression(this, data);
        // A missing revenue key gives 0.0. In that case no AdRevenueEvent is logged, but
        // custom_ad_impression is still sent below with value 0.0.
        double value = data.getDouble("revenue", 0.0);

        if (value > 0) {
            AdRevenueEvent adRevenue = new AdRevenueEvent(
                    data.getString("monetizationNetwork"),
                    data.getString("mediationNetwork"),
                    data.getString("currency"),
                    value,
                    data.getString("country"),
                    data.getString("adUnitId"),
                    data.getString("networkName"),
                    data.getString("adFormat"),
                    data.getString("placement"),
                    data.getString("networkPlacement"));

            analyticsTracker.getValue().logAdRevenue(this, adRevenue);
        }
        Bundle params = new Bundle();
        // The version code and currency are fixed values. The optional ad fields below are added
        // only when present, so a null networkName simply leaves out ad_source.
        params.putInt("version_code", 21126);
        params.putString("currency", "USD");

        String networkName = data.getString("networkName");
        if (networkName != null) {
            params.putString("ad_source", networkName);
        }

        String adFormat = data.getString("adFormat");
        if (adFormat != null) {
            params.putString("ad_format", adFormat);
        }

        String adUnitId = data.getString("adUnitId");
        if (adUnitId != null) {
            params.putString("ad_unit_name", adUnitId);
        }

        params.putDouble("value", value);
        Analytics.logEvent("custom_ad_impression", params);
    }

    /**
     * Later writes win, so the order of these steps sets the priority. Lower-case URI keys
     * override camel-case ones, intent extras override URI values, and a non-empty affiliateId
     * resource overrides every other affiliate source. Example: a link with affiliateId=A, an
     * extra affiliateId=B and a non-empty resource C end with C stored.
     */
    private void handleIntentData() {
        Uri appLinkData = getIntent().getData();
        if (appLinkData != null) {
            analyticsTracker.getValue().handleUri(this, appLinkData);
            String forwardTo = appLinkData.getQueryParameter("forwardTo");
            String affiliateId = appLinkData.getQueryParameter("affiliateId");
            String forwardto = appLinkData.getQueryParameter("forwardto");
            String affiliateid = appLinkData.getQueryParameter("affiliateid");
            String referralId = appLinkData.getQueryParameter("referralId");
            String data = appLinkData.getQueryParameter("data");
            String route = appLinkData.getQueryParameter("route");
            String promoCode = appLinkData.getQueryParameter("promoCode");

            // A promo code replaces any data parameter with a JSON object holding only the code,
            // and sets the destination to redeemPromoCode. A lower-case forwardto parameter still
            // overrides that destination, because it is stored afterwards.
            if (promoCode != null) {
                JSONObject dataObject = new JSONObject();
                try {
                    dataObject.put("promoCode", promoCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                data = dataObject.toString();
                forwardTo = "redeemPromoCode";
            }

            // Runs only when the intent carries a URI. Its callback arrives asynchronously and can
            // overwrite route and affiliateId after the synchronous writes below.
            AppLinkData.fetchDeferredAppLinkData(this, this::handleFacebookDeepLink);

            if (forwardTo != null) {
                AttributionStore.Companion.setForwardTo(forwardTo);
            }
            if (forwardto != null) {
                AttributionStore.Companion.setForwardTo(forwardto);
            }
            if (affiliateId != null) {
                AttributionStore.Companion.setAffiliateId(affiliateId);
            }
            if (affiliateid != null) {
                AttributionStore.Companion.setAffiliateId(affiliateid);
            }
            if (referralId != null) {
                AttributionStore.Companion.setReferralId(referralId);
            }
            if (data != null) {
                AttributionStore.Companion.setData(data);
            }
            if (route != null) {
                AttributionStore.Companion.setRoute(route);
            }
        }

        if (getIntent().hasExtra("_ddCampaign")) {
            AttributionStore.Companion.setCampaign(getIntent().getStringExtra("_ddCampaign"));
        }
        if (getIntent().hasExtra("forwardTo")) {
            AttributionStore.Companion.setForwardTo(getIntent().getStringExtra("forwardTo"));
        }
        if (getIntent().hasExtra("forwardto")) {
            AttributionStore.Companion.setForwardTo(getIntent().getStringExtra("forwardto"));
        }
        if (getIntent().hasExtra("affiliateId")) {
            AttributionStore.Companion.setAffiliateId(getIntent().getStringExtra("affiliateId"));
        }
        if (getIntent().hasExtra("affiliateid")) {
            AttributionStore.Companion.setAffiliateId(getIntent().getStringExtra("affiliateid"));
        }
        if (getIntent().hasExtra("data")) {
            AttributionStore.Companion.setData(getIntent().getStringExtra("data"));
        }
        if (getIntent().hasExtra("route")) {
            AttributionStore.Companion.setRoute(getIntent().getStringExtra("route"));
        }

        String defaultAffiliateId = getResources().getString(R.string.affiliateId);
        if (!defaultAffiliateId.isEmpty()) {
            AttributionStore.Companion.setAffiliateId(defaultAffiliateId);
        }

        // A push open is logged only when the intent has a cid extra and the ab_nc extra equals
        // that exact channel id.
        if (getIntent().hasExtra("cid")
                && getIntent().hasExtra("ab_nc")
                && getIntent().getStringExtra("ab_nc").equals("com_appboy_default_notification_channel")) {
            analyticsTracker.getValue().logPushNotificationOpened(this, getIntent().getStringExtra("cid"));
        }
    }

    /**
     * Builds the start URL as
     * <target>/index.html?device=android&lang=<language>&affiliateId=...&devicePlatform=...&referralId=.../#/<route>.
     * AttributionStore values are concatenated as they are, so a null value appears as the text
     * null.
     */
    private void loadStartUrl() {
        String TARGET_URL = AppPreferences.INSTANCE.getTargetUrl();
        String language = Locale.getDefault().getLanguage();
        AttributionStore.Companion store = AttributionStore.Companion;
        startUrl = TARGET_URL + "/index.html?device=" + "android"
                + "&lang=" + language
                + "&affiliateId=" + store.getAffiliateId()
                + "&devicePlatform=" + getString(R.string.DEVICE_PLATFORM)
                + "&referralId=" + store.getReferralId()
                + "/#/" + store.getRoute();
        AppLogger.log(this, "URL: " + startUrl, false);
        loadUrl(startUrl);
        splashManager.showSplash(appView.getView());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        // After the load is started, the splash is shown over the web view, the window background
        // is set to black, and the startup helper is told the URL was loaded.
        appManager.onUrlLoaded();

        webViewState.observeKeyboard(appView.getView(), this::onKeyboardChanged);
        // The voice-chat manager is created only here, so it stays null until the start URL loads;
        // onPause checks for null and NotificationCommand receives whatever value it has at that
        // moment.
        voiceChatManager = new VoiceChatManager(this, this, appView);
    }

    private void showUpdateSnackbar() {
        // The install listener is removed first so it stops prompting, but onResume can still show
        // the snackbar again through handleAppUpdateState while the download is waiting.
        appUpdateManager.unregisterListener(installStateListener);
        DialogUtils.INSTANCE.showSnackBar(findViewById(android.R.id.content),
                getString(R.string.UPDATE_DOWNLOADED_MESSAGE),
                getString(R.string.RESTART_ACTION),
                getResources().getColor(R.color.SNACKBAR_COLOR),
                this::onUpdateSnackbarClick);
    }

    private void onUpdateSnackbarClick(View view) {
        // Installs the downloaded flexible update, which restarts the app.
        appUpdateManager.completeUpdate();
    }

    private void handleFacebookDeepLink(AppLinkData data) {
        // Only route and affiliateId are read from a deferred link, and a null result from the
        // fetch is ignored.
        if (data != null) {
            AppLogger.log(this, "Received DeepLink from Facebook: uri " + data.getTargetUri(), false);
            String route = data.getTargetUri().getQueryParameter("route");
            String affiliateId = data.getTargetUri().getQueryParameter("affiliateId");
            if (route != null) {
                AttributionStore.Companion.setRoute(route);
            }
            if (affiliateId != null) {
                AttributionStore.Companion.setAffiliateId(affiliateId);
            }
        }
    }

    public void startInit() {
        try {
            // super.init() creates the Cordova web view that appView refers to. The device id is
            // requested only if it succeeds; on failure a dialog is shown whose button finishes
            // the activity.
            super.init();
            requestDeviceId();
        } catch (Exception e) {
            DialogHelper.showDialog("Oops", "Something went wrong! Please try again later", "Ok", this::finish,
                    null, null, this, isFinishing());
            e.printStackTrace();
        }
    }

    private void requestDeviceId() {
        new DeviceIdTask(getApplicationContext()) {
            @Override
            public void onResult(Object object) {
                // Turns the Android ID into a name-based UUID and removes the dashes, which gives
                // 32 hex characters. This value is always stored as the mobile id and is also the
                // fallback advertising id.
                String androidIdHash = UUID.nameUUIDFromBytes(Settings.Secure.getString(
                        UIActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes())
                        .toString().replace("-", "");
                try {
                    // A result that is not a String, or is null, throws here and falls back to the
                    // hashed Android ID. A UUID-style result just has its dashes stripped.
                    UIActivity.this.deviceId = ((String) object).replace("-", "");
                } catch (Exception e) {
                    AppLogger.logException(UIActivity.this.getApplicationContext(), e, false);
                    // Fall back to the hashed Android ID
                    UIActivity.this.deviceId = androidIdHash;
                }

                AppPreferences.INSTANCE.setAdvertId(UIActivity.this.deviceId);
                AppPreferences.INSTANCE.setMobileId(androidIdHash);

                // Loading the page waits for this callback, so deviceId and both preferences are
                // set before the start URL is built.
                startWebLoad(UIActivity.this);
            }
        }.execute();
    }

    static void startWebLoad(UIActivity activity) {
        activity.loadStartUrl();
    }

    /**
     * Splash actions are run through CommandRunner. Any type other than "show" or "hide" is only
     * logged and leaves splashShown unchanged.
     */
    public void handleSplashAction(String type) {
        ArrayList<Command> commands = new ArrayList<>();
        switch (type) {
            case "show" -> {
                splashShown = true;
                commands.add(new LottieSplashCommand(this, this, getWindow().getDecorView().getRootView()));
                new CommandRunner(commands).execute();
            }
            case "hide" -> {
                splashShown = false;
                commands.add(new HideSplashScreenCommand(this, getWindow().getDecorView().getRootView()));
                new CommandRunner(commands).execute();
                // runOnUiThread runs immediately when already on the UI thread and posts
                // otherwise, so "hide" can be requested from a plugin thread.
                runOnUiThread(this::onSplashHidden);
            }
            default -> AppLogger.log(this, "Unknown splash action", false);
        }
    }

    private void onSplashHidden() {
        splashManager.hideSplash(appView);
    }

    public void handleAuthCommand(JSONArray args, CallbackContext callbackContext) {
        // Builds an AdsCommand around the page's web view and initialises it with the support
        // manager.
        AdsCommand command = new AdsCommand(this, callbackContext, args, appView);
        command.initialize(helpshiftManager);
    }

    public void handleNotificationCommand(JSONArray args, CallbackContext callbackContext) {
        NotificationCommand notification = new NotificationCommand(this, callbackContext, args);
        // voiceChatManager is null until loadStartUrl has run.
        notification.execute(voiceChatManager);
    }

    public void handleTouchCommand(JSONArray args, CallbackContext callbackContext) {
        TouchCommand cmd = new TouchCommand(this, callbackContext, args);
        cmd.execute(webController, appView.getView());

        try {
            // args[0].action equal to "show" hides the banner, and any other action shows it when
            // the network flag is set; a missing action key throws JSONException, which is only
            // printed.
            JSONObject obj = args.getJSONObject(0);
            if (obj.getString("action").equals("show")) {
                BannerAds.clearBanner(this, appView.getView(), adsManager.getValue(), false, null);
            } else {
                if (networkAvailable) {
                    BannerAds.showBanner(this, appView.getView(), adsManager.getValue(),
                            AdUnitIds.getInstance().getBannerId(), null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replaces any previous touch listener, so only the callback from the latest touch command
        // is used to close the overlay.
        appView.getView().setOnTouchListener((v, event) -> handleWebTouch(callbackContext, v, event));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        AppLogger.log(this, "requestCode = " + requestCode + " resultCode = " + resultCode, false);
        // Arrow cases do not fall through. 9001 is the in-app update, 2001 sign-in, 2002 the games
        // connection, and 2003 or 2004 disconnect the games service on result 10001. Every other
        // request code goes to the Facebook handler.
        switch (requestCode) {
            // In-app update flow
            case 9001 -> {
                AppLogger.log(this, "Flexible update result: " + resultCode, false);
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, getString(R.string.UPDATE_SUCCESS_MESSAGE),
                            Toast.LENGTH_LONG).show();
                } else {
                    AppLogger.log(this, getString(R.string.UPDATE_FAILED_MESSAGE), false);
                }
            }
            case 2001 ->
                    GoogleSignInPlugin.instance.handleSignInResult(resultCode, intent);
            case 2003, 2004 -> {
                if (resultCode == 10001) {
                    GamesManager.PROVIDER.get().disconnect();
                }
            }
            case 2002 -> {
                AppLogger.log(this, "GPGS: " + resultCode, false);
                if (resultCode == 10002) {
                    AppLogger.log(this, "Failed to connect to Google Play Game Services!", false);
                }
                if (resultCode == RESULT_OK) {
                    GamesManager.PROVIDER.get().connect();
                }
            }
            default -> facebookConnect.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Only the key-down edge of the back key is reported, so one press produces one
        // BackButtonPressed event. The event still goes on to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            webController.handleBackPress(appView.getView());
            EventDispatcher.dispatch(appView, WindowEvent.BackButtonPressed, null);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        AppLogger.log(this, "Pause", true);
        // Ads, web view state, voice chat and the overlay controller are all told about the pause;
        // voice chat only if it exists yet.
        adsManager.getValue().onPause(this);
        webViewState.onPause();
        if (voiceChatManager != null) {
            voiceChatManager.handlePause();
        }
        webController.onPause();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Online and with no keyboard showing, the banner is shown again after rotation. Offline,
        // the splash layout is reset with a keyboard height of 0.
        if (networkAvailable) {
            if (!webViewState.keyboardVisible) {
                BannerAds.showBanner(this, appView.getView(), adsManager.getValue(),
                        AdUnitIds.getInstance().getBannerId(), null);
            }
        } else {
            splashManager.updateLayout(appView.getView(), 0, Gravity.TOP);
        }
        if (webController != null) {
            webController.onConfigurationChanged(appView.getView());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the default key-down handling never sees it. The volume keys
        // change the music stream and show the system volume UI.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lets dispatchTouchEvent reach the Activity implementation after reporting the touch to
     * DetectTouchUtils.
     */
    public boolean superDispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Logger.d("Cordova|SafeDK: Execution> Lcom/fenrivel/base/activities/UIActivity;->dispatchTouchEvent(Landroid/view/MotionEvent;)Z");
        DetectTouchUtils.activityOnTouch("org.apache.cordova", event);
        return superDispatchTouchEvent(event);
    }

    private long[] tapTimestamps = new long[5];

    private boolean handleWebTouch(CallbackContext callbackContext, View v, MotionEvent event) {
        // Closes an open overlay on any touch and shows the banner again if the network flag is
        // set. It returns false, so the touch still reaches the web page.
        if (webController.isOpen()) {
            webController.close(callbackContext, appView.getView());
            if (networkAvailable) {
                BannerAds.showBanner(this, appView.getView(), adsManager.getValue(),
                        AdUnitIds.getInstance().getBannerId(), null);
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes come from requestPermission: 1 storage plus camera, 2 voice, 3 and 4
        // notifications. Only grantResults[0] is checked, so for code 1 the storage result alone
        // decides. An empty array, which a cancelled dialog gives, counts as denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResults.dispatchResult(this, requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppLogger.log(this, "Permission granted: " + requestCode, false);
                    webController.onPermissionGranted(appView.getView());
                    // Pending is set to true whether voice was granted or not, and on denial the
                    // request is handed to the requester again.
                    webController.setPermissionPending(true);
                } else {
                    PermissionRequester.dispatcher.dispatchRequest(requestCode, this, this);
                    webController.setPermissionPending(true);
                }
                break;
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppLogger.log(this, "Permission granted: " + requestCode, false);
                } else {
                    AppLogger.log(this, "Permission not granted: " + requestCode, false);
                    PermissionRequester.dispatcher.dispatchRequest(requestCode, this, this);
                }
                break;
            case 3:
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppLogger.log(this, "Permission granted: " + requestCode, false);
                    // Both notification codes report the result to the native command handler, and
                    // a denial also goes back to the requester.
                    nativeCommandHandler.onPermissionGranted();
                } else {
                    AppLogger.log(this, "Permission not granted: " + requestCode, false);
                    nativeCommandHandler.onPermissionDenied();
                    PermissionRequester.dispatcher.dispatchRequest(requestCode, this, this);
                }
                break;
            default:
                AppLogger.log(this, "Unknown request code", false);
                break;
        }
    }

    public void handleFacebookCommand(JSONArray args, CallbackContext callbackContext) {
        facebookConnect.handleRequest(args, callbackContext);
    }

    public void handleGameCenterCommand(String action) {
        GameCenterCommand cmd = new GameCenterCommand();
        cmd.handleAction(this, action);
    }

    public void handleHelpshiftCommand(JSONArray args, CallbackContext callbackContext) {
        HelpshiftCommand command = new HelpshiftCommand(this, callbackContext, args);
        command.handle(helpshiftManager);
    }

    public boolean hasPermission(ManifestPermission permission) {
        // STORAGE checks only the write permission, although requestPermission also asks for the
        // camera. Any other value returns false.
        switch (permission) {
            case NOTIFICATIONS_DEFAULT, NOTIFICATIONS_OPEN_SETTINGS -> {
                return ContextCompat.checkSelfPermission(this,
                        Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            }
            case STORAGE -> {
                return ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }
            case VOICE -> {
                return ContextCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            }
            case CAMERA -> {
                return ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            }
            default -> {
                return false;
            }
        }
    }

    // Request codes: 1 storage, 2 voice, 3 and 4 notifications
    public void requestPermission(ManifestPermission permission) {
        // Two permissions are requested under code 1 but handled as one result in
        // onRequestPermissionsResult. The two notification variants differ only by code, 3 or 4.
        switch (permission) {
            case STORAGE -> ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
            }, 1);
            case VOICE -> ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.RECORD_AUDIO,
            }, 2);
            case NOTIFICATIONS_DEFAULT ->
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.POST_NOTIFICATIONS,
                    }, 3);
            case NOTIFICATIONS_OPEN_SETTINGS ->
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.POST_NOTIFICATIONS,
                    }, 4);
            default -> AppLogger.log(this, "Unknown permission requested", false);
        }
    }

    public void openAppSettings() {
        // Opens this app's system settings page. FLAG_ACTIVITY_NEW_TASK is needed because the
        // activity is started from the application context, not from an activity.
        Uri packageUri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.setData(packageUri);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityChecked(getApplicationContext(), settingsIntent);
    }

    public static void startActivityChecked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored silently. Otherwise the intent is passed to the brand-safety
        // click check before it is started.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.apache.cordova");
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent here and in onResume, where
        // handleIntentData applies its parameters.
        setIntent(intent);
        // Answers the stored callback once a redirect URI arrives. A code is sent as an
        // AuthCodeResponse and an error as an AuthErrorResponse, both through success. The
        // callback is cleared even when the URI has neither.
        if (pendingCallback != null && getIntent().getData() != null) {
            if (getIntent().getData().getQueryParameter("code") != null) {
                String gsonString = new Gson().toJson(
                        new AuthCodeResponse(getIntent().getData().getQueryParameter("code")));
                try {
                    JSONObject json = new JSONObject(gsonString);
                    pendingCallback.success(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (getIntent().getData().getQueryParameter("error") != null) {
                String gsonString = new Gson().toJson(
                        new AuthErrorResponse(getIntent().getData().getQueryParameter("error")));
                try {
                    JSONObject json = new JSONObject(gsonString);
                    pendingCallback.success(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            pendingCallback = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Stores the open time in epoch milliseconds, then removes every preference whose key
        // starts with notification_sent_, so those markers last only until the next resume.
        AppPreferences.INSTANCE.setLastAppOpen(System.currentTimeMillis());
        SharedPreferences.Editor editor = AppPreferences.INSTANCE.getPreferences().edit();
        Map<String, ?> allEntries = AppPreferences.INSTANCE.getPreferences().getAll();
        for (String key : allEntries.keySet()) {
            if (key.startsWith("notification_sent_")) {
                editor.remove(key);
            }
        }
        editor.apply();

        AppLogger.log(this, "Resume", true);
        adsManager.getValue().onResume(this);
        // Runs on every resume, so the current intent's parameters are applied to AttributionStore
        // again each time.
        handleIntentData();

        notificationManager.onResume();
        helpshiftManager.onResume();
        // Checks again on every resume whether a downloaded update is waiting or a started flow
        // needs to resume.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::handleAppUpdateState);
    }

    private void handleAppUpdateState(@NonNull AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        }
        // Resumes an update flow that was started earlier and interrupted, using the same request
        // code 9001 as the first prompt.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        this,
                        AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(),
                        9001);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracks visibility between onStart and onStop for code that reads the static flag.
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The three cleanup calls share one try, so an exception from stopping the server skips
        // unregistering the listener and disconnecting the games service. The SourcePoint dispose
        // after the try always runs.
        try {
            webServer.stop();
            appUpdateManager.unregisterListener(installStateListener);
            GamesManager.PROVIDER.get().disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SourcePointManager.INSTANCE.dispose(this);
    }
}
