/*
 * Builds one Play Billing product-details request for a list of product ids that share a single
 * product type. The request runs asynchronously, and the resulting list is handed to the caller's
 * callback.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

fun queryProductDetails(billingClient: BillingClient, type: String, skuIdsList: List<String>, resultCallback: (List<ProductDetails>) -> Unit) {
    // Every id gets the same type, so subscription ids and one-time ids need separate calls.
    val products = skuIdsList.map { sku ->
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId(sku)
            .setProductType(type)
            .build()
    }

    val queryDetailsParams = QueryProductDetailsParams.newBuilder()
        .setProductList(products)
        .build()

    // Only the product list reaches resultCallback. The billingResult is not forwarded, so the
    // callback cannot tell an error apart from an empty answer.
    billingClient.queryProductDetailsAsync(queryDetailsParams) { billingResult, productDetailsList ->
        resultCallback(productDetailsList)
    }
}
