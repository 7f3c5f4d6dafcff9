/*
 * VivoxClient implements these. Each did… callback answers the matching IVivoxCore request, while
 * the onParticipant… callbacks report changes in the joined channel as they happen.
 * statusDescription carries the SDK's text for the status code.
 */
package com.fenrivel.base.voice.chat.interfaces

/**
 * Callbacks of the native voice SDK, forwarded by VivoxModule. A status code of 0 means success.
 */
interface IVivoxClient {
    fun didConnect(statusCode: Int, statusDescription: String)
    fun didDisconnect(statusCode: Int, statusDescription: String)
    fun didInitialize(statusCode: Int, statusDescription: String)
    fun didLogin(statusCode: Int, statusDescription: String)
    fun didLogout(statusCode: Int, statusDescription: String)
    fun didJoin(statusCode: Int, statusDescription: String)
    fun didLeft(statusCode: Int, statusDescription: String)
    /**
     * Reported apart from didLogout; VivoxClient treats both alike and drops to the connected
     * level.
     */
    fun onLogout(statusCode: Int, statusDescription: String)
    fun onUserMuteForMe(statusCode: Int, statusDescription: String)
    fun onSessionGroupAdded(statusCode: Int, statusDescription: String)
    fun onLog(log: String)
    fun onParticipantAdded(userId: String)
    fun onParticipantMuted(userId: String, muted: Boolean, reason: String)
    fun onParticipantRemoved(userId: String, reason: String)
    fun onParticipantSpeaking(userId: String)
    /**
     * enabled is the resulting state; VivoxClient applies it only when statusCode is 0.
     */
    fun onMicToggled(statusCode: Int, statusDescription: String, enabled: Boolean)
    fun onSoundToggled(statusCode: Int, statusDescription: String, enabled: Boolean)
}
