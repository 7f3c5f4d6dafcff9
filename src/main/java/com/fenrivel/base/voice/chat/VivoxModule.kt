/*
 * Connects a voice chat SDK to the app in both directions. The IVivoxCore overrides pass each
 * request to a newly constructed VivoxNativeCaller. The @JvmStatic callbacks route incoming events
 * to the IVivoxClient stored in delegate. initSDK must run before any callback arrives, because it
 * is the only place in this object that assigns delegate. connect starts a self-rescheduling
 * main-thread loop that calls poll every 100 ms until stopPolling clears the handler.
 */
package com.fenrivel.base.voice.chat

import android.os.Handler
import android.os.Looper
import com.fenrivel.base.voice.chat.interfaces.IVivoxClient
import com.fenrivel.base.voice.chat.interfaces.IVivoxCore
import logging.AppLogger

/**
 * A Kotlin object, so there is one instance, and the delegate and handler here are shared by every
 * caller.
 */
object VivoxModule: IVivoxCore {

    const val TAG = "VivoxModule"

    /**
     * Every callback reads this without a check, so touching it before initSDK assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var delegate: IVivoxClient
    /**
     * Bound to the main looper, so the polling runnable always runs on the main thread.
     * stopPolling clears everything queued on this handler, not only the polling runnable.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Delay in milliseconds between poll calls, as passed to postDelayed.
     */
    const val timeInterval: Long = 100

    // callbacks forwarded to the delegate
    @JvmStatic
    fun onCallback(type: String, statusCode: Int, statusDescription: String){
        AppLogger.log(VivoxModule, "(VivoX API) " + type +
                " status: " + statusCode + " statusDescription " + statusDescription)

        // Dispatches by exact event name. An unknown name is logged above and then dropped without
        // any delegate call.
        when(type) {
            "didConnect" ->{
                delegate.didConnect(statusCode, statusDescription)
            }
            "didDisconnect" -> {
                delegate.didDisconnect(statusCode, statusDescription)
            }
            "didInitialize" -> {
                delegate.didInitialize(statusCode, statusDescription)
            }
            "didLogin" -> {
                delegate.didLogin(statusCode, statusDescription)
            }
            "didLogout" -> {
                delegate.didLogout(statusCode, statusDescription)
            }
            "didJoin" -> {
                delegate.didJoin(statusCode, statusDescription)
            }
            "didLeft" -> {
                delegate.didLeft(statusCode, statusDescription)
            }
            "onLogout" -> {
                delegate.onLogout(statusCode, statusDescription)
            }
            "onUserMuteForMe" -> {
                delegate.onUserMuteForMe(statusCode, statusDescription)
            }
            "onSessionGroupAdded" -> {
                delegate.onSessionGroupAdded(statusCode, statusDescription)
            }
        }
    }

    @JvmStatic
    fun onLog(log: String) {
        AppLogger.log(VivoxModule, "onLog log: " + log)
        delegate.onLog(log)
    }

    @JvmStatic
    fun onParticipantAdded(user: String) {
        // Keeps the third dot-separated part, so "a.b.c.d" gives the id "c". A string with fewer
        // than two dots makes index 2 throw ArrayIndexOutOfBoundsException before the delegate is
        // called.
        val userId = user.split(".").toTypedArray()[2]
        delegate.onParticipantAdded(userId)
        AppLogger.log(VivoxModule, "(VivoX API]  onParticipantAdded userId: " + userId)
    }

    @JvmStatic
    fun onParticipantMuted(user: String, reason: String){
        // Extracts the id the same way as onParticipantAdded. A mute is reported as true along
        // with the given reason.
        val userId = user.split(".").toTypedArray()[2]
        delegate.onParticipantMuted(userId, true, reason)
        AppLogger.log(VivoxModule, "(VivoX API) onParticipantMuted userId: " + userId + " reason: " + reason)
    }

    @JvmStatic
    fun onParticipantRemoved(user: String, reason: String) {
        val userId = user.split(".").toTypedArray()[2]
        delegate.onParticipantRemoved(userId, reason)
        AppLogger.log(VivoxModule, "(VivoX API) onParticipantRemoved userId: " + userId + " reason: " + reason)
    }

    @JvmStatic
    fun onParticipantSpeaking(user: String){
        val userId = user.split(".").toTypedArray()[2]
        delegate.onParticipantSpeaking(userId)
        AppLogger.log(VivoxModule, "(VivoX API)  onParticipantSpeaking userId: " + userId)
    }

