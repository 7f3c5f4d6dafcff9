package com.fenrivel.base.voice.chat.interfaces

import com.fenrivel.base.voice.chat.VivoxError

/**
 * What VivoxClient reports to its owner (VoiceChatManager, which turns each into a window event).
 */
interface IVivoxClientDelegate {
    fun error(error: VivoxError, targetUserId: String?)
    fun onMicToggled(enabled: Boolean)
    fun onParticipantAdded(userId: String, micEnabled: Boolean)
    fun onParticipantJoined()
    fun onParticipantLeft()
    fun onParticipantMuted(userId: String, muted: Boolean, reason: String)
    fun onParticipantRemoved(userId: String, reason: String)
    fun onParticipantSpeaking(userId: String)
    fun onSoundToggled(enabled: Boolean)
}
