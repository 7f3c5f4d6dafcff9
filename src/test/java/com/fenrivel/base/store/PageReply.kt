package com.fenrivel.base.store

import android.os.Looper
import org.apache.cordova.CallbackContext
import org.apache.cordova.PluginResult
import org.json.JSONTokener
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf

/** The page's side of one bridge call: keeps the first result, as Cordova does. */
class PageReply : CallbackContext("test", null) {
    @Volatile
    private var result: PluginResult? = null

    override fun sendPluginResult(pluginResult: PluginResult) {
        if (result == null) result = pluginResult
    }

    /** Runs the main looper until the reply comes; returns (ok, payload as an org.json value). */
    fun await(): Pair<Boolean, Any?> {
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val reply = result
        assertNotNull("no reply", reply)
        return (reply!!.status == PluginResult.Status.OK.ordinal) to JSONTokener(reply.message).nextValue()
    }
}
