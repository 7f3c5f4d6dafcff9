/*
 * Converts Play Billing product details into ProductPrice values that carry the raw micros amount,
 * the store's formatted price string, a decimal price and the currency code. Subscription offers
 * take these from their first pricing phase. One-time products take them from their one-time offer
 * details.
 */
package app.billing

import com.android.billingclient.api.ProductDetails
import com.fenrivel.base.store.ProductPrice

/**
 * Only the first pricing phase sets the price. An offer whose phase list is empty makes first()
 * throw.
 */
fun subscriptionPrice(offer: ProductDetails.SubscriptionOfferDetails): ProductPrice {
    val priceMicros = offer.pricingPhases.pricingPhaseList.first()?.priceAmountMicros ?: 0L
    val formattedPrice = offer.pricingPhases.pricingPhaseList.first().formattedPrice
    // Micros are millionths of the currency unit, so 4990000 micros divided by 1000000.0 gives
    // 4.99.
    val price = priceMicros.div(1000000.0)
    val currency = offer.pricingPhases.pricingPhaseList.first()?.priceCurrencyCode ?: ""
    return ProductPrice(priceMicros, formattedPrice, price, currency)
}

/**
 * A product without one-time offer details yields 0 micros, a price of 0.0 and empty formatted and
 * currency strings.
 */
fun oneTimePrice(product: ProductDetails): ProductPrice {
    val priceMicros = product.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
    val formattedPrice = product.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
    val price = priceMicros.div(1000000.0)
    val currency = product.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
    return ProductPrice(priceMicros, formattedPrice, price, currency)
}
