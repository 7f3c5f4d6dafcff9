// Stand-in for the AppLovin MAX SDK (ad service, not rebuilt): one served placeholder ad.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String placement;

    public MaxAd(String adUnitId, MaxAdFormat format, String placement) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.placement = placement;
    }

    public String getAdUnitId() { return adUnitId; }
    public MaxAdFormat getFormat() { return format; }
    public String getPlacement() { return placement; }
    public String getNetworkName() { return "AppLovin"; }
    public String getNetworkPlacement() { return adUnitId; }

    /** A nominal price per impression, in USD, so the revenue path runs. */
    public double getRevenue() { return 0.001; }
}
