/*
 * Builds BillingFlowParams for a product and passes them to onSuccess rather than launching
 * anything itself. A subscription gets the offer token matching the base plan, the stored user id
 * as account id, and an MD5 of the base plan as profile id. An in-app product gets only the
 * product, with the backend transactionId as account id. When an old subscription id is given, the
 * old purchase is looked up first; if it is found, its token and a replacement mode are attached
 * before building.
 */
package app.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import org.apache.cordova.CallbackContext
import app.ads.banner.AppPreferences
import java.math.BigInteger
import java.security.MessageDigest

fun BillingClient.startPurchaseFlow(
    context: Context, callbackContext: CallbackContext, product: ProductDetails,
    transactionId: String, basePlan: String, oldSubscriptionId: String?,
    userReplacementMode: String?, onSuccess: (BillingFlowParams) -> Unit
) {
    val flowParams = BillingFlowParams.newBuilder()
    if (product.productType == BillingClient.ProductType.SUBS) {
        val offerToken = product.findOfferToken(basePlan)
        if (offerToken != null) {
            flowParams.setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(product)
                        .setOfferToken(offerToken)
                        .build()
                )
            )
            flowParams.setObfuscatedAccountId(AppPreferences.userId!!)
            flowParams.setObfuscatedProfileId(basePlan.md5Hex())
            // With no old subscription id the params are built at once. Otherwise onSuccess runs
            // only from findSubscriptionPurchase's callbacks, with or without update params.
            when {
                !oldSubscriptionId.isNullOrEmpty() -> {
                    findSubscriptionPurchase(
                        id = oldSubscriptionId, context = context,
                        callbackContext = callbackContext,
                        onSuccess = { oldPurchase ->
                            applyReplacementAndLaunch(
                                flowParams, userReplacementMode,
                                onSuccess, oldPurchase
                            )
                        },
                        notFound = {
                            launchWithoutUpdate(
                                onSuccess,
                                flowParams
                            )
                        })
                }
                else -> onSuccess.invoke(flowParams.build())
            }
        }
    } else {
        flowParams.setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(product)
                    .build()
            )
        )
        flowParams.setObfuscatedAccountId(transactionId)
        onSuccess.invoke(flowParams.build())
    }
}

/**
 * Adds the subscription update block so the new subscription replaces oldPurchase, then builds and
 * hands over the params; userReplacementMode must be non-null here.
 */
private fun applyReplacementAndLaunch(
    flowParams: BillingFlowParams.Builder, userReplacementMode: String?,
    onFlowParamsReady: (BillingFlowParams) -> Unit, oldPurchase: Purchase
) {
    flowParams.setSubscriptionUpdateParams(
        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
            .setOldPurchaseToken(oldPurchase.purchaseToken)
            .setSubscriptionReplacementMode(getReplacementMode(userReplacementMode!!))
            .build()
    )
    onFlowParamsReady.invoke(flowParams.build())
}

private fun launchWithoutUpdate(
    onFlowParamsReady: (BillingFlowParams) -> Unit,
    flowParams: BillingFlowParams.Builder
) {
    onFlowParamsReady.invoke(flowParams.build())
}

/**
 * Maps the replacement strategy name to its ReplacementMode constant; names must match exactly,
 * including case.
 */
fun getReplacementMode(strategy: String) = when (strategy) {
    "CHARGE_FULL_PRICE" -> BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE
    "DEFERRED" -> BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED
    "CHARGE_PRORATED_PRICE" -> BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_PRORATED_PRICE
    // Fallback value for an unrecognised strategy
    else -> 9090
}

/**
 * Returns the token of the first subscription offer whose tags include basePlanId, whether or not
 * that offer is also tagged free-trial. Returns an empty string when no offer matches.
 */
private fun ProductDetails.findOfferToken(basePlanId: String): String? {
    val offerDetails = subscriptionOfferDetails ?: emptyList()
    val detailsWithGivenTag = offerDetails.filter { it.offerTags.contains(basePlanId) }.firstOrNull()
    return when {
        detailsWithGivenTag != null -> when (detailsWithGivenTag.offerTags.containsAll(listOf(basePlanId, "free-trial"))) {
            true -> detailsWithGivenTag.offerToken
            else -> detailsWithGivenTag.offerToken
        }
        else -> ""
    }
}

/**
 * Gives the hex MD5 of the string's UTF-8 bytes, always 32 characters long. BigInteger drops
 * leading zero digits, so a digest starting with byte 0x0f prints 31 digits, and padStart restores
 * the leading zero.
 */
fun String.md5Hex(): String {
    val bytes = MessageDigest.getInstance("MD5")
        .digest(toByteArray())
    return BigInteger(1, bytes).toString(16).padStart(32, '0')
}
