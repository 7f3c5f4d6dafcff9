// Stand-in for the AppsFlyer ad-revenue API (AppsFlyer 6.15+, not served; the served 6.12.2 lacks it): the record is logged, not sent.
package com.appsflyer

import android.util.Log

data class AFAdRevenueData(
    val monetizationNetwork: String,
    val mediationNetwork: MediationNetwork,
    val currencyIso4217Code: String,
    val revenue: Double
)

enum class MediationNetwork {
    APPLOVIN_MAX
}

fun AppsFlyerLib.logAdRevenue(data: AFAdRevenueData, additionalParameters: Map<String, Any?>) {
    Log.i("AppsFlyer", "ad revenue $data $additionalParameters")
}
