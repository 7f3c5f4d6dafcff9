// Stand-in for the Play Billing client and the Play Store billing service together: products from stubs/billing/products.json, every purchase left unpaid unless test code sets BillingClient.paid.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val DEVELOPER_ERROR = 5
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        /**
         * Builds whether or not enablePendingPurchases was called, since that call is ignored
         * here; the library's build throws unless pending purchases are enabled.
         */
        fun build() = BillingClient(requireNotNull(listener) { "a purchases-updated listener is required" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        /** The service's answer to a purchase: false leaves it unpaid. Only code in src/test sets it. */
        @JvmStatic
        var paid = false

        /** Purchases the service holds for this user (type to purchase) until they are consumed or replaced. */
        private val owned = mutableListOf<Pair<String, Purchase>>()

        private fun result(code: Int, message: String = "") = BillingResult(code, message)

        /** Play answers on the main thread. */
        private fun post(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post(block)
        }
    }

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        // Always becomes ready and reports OK, and onBillingServiceDisconnected is never called.
        // The library can instead report BILLING_UNAVAILABLE or a disconnect. No method of this
        // stub checks isReady, whereas the library answers SERVICE_DISCONNECTED to calls made
        // before it connects.
        isReady = true
        post { listener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val found = ProductDetails.catalog().filter { details ->
            params.productList.any { it.productId == details.productId && it.productType == details.productType }
        }
        post { listener.onProductDetailsResponse(result(BillingResponseCode.OK), found) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val purchases = synchronized(owned) { owned.filter { it.first == params.productType }.map { it.second } }
        post { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases) }
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val consumed = synchronized(owned) { owned.removeAll { it.second.purchaseToken == params.purchaseToken } }
        val code = if (consumed) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
        post { listener.onConsumeResponse(result(code), params.purchaseToken) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val details = params.productDetailsParamsList.firstOrNull()?.productDetails
            ?: return result(BillingResponseCode.DEVELOPER_ERROR, "no product in the flow params")
        val offerToken = params.productDetailsParamsList.first().offerToken
        if (details.productType == ProductType.SUBS && details.subscriptionOfferDetails.orEmpty().none { it.offerToken == offerToken }) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "unknown offer token")
        }
        // No purchase screen appears. Unless paid is set, the listener gets USER_CANCELED with
        // null purchases, the way the library reports a user who backs out.
        if (!paid) {
            post { listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "purchase not paid"), null) }
            return result(BillingResponseCode.OK)
        }
        val json = JSONObject()
            .put("orderId", "GPA.${UUID.randomUUID()}")
            .put("products", JSONArray().put(details.productId))
            .put("purchaseToken", UUID.randomUUID().toString())
            .put("purchaseTime", System.currentTimeMillis())
            .put("acknowledged", false)
            .put("autoRenewing", details.productType == ProductType.SUBS)
            .putOpt("obfuscatedAccountId", params.obfuscatedAccountId)
            .putOpt("obfuscatedProfileId", params.obfuscatedProfileId)
        val purchase = Purchase(json.toString(), "")
        synchronized(owned) {
            // The replaced subscription is dropped at once, whatever replacementMode says. In the
            // real service, DEFERRED keeps the old plan until its renewal.
            params.subscriptionUpdateParams?.let { update -> owned.removeAll { it.second.purchaseToken == update.oldPurchaseToken } }
            owned.add(details.productType to purchase)
        }
        post { listener.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase)) }
        return result(BillingResponseCode.OK)
    }
}

data class BillingResult(val responseCode: Int, val debugMessage: String) {
    class Builder internal constructor() {
        private var code = 0
        private var message = ""
        fun setResponseCode(code: Int) = apply { this.code = code }
        fun setDebugMessage(message: String) = apply { this.message = message }
        fun build() = BillingResult(code, message)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingServiceDisconnected()
    fun onBillingSetupFinished(billingResult: BillingResult)
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

class PendingPurchasesParams private constructor() {
    class Builder internal constructor() {
        fun enableOneTimeProducts() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var id = ""
            private var type = ""
            fun setProductId(id: String) = apply { this.id = id }
            fun setProductType(type: String) = apply { this.type = type }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var products = listOf<Product>()
        fun setProductList(products: List<Product>) = apply { this.products = products }
        /**
         * Builds even with an empty product list; the library's builder throws on an empty list or
         * on products of mixed types.
         */
        fun build() = QueryProductDetailsParams(products)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var type = ""
        fun setProductType(type: String) = apply { this.type = type }
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = ConsumeParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(
    val productDetailsParamsList: List<ProductDetailsParams>,
    val obfuscatedAccountId: String?,
    val obfuscatedProfileId: String?,
    val subscriptionUpdateParams: SubscriptionUpdateParams?
) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder internal constructor() {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(details: ProductDetails) = apply { this.details = details }
            fun setOfferToken(token: String) = apply { this.token = token }
            fun build() = ProductDetailsParams(requireNotNull(details) { "product details are required" }, token)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class SubscriptionUpdateParams private constructor(val oldPurchaseToken: String, val replacementMode: Int) {
        object ReplacementMode {
            const val CHARGE_PRORATED_PRICE = 2
            const val CHARGE_FULL_PRICE = 5
            const val DEFERRED = 6
        }

        class Builder internal constructor() {
            private var token = ""
            private var mode = 0
            fun setOldPurchaseToken(token: String) = apply { this.token = token }
            fun setSubscriptionReplacementMode(mode: Int) = apply { this.mode = mode }
            fun build() = SubscriptionUpdateParams(token, mode)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list = listOf<ProductDetailsParams>()
        private var accountId: String? = null
        private var profileId: String? = null
        private var update: SubscriptionUpdateParams? = null
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun setObfuscatedAccountId(id: String) = apply { accountId = id }
        fun setObfuscatedProfileId(id: String) = apply { profileId = id }
        fun setSubscriptionUpdateParams(params: SubscriptionUpdateParams) = apply { update = params }
        fun build() = BillingFlowParams(list, accountId, profileId, update)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
