package app.analytics.events

/**
 * A purchase: product, price and currency, the order id and the attribution event token.
 */
data class LifecycleEvent(
    val productId: String,
    val price: Double,
    val currency: String,
    val orderId: String,
    val token: String
)
