package attribution

import app.ads.banner.AppPreferences
import app.analytics.events.DeepLinkData
import org.json.JSONObject

/**
 * The deep-link parameters (forwardTo, affiliateId, referralId, data, route, campaign) the app
 * was opened with. Each value set is kept for this run and saved, so load() brings back the
 * values of an earlier launch that this one did not set.
 */
class AttributionStore {

    companion object {
        private val values = HashMap<String, String>()

        fun getForwardTo() = get("forwardTo")
        fun getAffiliateId() = get("affiliateId")
        fun getReferralId() = get("referralId")
        fun getData() = get("data")
        fun getRoute() = get("route")
        fun getCampaign() = get("campaign")

        fun setForwardTo(value: String) = set("forwardTo", value)
        fun setAffiliateId(value: String) = set("affiliateId", value)
        fun setReferralId(value: String) = set("referralId", value)
        fun setData(value: String) = set("data", value)
        fun setRoute(value: String) = set("route", value)
        fun setCampaign(value: String) = set("campaign", value)

        fun load() {
            for (key in KEYS) {
                val saved = AppPreferences.getString(PREFIX + key)
                if (saved.isNotEmpty() && get(key).isEmpty()) values[key] = saved
            }
        }

        /** A deep link the attribution SDK resolved (also deferred ones, after install). */
        fun handle(link: DeepLinkData) {
            listOf(
                "forwardTo" to link.forwardTo, "affiliateId" to link.affiliateId,
                "referralId" to link.referralId, "data" to link.data, "route" to link.route
            ).forEach { (key, value) -> if (!value.isNullOrEmpty()) set(key, value) }
            if (!link.promoCode.isNullOrEmpty()) {
                setData(JSONObject().put("promoCode", link.promoCode).toString())
                setForwardTo("redeemPromoCode")
            }
        }

        private fun get(key: String): String = synchronized(values) { values[key] ?: "" }

        private fun set(key: String, value: String) {
            synchronized(values) { values[key] = value }
            AppPreferences.putString(PREFIX + key, value)
        }

        private const val PREFIX = "deepLink_"
        private val KEYS = listOf("forwardTo", "affiliateId", "referralId", "data", "route", "campaign")
    }
}
