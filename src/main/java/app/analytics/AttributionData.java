/*
 * Collects install-attribution fields through setters only and turns them into JSON with Gson,
 * which reads the private fields by reflection. Each JSON key is the Java field name, for example
 * afCostValue. By default Gson leaves out null fields, so unset strings are absent from the
 * output, while deepLinkOnFirstLaunch, a primitive, is always present.
 */
package app.analytics;

import com.google.gson.Gson;

/**
 * The install attribution AppsFlyer reports; serialize() gives it as JSON.
 */
public class AttributionData {
    private boolean deepLinkOnFirstLaunch;
    private String adgroupId, agency, adgroup, afCostModel, afCostValue, clickTime, campaign, afSiteId, siteId,
            afStatus, mediaSource, afAdset, clickId, adgroupName, afCostCurrency, afMessage, installTime, campaignId;

    public void setDeepLinkOnFirstLaunch(boolean v) { deepLinkOnFirstLaunch = v; }
    public void setAdgroupId(String v) { adgroupId = v; }
    public void setAgency(String v) { agency = v; }
    public void setAdgroup(String v) { adgroup = v; }
    public void setAfCostModel(String v) { afCostModel = v; }
    public void setAfCostValue(String v) { afCostValue = v; }
    public void setClickTime(String v) { clickTime = v; }
    public void setCampaign(String v) { campaign = v; }
    public void setAfSiteId(String v) { afSiteId = v; }
    public void setSiteId(String v) { siteId = v; }
    public void setAfStatus(String v) { afStatus = v; }
    public void setMediaSource(String v) { mediaSource = v; }
    public void setAfAdset(String v) { afAdset = v; }
    public void setClickId(String v) { clickId = v; }
    public void setAdgroupName(String v) { adgroupName = v; }
    public void setAfCostCurrency(String v) { afCostCurrency = v; }
    public void setAfMessage(String v) { afMessage = v; }
    public void setInstallTime(String v) { installTime = v; }
    public void setCampaignId(String v) { campaignId = v; }

    public String serialize() {
        // A new Gson is made on each call, and the output reflects the field values at the moment
        // of the call.
        return new Gson().toJson(this);
    }
}
