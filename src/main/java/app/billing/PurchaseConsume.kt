/*
 * Consumes a Play Billing purchase when its product id is one of the store's in-app products, then
 * answers the Cordova callback. The answer carries the last initiated purchase data kept in
 * preferences. The consume result arrives asynchronously. On success, a completion log is sent and
 * the callback is answered, and then an optional success dialog is shown on the UI thread. On
 * failure, a consume-failed log is sent and an error is reported. Ids that match no in-app product
 * skip consumption and are answered at once with the stored data.
 */
package app.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.fenrivel.base.constants.Error
import com.fenrivel.base.constants.ServerLogMessage
import com.fenrivel.base.store.Store
import logging.AppLogger
import org.apache.cordova.CallbackContext
import org.json.JSONObject
import com.fenrivel.base.R
import app.ads.banner.AppPreferences
import app.ads.banner.DialogHelper

fun BillingClient.consumePurchase(
    purchaseToken: String,
    purchaseProductId: String,
    purchaseData: String,
    skipDialog: Boolean,
    activity: Activity,
    context: Context,
    callbackContext: CallbackContext
) {
    // The match is by exact product id against the store's in-app product list. An empty result
    // means the purchase is not consumed at all.
    val products = Store.getInstance().getInAppProducts().filter { it.productId == purchaseProductId }

    if (products.isNotEmpty()) {
        AppLogger.i(context, "The item $purchaseToken must be consumed")

        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        // The callback's token is the consumed purchase token, and it is only logged here.
        consumeAsync(consumeParams) { consumeResponseBillingResult, token ->
            if (consumeResponseBillingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                AppLogger.i(context, "Item consumed! Token: $token")

                sendPurchaseLog(
                    context,
                    ServerLogMessage.STORE_PURCHASE_TRANSACTION_COMPLETE,
                    null,
                    purchaseData
                )

                // The callback is answered before the dialog is queued, so skipDialog changes only
                // the UI and never the reply.
                callbackContext.replyWithStoredData()

                if (!skipDialog) {
                    // runOnUiThread moves the dialog onto the activity's UI thread, whichever
                    // thread the consume callback ran on.
                    activity.runOnUiThread {
                        // activity.isFinishing is read inside the posted block, so it reflects the
                        // activity's state when the dialog is built.
                        DialogHelper.showConfirmDialog(
                            context.resources.getString(R.string.upgradeFullScreenSuccessPopupHeader),
                            context.resources.getString(R.string.upgradeFullScreenSuccessPopupDetail),
                            context.resources.getString(R.string.upgradeFullScreenSuccessPopupConfirm),
                            {},
                            null,
                            null,
                            activity,
                            activity.isFinishing
                        )
                    }
                }
            } else {
                // The failure is logged before the error is reported, with the same purchaseData
                // as the success log.
                sendPurchaseLog(context, ServerLogMessage.STORE_PURCHASE_CONSUME_FAILED, null, purchaseData)
                reportError(context, Error.FailedToConsumePurchase, callbackContext)
            }
        }
    } else {
        // No consume call, log or dialog happens on this path.
        callbackContext.replyWithStoredData()
    }
}

/**
 * A null or empty stored string gives success() with no payload. Any other value is parsed as a
 * JSON object, and JSONObject throws if the text is not one.
 */
fun CallbackContext.replyWithStoredData() {
    val lastData = AppPreferences.lastInitiatedPurchase
    if (lastData != null) {
        if (lastData.isNotEmpty()) {
            success(JSONObject(lastData))
        } else {
            success()
        }
    } else {
        success()
    }
}