    @JvmStatic
    fun onParticipantUnmuted(user: String) {
        val userId = user.split(".").toTypedArray()[2]
        // An unmute reuses the mute callback with false and an empty reason, so the delegate sees
        // unmutes through onParticipantMuted.
        delegate.onParticipantMuted(userId, false, "")
        AppLogger.log(VivoxModule, "(VivoX API) onParticipantUnmuted userId: " + userId)
    }

    @JvmStatic
    fun onToggle(type: String, statusCode: Int, statusDescription: String, enabled: Boolean){
        AppLogger.log(VivoxModule, type + " enabled: " + enabled + " description: " + statusDescription)
        // Only the two names below reach the delegate. Any other type is logged and then ignored.
        if (type == "onMicToggled"){
            delegate.onMicToggled(statusCode, statusDescription, enabled)
        }
        else if (type == "onSoundToggled"){
            delegate.onSoundToggled(statusCode, statusDescription, enabled)
        }
    }


    // goes to Vivox
    override fun connect() {
        // Polling starts before the connect request is sent. Each connect call posts another
        // polling chain, and stopPolling removes all of them together.
        startPolling()
        VivoxNativeCaller().connect()
    }

    override fun disconnect() {
        VivoxNativeCaller().disconnect()
    }

    override fun getErrorCodeDescription(code: Int): String {
        return VivoxNativeCaller().getErrorCodeDescription(code)
    }

    override fun initSDK(
        apiKey: String,
        issuer: String,
        domain: String,
        connector: String,
        sessionGroupHandler: String,
        delegate: IVivoxClient
    ) {
        // Stored before the SDK call so that delegate is already set when callbacks start
        // arriving.
        this.delegate = delegate
        VivoxNativeCaller().initSDK(
            apiKey, issuer, domain, connector, sessionGroupHandler)
    }

    override fun join(accountName: String, channelName: String, fromUri: String,
                      channelUri: String, joinToken: String, enable3D: Boolean) {
        AppLogger.log(VivoxModule, "Join token received")
        VivoxNativeCaller().join(accountName, channelName, channelUri, joinToken)
    }

    override fun kick(accountName: String,
                      participantId: String,
                      fromUri: String,
                      channelUri: String,
                      channelName: String,
                      kickToken: String) {

        AppLogger.log(VivoxModule, "Kick token received")
        // The caller receives participantId before accountName, which is the reverse of this
        // method's own parameter order.
        VivoxNativeCaller().kick(participantId, accountName, channelUri, kickToken)
    }

    override fun leave(channelName: String) {
        VivoxNativeCaller().leave(channelName)
    }

    override fun login(accountName: String, fromUri: String, loginToken: String) {
        AppLogger.log(VivoxModule, "Login token received")
        VivoxNativeCaller().login(accountName, loginToken)
    }

    override fun logout(accountName: String) {
        VivoxNativeCaller().logout(accountName)
    }

    override fun mute(accountName: String,
                      participantId: String,
                      mute: Boolean,
                      fromUri: String,
                      channelName: String,
                      channelUri: String,
                      muteToken: String,
                      isModerator: Boolean) {

        AppLogger.log(VivoxModule, "Moderator: " + isModerator + " Mute token received")
        // Arguments are reordered for the caller: participantId goes first, and the mute flag and
        // isModerator go last.
        VivoxNativeCaller().mute(participantId, accountName, channelName, channelUri, muteToken, mute, isModerator)
    }

    override fun startPolling() {
        // polls the native layer every timeInterval ms until stopPolling clears the handler
        mainHandler.post(object : Runnable {
            // Each run polls once and then reposts itself after timeInterval, so the chain
            // continues until stopPolling removes it.
            override fun run() {
                VivoxNativeCaller().poll()
                mainHandler.postDelayed(this, timeInterval)
            }
        })
    }

    override fun stopPolling() {
        // A null token removes every pending callback and message on mainHandler, which ends all
        // polling chains at once.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun toggleMic(accountName: String, enable: Boolean) {
        // Mic toggling is sent through the caller's toggleMute method.
        VivoxNativeCaller().toggleMute(accountName, enable)
    }

    override fun toggleSound(accountName: String, enable: Boolean) {
        VivoxNativeCaller().toggleSound(accountName, enable)
    }

    override fun uninitialize() {
        VivoxNativeCaller().uninitialize()
    }
}
