/*
 * Sends StoreMessage actions through the NativeBridge plugin and checks both the replies and the
 * requests ApiServer recorded. setUp starts ApiServer on port 8089 before the WebScreen exists.
 * tearDown resets the static BillingClient.paid flag, closes the screen and stops the server, so
 * no state carries into the next test. call wraps one message in a single-element array, hands it
 * with a PageReply to the plugin and blocks until the reply arrives; buy builds a buy envelope,
 * and errorCode asserts a failure and pulls out its code.
 */
package com.fenrivel.base.store

import apiserver.ApiServer
import com.android.billingclient.api.BillingClient
import com.fenrivel.base.AppTestRunner
import com.fenrivel.base.activities.WebScreen
import com.fenrivel.base.constants.Error
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The page's store calls through the NativeBridge plugin ("StoreMessage"), against the billing and API stand-ins. */
@RunWith(AppTestRunner::class)
class StoreTest {

    private lateinit var screen: WebScreen

    @Before
    fun setUp() {
        // Started first, so the server is listening before any store call is made.
        ApiServer.start(8089)
        screen = WebScreen()
    }

    @After
    fun tearDown() {
        // The flag is static and a failing test can exit with it still true, so it is reset here
        // as well.
        BillingClient.paid = false
        screen.close()
        ApiServer.stop()
    }

    /**
     * await drives the main looper for up to 10 seconds, so a call that never answers fails with
     * no reply instead of hanging.
     */
    private fun call(message: String): Pair<Boolean, Any?> =
        PageReply().also {
            screen.appView.pluginManager.getPlugin("NativeBridge").execute("StoreMessage", JSONArray().put(JSONObject(message)), it)
        }.await()

    /**
     * The defaults make a one-time purchase for receiver friend-7; putOpt leaves group out
     * entirely when it is null.
     */
    private fun buy(productId: String, type: String = "inapp", receiver: String = "friend-7", group: String? = null) =
        JSONObject().put("action", "buy").put("args", JSONObject().put("storeId", "shop").put("itemId", "item-1")
            .put("type", type).put("productId", productId).put("receiverUserId", receiver).putOpt("group", group)).toString()

    /**
     * single fails the test when no product, or more than one, has the id.
     */
    private fun JSONArray.item(productId: String) =
        (0 until length()).map { getJSONObject(it) }.single { it.getString("productId") == productId }

    private fun errorCode(reply: Pair<Boolean, Any?>): Int {
        assertFalse(reply.first)
        return (reply.second as JSONObject).getInt("code")
    }

    @Test
    fun getAnswersPricesOfProductsAndSubscriptionOffers() {
        // The reply is keyed by the google id, so the gems entry is looked up as gems_100.
        val (ok, products) = call(
            """{"action":"get","args":{"inAppProducts":[
              {"id":"gems","product":{"google":"gems_100","apple":"ios.gems"},"type":"inapp"},
              {"id":"vip","product":{"google":"vip_monthly","apple":"ios.vip"},"type":"subs","group":"vip"}]}}"""
        )
        assertTrue(ok)
        val gems = (products as JSONArray).item("gems_100")
        assertEquals(0.99, gems.getDouble("price"), 0.0)
        assertEquals("$0.99", gems.getString("formattedPrice"))
        assertEquals("USD", gems.getString("currency"))
        // price_amount_micros is the price times one million: 0.99 gives 990000.
        assertEquals(990000L, gems.getLong("price_amount_micros"))
        // vip_yearly appears in the reply although only vip_monthly was asked for.
        assertEquals(24.99, products.item("vip_yearly").getDouble("price"), 0.0)
    }

    @Test
    fun unpaidBuyIsInitiatedThenAnsweredCancelledAndLogged() {
        // With paid false the purchase ends cancelled, yet it is still initiated with the server
        // first, carrying price 4.99 for gems_600 and the receiver id.
        assertEquals(Error.PurchaseCancelled.code, errorCode(call(buy("gems_600"))))
        val received = ApiServer.received()
        assertTrue(received.any { it.startsWith("/store/purchase/initiate") && "price=4.99" in it && "receiverId=friend-7" in it })
        // The cancellation log may arrive after the reply, so the test polls for it for up to 5
        // seconds.
        val end = System.currentTimeMillis() + 5000
        while (ApiServer.received().none { "STORE_PURCHASE_CANCELLED" in it } && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(ApiServer.received().any { it.startsWith("/store/purchase/log") && "STORE_PURCHASE_CANCELLED" in it })
    }

    @Test
    fun paidPurchaseIsInitiatedConsumedAndAnsweredWithServerData() {
        BillingClient.paid = true
        val (ok, data) = call(buy("gems_100"))
        assertTrue(ok)
        data as JSONObject
        assertEquals("item-1", data.getString("itemId"))
        assertTrue(data.getString("transactionId").isNotEmpty())
        // Reset before the next call, so finishTransactions does not run with the flag still set.
        BillingClient.paid = false
        // consumed: nothing is left unfinished
        assertEquals(true to "OK", call("""{"action":"finishTransactions"}"""))
    }

    @Test
    fun finishTransactionsWithNothingOwnedAnswersSuccess() {
        assertEquals(true to "OK", call("""{"action":"finishTransactions"}"""))
    }

    @Test
    fun activeSubscriptionsListThePaidSubscription() {
        BillingClient.paid = true
        // Buying the subscription first gives getActiveSubscriptions something to list.
        assertTrue(call(buy("vip_monthly", "subs", group = "vip")).first)
        val (ok, subscriptions) = call("""{"action":"getActiveSubscriptions"}""")
        assertTrue(ok)
        val vip = (0 until (subscriptions as JSONArray).length()).map { subscriptions.getJSONObject(it) }
            .single { it.getString("group") == "vip" }
        // the offer tag bought, as the md5 hex the purchase carries
        assertEquals("4d6f605a39645e1423228920a3b050c3", vip.getString("productId"))
        // A bought subscription is reported as not yet acknowledged.
        assertFalse(vip.getBoolean("isAcknowledged"))
    }

    @Test
    fun buyFailuresAreReported() {
        // An unknown product and an empty receiverUserId fail with two different error codes.
        assertEquals(Error.FailedToMakePurchase.code, errorCode(call(buy("no_such_product"))))
        assertEquals(Error.FailedToInitiatePurchase.code, errorCode(call(buy("gems_100", receiver = ""))))
    }

    @Test
    fun badEnvelopeAndUnknownActionAnswerErrors() {
        // An unknown action is answered with a plain string message, while get without
        // inAppProducts only has to fail.
        assertEquals(false to "Unknown action received", call("""{"action":"refund"}"""))
        assertFalse(call("""{"action":"get","args":{}}""").first)
    }
}
