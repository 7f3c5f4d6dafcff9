/*
 * Immutable record of one ad revenue amount, with its currency, networks and optional placement
 * details.
 */
package app.analytics.events

data class AdRevenueEvent(
    val monetizationNetwork: String,
    val mediationNetwork: String,
    val currency: String,
    val revenue: Double,
    val country: String?,
    val adUnitId: String?,
    val networkName: String?,
    val adFormat: String?,
    val placement: String?,
    val networkPlacement: String?
)
