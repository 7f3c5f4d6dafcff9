/*
 * Drives Google Play Billing for a Cordova caller through one shared instance that owns a single
 * BillingClient: it connects the client on demand, loads and caches product details, runs
 * purchases and recovers purchases that were charged but never consumed. Each public entry point
 * launches a coroutine that first awaits connect, which a mutex serializes, and then runs the
 * matching flow; answers go back through a CallbackContext. A purchase goes from startPurchaseFlow
 * to a cached or freshly fetched ProductDetails, then to the Play billing UI. Play reports the
 * outcome to onPurchasesUpdated, which answers through the callbackContext field that the latest
 * purchase stored. initialize must run before any other call, because context, activity and
 * billingClient are lateinit fields.
 */
package com.fenrivel.base.store

import app.ads.banner.AppPreferences
import app.ads.banner.DialogHelper
import app.billing.PurchaseConsumer
import app.billing.consumePurchase
import app.billing.initiatePurchase
import app.billing.queryActiveSubscriptions
import app.billing.queryProductDetails
import app.billing.replyWithStoredData
import app.billing.reportError
import app.billing.sendProductDetails
import app.billing.sendPurchaseLog
import app.billing.startPurchaseFlow
import app.billing.trackPurchase
import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.fenrivel.base.activities.UIActivity
import com.fenrivel.base.constants.Error
import com.fenrivel.base.constants.ServerLogMessage
import com.google.gson.JsonObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.fenrivel.base.R.string as StringResources
import org.apache.cordova.CallbackContext
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import app.analytics.events.AnalyticsService
import logging.AppLogger
import java.util.ArrayList

/**
 * Registered as the BillingClient's PurchasesUpdatedListener in initialize, so every purchase
 * result from Play arrives in onPurchasesUpdated on this object.
 */
class Store : PurchasesUpdatedListener {

    companion object {
        /**
         * Singleton instance
         */
        val store: Store = Store()

        fun getInstance() = store
    }

    /**
     * context and activity are set only by initialize; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var activity: Activity
    /**
     * Set by startPurchaseFlow, and read only by onPurchasesUpdated, which checks isInitialized
     * before using it.
     */
    private lateinit var callbackContext: CallbackContext
    private lateinit var billingClient: BillingClient
    /**
     * The in-app product most recently passed to startInAppPurchase; onPurchasesUpdated tracks
     * analytics against it. It is never cleared, and subscription purchases do not set it.
     */
    private var selectedProduct: ProductDetails? = null
    /**
     * Held by connect so that two coroutines never start a connection at the same time.
     */
    private val connectionMutex = Mutex()

    /**
     * Returned by connect when the client is already ready; its OK code makes ensureConnected
     * report success without a new connection.
     */
    private val alreadyConnectedResult = BillingResult.newBuilder()
        .setResponseCode(BillingClient.BillingResponseCode.OK)
        .setDebugMessage("Billing client is already connected")
        .build()

    /**
     * by inject resolves the service lazily from Koin on first access, which happens only when a
     * non-renewing purchase is tracked.
     */
    private val analyticsService: AnalyticsService by KoinJavaComponent.inject<AnalyticsService>(
        AnalyticsService::class.java
    )


    private var inAppProducts = mutableListOf<ProductDetails>()
    public fun getInAppProducts(): List<ProductDetails> {
        // Returns the list object current at call time; addProductDetails replaces the field with
        // a new list, so a reference kept by a caller does not see products added afterwards.
        return inAppProducts;
    }
    /**
     * Cache of subscription details, deduplicated by productId in addProductDetails and searched
     * by findSubscriptionProduct.
     */
    private var subscriptionProducts = mutableListOf<ProductDetails>()


    /**
     * Initialize store
     */
    fun initialize(activity: Activity, context: Context) {

        // Both fields are kept because the callbacks below need the Activity to launch billing and
        // show dialogs, and the Context for resources and logging.
        this.activity = activity
        this.context = context

        // Create new billing client
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()
    }

