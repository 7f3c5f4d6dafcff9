/*
 * Adapts the Google Mobile Ads full-screen callbacks to an I_2 listener. Clicks and impressions
 * pass straight through, a dismissal calls b() and then onAdClosed(), and a show failure is
 * wrapped in a NetworkError tagged SHOW_FAILED with the SDK's error code and message.
 */
package privobex;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import errors.NetworkError;

import io.bidmachine.ads.networks.gam.I_2;

class FullScreenCallbackAdapter extends FullScreenContentCallback {

    @NonNull
    private final I_2 listener;

    FullScreenCallbackAdapter(@NonNull I_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        listener.onAdClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        listener.b();
        listener.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        listener.onAdShowFailed(new NetworkError(NetworkError.SHOW_FAILED, adError.getCode(), adError.getMessage()));
    }

    @Override
    public void onAdImpression() {
        listener.onAdShown();
    }
}
