// Stand-in for the native Vivox voice SDK (JNI glue, not served) and the voice service behind it.
package com.fenrivel.base.voice.chat

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Each request is checked against one simulated session (initialized, connected, logged-in
 * account, joined channel and its members) and answered with the callbacks the SDK would raise.
 * As with the SDK, the answers wait in a queue until poll() hands them to VivoxModule, so they
 * arrive later, on VivoxModule's poll loop. Tokens are only checked for presence: they are signed
 * by the game's server for the real service. User URIs have the form "sip:.issuer.account.@domain".
 */
class VivoxNativeCaller {

    fun initSDK(apiKey: String, issuer: String, domain: String, connector: String, sessionGroup: String) =
        synchronized(Session) {
            // A new initialization starts a clean session.
            Session.reset()
            Session.issuer = issuer
            Session.domain = domain
            Session.initialized = true
            answer("didInitialize", OK)
        }

    fun uninitialize() = synchronized(Session) { Session.reset() }

    fun connect() = synchronized(Session) {
        val status = if (Session.initialized) OK else NOT_INITIALIZED
        if (status == OK) Session.connected = true
        answer("didConnect", status)
    }

    fun disconnect() = synchronized(Session) {
        val status = if (Session.connected) OK else NOT_CONNECTED
        if (status == OK) Session.dropLogin()
        Session.connected = false
        answer("didDisconnect", status)
    }

    fun login(account: String, token: String) = synchronized(Session) {
        val status = when {
            !Session.connected -> NOT_CONNECTED
            token.isEmpty() -> NO_TOKEN
            Session.account != null && Session.account != account -> OTHER_ACCOUNT
            else -> OK
        }
        if (status == OK) Session.account = account
        answer("didLogin", status)
    }

    fun logout(account: String) = synchronized(Session) {
        val status = if (Session.account == account) OK else NOT_LOGGED_IN
        if (status == OK) Session.dropLogin()
        answer("didLogout", status)
    }

    fun join(account: String, channelName: String, channelUri: String, token: String) {
        synchronized(Session) {
            val status = when {
                Session.account != account -> NOT_LOGGED_IN
                token.isEmpty() -> NO_TOKEN
                else -> OK
            }
            if (status != OK) return answer("didJoin", status)
            Session.leaveChannel()
            Session.channel = channelName
            Session.channelUri = channelUri
            val members = Session.members.getOrPut(channelName) { linkedSetOf() }
            members.add(account)
            answer("onSessionGroupAdded", OK)
            answer("didJoin", OK)
            members.map(Session::uri).forEach { uri -> queue.add { VivoxModule.onParticipantAdded(uri) } }
        }
    }

    fun leave(channelName: String) = synchronized(Session) {
        val status = if (Session.channel == channelName) OK else NOT_IN_CHANNEL
        if (status == OK) Session.leaveChannel()
        answer("didLeft", status)
    }

    fun kick(participantId: String, account: String, channelUri: String, token: String) {
        synchronized(Session) {
            val members = Session.joinedMembers(account, channelUri)
            val status = when {
                members == null -> NOT_IN_CHANNEL
                token.isEmpty() -> NO_TOKEN
                !members.remove(participantId) -> NO_PARTICIPANT
                else -> OK
            }
            // The SDK has no kick result callback: a refusal only shows in its log.
            val uri = Session.uri(participantId)
            queue.add {
                if (status == OK) VivoxModule.onParticipantRemoved(uri, "kicked")
                else VivoxModule.onLog("kick $participantId refused: " + describe(status))
            }
            // Kicking oneself ends one's own channel session.
            if (status == OK && participantId == account) {
                Session.leaveChannel()
                answer("didLeft", OK)
            }
        }
    }

    fun mute(participantId: String, account: String, channelName: String, channelUri: String,
             token: String, mute: Boolean, isModerator: Boolean) {
        synchronized(Session) {
            val members = if (Session.channel == channelName) Session.joinedMembers(account, channelUri) else null
            val status = when {
                members == null -> NOT_IN_CHANNEL
                token.isEmpty() -> NO_TOKEN
                participantId !in members -> NO_PARTICIPANT
                else -> OK
            }
            answer("onUserMuteForMe", status)
            if (status != OK) return
            val uri = Session.uri(participantId)
            val reason = if (isModerator) "moderator" else "user"
            queue.add { if (mute) VivoxModule.onParticipantMuted(uri, reason) else VivoxModule.onParticipantUnmuted(uri) }
        }
    }

    fun toggleMute(account: String, enabled: Boolean) = toggle("onMicToggled", account, enabled)

    fun toggleSound(account: String, enabled: Boolean) = toggle("onSoundToggled", account, enabled)

    private fun toggle(type: String, account: String, enabled: Boolean) = synchronized(Session) {
        val status = if (Session.account == account) OK else NOT_LOGGED_IN
        queue.add { VivoxModule.onToggle(type, status, describe(status), enabled) }
    }

    fun getErrorCodeDescription(code: Int): String = describe(code)

    /** Hands the waiting answers to VivoxModule, in the order they were raised. */
    fun poll() {
        while (true) (queue.poll() ?: return).invoke()
    }

    private fun answer(type: String, status: Int) {
        queue.add { VivoxModule.onCallback(type, status, describe(status)) }
    }

    private object Session {
        var initialized = false
        var connected = false
        var account: String? = null
        var channel: String? = null
        var channelUri: String? = null
        var issuer = ""
        var domain = ""
        val members = mutableMapOf<String, MutableSet<String>>()

        fun uri(account: String) = "sip:.$issuer.$account.@$domain"

        fun joinedMembers(account: String, channelUri: String): MutableSet<String>? =
            if (this.account == account && this.channelUri == channelUri) members[channel] else null

        fun leaveChannel() {
            members[channel]?.remove(account)
            channel = null
            channelUri = null
        }

        fun dropLogin() {
            leaveChannel()
            account = null
        }

        fun reset() {
            queue.clear()
            dropLogin()
            members.clear()
            initialized = false
            connected = false
        }
    }

    companion object {
        private const val OK = 0
        private const val NOT_INITIALIZED = 1
        private const val NOT_CONNECTED = 2
        private const val NOT_LOGGED_IN = 3
        private const val NOT_IN_CHANNEL = 4
        private const val NO_TOKEN = 5
        private const val NO_PARTICIPANT = 6
        private const val OTHER_ACCOUNT = 7
        private val descriptions = listOf("OK", "SDK not initialized", "Not connected",
            "Not logged in", "Not in this channel", "Missing access token", "No such participant",
            "Logged in with another account")

        private val queue = ConcurrentLinkedQueue<() -> Unit>()

        private fun describe(code: Int) = descriptions.getOrElse(code) { "Unknown error $code" }

        /** Another user of the service joins the channel; those in it hear of them. */
        @JvmStatic
        fun remoteUserJoins(channelName: String, account: String) = synchronized(Session) {
            Session.members.getOrPut(channelName) { linkedSetOf() }.add(account)
            val uri = Session.uri(account)
            if (Session.channel == channelName) queue.add { VivoxModule.onParticipantAdded(uri) }
        }

        /** Another user in the channel speaks. */
        @JvmStatic
        fun remoteUserSpeaks(account: String) = synchronized(Session) {
            val uri = Session.uri(account)
            if (Session.members[Session.channel]?.contains(account) == true) {
                queue.add { VivoxModule.onParticipantSpeaking(uri) }
            }
        }
    }
}
