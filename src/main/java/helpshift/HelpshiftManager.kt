package helpshift

import android.app.Activity
import com.helpshift.Helpshift
import nativebridge.NativeBridgeCallback

/**
 * Support (Helpshift) for the web screen: opens the FAQ and conversation screens, asks for the
 * unread count and passes the SDK's events to the listener.
 */
class HelpshiftManager(private val listener: HelpshiftListener) : NativeBridgeCallback {

    private var ready = false

    init {
        Helpshift.setEventsListener { event, data ->
            when (event) {
                Helpshift.EVENT_SESSION_STARTED -> listener.onSupportSessionBegun()
                Helpshift.EVENT_CONVERSATION_OPENED -> listener.onConversationOpened()
                Helpshift.EVENT_UNREAD_COUNT -> listener.onUnreadMessages(data["count"] as Int)
            }
        }
    }

    /** The user session is set up: the unread count can be asked for from now on. */
    override fun onReady() {
        ready = true
        Helpshift.requestUnreadMessageCount()
    }

    override fun showFaqs(activity: Activity) = Helpshift.showFAQs(activity, HashMap())

    override fun showConversation(activity: Activity) = Helpshift.showConversation(activity, HashMap())

    override fun getUnreadMessagesCount() = Helpshift.requestUnreadMessageCount()

    override fun onLogoutComplete() {
        ready = false
        Helpshift.logout()
    }

    fun onResume() {
        if (ready) Helpshift.requestUnreadMessageCount()
    }
}
