/*
 * Loads and shows a Google Ad Manager interstitial. B starts an asynchronous load for the ad unit
 * from l(), with a request built from n() and o(). When it succeeds, InterstitialLoadCallback
 * stores the loaded ad in the owner, calls C() and reports it through callback.a. K shows the
 * stored ad, routing its full-screen events through FullScreenCallbackAdapter, and j detaches that
 * callback and drops the ad.
 */
package privobex;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import errors.NetworkError;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.I_2;
import io.bidmachine.ads.networks.gam.J_2;
import io.bidmachine.ads.networks.gam.N_2;
import io.bidmachine.ads.networks.gam.j;
import io.bidmachine.ads.networks.gam.t_2;

class GamInterstitialAd extends J_2 {

    /**
     * Written only by InterstitialLoadCallback, so it stays null before a load finishes, after a
     * failed load and after j.
     */
    @Nullable
    private AdManagerInterstitialAd interstitialAd;

    GamInterstitialAd(@NonNull j Server2ServerParameters,
                      @NonNull AdsFormat adsFormat,
                      @NonNull t_2 adDataSpec) {
        super(Server2ServerParameters, adsFormat, adDataSpec);
    }

    @UiThread
    @Override
    protected void B(@NonNull Context context, @NonNull N_2 callback) {
        AdManagerInterstitialAd.load(
                context,
                l(),
                AdRequestFactory.create(n(), o()),
                new InterstitialLoadCallback(this, callback)
        );
    }

    @UiThread
    @Override
    protected void K(@NonNull Activity activity, @NonNull I_2 callback) {
        // Calling K before a successful load reports a show failure to the callback instead of
        // throwing.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenCallbackAdapter(callback));
            interstitialAd.show(activity);
        } else {
            callback.onAdShowFailed(NetworkError.fromMessage("InternalGAM interstitial object is null or not loaded"));
        }
    }

    @UiThread
    @Override
    protected void j() {
        if (interstitialAd != null) {
            // Removing the callback first stops further full-screen events from reaching the old
            // listener once the ad is released.
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd = null;
        }
    }

    private static final class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {

        @NonNull
        private final GamInterstitialAd owner;
        @NonNull
        private final N_2 callback;

        public InterstitialLoadCallback(@NonNull GamInterstitialAd owner,
                                        @NonNull N_2 callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
            // Stored before C() and callback.a, so the loaded object is already in place when the
            // owner is reported as loaded.
            owner.interstitialAd = interstitialAd;
            owner.C();
            callback.a(owner);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            callback.b(
                    owner,
                    new NetworkError(NetworkError.LOAD_FAILED, loadAdError.getCode(), loadAdError.getMessage())
            );
        }
    }

}
