// Stand-in for the Xiaomi GetApps install-referrer library (not served): only the listener type AppsFlyer's
// optional Xiaomi support links against. The client itself is absent, so AppsFlyer finds no Xiaomi referrer,
// as on a device without that library.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