    /**
     * Arguments reach startPurchaseFlow by position: exchangeData becomes transactionId, group
     * becomes offerId, previousGroup becomes oldProduct and strategy becomes oldPlan.
     */
    fun buyInAppProduct(
        storeId: String,
        type: String,
        itemId: String,
        productId: String,
        receiverId: String,
        exchangeData: JsonObject?,
        group: String?,
        previousGroup: String?,
        strategy: String?,
        callbackContext: CallbackContext
    ) {
        GlobalScope.launch {
            // The boolean result is not checked, so the flow continues whatever the connection
            // outcome was.
            ensureConnected()

            startPurchaseFlow(
                type,
                productId,
                callbackContext,
                storeId,
                itemId,
                receiverId,
                exchangeData,
                group,
                previousGroup,
                strategy
            )
        }
    }

    fun finishTransactions(callbackContext: CallbackContext) {
        GlobalScope.launch {
            ensureConnected()
            // The purchase query needs a connected client, so it waits for the connection to
            // finish first.
            queryUnfinishedPurchases(callbackContext)
        }
    }

    fun getProducts(
        inAppProducts: List<InAppProduct>,
        callbackContext: CallbackContext
    ) {
        GlobalScope.launch {
            ensureConnected()
            // Resolves to the private overload below, which takes a List<InAppProduct>, not to the
            // imported four-argument function.
            queryProductDetails(inAppProducts, callbackContext)
        }
    }

    fun queryActiveSubscriptions(callbackContext: CallbackContext) {
        GlobalScope.launch {
            ensureConnected()
            // Calls the imported extension function, not this method itself, because the receiver
            // is billingClient.
            billingClient.queryActiveSubscriptions(context, callbackContext)
        }
    }

