/*
 * Immutable set of deep-link values plus a flag that marks deferred links.
 */
package app.analytics.events

data class DeepLinkData(
    val route: String,
    val forwardTo: String,
    val referralId: String,
    val affiliateId: String,
    val data: String,
    val promoCode: String,
    val isDeferred: Boolean
)
