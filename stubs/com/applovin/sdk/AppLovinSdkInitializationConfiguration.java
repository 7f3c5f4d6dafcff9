// Stand-in for the AppLovin MAX SDK (ad service, not rebuilt): the settings initialize takes.
package com.applovin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdkInitializationConfiguration {
    private final String sdkKey;
    private final List<String> adUnitIds;
    private final String mediationProvider;

    private AppLovinSdkInitializationConfiguration(Builder b) {
        sdkKey = b.sdkKey;
        adUnitIds = b.adUnitIds;
        mediationProvider = b.mediationProvider;
    }

    public static Builder builder(String sdkKey, Context context) { return new Builder(sdkKey); }

    public List<String> getAdUnitIds() { return adUnitIds; }

    public static class Builder {
        private final String sdkKey;
        private List<String> adUnitIds = new ArrayList<>();
        private String mediationProvider;

        Builder(String sdkKey) { this.sdkKey = sdkKey; }

        public Builder setAdUnitIds(List<String> ids) { adUnitIds = ids; return this; }
        public Builder setMediationProvider(String provider) { mediationProvider = provider; return this; }
        public AppLovinSdkInitializationConfiguration build() { return new AppLovinSdkInitializationConfiguration(this); }
    }
}
