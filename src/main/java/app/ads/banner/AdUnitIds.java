/*
 * Holds one shared, mutable set of configuration strings. instance, getInstance() and get() all
 * return the same object. Setters store values as given and getters return them unchanged, so each
 * string getter yields null until its setter has run. getBannerId, getInterstitialId,
 * getRewardedId and their main or secondary variants read the same fields as the matching Old or
 * New getters. trackingEnabled is the only volatile field.
 */
package app.ads.banner;

/**
 * The ids the app gets from its native module at start (App.onCreate), shared by the ads, sign-in
 * and startup code. Some values are read under other names: the main ad units are the "old" ids,
 * the secondary ones the "new" ids.
 */
public class AdUnitIds {
    /**
     * Created eagerly when the class loads, so every accessor sees the same object without
     * locking.
     */
    public static final AdUnitIds instance = new AdUnitIds();

    public static AdUnitIds getInstance() {
        return instance;
    }

    public static AdUnitIds get() {
        return instance;
    }

    /** Set once the environment is set up; the splash screen waits for it. */
    public volatile boolean trackingEnabled;

    /**
     * Each string field starts as null and changes only through its own setter.
     */
    private String deltaDnaCollectionUrl;
    private String deltaDnaEnvKey;
    private String vivoxApi;
    private String vivoxDomain;
    private String vivoxIssuer;
    private String attributionAppToken;
    private String adsAppId;
    private String adBannerNewId;
    private String adBannerOldId;
    private String adInterstitialNewId;
    private String adInterstitialOldId;
    private String adRewardedVideoNewId;
    private String adRewardedVideoOldId;
    private String googleWebClientId;
    /**
     * Starts empty rather than null, the same value setEMIds stores for null.
     */
    private String[] emIds = new String[0];

    /**
     * Reads the volatile flag, so a thread polling here sees the value written by whichever thread
     * sets it.
     */
    public boolean isEnabled() {
        return trackingEnabled;
    }

    /**
     * Returns the same field as getMainBannerId and getAdBannerOldId.
     */
    public String getBannerId() {
        return adBannerOldId;
    }

    public String getMainBannerId() {
        return adBannerOldId;
    }

    public String getInterstitialId() {
        return adInterstitialOldId;
    }

    public String getSecondaryInterstitialId() {
        return adInterstitialNewId;
    }

    public String getRewardedId() {
        return adRewardedVideoOldId;
    }

    public String getSecondaryRewardedId() {
        return adRewardedVideoNewId;
    }

    /**
     * Returns googleWebClientId, the same value getGoogleWebClientId gives.
     */
    public String getServerClientId() {
        return googleWebClientId;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes what later
     * callers see.
     */
    public String[] getEMIds() {
        return emIds;
    }

    /**
     * Null is replaced by an empty array, so getEMIds never returns null; for example, after
     * setEMIds(null), getEMIds().length is 0.
     */
    public void setEMIds(String[] emIds) {
        this.emIds = emIds == null ? new String[0] : emIds;
    }

    public String getDeltaDnaCollectionUrl() {
        return deltaDnaCollectionUrl;
    }

    public void setDeltaDnaCollectionUrl(String deltaDnaCollectionUrl) {
        this.deltaDnaCollectionUrl = deltaDnaCollectionUrl;
    }

    public String getDeltaDnaEnvKey() {
        return deltaDnaEnvKey;
    }

    public void setDeltaDnaEnvKey(String deltaDnaEnvKey) {
        this.deltaDnaEnvKey = deltaDnaEnvKey;
    }

    public String getVivoxApi() {
        return vivoxApi;
    }

    public void setVivoxApi(String vivoxApi) {
        this.vivoxApi = vivoxApi;
    }

    public String getVivoxDomain() {
        return vivoxDomain;
    }

    public void setVivoxDomain(String vivoxDomain) {
        this.vivoxDomain = vivoxDomain;
    }

    public String getVivoxIssuer() {
        return vivoxIssuer;
    }

    public void setVivoxIssuer(String vivoxIssuer) {
        this.vivoxIssuer = vivoxIssuer;
    }

    public String getAttributionAppToken() {
        return attributionAppToken;
    }

    public void setAttributionAppToken(String attributionAppToken) {
        this.attributionAppToken = attributionAppToken;
    }

    public String getAdsAppId() {
        return adsAppId;
    }

    public void setAdsAppId(String adsAppId) {
        this.adsAppId = adsAppId;
    }

    public String getAdBannerNewId() {
        return adBannerNewId;
    }

    public void setAdBannerNewId(String adBannerNewId) {
        this.adBannerNewId = adBannerNewId;
    }

    public String getAdBannerOldId() {
        return adBannerOldId;
    }

    public void setAdBannerOldId(String adBannerOldId) {
        this.adBannerOldId = adBannerOldId;
    }

    public String getAdInterstitialNewId() {
        return adInterstitialNewId;
    }

    public void setAdInterstitialNewId(String adInterstitialNewId) {
        this.adInterstitialNewId = adInterstitialNewId;
    }

    public String getAdInterstitialOldId() {
        return adInterstitialOldId;
    }

    public void setAdInterstitialOldId(String adInterstitialOldId) {
        this.adInterstitialOldId = adInterstitialOldId;
    }

    public String getAdRewardedVideoNewId() {
        return adRewardedVideoNewId;
    }

    public void setAdRewardedVideoNewId(String adRewardedVideoNewId) {
        this.adRewardedVideoNewId = adRewardedVideoNewId;
    }

    public String getAdRewardedVideoOldId() {
        return adRewardedVideoOldId;
    }

    public void setAdRewardedVideoOldId(String adRewardedVideoOldId) {
        this.adRewardedVideoOldId = adRewardedVideoOldId;
    }

    public String getGoogleWebClientId() {
        return googleWebClientId;
    }

    public void setGoogleWebClientId(String googleWebClientId) {
        this.googleWebClientId = googleWebClientId;
    }
}
