/*
 * Records a completed purchase in three independent steps: a purchased_item analytics event, an
 * attribution lifecycle event, and adding the transaction id to the set stored in AppPreferences.
 * Each step has its own try block, so a failure in one is logged and the others still run.
 */
package app.billing

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import com.android.billingclient.api.ProductDetails
import com.fenrivel.base.attribution.AttributionEventName
import com.google.firebase.analytics.FirebaseAnalytics
import logging.logException
import logging.logInfo
import app.ads.banner.AppPreferences
import app.analytics.events.AnalyticsService
import app.analytics.events.LifecycleEvent
import java.util.HashSet

fun ProductDetails.trackPurchase(
    context: Context, attributionManager: AnalyticsService, purchaseOrderId: String,
    purchaseData: String, dataSignature: String, transactionId: String
) {
    val productId = this.productId
    // Only the third and fourth components, price and currency, are used, and they feed both
    // events.
    val (_, _, price, currency) = oneTimePrice(this)
    try {
        // Purchase analytics event
        Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, productId)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            putDouble(
                FirebaseAnalytics.Param.PRICE, price
            )
            // VALUE repeats PRICE, matching the quantity of 1 set below.
            putDouble(FirebaseAnalytics.Param.VALUE, price)
            putString(
                FirebaseAnalytics.Param.TRANSACTION_ID, purchaseOrderId
            )
            putLong(FirebaseAnalytics.Param.QUANTITY, 1)
            Analytics.logEvent(
                "purchased_item", this
            )
        }
    } catch (e: Exception) {
        context.logException(e, true)
    }
    try {
        val attributionActionToken = AttributionEventName.PURCHASE.token(context)
        attributionManager.logLifecycleEvent(
            context,
            LifecycleEvent(
                productId, price, currency, purchaseOrderId, attributionActionToken
            )
        )
    } catch (e: Exception) {
        context.logException(e, true)
    }
    try {
        // Merges the stored ids with the new one. A HashSet drops a repeat, so tracking the same
        // transaction twice leaves one entry.
        val transactionIds = HashSet<String>().apply {
            AppPreferences.transactionIds?.let { addAll(it) }
            add(transactionId)
        }
        AppPreferences.transactionIds = transactionIds
    } catch (e: Exception) {
        context.logInfo("Exception: $e")
    }
}
