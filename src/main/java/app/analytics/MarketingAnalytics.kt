/*
 * MarketingAnalytics implements AnalyticsService by sending the app's analytics to AppsFlyer and
 * Braze. initialize configures Braze first and asks for the Braze device id asynchronously.
 * AppsFlyer starts only from that callback, with the id attached as additional data when the
 * lookup succeeds. Deep links reach the caller's onDeepLink through dispatchDeepLink by two
 * routes: the AppsFlyer deep-link subscription, and the conversion listener on a first launch when
 * that is enabled. The listener also copies known attribution keys into the shared
 * AttributionData, which attributionString serializes, and then calls onReady.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.analytics.events.AdRevenueEvent
import app.analytics.events.AnalyticsService
import app.analytics.events.CustomEvent
import app.analytics.events.DeepLinkData
import app.analytics.events.LevelEvent
import app.analytics.events.LifecycleEvent
import app.analytics.events.RegistrationEvent
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.appsflyer.logAdRevenue
import com.appsflyer.api.PurchaseClient
import com.appsflyer.api.Store
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.braze.events.IValueCallback

class MarketingAnalytics : AnalyticsService {

    /**
     * State shared across calls: initAppsFlyer sets the first-launch flag here, the conversion
     * listener fills it through applyAttributionMap, and attributionString reads it.
     */
    private val attributionData = AttributionData()

    /**
     * Called only from the Braze device-id callback, on success or on error. It registers the
     * listener, then starts the SDK, then subscribes for deep links, then starts purchase
     * observing.
     */
    private fun initAppsFlyer(
        context: Context,
        id: String,
        debug: Boolean,
        deepLinkOnFirstLaunch: Boolean,
        onDeepLink: ((DeepLinkData) -> Unit)?,
        onReady: (() -> Unit)?
    ) {
        // The flag is stored before the SDK starts, so the serialized attribution carries it even
        // if conversion data never arrives.
        attributionData.setDeepLinkOnFirstLaunch(deepLinkOnFirstLaunch)

        // The listener keeps the caller's callbacks so that arriving conversion data can dispatch
        // a deep link and signal readiness.
        AppsFlyerLib.getInstance().init(
            id,
            ConversionListener(
                deepLinkOnFirstLaunch = deepLinkOnFirstLaunch,
                marketingAnalytics = this@MarketingAnalytics,
                onDeepLink = onDeepLink,
                onReady = onReady
            ),
            context
        )
        // With false, AppsFlyer does not hold its launch until a customer user id exists; identify
        // sets that id later.
        AppsFlyerLib.getInstance().waitForCustomerUserId(false)
        AppsFlyerLib.getInstance().start(context)
        // Only a FOUND result is dispatched; other statuses are ignored and onDeepLink is not
        // called.
        AppsFlyerLib.getInstance().subscribeForDeepLink { deepLinkResult ->
            if (deepLinkResult.status == DeepLinkResult.Status.FOUND) {
                val deepLinkObj: DeepLink = deepLinkResult.deepLink

                val deepLinkValue = deepLinkObj.deepLinkValue
                // isDeferred is nullable, and null counts as not deferred.
                val isDeferred = deepLinkObj.isDeferred ?: false

                dispatchDeepLink(deepLinkValue, onDeepLink, isDeferred)
            }
        }

        AppsFlyerLib.getInstance().setDebugLog(debug)
        // Google Play transactions and subscriptions are observed and logged automatically;
        // sandbox mode follows the debug flag.
        PurchaseClient.Builder(context, Store.GOOGLE)
            .logSubscriptions(true)
            .autoLogInApps(true)
            .setSandbox(debug)
            .build()
            .startObservingTransactions()

    }

    /**
     * The name is upper-cased before the enum lookup, so "applovin_max" maps to APPLOVIN_MAX; any
     * name with no matching constant also falls back to APPLOVIN_MAX.
     */
    private fun parseMediationNetwork(value: String): MediationNetwork {
        return try {
            MediationNetwork.valueOf(value.uppercase())
        } catch (e: IllegalArgumentException) {
            MediationNetwork.APPLOVIN_MAX
        }
    }

    /**
     * Dispatch Deep Link event
     *
     * @param deepLinkValue link value
     * @param onDeepLink deep link callback
     * @param isDeferred is deferred value
     *
     */
    fun dispatchDeepLink(
        deepLinkValue: String?,
        onDeepLink: ((DeepLinkData) -> Unit)?,
        isDeferred: Boolean
    ) {
        // Only these four escapes are replaced, and %3F becomes "&", so a "?" inside the value
        // acts as one more parameter separator. Example: "route%3Dhome%3FpromoCode%3DX" becomes
        // "route=home&promoCode=X". A null value interpolates as "null" below, so every field ends
        // up empty.
        val decodedValue = deepLinkValue
            ?.replace("%2F", "/", ignoreCase = false)
            ?.replace("%3D", "=", ignoreCase = false)
            ?.replace("%26", "&", ignoreCase = false)
            ?.replace("%3F", "&", ignoreCase = false)
        // A fixed prefix ending in "?" turns the decoded value into the query part, so
        // getQueryParameter can read each key; that call also decodes any escapes still left.
        val uri = Uri.parse("www.placeholder.com?$decodedValue")

        // A missing parameter becomes an empty string, so DeepLinkData never receives null fields
        // from here.
        val route = uri.getQueryParameter("route") ?: ""
        val forwardTo = uri.getQueryParameter("forwardTo") ?: ""
        val referralId = uri.getQueryParameter("referralId") ?: ""
        val affiliateId = uri.getQueryParameter("affiliateId") ?: ""
        val requestParams = uri.getQueryParameter("data") ?: ""
        val promoCode = uri.getQueryParameter("promoCode") ?: ""

        val data = DeepLinkData(
            route,
            forwardTo,
            referralId,
            affiliateId,
            requestParams,
            promoCode,
            isDeferred
        )

        // Without a callback the link is parsed and then dropped.
        onDeepLink?.invoke(data)
    }


    /**
     * Apply AppsFlyer attribution data
     *
     */
    private fun applyAttributionMap(attributionMap: Map<String, Any>?) {
        // A null map leaves the attribution data unchanged.
        if (attributionMap != null) {
            // Keys not listed below are ignored, and every value is stored through toString().
            attributionMap.forEach { entry ->
                when (entry.key) {
                    "adgroup_id" -> attributionData.setAdgroupId(entry.value.toString())
                    "agency" -> attributionData.setAgency(entry.value.toString())
                    "adgroup" -> attributionData.setAdgroup(entry.value.toString())
                    "af_cost_model" -> attributionData.setAfCostModel(entry.value.toString())
                    "af_cost_value" -> attributionData.setAfCostValue(entry.value.toString())
                    "click_time" -> attributionData.setClickTime(entry.value.toString())
                    "campaign" -> attributionData.setCampaign(entry.value.toString())
                    "af_siteid" -> {
                        // The same site id is written to two fields.
                        attributionData.setAfSiteId(entry.value.toString())
                        attributionData.setSiteId(entry.value.toString())
                    }

                    "af_status" -> {
                        // The status is upper-cased, so "Non-organic" is stored as "NON-ORGANIC".
                        val status = entry.value.toString().uppercase()
                        attributionData.setAfStatus(status)
                    }

                    "media_source" -> attributionData.setMediaSource(entry.value.toString())
                    "af_adset" -> attributionData.setAfAdset(entry.value.toString())
                    "clickid" -> attributionData.setClickId(entry.value.toString())
                    "adgroup_name" -> attributionData.setAdgroupName(entry.value.toString())
                    "af_cost_currency" -> attributionData.setAfCostCurrency(entry.value.toString())
                    "af_message" -> attributionData.setAfMessage(entry.value.toString())
                    "install_time" -> attributionData.setInstallTime(entry.value.toString())
                    "campaign_id" -> attributionData.setCampaignId(entry.value.toString())
                }
            }
        }
    }

    override fun logCustomEvent(
        context: Context,
        data: CustomEvent
    ) {
        // Only the event name is sent; the value map is always empty.
        val eventValues = HashMap<String, Any>()
        AppsFlyerLib.getInstance().logEvent(context, data.eventName, eventValues)
    }

    override fun logLevelEvent(
        context: Context,
        data: LevelEvent
    ) {
        val eventValue = HashMap<String, Any>()
        // The level goes under the AppsFlyer key af_level.
        eventValue["af_level"] = data.level
        AppsFlyerLib.getInstance().logEvent(context, data.eventName, eventValue)
    }

    /**
     * Intentionally a no-op: lifecycle events are not forwarded to either SDK.
     */
    override fun logLifecycleEvent(
        context: Context,
        data: LifecycleEvent
    ) {
    }

    override fun logPushNotificationOpened(
        context: Context,
        campaignId: String
    ) {
        Braze.getInstance(context).logPushNotificationOpened(campaignId)
    }

    override fun logAdImpression(context: Context, impressionData: Bundle) {
        val eventValues = HashMap<String, Any>()
        // Missing bundle keys are replaced with fixed text, so each of the four values is always
        // present.
        eventValues["af_adrev_mediated_network_name"] = impressionData.getString("mediationNetwork") ?: "no mediationNetwork"
        eventValues["af_adrev_network_name"] = impressionData.getString("networkName") ?: "No ad_network"
        eventValues["af_adrev_ad_type"] = impressionData.getString("adFormat") ?: "No ad_unit"
        eventValues["af_adrev_placement_id"] = impressionData.getString("placement") ?: "No instance_name"

        AppsFlyerLib.getInstance().logEvent(context, "af_ad_view", eventValues)
    }

    /**
     * Intentionally a no-op: URIs passed here are not forwarded to either SDK.
     */
    override fun handleUri(
        context: Context,
        uriData: Uri
    ) {
    }

    override fun initialize(
        application: Application,
        context: Context,
        id: String,
        debug: Boolean,
        brazeApiKey: String,
        brazeCustomEndpoint: String,
        firebaseSenderId: String,
        deepLinkOnFirstLaunch: Boolean,
        onDeepLink: ((DeepLinkData) -> Unit)?,
        onReady: (() -> Unit)?
    ) {
        // Braze registers for Firebase Cloud Messaging with the given sender id.
        val config = BrazeConfig.Builder()
            .setApiKey(brazeApiKey)
            .setCustomEndpoint(brazeCustomEndpoint)
            .setIsFirebaseCloudMessagingRegistrationEnabled(true)
            .setFirebaseCloudMessagingSenderIdKey(firebaseSenderId)
            .build()
        Braze.configure(
            context,
            config
        )

        // Both branches start AppsFlyer, so a failed id lookup only drops the extra data.
        val callback = object : IValueCallback<String> {
            override fun onSuccess(brazeCustomerId: String) {
                val additionalData = HashMap<String, Any>()
                additionalData["brazeCustomerId"] = brazeCustomerId
                // Set before initAppsFlyer runs, so the Braze id is in place when the SDK starts.
                AppsFlyerLib.getInstance().setAdditionalData(additionalData)
                initAppsFlyer(context, id, debug, deepLinkOnFirstLaunch, onDeepLink, onReady)
            }

            override fun onError() {
                super.onError()
                initAppsFlyer(context, id, debug, deepLinkOnFirstLaunch, onDeepLink, onReady)
            }
        }

        // This call returns at once; AppsFlyer initialization happens later, inside the callback.
        Braze.getInstance(context).getDeviceIdAsync(callback)
    }

    override fun identify(
        context: Context,
        analyticsId: String,
        registrationData: String
    ) {
        // The same id identifies the user in Braze and in AppsFlyer.
        Braze.getInstance(context).changeUser(analyticsId)
        AppsFlyerLib.getInstance().setCustomerUserId(analyticsId)
    }

    override fun attributionString(): String = attributionData.serialize()

    override fun logAdRevenue(
        context: Context,
        data: AdRevenueEvent
    ) {

        // The mediation name is parsed with the APPLOVIN_MAX fallback.
        val afData = AFAdRevenueData(
            data.monetizationNetwork,
            parseMediationNetwork(data.mediationNetwork),
            data.currency,
            data.revenue,
        )
        // Values may be null; each is stored as given.
        val additionalParameters: MutableMap<String, String?> =
            HashMap()
        additionalParameters.put(
            "country",
            data.country
        )
        additionalParameters.put("ad_unit", data.adUnitId)

        additionalParameters.put("ad_type", data.adFormat)

        additionalParameters.put("placement", data.placement)

        // networkName and networkPlacement only appear in these debug lines and are not sent.
        Log.d("AdRevenueData", "---- AttributionAdRevenueData ----")
        Log.d("AdRevenueData", "monetizationNetwork: ${data.monetizationNetwork}")
        Log.d("AdRevenueData", "mediationNetwork: ${data.mediationNetwork}")
        Log.d("AdRevenueData", "currency: ${data.currency}")
        Log.d("AdRevenueData", "revenue: ${data.revenue}")
        Log.d("AdRevenueData", "country: ${data.country}")
        Log.d("AdRevenueData", "adUnitId: ${data.adUnitId}")
        Log.d("AdRevenueData", "networkName: ${data.networkName}")
        Log.d("AdRevenueData", "adFormat: ${data.adFormat}")
        Log.d("AdRevenueData", "placement: ${data.placement}")
        Log.d("AdRevenueData", "networkPlacement: ${data.networkPlacement}")

        // Every call logs the revenue event and also a custom_ad_impression event with only price
        // and currency.
        AppsFlyerLib.getInstance().logAdRevenue(afData, additionalParameters)
        AppsFlyerLib.getInstance().logEvent(
            context, "custom_ad_impression", mapOf(
                "price" to data.revenue,
                "currency" to data.currency
            )
        )
    }

    override fun registerPushToken(context: Context, deviceToken: String) {
        Braze.getInstance(context).setRegisteredPushToken(deviceToken)
        // Precondition: context must be an Activity, or the cast throws ClassCastException.
        AppsFlyerLib.getInstance().sendPushNotificationData(context as Activity)
    }

    override fun logRegistration(
        context: Context,
        data: RegistrationEvent
    ) {
        val eventValues = HashMap<String, Any>()
        // The method value is the same fixed text for every registration.
        eventValues["af_registration_method"] = "Registration"
        AppsFlyerLib.getInstance().logEvent(context, data.eventName, eventValues)
    }

    /**
     * The inner class can call the outer private applyAttributionMap; marketingAnalytics is
     * expected to be the same instance that created it.
     */
    private inner class ConversionListener(
        private val deepLinkOnFirstLaunch: Boolean,
        private val marketingAnalytics: MarketingAnalytics,
        private val onDeepLink: ((DeepLinkData) -> Unit)?,
        private val onReady: (() -> Unit)?
    ) : AppsFlyerConversionListener {

        /**
         * Failure callbacks do nothing, so onReady is not called on these paths.
         */
        override fun onAttributionFailure(attributionFailureNotes: String?) {}

        override fun onAppOpenAttribution(conversionData: MutableMap<String, String>?) {}

        override fun onConversionDataFail(conversionData: String?) {}

        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
            // All three conditions must hold: a deep link, the first launch, and the setting.
            if (conversionData?.containsKey("deep_link_value") == true
                && conversionData["is_first_launch"].toString().toBoolean()
                && deepLinkOnFirstLaunch
            ) {
                // Always true when reached. The result is passed on as isDeferred.
                val isFirstLaunch = conversionData["is_first_launch"].toString().toBoolean()
                // Precondition: deep_link_value must be a String here, or the cast throws.
                val deepLinkValue = conversionData["deep_link_value"] as String

                dispatchDeepLink(
                    deepLinkValue,
                    onDeepLink,
                    isFirstLaunch
                )
            }
            // Runs on every successful conversion, whether or not a link was dispatched, and after
            // any dispatch.
            marketingAnalytics.applyAttributionMap(conversionData)

            // Called after attribution is applied, so attributionString already reflects this
            // conversion data when onReady runs.
            onReady?.invoke()
        }
    }

}