    /**
     * Handle purchase updates from Google Play
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Reset on every purchase update, before the callbackContext check, so it also happens for
        // purchases with nobody to answer.
        UIActivity.splashShown = false
        // A purchase update with no buy in this process has nobody to answer; finishTransactions picks it up.
        if (!this::callbackContext.isInitialized) return

        try {
            when (billingResult.responseCode) {

                // Successful purchase
                BillingResponseCode.OK -> {
                    if (purchases != null) {
                        for (purchase in purchases) {
                            // Auto-renewing purchases are answered with replyWithStoredData and
                            // are never consumed or tracked here.
                            if (purchase.isAutoRenewing) {
                                callbackContext.replyWithStoredData()
                            } else {

                                // The ?. chain gives null when accountIdentifiers is null or holds
                                // no account id; in both cases developerPayload is used instead.
                                val transactionId =
                                    purchase.accountIdentifiers?.obfuscatedAccountId ?: purchase.developerPayload
                                val signature = purchase.signature
                                val orderId = purchase.orderId
                                // Only the first product id of each purchase is used, matching how
                                // queryUnfinishedPurchases builds unfinishedItems.
                                val productId = purchase.products[0]
                                val purchaseToken = purchase.purchaseToken
                                val receipt = purchase.originalJson

                                // selectedProduct comes from the last in-app product started, not
                                // from this purchase; when it is null, tracking is skipped but
                                // consumption still runs.
                                selectedProduct?.let { product ->
                                    product.trackPurchase(
                                        context,
                                        analyticsService,
                                        orderId ?: "",
                                        receipt,
                                        signature,
                                        transactionId
                                    )
                                }


                                AppLogger.i(
                                    context,
                                    "User charged but item not consumed yet: $productId"
                                )

                                // Hands the charged purchase to PurchaseConsumer together with the
                                // stored callbackContext, so the caller that started the last
                                // purchase gets the answer.
                                PurchaseConsumer.handlePurchase(
                                    billingClient = billingClient,
                                    receipt = receipt,
                                    productId = productId,
                                    signature = signature,
                                    purchaseToken = purchaseToken,
                                    transactionId = transactionId,
                                    activity = activity,
                                    context = context,
                                    callbackContext = callbackContext
                                )
                            }
                        }
                    }
                }

                // User cancelled purchase
                BillingResponseCode.USER_CANCELED -> {
                    // USER_CANCELED and BILLING_UNAVAILABLE produce the same log entry and the
                    // same PurchaseCancelled error.
                    sendPurchaseLog(
                        context,
                        ServerLogMessage.STORE_PURCHASE_CANCELLED,
                        Error.PurchaseCancelled,
                        ""
                    )
                    reportError(context, Error.PurchaseCancelled, callbackContext)
                }

                // Billing unavailable is reported as a cancelled purchase
                BillingResponseCode.BILLING_UNAVAILABLE -> {
                    sendPurchaseLog(
                        context,
                        ServerLogMessage.STORE_PURCHASE_CANCELLED,
                        Error.PurchaseCancelled,
                        ""
                    )
                    reportError(context, Error.PurchaseCancelled, callbackContext)
                }

                // Failed to make purchase
                else -> {
                    // Every other code, for example ITEM_ALREADY_OWNED or SERVICE_UNAVAILABLE, is
                    // reported as FailedToMakePurchase.
                    sendPurchaseLog(
                        context,
                        ServerLogMessage.STORE_PURCHASE_FAILED,
                        Error.FailedToMakePurchase,
                        ""
                    )
                    reportError(context, Error.FailedToMakePurchase, callbackContext)
                }
            }

        }
        catch (e: Exception) {
            // An exception thrown partway through the purchases loop leaves earlier purchases
            // handled and still sends one failure report for the whole update.
            e.printStackTrace()
            sendPurchaseLog(
                context,
                ServerLogMessage.STORE_PURCHASE_FAILED,
                Error.FailedToMakePurchase,
                ""
            )
            reportError(context, Error.FailedToMakePurchase, callbackContext)
        }
    }

    public suspend fun connect(billingClient: BillingClient): BillingResult {
        // Because the lock is held for the whole connection, a second caller waits and then sees
        // isReady true. For example, two getProducts calls at startup start one connection, and
        // the second returns alreadyConnectedResult.
        connectionMutex.withLock {
            if (billingClient.isReady) {
                return alreadyConnectedResult
            }
            return connectClient(billingClient)
        }
    }

    private suspend fun ensureConnected(): Boolean {
        // Any code other than OK, such as BILLING_UNAVAILABLE, gives false.
        return connect(this.billingClient).responseCode == BillingClient.BillingResponseCode.OK
    }

    /** Handles the actual connection to BillingClient */
    private suspend fun connectClient(billingClient: BillingClient): BillingResult {
        // Turns the listener callback into a suspend result: the coroutine resumes only when
        // onBillingSetupFinished runs.
        return suspendCoroutine { continuation ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    // A disconnect only logs; it neither resumes the continuation nor reconnects.
                    // The next connect call starts a new connection because isReady is then false.
                    AppLogger.i(context, "billing disconnected")
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    AppLogger.i(context, "billing connection result = $billingResult")
                    continuation.resume(billingResult)
                }
            })
        }
    }

    /**
     * Query in app and subscription product details and send them back
     */
    private fun queryProductDetails(
        inAppProducts: List<InAppProduct>,
        callbackContext: CallbackContext
    ) {

        // In-app items are queried by their product's google id. Subscriptions are queried by
        // group, while their google ids are kept only for the reply. Example: A (INAPP), B and C
        // (SUBS, group g1) give inAppIds [A], subscriptionGroups [g1] and subscriptionIds [B, C].
        val inAppIds = inAppProducts
            .filter { it.type == BillingClient.ProductType.INAPP }
            .map { it.product.google }
        // Subscriptions are queried by their group ids
        val subscriptionGroups = inAppProducts
            .filter { it.type == BillingClient.ProductType.SUBS }
            .mapNotNull { it.group }
            .distinct()
        // Items of type SUBS that have no group still add their id here, but they add nothing to
        // subscriptionGroups.
        val subscriptionIds = inAppProducts
            .filter { it.type == BillingClient.ProductType.SUBS }
            .map { it.product.google }
            .distinct()

        // The subscription query is nested in this callback, so the details are cached in order
        // and the reply is sent once, after both queries finish.
        queryProductDetails(
            billingClient,
            BillingClient.ProductType.INAPP,
            inAppIds
        ) { consumableProducts ->
            this@Store.addProductDetails(
                consumableProducts,
                BillingClient.ProductType.INAPP
            )

            if (subscriptionGroups.isEmpty()) {
                // Sends the whole in-app cache, which can include products cached by earlier
                // calls, not only those requested now.
                callbackContext.sendProductDetails(this@Store.inAppProducts, context)
                return@queryProductDetails
            }


            queryProductDetails(
                billingClient,
                BillingClient.ProductType.SUBS,
                subscriptionGroups
            ) { subscriptionProducts ->

                this@Store.addProductDetails(
                    subscriptionProducts,
                    BillingClient.ProductType.SUBS
                )


                // The reply lists in-app products first and then cached subscriptions, and both
                // lists are read after addProductDetails has replaced them.
                val products = mutableListOf<ProductDetails>()
                products.addAll(this@Store.inAppProducts)
                products.addAll(this@Store.subscriptionProducts)

                callbackContext.sendProductDetails(
                    products,
                    context,
                    subscriptionIds
                )
            }
        }
    }


    /**
     * Find in app product
     */
    private fun findInAppProduct(
        productKey: String,
        onFound: (ProductDetails) -> Unit,
        onNotFound: () -> Unit
    ) {
        // Matches only on productId against the in-app cache; the first match wins.
        val result = inAppProducts.firstOrNull { it.productId == productKey }
        if (result != null) {
            onFound(result)
        } else {
            onNotFound()
        }
    }

    /**
     * Find subscription product by its product id and offer tag
     */
    private fun findSubscriptionProduct(
        offerTag: String,
        productKey: String,
        onFound: (ProductDetails) -> Unit,
        onNotFound: () -> Unit
    ) {
        // return inside these inline forEach lambdas leaves the whole method, so onNotFound runs
        // only when no product with this id has an offer carrying offerTag. Example: product p1
        // with offer tags [monthly], called with offerTag "monthly" and productKey "p1", calls
        // onFound(p1) only.
        subscriptionProducts.forEach { product ->
            if (product.productId == productKey) {
                product.subscriptionOfferDetails?.forEach { offerDetail ->
                    if (offerDetail.offerTags.any { it == offerTag }) {
                        onFound(product)
                        return
                    }
                }
            }
        }
        onNotFound()
    }

    private fun processUnfinishedPurchases(
        hashSignatures: ArrayList<String>,
        unfinishedItems: ArrayList<String>,
        unfinishedPurchases: ArrayList<String>,
        callbackContext: CallbackContext
    ) {
        // The three lists are parallel, with entries at the same index belonging to one purchase,
        // so they must have equal length; a missing index throws and is handled like any other
        // failure for that purchase.
        for (i in unfinishedPurchases.indices) {
            try {
                // Each purchase runs in its own try, so a bad entry reports
                // FailedToInitiatePurchase and the loop moves on to the next one.
                val unfinishedPurchase = unfinishedPurchases[i]

                val jsonObject = JSONObject(unfinishedPurchase)
                val purchaseToken = jsonObject.getString("purchaseToken")

                val productId =
                    unfinishedItems[i]
                val signature = hashSignatures[i]


                // The transaction id is taken in this order: the account id key of the receipt
                // JSON, then developerPayload, then the transactionId saved in
                // AppPreferences.lastInitiatedPurchase.
                if (jsonObject.has("obfuscatedAccountId")) {
                    val transactionId =
                        jsonObject.getString("obfuscatedAccountId")
                    PurchaseConsumer.handlePurchase(
                        billingClient,
                        unfinishedPurchase,
                        productId,
                        signature,
                        purchaseToken,
                        transactionId,
                        activity,
                        context,
                        callbackContext
                    )
                } else if (jsonObject.has("developerPayload")) {
                    val transactionId =
                        jsonObject.getString("developerPayload")
                    PurchaseConsumer.handlePurchase(
                        billingClient,
                        unfinishedPurchase,
                        productId,
                        signature,
                        purchaseToken,
                        transactionId,
                        activity,
                        context,
                        callbackContext
                    )
                } else {
                    try {
                        // Reached only when the receipt carries neither key; the last purchase
                        // started on this device stands in for the missing id.
                        val lastInitiatedPurchase =
                            JSONObject(AppPreferences.lastInitiatedPurchase)

                        val transactionId = lastInitiatedPurchase.getString("transactionId")
                        PurchaseConsumer.handlePurchase(
                            billingClient,
                            unfinishedPurchase,
                            productId,
                            signature,
                            purchaseToken,
                            transactionId,
                            activity,
                            context,
                            callbackContext
                        )
                    } catch (e: Exception) {
                        // If the saved purchase is missing or has no transactionId, the purchase
                        // is consumed directly with skipDialog false, without a transaction id.
                        billingClient.consumePurchase(
                            purchaseToken = purchaseToken,
                            purchaseProductId = productId,
                            purchaseData = unfinishedPurchase,
                            skipDialog = false,
                            activity = activity,
                            context = context,
                            callbackContext = callbackContext
                        )
                    }
                }
            } catch (e: Exception) {
                // Also reached when the receipt is not valid JSON or has no purchaseToken, because
                // getString throws in both cases.
                reportError(context, Error.FailedToInitiatePurchase, callbackContext)
            }
        }
    }


    /**
     * Query for transactions which are initiated but not finished yet which means that user is charged
     */
    private fun queryUnfinishedPurchases(callbackContext: CallbackContext) {
        // Only INAPP purchases are queried, so unfinished subscriptions never reach the dialogs
        // below.
        AppLogger.i(context, "Checking for unfinished transactions")
        try {

            // These are parallel lists: unfinishedItems receives the first product of each purchase.
            val unfinishedPurchases = ArrayList<String>()
            val unfinishedItems = ArrayList<String>()
            val hashSignatures = ArrayList<String>()

            // Results arrive in the listener. The surrounding try covers only exceptions thrown
            // while starting the query, not errors inside the listener.
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            ) { billingResult, purchases ->
                when (billingResult.responseCode) {
                    BillingResponseCode.OK -> {
                        for (purchase in purchases) {
                            // Every purchase returned is treated as unfinished; purchases are not
                            // filtered by state here.
                            unfinishedItems.add(purchase.products[0])
                            hashSignatures.add(
                                purchase.signature
                            )
                            unfinishedPurchases.add(purchase.originalJson)
                        }

                        if (unfinishedPurchases.size > 0) {
                            AppLogger.i(
                                context,
                                "There are unfinished transactions"
                            )

                            // The dialog is shown on the UI thread because the query listener may
                            // run on another thread.
                            activity.runOnUiThread {

                                val title = context.resources.getString(StringResources.unfinishedPurchaseTitle)
                                val message = context.resources.getString(StringResources.unfinishedPurchaseMessage)
                                val positiveButton = context.resources.getString(StringResources.tryAgain)
                                // Try again runs processUnfinishedPurchases on the lists captured
                                // above. Ignore opens a second confirmation dialog rather than
                                // dropping the purchases at once.
                                val positiveCallback = Runnable {
                                    this.processUnfinishedPurchases(
                                        hashSignatures,
                                        unfinishedItems,
                                        unfinishedPurchases,
                                        callbackContext
                                    )
                                }
                                val negativeButton = context.resources.getString(StringResources.ignore)
                                val negativeCallback = Runnable {
                                    this.showPendingPurchases(
                                        unfinishedItems,
                                        unfinishedPurchases,
                                        callbackContext
                                    )
                                }

                                DialogHelper.showDialog(title, message, positiveButton, positiveCallback, negativeButton, negativeCallback, activity, activity.isFinishing)
                            }

                        } else {
                            // success is sent only when nothing is pending; when the dialog path
                            // runs, the answer comes later from the purchase handlers or from
                            // reportError.
                            callbackContext.success()
                            AppLogger.i(
                                context,
                                "There are no unfinished transactions"
                            )
                        }
                    }
                    else ->       // Handle any other error codes.
                        reportError(context, Error.FailedToInitialiseStore, callbackContext)
                }
            }
        } catch (e: Exception) {
            reportError(context, Error.FailedToInitialiseStore, callbackContext)
            e.printStackTrace()
        }
    }

    /**
     * Add product details to list
     */
    private fun addProductDetails(productDetails: List<ProductDetails>, type: String) {
        // Any type other than INAPP goes to the subscription cache.
        if (type == BillingClient.ProductType.INAPP) {
            inAppProducts.addAll(productDetails)
            // distinctBy keeps the first entry for each productId, so entries already cached win
            // over new ones. Example: a cache [x] plus new [x2, y], where x2 has x's id, gives [x,
            // y].
            inAppProducts = inAppProducts.distinctBy { it.productId }.toMutableList()
        } else {
            subscriptionProducts.addAll(productDetails)
            subscriptionProducts = subscriptionProducts.distinctBy { it.productId }.toMutableList()
        }
    }

    /**
     * Start purchase flow
     */
    private fun startPurchaseFlow(
        productType: String,
        product: String,
        callbackContext: CallbackContext,
        storeId: String,
        itemId: String,
        receiverId: String,
        transactionId: JsonObject?,
        offerId: String?,
        oldProduct: String?,
        oldPlan: String?
    ) {
        // onPurchasesUpdated has no per-call context, so it replies through this field. Each new
        // purchase overwrites it.
        this.callbackContext = callbackContext

        // Subscriptions are matched by offer tag and in-app products only by id; both branches
        // fetch and cache the details when they are missing, then re-enter this method.
        if (productType == BillingClient.ProductType.SUBS) {

            // By position, product is matched as the offer tag and offerId as the product id; a
            // null offerId becomes "", which matches no cached product and therefore leads to a
            // fetch.
            this.findSubscriptionProduct(
                product,
                offerId ?: "",
                onFound = { productDetails ->
                    this.startSubscriptionPurchase(
                        product,
                        oldProduct,
                        oldPlan,
                        callbackContext,
                        productDetails
                    )
                },
                onNotFound = {
                    this.fetchSubscriptionAndPurchase(
                        productType,
                        product,
                        callbackContext,
                        storeId,
                        itemId,
                        receiverId,
                        transactionId,
                        offerId,
                        oldProduct,
                        oldPlan
                    )
                }
            )
        } else {
            // In-app lookups ignore offerId, oldProduct and oldPlan, but pass them through so the
            // fetch-and-retry path keeps every argument.
            this.findInAppProduct(
                product,
                onFound = { productDetails ->
                    this.startInAppPurchase(
                        callbackContext,
                        storeId,
                        itemId,
                        receiverId,
                        transactionId,
                        productDetails
                    )
                },
                onNotFound = {
                    this.fetchInAppAndPurchase(
                        productType,
                        product,
                        callbackContext,
                        storeId,
                        itemId,
                        receiverId,
                        transactionId,
                        offerId,
                        oldProduct,
                        oldPlan
                    )
                }
            )
        }
    }


    /**
     * Fetch in app product and purchase
     */
    private fun fetchInAppAndPurchase(
        productType: String,
        product: String,
        callbackContext: CallbackContext,
        storeId: String,
        itemId: String,
        receiverId: String,
        transactionId: JsonObject?,
        offerId: String?,
        oldProduct: String?,
        oldPlan: String?
    ) {
        // Fetches one product. An empty result ends with FailedToMakePurchase; otherwise the
        // details are cached and startPurchaseFlow runs again, so the next lookup can find them in
        // the cache.
        queryProductDetails(
            billingClient,
            productType,
            listOf(product)
        ) { productDetails ->
            if (productDetails.isEmpty()) {
                reportError(context, Error.FailedToMakePurchase, callbackContext)
            } else {
                this@Store.addProductDetails(
                    productDetails,
                    productType
                )
                this@Store.startPurchaseFlow(
                    productType,
                    product,
                    callbackContext,
                    storeId,
                    itemId,
                    receiverId,
                    transactionId,
                    offerId,
                    oldProduct,
                    oldPlan
                )
            }
        }
    }

    /**
     * Purchase fetched in app
     */
    private fun startInAppPurchase(
        callbackContext: CallbackContext,
        storeId: String,
        itemId: String,
        receiverId: String,
        transactionId: JsonObject?,
        productDetails: ProductDetails
    ) {
        // Set before the billing UI opens, so onPurchasesUpdated can track analytics against this
        // product.
        this.selectedProduct = productDetails

        // initiatePurchase yields the transaction id on success, and that id is what the billing
        // flow receives. onFail does nothing here, so any failure reply must come from
        // initiatePurchase itself.
        initiatePurchase(
            context, callbackContext, productDetails, storeId,
            itemId, receiverId, transactionId,
            onSuccess = { transactionId ->
                this.launchBillingFlow(
                    productDetails,
                    transactionId,
                    "",
                    "",
                    "",
                    callbackContext
                )
            },
            onFail = {}
        )
    }

    /**
     * Fetch subscription product and purchase
     */
    private fun fetchSubscriptionAndPurchase(
        productType: String,
        product: String,
        callbackContext: CallbackContext,
        storeId: String,
        itemId: String,
        receiverId: String,
        transactionId: JsonObject?,
        offerId: String?,
        oldProduct: String?,
        oldPlan: String?
    ) {

        // Queries by the subscription's group (offerId), the product id startPurchaseFlow matches,
        // then retries the lookup after caching the result.
        queryProductDetails(
            billingClient,
            productType,
            listOfNotNull(offerId)
        ) { productDetails ->
            if (productDetails.isEmpty()) {
                // An empty result, which is also what a null offerId leads to, ends the flow with
                // FailedToMakePurchase.
                reportError(context, Error.FailedToMakePurchase, callbackContext)
            } else {
                this@Store.addProductDetails(
                    productDetails,
                    productType
                )

                // The retry runs with the same arguments, so its lookup finds the newly cached
                // details by offerId and offer tag.
                this@Store.startPurchaseFlow(
                    productType,
                    product,
                    callbackContext,
                    storeId,
                    itemId,
                    receiverId,
                    transactionId,
                    offerId,
                    oldProduct,
                    oldPlan
                )
            }
        }
    }


    /**
     * Start subscription purchase
     */
    private fun startSubscriptionPurchase(
        product: String,
        oldProduct: String?,
        oldPlan: String?,
        callbackContext: CallbackContext,
        productDetails: ProductDetails
    ) {
        // By position, a subscription has no transaction id: oldProduct is passed as plan and
        // oldPlan as type.
        this@Store.launchBillingFlow(
            productDetails,
            "",
            product,
            oldProduct,
            oldPlan,
            callbackContext
        )
    }


    /**
     * Build the purchase params and launch the billing flow
     */
    private fun launchBillingFlow(
        productDetails: ProductDetails,
        transactionId: String,
        product: String,
        plan: String?,
        type: String?,
        callbackContext: CallbackContext
    ) {
        // Only exceptions thrown synchronously by startPurchaseFlow are caught; failures reported
        // through its callbacks are not reported here.
        try {
            // The imported extension builds the BillingFlowParams and passes them to onSuccess,
            // which launches the Play UI.
            this@Store.billingClient.startPurchaseFlow(
                context,
                callbackContext,
                productDetails,
                transactionId,
                product,
                plan,
                type,
                onSuccess = { purchaseParams ->
                    this@Store.onBillingFlowReady(
                        callbackContext,
                        purchaseParams
                    )
                }
            )
        } catch (e: Exception) {
            reportError(context, Error.FailedToMakePurchase, callbackContext)
        }
    }


    /**
     * Launch Google Play Billing flow
     */
    private fun onBillingFlowReady(
        callbackContext: CallbackContext,
        purchaseParams: BillingFlowParams
    ) {
        // launchBillingFlow only opens the UI; the purchase result arrives later in
        // onPurchasesUpdated.
        val billingResult =
            this@Store.billingClient.launchBillingFlow(activity, purchaseParams)
        val responseCode = billingResult.responseCode

        AppLogger.i(
            context,
            "launchBillingFlow responseCode $responseCode"
        )

        // Only a failure to open the UI is reported here; an OK code means the answer will come
        // from onPurchasesUpdated.
        if (responseCode != BillingResponseCode.OK) {
            reportError(context, Error.FailedToMakePurchase, callbackContext)
        }
    }


    /**
     * Show a dialog to ask user to confirm ignoring unfinished purchases
     */
    private fun showPendingPurchases(
        unfinishedItems: ArrayList<String>,
        unfinishedPurchases: ArrayList<String>,
        callbackContext: CallbackContext
    ) {

        // A second confirmation dialog: Ignore consumes everything, while Cancel has no callback
        // and leaves the purchases for a later finishTransactions.
        activity.runOnUiThread {

            val title = context.resources.getString(StringResources.ignorePurchaseTitle)
            val message = context.resources.getString(StringResources.ignorePurchaseMessage)
            val positiveButton = context.resources.getString(StringResources.ignore)
            // The log line is written after the consume calls have been started, not after they
            // finish.
            val positiveCallback = Runnable {
                this.ignoreUnfinishedPurchases(
                    unfinishedItems,
                    unfinishedPurchases,
                    callbackContext
                )
                AppLogger.i(context, "Purchase ignored!")
            }
            val negativeButton = context.resources.getString(StringResources.cancel)
            DialogHelper.showDialog(
                title,
                message,
                positiveButton,
                positiveCallback,
                negativeButton,
                null,
                activity,
                activity.isFinishing
            )
        }

    }


    /**
     * Consume the unfinished purchases as ignored
     * @param unfinishedItems : List of unfinished products
     * @param unfinishedPurchases : List of unfinished purchases
     * @param callbackContext : CallbackContext
     */
    private fun ignoreUnfinishedPurchases(
        unfinishedItems: ArrayList<String>,
        unfinishedPurchases: ArrayList<String>,
        callbackContext: CallbackContext
    ) {
        // Every listed purchase is consumed, not only some of them. Unlike the recovery path, no
        // transaction id is looked up and no dialog is shown per item.
        for (i in unfinishedPurchases.indices) {

            try {
                val purchase = JSONObject(unfinishedPurchases[i])
                val purchaseToken =
                    purchase.getString("purchaseToken")
                val productId = unfinishedItems[i]
                val receipt = unfinishedPurchases[i]

                billingClient.consumePurchase(
                    purchaseToken = purchaseToken,
                    purchaseProductId = productId,
                    purchaseData = receipt,
                    skipDialog = true,
                    activity = activity,
                    context = context,
                    callbackContext = callbackContext
                )

                // The full receipt JSON goes to the server log, with no error code.
                sendPurchaseLog(
                    context,
                    ServerLogMessage.STORE_PURCHASE_IGNORED,
                    null,
                    unfinishedPurchases[i]
                )

            } catch (e: Exception) {
                // A failing entry, such as one with invalid JSON or a missing purchaseToken, is
                // skipped without any reply to callbackContext.
                e.printStackTrace()
            }
        }
    }


}
