/*
 * Sends a join from the web page through NotificationCommand into a real VoiceChatManager under
 * Robolectric. It checks that the Cordova callback gets OK, that a permission is requested, and
 * that the participant events reach the page without any error event. The page is a dynamic proxy
 * of CordovaWebView that records each call's method name and arguments as one line. Reply records
 * the status of each plugin result. A second command with an unknown action must answer ERROR.
 */
package commands

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.fenrivel.base.voice.chat.VoiceChatManager
import java.lang.reflect.Proxy
import java.time.Duration
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationCommandTest {

    /**
     * The base class gets a null web view. Overriding sendPluginResult records each result here
     * instead of passing it on.
     */
    private class Reply : CallbackContext("voice", null) {
        val results = mutableListOf<PluginResult.Status>()
        override fun sendPluginResult(result: PluginResult) {
            // The status comes back as an int ordinal, and indexing values() turns it back into
            // the enum.
            results += PluginResult.Status.values()[result.status]
        }
    }

    @Test
    fun joinFromThePageEntersTheChannelAndTellsThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = StringBuilder()
        // Every proxied method returns null. That is enough for the void calls used here, but a
        // method with a primitive return type would throw when the null is unboxed.
        val webView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaWebView::class.java)) { _, method, args ->
            page.append(method.name).append(args?.joinToString()).append('\n')
            null
        } as CordovaWebView
        val manager = VoiceChatManager(activity, activity, webView)
        val reply = Reply()

        NotificationCommand(activity, reply, JSONArray("""[{"action":"join","args":
            {"userId":"ann","channelName":"lobby","loginToken":"lt","joinToken":"jt"}}]""")).execute(manager)
        // 500 ms of fake main-looper time lets the queued answers and page events run before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(listOf(PluginResult.Status.OK), reply.results)
        // The join is expected to have requested a runtime permission with request code 2.
        assertEquals(2, shadowOf(activity).lastRequestedPermission.requestCode)
        val events = page.toString()
        assertTrue(events, events.contains("vivoxParticipantJoined"))
        // The event text must carry ann's id and micEnabled true; the pattern only requires the id
        // to come before micEnabled.
        assertTrue(events, Regex("vivoxParticipantAdded.*\"id\":\"ann\".*\"micEnabled\":true").containsMatchIn(events))
        assertTrue(events, !events.contains("vivoxError"))

        NotificationCommand(activity, reply, JSONArray("""[{"action":"dance"}]""")).execute(manager)
        // The same Reply is reused, so only its newest status belongs to the unknown action.
        assertEquals(PluginResult.Status.ERROR, reply.results.last())
    }
}
