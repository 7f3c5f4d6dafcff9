/*
 * Queries the user's subscription purchases through Play Billing and turns the results into
 * callbacks or a JSON reply for Cordova. One path looks up the first purchase that includes a
 * given product id and hands it to onSuccess, or calls notFound. The other path collects active
 * subscriptions, removes duplicates by their first product id and replies with a JSON array. A
 * non-OK response on either path reports FailedToInitialiseStore instead, and neither onSuccess
 * nor notFound runs.
 */
package app.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.fenrivel.base.constants.Error
import logging.AppLogger
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject

fun BillingClient.findSubscriptionPurchase(
    id: String,
    context: Context,
    callbackContext: CallbackContext,
    onSuccess: (Purchase) -> Unit,
    notFound: () -> Unit
) {
    queryPurchasesAsync(
        QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
    ) { responseCode, mutableList ->
        if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
            // The first purchase whose product list contains id wins. Later matches are ignored.
            val purchase = mutableList.firstOrNull { it.products.contains(id) }

            if (purchase != null) {
                onSuccess.invoke(purchase)
            } else {
                notFound.invoke()
            }
        } else {
            reportError(context, Error.FailedToInitialiseStore, callbackContext)
        }
    }
}

fun BillingClient.queryActiveSubscriptions(
    context: Context,
    callbackContext: CallbackContext
) {
    queryPurchasesAsync(
        QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
    ) { responseCode, mutableList ->
        if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
            // Each step appends the purchase and then keeps only the first purchase for each first
            // product id. For example, purchases A(p1), B(p2), C(p1) end up as [A, B].
            val filteredList = mutableListOf<Purchase>()
            mutableList.forEach {
                val list = filteredList.plus(it)
                // products.first() throws for a purchase with an empty product list.
                list.distinctBy { product -> product.products.first() }
                    .toMutableList()
                    .apply { filteredList.clear() }
                    .let { productList -> filteredList.addAll(productList) }
            }

            AppLogger.i(context, "Active subscriptions of the current $filteredList")
            callbackContext.replySubscriptions(filteredList)
        } else {
            reportError(context, Error.FailedToInitialiseStore, callbackContext)
        }
    }
}

/**
 * Each entry is built from accountIdentifiers and the first product id. org.json drops a key whose
 * value is null, so entries without accountIdentifiers lack productId and userId.
 */
fun CallbackContext.replySubscriptions(
    purchases: List<Purchase>
) {
    val result = JSONArray()
    purchases.forEach {
        val item = JSONObject()
        item.put("productId", it.accountIdentifiers?.obfuscatedProfileId)
        item.put("userId", it.accountIdentifiers?.obfuscatedAccountId)
        item.put("isAcknowledged", it.isAcknowledged)
        // Only the first product id is sent as group. Any other products in the same purchase are
        // not included.
        item.put("group", it.products.first())
        result.put(item)
    }

    success(result)
}
