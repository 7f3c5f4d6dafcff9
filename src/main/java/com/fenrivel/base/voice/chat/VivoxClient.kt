/*
 * Keeps the session state, the last join's parameters, the channel's participant set and the local
 * mic flag, and derives the from and channel URIs from them on each use. Page actions come in
 * through join, leave, mute, kick and the toggles; the SDK's results come back through the
 * IVivoxClient callbacks, which move the state up or down. depth ranks the states into levels, so
 * join knows where to resume and the drop callbacks know how far to fall.
 */
package com.fenrivel.base.voice.chat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ads.banner.AdUnitIds
import com.fenrivel.base.voice.chat.interfaces.IVivoxClient
import com.fenrivel.base.voice.chat.interfaces.IVivoxClientDelegate
import com.fenrivel.base.voice.chat.interfaces.IVivoxCore
import com.fenrivel.base.voice.chat.statemachine.ConnectedState
import com.fenrivel.base.voice.chat.statemachine.ConnectingState
import com.fenrivel.base.voice.chat.statemachine.DesyncState
import com.fenrivel.base.voice.chat.statemachine.IdleState
import com.fenrivel.base.voice.chat.statemachine.InitializedState
import com.fenrivel.base.voice.chat.statemachine.JoinedState
import com.fenrivel.base.voice.chat.statemachine.JoiningState
import com.fenrivel.base.voice.chat.statemachine.LoggedInState
import com.fenrivel.base.voice.chat.statemachine.LoggingInState
import com.fenrivel.base.voice.chat.statemachine.VivoxEvent
import com.fenrivel.base.voice.chat.statemachine.VivoxState
import org.json.JSONObject

/**
 * One voice session for the page. join walks the state machine from where it stands through
 * initialize, connect, login and join, each step started by the success callback of the one
 * before; a failed step steps back with Leave and reports joinFailed. Missing arguments and
 * actions the current state does not allow are reported to the delegate as VivoxErrors.
 *
 * Page arguments: join {userId, channelName, loginToken, joinToken, enable3D?};
 * mute {targetUserId, mute, token, isModerator?}; kick {targetUserId, token};
 * toggleMic / toggleSound {enabled}.
 */
