/*
 * Declares the analytics calls the app makes. initialize takes keys plus callbacks for resolved
 * deep links and for readiness. The other calls identify the user and register a push token, log
 * level, registration, custom, purchase, ad impression and ad revenue events, and handle opened
 * URIs and notification opens. attributionString returns the attribution as a string.
 */
package app.analytics.events

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle

/**
 * The one analytics service (attribution, marketing events, push); MarketingAnalytics implements it.
 */
interface AnalyticsService {
    fun initialize(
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
    )

    fun identify(context: Context, analyticsId: String, registrationData: String)

    fun registerPushToken(context: Context, deviceToken: String)

    fun attributionString(): String

    fun logLevelEvent(context: Context, data: LevelEvent)

    fun logRegistration(context: Context, data: RegistrationEvent)

    fun logCustomEvent(context: Context, data: CustomEvent)

    fun logLifecycleEvent(context: Context, data: LifecycleEvent)

    fun logAdImpression(context: Context, impressionData: Bundle)

    fun logAdRevenue(context: Context, data: AdRevenueEvent)

    fun handleUri(context: Context, uriData: Uri)

    fun logPushNotificationOpened(context: Context, campaignId: String)
}
