/*
 * Turns a store call from the page into one call on the shared Store. args[0] is read as text and
 * parsed by Gson into a StoreMessage, whose action picks the Store method and whose args are
 * parsed again into the type that method needs. Every branch hands the same callbackContext on, so
 * the Store answers the page; this method answers only for an unknown action or a parse failure.
 */
package handlers

import app.store.args.StoreArgsBuy
import app.store.args.StoreArgsGet
import app.store.args.StoreMessage
import com.fenrivel.base.activities.UIActivity
import com.fenrivel.base.store.Store
import com.fenrivel.base.store.messages.StoreActions
import com.google.gson.Gson
import logging.AppLogger
import org.apache.cordova.CallbackContext
import org.json.JSONArray

/**
 * Runs the page's store calls: args[0] is the envelope {action, args} (an object or its JSON text).
 */
class NativeCommandHandler(private val activity: UIActivity) {

    /**
     * One Gson instance is reused for the envelope and for every args parse.
     */
    private val gson = Gson()

    fun handle(args: JSONArray, callbackContext: CallbackContext) {
        try {
            // JSONArray.getString also returns an object's JSON text, so both envelope forms parse
            // the same way; a missing index throws JSONException into the catch below.
            val message = gson.fromJson(args.getString(0), StoreMessage::class.java)
            val store = Store.store
            when (message.action) {
                StoreActions.GET.value ->
                    store.getProducts(gson.fromJson(message.args, StoreArgsGet::class.java).inAppProducts, callbackContext)
                // with makes the parsed StoreArgsBuy the receiver, so its fields are passed
                // positionally in the order buyInAppProduct declares.
                StoreActions.BUY.value -> with(gson.fromJson(message.args, StoreArgsBuy::class.java)) {
                    store.buyInAppProduct(
                        storeId, type, itemId, productId, receiverUserId, exchangeData, group, previousGroup, strategy,
                        callbackContext
                    )
                }
                StoreActions.FINISH_TRANSACTIONS.value -> store.finishTransactions(callbackContext)
                StoreActions.GET_ACTIVE_SUBSCRIPTIONS.value -> store.queryActiveSubscriptions(callbackContext)
                else -> callbackContext.error("Unknown action received")
            }
        } catch (e: Exception) {
            // A missing or malformed envelope or args.
            AppLogger.logException(activity, e, true)
            // A null exception message appears in the reply as the text null.
            callbackContext.error("Invalid store message: ${e.message}")
        }
    }

    fun onPermissionGranted() {
        AppLogger.i(activity, "Notification permission granted")
    }

    fun onPermissionDenied() {
        AppLogger.i(activity, "Notification permission denied")
    }
}
