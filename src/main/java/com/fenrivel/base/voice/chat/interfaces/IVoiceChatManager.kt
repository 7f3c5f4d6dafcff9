package com.fenrivel.base.voice.chat.interfaces

import org.json.JSONException

/**
 * Voice chat actions of the page. Each args string is the action's JSON object.
 */
interface IVoiceChatManager {
    fun handlePause()
    @Throws(JSONException::class)
    fun join(args: String)
    fun leave()
    @Throws(JSONException::class)
    fun mute(args: String)
    @Throws(JSONException::class)
    fun toggleMic(args: String)
    @Throws(JSONException::class)
    fun toggleSound(args: String)
    @Throws(JSONException::class)
    fun kick(args: String)
}
