/*
 * Collects attribution values at startup and writes them into AttributionStore. execute first
 * reads query parameters from the intent's data URI; that step also hands the URI to
 * AnalyticsService and starts a deferred Facebook app-link fetch. It then reads string extras, and
 * finally a non-empty affiliateId string resource. The steps run in that order, so for the same
 * field the extras are written after the URI values and the resource affiliate ID is written last.
 */
package com.fenrivel.base.commands.controllers

import android.app.Activity
import android.net.Uri
import com.facebook.applinks.AppLinkData
import com.google.gson.Gson
import com.google.gson.JsonObject
import command.Command
import attribution.AttributionStore
import logging.logException
import logging.logInfo
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import com.fenrivel.base.R.string as StringResources
import app.analytics.events.AnalyticsService

class DeepLinkCommand(
    private val activity: Activity
) : Command {

    /**
     * Resolved through Koin on the first access to value, which happens only when the intent
     * carries a data URI.
     */
    private val lazyService: Lazy<AnalyticsService> = KoinJavaComponent.inject(AnalyticsService::class.java)

    override fun execute() {
        handleDeepLinkIntent()
        handleExtrasFromIntent()
        checkStaticAffiliateId()
    }

    private fun registerFacebookDeepLink() {
        // The callback can run after execute has returned, so its route and affiliateId writes may
        // land after the synchronous ones. targetUri is asserted non-null whenever appLinkData is
        // present.
        AppLinkData.fetchDeferredAppLinkData(activity) { appLinkData ->
            appLinkData?.let {
                activity.logInfo("Received DeepLink from Facebook: uri ${appLinkData.targetUri}")
                appLinkData.targetUri!!.getQueryParameter("route")?.let { AttributionStore.setRoute(it) }
                appLinkData.targetUri!!.getQueryParameter("affiliateId")?.let { AttributionStore.setAffiliateId(it) }
            }
        }
    }

    private fun handleDeepLinkIntent() {
        val intent = activity.intent
        val appLinkData: Uri? = intent.data
        appLinkData?.let { uri ->
            lazyService.value.handleUri(activity, uri)

            // Declared var because a promoCode parameter replaces the query's forwardTo and data.
            var forwardTo = uri.getQueryParameter("forwardTo")
            val affiliateId = uri.getQueryParameter("affiliateId")
            val forwardto = uri.getQueryParameter("forwardto")
            val affiliateid = uri.getQueryParameter("affiliateid")
            val referralId = uri.getQueryParameter("referralId")
            var data = uri.getQueryParameter("data")
            val route = uri.getQueryParameter("route")
            val promoCodeFromQuery = uri.getQueryParameter("promoCode")
            registerFacebookDeepLink()
            // Example: ?promoCode=ABC&forwardTo=x sets data to {"promoCode":"ABC"} and forwardTo
            // to redeemPromoCode, discarding x.
            promoCodeFromQuery?.let { value ->
                // Convert the promo code to a JSON payload and forward to "redeemPromoCode"
                data = JSONObject().apply { put("promoCode", value) }.toString()
                forwardTo = "redeemPromoCode"
            }

            // Both the lowercase and camelCase spellings are accepted. When both are present, the
            // camelCase value is written second.
            forwardto?.let {
                AttributionStore.setForwardTo(it)
            }
            forwardTo?.let {
                AttributionStore.setForwardTo(it)
            }
            affiliateid?.let {
                AttributionStore.setAffiliateId(it)
            }
            affiliateId?.let {
                AttributionStore.setAffiliateId(it)
            }
            referralId?.let {
                AttributionStore.setReferralId(it)
            }
            data?.let {
                AttributionStore.setData(it)
            }
            route?.let {
                AttributionStore.setRoute(it)
            }
        }
    }

    private fun handleExtrasFromIntent() {
        activity.intent.getStringExtra("_ddCampaign")?.let {
            AttributionStore.setCampaign(it)
        }

        activity.intent.getStringExtra("forwardto")?.let {
            AttributionStore.setForwardTo(it)
        }

        activity.intent.getStringExtra("forwardTo")?.let {
            AttributionStore.setForwardTo(it)
        }

        activity.intent.getStringExtra("affiliateid")?.let {
            AttributionStore.setAffiliateId(it)
        }

        activity.intent.getStringExtra("affiliateId")?.let {
            AttributionStore.setAffiliateId(it)
        }

        activity.intent.getStringExtra("data")?.let {
            AttributionStore.setData(it)
        }

        activity.intent.getStringExtra("route")?.let {
            AttributionStore.setRoute(it)
        }

        activity.intent.getStringExtra("extra")?.let {
            // A malformed "extra", or a forwardTo that is no JSON primitive, is logged and skipped.
            try {
                val extraJson: JsonObject = Gson().fromJson(it, JsonObject::class.java)
                // Only the forwardTo key of the JSON is read; all other keys are ignored.
                if (extraJson.has("forwardTo")) AttributionStore.setForwardTo(extraJson.get("forwardTo").asString)
            } catch (e: RuntimeException) {
                activity.logException(e, false)
            }
        }
    }

    private fun checkStaticAffiliateId(){
        val affiliateId = activity.resources.getString(StringResources.affiliateId)
        // An empty resource leaves whatever the intent supplied untouched.
        if (affiliateId.isNotEmpty()) AttributionStore.setAffiliateId(affiliateId)
    }
}
