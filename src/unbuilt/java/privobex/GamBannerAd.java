/*
 * Shows a Google Ad Manager banner of one fixed AdSize. B creates the view to fill its parent,
 * sets the ad unit from l() and a BannerListener, and loads a request built from n() and o(). H
 * exposes the view and j destroys it. BannerListener reports a load through ad.C() followed by
 * callback.a, and a failure through callback.b with a LOAD_FAILED NetworkError. It forwards
 * impressions and clicks to the D_2 listener returned by ad.k(), and ignores open and close
 * events.
 */
package privobex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import errors.NetworkError;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.D_2;
import io.bidmachine.ads.networks.gam.E_2;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.ads.networks.gam.N_2;
import io.bidmachine.ads.networks.gam.j;
import io.bidmachine.ads.networks.gam.t_2;

class GamBannerAd extends E_2 {

    /**
     * Fixed at construction; PrivoBex picks it from the requested banner format.
     */
    @NonNull
    private final AdSize adSize;
    /**
     * Null before B runs and again after j, so H returns null in both states.
     */
    @Nullable
    private AdManagerAdView adView;

    GamBannerAd(@NonNull j Server2ServerParameters,
                @NonNull AdsFormat adsFormat,
                @NonNull t_2 adDataSpec,
                @NonNull AdSize adSize) {
        super(Server2ServerParameters, adsFormat, adDataSpec);
        this.adSize = adSize;
    }

    @SuppressLint("MissingPermission")
    @UiThread
    @Override
    public void B(@NonNull Context context, @NonNull N_2 callback) {
        adView = new AdManagerAdView(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        adView.setAdUnitId(l());
        adView.setAdListener(new BannerListener(this, callback));
        adView.setAdSize(adSize);
        adView.loadAd(AdRequestFactory.create(n(), o()));
    }

    @Nullable
    @Override
    protected View H() {
        return adView;
    }

    @UiThread
    @Override
    protected void j() {
        // Because the field is set to null after destroying, a second call to j does nothing.
        BaseAdView view = adView;
        if (view != null) {
            view.destroy();
            adView = null;
        }
    }

    /**
     * Static, so it reaches the ad only through the reference passed in and not through an
     * implicit outer instance.
     */
    private static final class BannerListener extends AdListener {

        @NonNull
        private final InternalGAMAd ad;
        @NonNull
        private final N_2 callback;

        private BannerListener(@NonNull InternalGAMAd ad,
                               @NonNull N_2 callback) {
            this.ad = ad;
            this.callback = callback;
        }

        @Override
        public void onAdLoaded() {
            ad.C();
            callback.a(ad);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            callback.b(
                    ad,
                    new NetworkError(NetworkError.LOAD_FAILED, loadAdError.getCode(), loadAdError.getMessage())
            );
        }

        @Override
        public void onAdImpression() {
            // When ad.k() returns null the impression is dropped rather than queued.
            D_2 adListener = ad.k();
            if (adListener != null) {
                adListener.onAdShown();
            }
        }

        @Override
        public void onAdClicked() {
            D_2 adListener = ad.k();
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdClosed() {

        }
    }

}
