/*
 * Plugs Google Mobile Ads (Ad Manager) into the AdNetworkAdapter framework. isAvailable requires
 * both an application id in the manifest meta-data and a loadable AdManagerAdView class.
 * initialize starts MobileAds, and createAd maps each supported AdsFormat to an interstitial, a
 * banner of the matching size or a rewarded ad. getVersion reports the linked SDK's major, minor
 * and micro version.
 */
package privobex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.ads.networks.gam.j;
import io.bidmachine.ads.networks.gam.t_2;

import network.AdNetworkAdapter;
import version.Version;

public class PrivoBex extends AdNetworkAdapter {

    public PrivoBex() {
        super(21, new Version(23, 0, 0));
    }

    private boolean isAdManagerAvailable() {
        try {
            // Reading a static field forces AdManagerAdView to load. An exception here, or the
            // class missing at runtime, makes the adapter report itself unavailable.
            int i = AdManagerAdView.b;
            return true;
        } catch (Exception | NoClassDefFoundError e) {
            return false;
        }
    }

    /**
     * Every failure, such as an unknown package name, yields false rather than propagating.
     */
    private boolean hasApplicationId(@NonNull Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData == null) {
                return false;
            }
            // A missing key or an empty value both make TextUtils.isEmpty true, so the method
            // returns false.
            String appId = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
            return !TextUtils.isEmpty(appId);
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void initialize(@NonNull Context context) {
        MobileAds.initialize(context);
    }

    @Override
    public boolean isAvailable(@NonNull Context context) {
        // The && short-circuits, so the class check runs only when an application id is present.
        return hasApplicationId(context) && isAdManagerAvailable();
    }

    @Nullable
    @Override
    public InternalGAMAd createAd(@NonNull j Server2ServerParameters,
                                  @NonNull AdsFormat adsFormat,
                                  @NonNull t_2 adDataSpec) {
        // Each banner size gets its own AdSize: for example Banner_728x90 becomes LEADERBOARD, and
        // both Banner and Banner_320x50 become BANNER. Any format not listed falls through to
        // null.
        switch (adsFormat) {
            case Interstitial:
            case InterstitialStatic:
            case InterstitialVideo:
                return new GamInterstitialAd(Server2ServerParameters, adsFormat, adDataSpec);
            case Banner_320x50:
            case Banner:
                return new GamBannerAd(Server2ServerParameters, adsFormat, adDataSpec, AdSize.BANNER);
            case Banner_728x90:
                return new GamBannerAd(Server2ServerParameters, adsFormat, adDataSpec, AdSize.LEADERBOARD);
            case Banner_300x250:
                return new GamBannerAd(Server2ServerParameters, adsFormat, adDataSpec, AdSize.MEDIUM_RECTANGLE);
            case Rewarded:
            case RewardedStatic:
            case RewardedVideo:
                return new GamRewardedAd(Server2ServerParameters, adsFormat, adDataSpec);
        }
        return null;
    }

    @Nullable
    @Override
    public Version getVersion() {
        // The three parts are copied field by field into this framework's Version type.
        VersionInfo versionInfo = MobileAds.getVersion();
        return new Version(
                versionInfo.getMajorVersion(),
                versionInfo.getMinorVersion(),
                versionInfo.getMicroVersion()
        );
    }
}
