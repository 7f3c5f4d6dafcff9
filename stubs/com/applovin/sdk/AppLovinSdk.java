// Stand-in for the AppLovin MAX SDK (ad service, not rebuilt): initialises at once, no network.
package com.applovin.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.Locale;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static class Settings {
        private final TermsAndPrivacyPolicyFlowSettings flowSettings = new TermsAndPrivacyPolicyFlowSettings();
        private String userIdentifier;

        public void setUserIdentifier(String userIdentifier) { this.userIdentifier = userIdentifier; }
        public String getUserIdentifier() { return userIdentifier; }
        public TermsAndPrivacyPolicyFlowSettings getTermsAndPrivacyPolicyFlowSettings() { return flowSettings; }
    }

    public static class TermsAndPrivacyPolicyFlowSettings {
        private boolean enabled;
        private Uri privacyPolicyUri, termsOfServiceUri;

        public void setEnabled(boolean enabled) { this.enabled = enabled; }
        public void setPrivacyPolicyUri(Uri uri) { privacyPolicyUri = uri; }
        public void setTermsOfServiceUri(Uri uri) { termsOfServiceUri = uri; }
    }

    private static AppLovinSdk instance;
    private final Settings settings = new Settings();
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(Locale.getDefault().getCountry());
    private boolean initialized;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public Settings getSettings() { return settings; }

    public AppLovinSdkConfiguration getConfiguration() { return configuration; }

    public boolean isInitialized() { return initialized; }

    /**
     * Marks the SDK ready and calls the listener before returning, and shows no consent flow even
     * when it is enabled; the AppLovin SDK initialises in the background and calls back later.
     */
    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        initialized = true;
        Log.i("AppLovinSdk", "initialized (stand-in), ad units " + config.getAdUnitIds()
                + ", user " + settings.userIdentifier + ", terms flow " + settings.flowSettings.enabled);
        if (listener != null) listener.onSdkInitialized(configuration);
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "mediation debugger (stand-in): no networks");
    }
}