class VivoxClient(
    private val activity: Activity,
    private val context: Context,
    private val delegate: IVivoxClientDelegate
) : IVivoxClient {

    /**
     * The VivoxModule object, shared by every VivoxClient instance.
     */
    private val core: IVivoxCore = VivoxModule
    /**
     * Changed only through consume; outside code can read it but not set it.
     */
    var state: VivoxState = IdleState()
        private set
    /**
     * accountName through enable3D are set by a join that passes both checks and reused by later
     * steps and requests until the next such join.
     */
    private var accountName = ""
    private var channelName = ""
    private var loginToken = ""
    private var joinToken = ""
    private var enable3D = false
    /**
     * Starts true and changes only on a successful mic toggle; onParticipantAdded reports it for
     * the local user.
     */
    private var micEnabled = true
    /**
     * Remembered so the asynchronous mute failure can name its target; a second mute before the
     * first answers replaces it.
     */
    private var muteTarget: String? = null
    /**
     * User ids now in the channel: filled by onParticipantAdded, emptied on join and when dropping
     * from joined, and checked by kick.
     */
    private val participants = mutableSetOf<String>()

    /**
     * Read from AdUnitIds on every use, with a null value becoming an empty string.
     */
    private val issuer get() = AdUnitIds.getInstance().vivoxIssuer.orEmpty()
    private val domain get() = AdUnitIds.getInstance().vivoxDomain.orEmpty()
    /**
     * For example, issuer "iss", account "u1" and domain "dom" give "sip:.iss.u1.@dom", and
     * channel "room" gives "sip:confctl-g-iss.room@dom".
     */
    private val fromUri get() = "sip:.$issuer.$accountName.@$domain"
    private val channelUri get() = "sip:confctl-g-$issuer.$channelName@$domain"

    /** 3 joined or joining, 2 logged in or logging in, 1 connected or connecting, 0 below. */
    private val depth
        get() = when (state) {
            is JoinedState, is JoiningState -> 3
            is LoggedInState, is LoggingInState -> 2
            is ConnectedState, is ConnectingState -> 1
            else -> 0
        }

    /**
     * The current state decides the next one; whatever consumeEvent returns becomes current.
     */
    private fun consume(event: VivoxEvent) {
        state = state.consumeEvent(event)
    }

    /**
     * A missing key and an empty string both give null.
     */
    private fun JSONObject.required(key: String): String? = optString(key).ifEmpty { null }

    fun join(args: String) {
        val json = JSONObject(args)
        val account = json.required("userId")
        val channel = json.required("channelName")
        val login = json.required("loginToken")
        val token = json.required("joinToken")
        // Any missing value rejects the call before the state or the stored values change.
        if (account == null || channel == null || login == null || token == null) {
            delegate.error(VivoxError.incorrectJoinArguments, null)
            return
        }
        val current = state
        // Rejects sessions that are joined or joining and steps still waiting on the SDK; Idle,
        // Desync, Initialized, Connected and LoggedIn states may proceed.
        if (depth == 3 || current is ConnectingState || current is LoggingInState) {
            delegate.error(VivoxError.incorrectAction, null)
            return
        }
        accountName = account
        channelName = channel
        loginToken = login
        joinToken = token
        enable3D = json.optBoolean("enable3D")
        // The permission prompt is not awaited; joining goes on while it is pending.
        requestMicrophone()
        // Resumes from the current level: from ConnectedState only login and join remain, and from
        // LoggedInState only the join.
        when (current) {
            // A desynchronised session is started again; its first success brings the machine back.
            is IdleState, is DesyncState -> {
                // Registers this client to receive the SDK's results; connect follows at once
                // without waiting for didInitialize.
                core.initSDK(AdUnitIds.getInstance().vivoxApi.orEmpty(), issuer, domain,
                    CONNECTOR, SESSION_GROUP, this)
                consume(VivoxEvent.Initialize)
                connect()
            }
            is InitializedState -> connect()
            is ConnectedState -> login()
            else -> joinChannel()
        }
    }

    fun leave() {
        if (depth == 3) core.leave(channelName) else delegate.error(VivoxError.incorrectAction, null)
    }

    /** The app going to the background leaves the channel; the page hears vivoxParticipantLeft. */
    fun handlePause() {
        // A session that is still joining, or one below joined, is left as it is.
        if (state is JoinedState) core.leave(channelName)
    }

    fun mute(args: String) {
        val json = JSONObject(args)
        val target = json.required("targetUserId")
        val token = json.required("token")
        when {
            // The mute value must be present; getBoolean throws JSONException unless it is a
            // boolean or the string true or false.
            target == null || token == null || !json.has("mute") ->
                delegate.error(VivoxError.incorrectMuteArguments, target)
            state !is JoinedState -> delegate.error(VivoxError.incorrectAction, target)
            else -> {
                muteTarget = target
                core.mute(accountName, target, json.getBoolean("mute"), fromUri, channelName,
                    channelUri, token, json.optBoolean("isModerator"))
            }
        }
    }

    fun kick(args: String) {
        val json = JSONObject(args)
        val target = json.required("targetUserId")
        val token = json.required("token")
        when {
            target == null || token == null -> delegate.error(VivoxError.incorrectKickArguments, target)
            state !is JoinedState -> delegate.error(VivoxError.incorrectAction, target)
            // A target not currently in the channel fails without reaching the SDK.
            target !in participants -> delegate.error(VivoxError.kickFailed, target)
            else -> core.kick(accountName, target, fromUri, channelUri, channelName, token)
        }
    }

    fun toggleMic(args: String) =
        toggle(args, VivoxError.incorrectToggleMicArguments) { core.toggleMic(accountName, it) }

    fun toggleSound(args: String) =
        toggle(args, VivoxError.incorrectToggleSoundArguments) { core.toggleSound(accountName, it) }

    /**
     * Argument errors are checked before the state, so bad arguments report the toggle's own error
     * even when the session is not joined.
     */
    private fun toggle(args: String, argumentsError: VivoxError, request: (Boolean) -> Unit) {
        val json = JSONObject(args)
        when {
            !json.has("enabled") -> delegate.error(argumentsError, null)
            state !is JoinedState -> delegate.error(VivoxError.incorrectAction, null)
            else -> request(json.getBoolean("enabled"))
        }
    }

    private fun requestMicrophone() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 is the voice request that UIActivity answers.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 2)
        }
    }

    private fun connect() {
        // Consumed before the request, so a join arriving before the result meets ConnectingState
        // and is rejected.
        consume(VivoxEvent.Connect)
        // connect starts a poll loop, so an earlier one is stopped first.
        core.stopPolling()
        core.connect()
    }

    private fun login() {
        consume(VivoxEvent.Login)
        core.login(accountName, fromUri, loginToken)
    }

    private fun joinChannel() {
        consume(VivoxEvent.Join)
        // Cleared before joining so ids from an earlier channel do not count for kick.
        participants.clear()
        core.join(accountName, channelName, fromUri, channelUri, joinToken, enable3D)
    }

    /**
     * For example, didLogin(0) in LoggingInState consumes LoggedInSuccess and calls joinChannel,
     * while didConnect with status 5 consumes one Leave, reports joinFailed and stops the chain.
     */
    private fun advance(statusCode: Int, success: VivoxEvent, next: () -> Unit) {
        if (statusCode != 0) {
            consume(VivoxEvent.Leave)
            delegate.error(VivoxError.joinFailed, null)
            return
        }
        consume(success)
        // A success that the machine answers with DesyncState stops the chain; the next join
        // restarts from initSDK.
        if (state !is DesyncState) next()
    }

    /** The session dropped to the given depth: Leave steps the machine back down to it. */
    private fun dropTo(level: Int) {
        // Only a fully joined session clears the participants and tells the delegate; a drop while
        // joining does neither.
        if (state is JoinedState) {
            participants.clear()
            delegate.onParticipantLeft()
        }
        // Leave is consumed while depth exceeds level; for example, from depth 3 with level 1 it
        // repeats until depth is 1 or below.
        while (depth > level) consume(VivoxEvent.Leave)
    }

    // The connect result reports the outcome of initialization too.
    override fun didInitialize(statusCode: Int, statusDescription: String) {}

    override fun didConnect(statusCode: Int, statusDescription: String) =
        advance(statusCode, VivoxEvent.ConnectedSuccess, ::login)

    override fun didLogin(statusCode: Int, statusDescription: String) =
        advance(statusCode, VivoxEvent.LoggedInSuccess, ::joinChannel)

    override fun didJoin(statusCode: Int, statusDescription: String) =
        advance(statusCode, VivoxEvent.JoinedSuccess, delegate::onParticipantJoined)

    /**
     * dropTo(2) keeps the logged-in level; the logout callbacks keep the connected level, and a
     * disconnect keeps none.
     */
    override fun didLeft(statusCode: Int, statusDescription: String) = dropTo(2)

    override fun didLogout(statusCode: Int, statusDescription: String) = dropTo(1)

    override fun onLogout(statusCode: Int, statusDescription: String) = dropTo(1)

    override fun didDisconnect(statusCode: Int, statusDescription: String) = dropTo(0)

    override fun onUserMuteForMe(statusCode: Int, statusDescription: String) {
        // Only failures are reported, naming the last mute target.
        if (statusCode != 0) delegate.error(VivoxError.muteFailed, muteTarget)
    }

    // Part of joining; didJoin reports the outcome.
    override fun onSessionGroupAdded(statusCode: Int, statusDescription: String) {}

    // VivoxModule has logged it already.
    override fun onLog(log: String) {}

    override fun onParticipantAdded(userId: String) {
        participants.add(userId)
        // Other users are reported with true and the local user with micEnabled, for example false
        // after the mic was switched off.
        delegate.onParticipantAdded(userId, userId != accountName || micEnabled)
    }

    override fun onParticipantMuted(userId: String, muted: Boolean, reason: String) =
        delegate.onParticipantMuted(userId, muted, reason)

    override fun onParticipantRemoved(userId: String, reason: String) {
        participants.remove(userId)
        delegate.onParticipantRemoved(userId, reason)
    }

    override fun onParticipantSpeaking(userId: String) = delegate.onParticipantSpeaking(userId)

    override fun onMicToggled(statusCode: Int, statusDescription: String, enabled: Boolean) {
        // A failed toggle leaves micEnabled unchanged.
        if (statusCode != 0) return delegate.error(VivoxError.toggleMicFailed, null)
        micEnabled = enabled
        delegate.onMicToggled(enabled)
    }

    override fun onSoundToggled(statusCode: Int, statusDescription: String, enabled: Boolean) {
        if (statusCode != 0) return delegate.error(VivoxError.toggleSoundFailed, null)
        delegate.onSoundToggled(enabled)
    }

    private companion object {
        const val CONNECTOR = "connector"
        const val SESSION_GROUP = "sessionGroup"
    }
}
