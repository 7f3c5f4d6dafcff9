package app.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import logging.AppLogger
import org.apache.cordova.CallbackContext

/**
 * Finishes a paid one-time purchase: consumes it, which logs it on the server and answers the page.
 */
object PurchaseConsumer {
    fun handlePurchase(
        billingClient: BillingClient,
        receipt: String,
        productId: String,
        signature: String,
        purchaseToken: String,
        transactionId: String,
        activity: Activity,
        context: Context,
        callbackContext: CallbackContext
    ) {
        AppLogger.i(context, "Finishing transaction $transactionId for $productId")
        billingClient.consumePurchase(purchaseToken, productId, receipt, false, activity, context, callbackContext)
    }
}
