/*
 * Asks the backend to open a purchase for one store item and hands the returned transaction id to
 * the caller. The request carries the store, item and receiver ids plus the product's one-time
 * price and currency, sent as a query map with the session token. On a 200 or 204 reply the body
 * is saved in AppPreferences and parsed for transactionId. Every other outcome calls onFail and
 * then reports FailedToInitiatePurchase to the Cordova callback.
 */
package app.billing

import android.content.Context
import android.net.Uri
import com.android.billingclient.api.ProductDetails
import com.fenrivel.base.constants.Error
import com.google.gson.JsonObject
import logging.logInfo
import network.ApiClient
import okhttp3.ResponseBody
import org.apache.cordova.CallbackContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.user.UserSession
import app.ads.banner.AppPreferences
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import java.net.HttpURLConnection.HTTP_OK

fun initiatePurchase(
    context: Context, callbackContext: CallbackContext, product: ProductDetails,
    storeId: String, itemId: String, receiverId: String,
    exchangeData: JsonObject?, onSuccess: (transactionId: String) -> Unit,
    onFail: () -> Unit
) {
    val price = oneTimePrice(product)
    val builder = Uri.Builder().apply {
        appendQueryParameter("storeId", storeId)
        appendQueryParameter("itemId", itemId)
        appendQueryParameter("receiverId", receiverId)
        appendQueryParameter("price", price.price.toString())
        appendQueryParameter("currency", price.currency)
        context.logInfo("requestParams: $this")
        // exchangeData is added only when it is present and not a JSON null, so otherwise the key
        // is absent from the request.
        when (exchangeData != null && exchangeData.isJsonNull.not()) {
            true -> appendQueryParameter("exchangeData", exchangeData.toString())
            else -> {}
        }
    }
    // Splits the encoded query back into pairs, e.g. storeId=s1&itemId=i2 becomes {storeId: s1,
    // itemId: i2}; values stay percent-encoded.
    val queryMap = builder.build().encodedQuery!!.split("&").associate {
        val parts = it.split("=")
        parts[0] to parts[1]
    }
    ApiClient.service().initiatePurchase(
        UserSession.token, queryMap
    ).enqueue(
        object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, reason: Throwable) {
                onFail()
                reportError(context, Error.FailedToInitiatePurchase, callbackContext)
            }

            override fun onResponse(
                call: Call<ResponseBody>, response: Response<ResponseBody>
            ) {
                when (response.code()) {
                    HTTP_OK, HTTP_NO_CONTENT -> try {
                        // The raw body is stored before parsing, so it is kept even when the parse
                        // below fails.
                        AppPreferences.lastInitiatedPurchase = response.body()?.string()
                        val initiatedPurchase = JSONObject(AppPreferences.lastInitiatedPurchase)
                        context.logInfo("initiatedPurchase: $initiatedPurchase")
                        val transactionId = initiatedPurchase.getString("transactionId")
                        onSuccess(transactionId)
                    } catch (e: Exception) {
                        // A reply with no JSON body (204) or no transactionId fails the purchase.
                        onFail()
                        reportError(context, Error.FailedToInitiatePurchase, callbackContext)
                    }
                    else -> {
                        onFail()
                        reportError(context, Error.FailedToInitiatePurchase, callbackContext)
                    }
                }
            }
        }
    )
}
