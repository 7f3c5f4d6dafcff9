// Stand-in for the AppLovin MAX SDK (ad service, not rebuilt): a full-screen placeholder ad that
// loads at once and closes on a tap (skipped) or after a few seconds (watched to the end).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    static final long SHOW_MILLIS = 3000;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    FullscreenAd(String adUnitId, MaxAdFormat format, Activity activity) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.activity = activity;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) { this.revenueListener = revenueListener; }

    public boolean isReady() { return ready; }

    /**
     * Loading always succeeds on the next main-loop turn and never calls onAdLoadFailed, unlike
     * the AppLovin SDK, which fetches from ad networks and can fail.
     */
    public void loadAd() {
        main.post(() -> {
            ready = true;
            listener.onAdLoaded(new MaxAd(adUnitId, format, null));
        });
    }

    void show(String placement, Activity host) {
        MaxAd ad = new MaxAd(adUnitId, format, placement);
        if (!ready) {
            listener.onAdDisplayFailed(ad, new MaxError(-24, "Ad not ready"));
            return;
        }
        ready = false;
        Activity on = host != null ? host : activity;
        TextView view = new TextView(on);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        on.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> close(view, ad, false));
        main.postDelayed(() -> close(view, ad, true), SHOW_MILLIS);
        listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    }

    private void close(TextView view, MaxAd ad, boolean watched) {
        if (view.getParent() == null) return;
        ((ViewGroup) view.getParent()).removeView(view);
        onClosed(ad, watched);
        listener.onAdHidden(ad);
    }

    void onClosed(MaxAd ad, boolean watched) {
    }
}
