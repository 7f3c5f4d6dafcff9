package com.fenrivel.base.requests.login;

/**
 * The page's mobile login request, sent to the game's API as JSON (Gson field names).
 */
public class MobileLoginRequest {

    private String advertId;
    private String mobileId;
    private String affiliateId;
    private String referralId;
    private String csec;

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setAffiliateId(String affiliateId) {
        this.affiliateId = affiliateId;
    }

    public void setReferralId(String referralId) {
        this.referralId = referralId;
    }

    public String getCsec() {
        return csec;
    }
}
