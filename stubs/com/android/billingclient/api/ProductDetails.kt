// Stand-in for the Play Billing product and purchase records, built from the stand-in's catalog file stubs/billing/products.json.
package com.android.billingclient.api

import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class ProductDetails private constructor(
    val productId: String,
    val productType: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {
    class OneTimePurchaseOfferDetails internal constructor(
        val priceAmountMicros: Long, val formattedPrice: String, val priceCurrencyCode: String
    )

    class SubscriptionOfferDetails internal constructor(
        val basePlanId: String, val offerTags: List<String>, val offerToken: String, val pricingPhases: PricingPhases
    )

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(
        val priceAmountMicros: Long, val formattedPrice: String, val priceCurrencyCode: String
    )

    override fun toString() = "ProductDetails($productId, $productType)"

    companion object {
        /** Reads the catalog on each query, so an edit of the file shows at once. */
        internal fun catalog(): List<ProductDetails> {
            // The catalog comes from a local JSON file here, whereas the Play Billing library gets
            // product details from Google Play through a query.
            val items = JSONArray(File("stubs/billing/products.json").readText())
            return List(items.length()) { read(items.getJSONObject(it)) }
        }

        private fun read(item: JSONObject): ProductDetails {
            val id = item.getString("productId")
            val offers = item.optJSONArray("offers") ?: return ProductDetails(
                id, item.getString("type"), price(item) { micros, text, currency ->
                    OneTimePurchaseOfferDetails(micros, text, currency)
                }, null
            )
            return ProductDetails(id, item.getString("type"), null, List(offers.length()) {
                val offer = offers.getJSONObject(it)
                val tags = offer.getJSONArray("tags").let { a -> List(a.length()) { i -> a.getString(i) } }
                val basePlan = offer.getString("basePlanId")
                // The offer token is built from the product id, base plan and tags, as in
                // "pro:monthly:trial,intro", while Play gives an opaque token to hand back
                // unchanged when a purchase is launched.
                SubscriptionOfferDetails(basePlan, tags, "$id:$basePlan:${tags.joinToString(",")}",
                    PricingPhases(listOf(price(offer) { micros, text, currency -> PricingPhase(micros, text, currency) })))
            })
        }

        private fun <T> price(item: JSONObject, make: (Long, String, String) -> T): T {
            val amount = BigDecimal(item.getString("price"))
            val currency = item.getString("currency")
            val format = NumberFormat.getCurrencyInstance(Locale.US).apply { this.currency = Currency.getInstance(currency) }
            return make(amount.movePointRight(6).toLong(), format.format(amount), currency)
        }
    }
}

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    class AccountIdentifiers internal constructor(val obfuscatedAccountId: String?, val obfuscatedProfileId: String?)

    val orderId: String? get() = json.optString("orderId").ifEmpty { null }
    val products: List<String> get() = json.getJSONArray("products").let { a -> List(a.length()) { a.getString(it) } }
    val purchaseToken: String get() = json.getString("purchaseToken")
    val isAutoRenewing: Boolean get() = json.optBoolean("autoRenewing")
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged")
    val developerPayload: String get() = json.optString("developerPayload")
    val accountIdentifiers: AccountIdentifiers?
        get() = if (json.has("obfuscatedAccountId") || json.has("obfuscatedProfileId")) AccountIdentifiers(
            json.optString("obfuscatedAccountId").ifEmpty { null }, json.optString("obfuscatedProfileId").ifEmpty { null }
        ) else null

    override fun toString() = "Purchase. Json: $originalJson"
}
