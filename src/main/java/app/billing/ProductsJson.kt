/*
 * Turns Play Billing product details into a JSON array for the Cordova callback. Each in-app
 * product gives one entry. A subscription gives one entry per offer that carries exactly one tag,
 * and that tag becomes the productId. Each entry holds price, formatted price, currency and micros
 * taken from oneTimePrice or subscriptionPrice.
 */
package app.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.fenrivel.base.constants.Error
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject

fun CallbackContext.sendProductDetails(
    productsDetails: List<ProductDetails>?, context: Context, userBasePlanIds: List<String>? = emptyList()
) {
    // A null list sends nothing, so the callback gets neither success nor error.
    productsDetails?.also {
        try {
            val result = JSONArray()
            for (productDetails in it) {
                result.also { productResult ->
                    when (productDetails.productType == BillingClient.ProductType.INAPP) {
                        true -> {
                            val productId = productDetails.productId
                            val (microPrice, formattedPrice, price, currency) = oneTimePrice(productDetails)
                            val item = JSONObject().apply {
                                put("productId", productId)
                                put("price", price)
                                put("formattedPrice", formattedPrice)
                                put("currency", currency)
                                put("price_amount_micros", microPrice)
                            }
                            productResult.put(item)
                        }
                        else -> productDetails.subscriptionOfferDetails?.forEach { offer ->
                            when (offer.offerTags.size == 1) {
                                true -> {
                                    val id = offer.offerTags.first()
                                    val (microPrice, formattedPrice, price, currency) = subscriptionPrice(offer)
                                    val item = JSONObject().apply {
                                        put("productId", id)
                                        put("price", price)
                                        put("formattedPrice", formattedPrice)
                                        put("currency", currency)
                                        put("price_amount_micros", microPrice)
                                    }
                                    productResult.put(item)
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
            // Success is sent once with the whole array, which may be empty.
            success(result)
        } catch (e: Exception) {
            // Any exception while building entries replaces the success reply with a
            // FailedToProcessProducts error.
            reportError(context, Error.FailedToProcessProducts, this)
        }
    }
}
