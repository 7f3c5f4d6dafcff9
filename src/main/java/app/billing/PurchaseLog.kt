/*
 * Sends a purchase log message to the backend without waiting for or returning a result. The error
 * description and the purchase data, parsed as JSON, go into one data object, which is sent as a
 * query parameter next to the message. Responses are only logged, and network failures are also
 * recorded to Crashlytics.
 */
package app.billing

import android.content.Context
import android.net.Uri
import com.fenrivel.base.constants.Error
import com.fenrivel.base.constants.ServerLogMessage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.logError
import logging.logException
import logging.logInfo
import network.ApiClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.user.UserSession

fun sendPurchaseLog(
    context: Context, message: ServerLogMessage, error: Error?, purchaseData: String?
) {
    val builder = Uri.Builder()
    val data = JSONObject().apply {
        try {
            error?.also { put("error", it.description) }
            // If purchaseData is not valid JSON, the exception is logged and data keeps only what
            // was added before it.
            purchaseData?.also { put("purchaseData", JSONObject(it)) }
        } catch (e: Exception) { context.logException(e) }
    }
    builder.appendQueryParameter("message", message.value())
    builder.appendQueryParameter("data", data.toString())
    context.logInfo(
        "Sending purchase log request -> message: " + message + "\n" +
                "data: " + data + " purchaseData = $purchaseData"
    )
    // Uses the same split as initiatePurchase: each key=value pair becomes a map entry, with its
    // value still percent-encoded.
    val queryMap = builder.build().encodedQuery!!.split("&").associate {
        val parts = it.split("=")
        parts[0] to parts[1]
    }

    ApiClient.service().logPurchase(UserSession.token, queryMap).enqueue(object : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            context.logError("LOG PURCHASE FAILED: " + t.message, true)
            FirebaseCrashlytics.getInstance().recordException(t)
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            context.logInfo("LOG RESPONSE CODE: " + response.code())
            response.body()?.also { context.logInfo("LOG RESPONSE RESULT: $it") }
        }
    })
}
