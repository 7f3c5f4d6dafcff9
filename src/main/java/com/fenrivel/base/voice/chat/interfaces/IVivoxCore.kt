/*
 * VivoxClient calls these on the VivoxModule object. initSDK comes first and also registers the
 * callback receiver. connect, login and join follow in turn, each after the previous step's
 * success callback.
 */
package com.fenrivel.base.voice.chat.interfaces

/**
 * Requests to the native voice SDK. Results come back through the IVivoxClient handed to initSDK.
 */
interface IVivoxCore {
    fun connect()
    fun disconnect()
    fun getErrorCodeDescription(code: Int): String
    /**
     * VivoxClient passes the fixed names "connector" and "sessionGroup" for connector and
     * sessionGroupHandler.
     */
    fun initSDK(apiKey: String, issuer: String, domain: String, connector: String,
                sessionGroupHandler: String, delegate: IVivoxClient)
    fun join(accountName: String, channelName: String, fromUri: String, channelUri: String,
             joinToken: String, enable3D: Boolean)
    fun kick(accountName: String, participantId: String, fromUri: String, channelUri: String,
             channelName: String, kickToken: String)
    fun leave(channelName: String)
    fun login(accountName: String, fromUri: String, loginToken: String)
    fun logout(accountName: String)
    fun mute(accountName: String, participantId: String, mute: Boolean, fromUri: String,
             channelName: String, channelUri: String, muteToken: String, isModerator: Boolean)
    /**
     * connect starts polling on its own, so VivoxClient calls stopPolling just before it.
     */
    fun startPolling()
    fun stopPolling()
    fun toggleMic(accountName: String, enable: Boolean)
    fun toggleSound(accountName: String, enable: Boolean)
    fun uninitialize()
}
