/*
 * Connects a Cordova web view to a VivoxClient in both directions. Commands from the web side
 * reach the overridden IVoiceChatManager methods. These pass their raw string arguments straight
 * to the client, with no parsing and no catching. Client callbacks come back through the delegate
 * built in init. Each callback turns its arguments into a JSONObject and dispatches it to appView
 * under a WindowEvent name. The delegate reads appView when a callback fires, not when it is
 * built, so reassigning or nulling the property changes where later events go.
 */
package com.fenrivel.base.voice.chat

import events.EventDispatcher
import android.app.Activity
import android.content.Context
import com.fenrivel.base.bridge.WindowEvent
import com.fenrivel.base.voice.chat.interfaces.IVivoxClientDelegate
import com.fenrivel.base.voice.chat.interfaces.IVoiceChatManager
import org.apache.cordova.CordovaWebView
import org.json.JSONException
import org.json.JSONObject
import logging.AppLogger

class VoiceChatManager(
        var activity: Activity, var context: Context, var appView: CordovaWebView?
) : IVoiceChatManager {
    var TAG: String = "VoiceChatManager"
    /**
     * Created once in init with the delegate below. Every command method forwards to it, and this
     * class holds no voice state of its own.
     */
    private val vivoxClient: VivoxClient

    init {
            // Forwards Vivox client callbacks to the web view as window events
            this.vivoxClient = VivoxClient(this.activity, this.context,
                    object:IVivoxClientDelegate {
                        // The error is logged before the payload is built, so the log entry is
                        // written even if the JSON step fails. When targetUserId is null,
                        // org.json's put removes the key, so the event carries only code and
                        // description.
                        override fun error(error: VivoxError, targetUserId:String?) {
                            val cb = JSONObject()
                            AppLogger.logError(activity, "Vivox error: " + error.code + " " + error.description
                                            + " user id " + targetUserId, false)
                            // If any put throws, the stack trace is printed and nothing is
                            // dispatched, so the web side never receives a partial payload.
                            try {
                                cb.put("code", error.code)
                                cb.put("description", error.description)
                                cb.put("targetUserId", targetUserId)
                                EventDispatcher.dispatch(appView, WindowEvent.vivoxError, cb)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        override fun onMicToggled(enabled:Boolean) {
                            val cb = JSONObject()
                            try {
                                cb.put("enabled", enabled)
                                EventDispatcher.dispatch(appView, WindowEvent.vivoxLocalMicToggled, cb)
                            } catch (error: JSONException) {
                                error.printStackTrace()
                            }
                        }
                        // The participant id goes under the key "id", the same key used by the
                        // muted, removed and speaking events.
                        override fun onParticipantAdded(userId:String, micEnabled:Boolean) {
                            val cb = JSONObject()
                            try {
                                cb.put("id", userId)
                                cb.put("micEnabled", micEnabled)
                                EventDispatcher.dispatch(appView, WindowEvent.vivoxParticipantAdded, cb)
                            } catch (error: JSONException) {
                                error.printStackTrace()
                            }
                        }
                        // The joined and left events send an empty object with no participant id.
                        // They need no try block because nothing is put into the object.
                        override fun onParticipantJoined() {
                            val cb = JSONObject()
                            EventDispatcher.dispatch(appView, WindowEvent.vivoxParticipantJoined, cb)
                        }
                        override fun onParticipantLeft() {
                            val cb = JSONObject()
                            EventDispatcher.dispatch(appView, WindowEvent.vivoxParticipantLeft, cb)
                        }
                        // For example, onParticipantMuted("u1", true, "r") dispatches
                        // {"id":"u1","muted":true,"reason":"r"}.
                        override fun onParticipantMuted(userId:String, muted:Boolean, reason:String) {
                            val cb = JSONObject()
                            try {
                                cb.put("id", userId)
                                cb.put("muted", muted)
                                cb.put("reason", reason)
                                EventDispatcher.dispatch(appView, WindowEvent.vivoxParticipantMuted, cb)
                            } catch (error: JSONException) {
                                error.printStackTrace()
                            }
                        }
                        override fun onParticipantRemoved(userId:String, reason:String) {
                            val cb = JSONObject()
                            try {
                                cb.put("id", userId)
                                cb.put("reason", reason)
                                EventDispatcher.dispatch(appView, WindowEvent.vivoxParticipantRemoved, cb)
                            } catch (error: JSONException) {
                                error.printStackTrace()
                            }
                        }
                        override fun onParticipantSpeaking(userId:String) {
                            val cb = JSONObject()
                            try {
                                cb.put("id", userId)
                                EventDispatcher.dispatch(appView, WindowEvent.vivoxParticipantSpeaking, cb)
                            } catch (error: JSONException) {
                                error.printStackTrace()
                            }
                        }
                        // Mirrors onMicToggled but dispatches vivoxLocalSoundToggled.
                        override fun onSoundToggled(enabled:Boolean) {
                            val cb = JSONObject()
                            try {
                                cb.put("enabled", enabled)
                                EventDispatcher.dispatch(appView, WindowEvent.vivoxLocalSoundToggled, cb)
                            } catch (error: JSONException) {
                                error.printStackTrace()
                            }
                        }
                    }
            )
    }

    override fun handlePause() {
        this.vivoxClient.handlePause()
    }

    /**
     * This class never throws the JSONException declared here and on the other methods that take
     * arguments. Any JSONException raised by the client reaches the caller unchanged.
     */
    @Throws(JSONException::class)
    override fun join(args:String) {
     vivoxClient.join(args)
    }

    override fun leave() {
     vivoxClient.leave()

    }

    @Throws(JSONException::class)
    override fun mute(args:String) {
        vivoxClient.mute(args)
    }

    @Throws(JSONException::class)
    override fun toggleMic(args:String) {
       vivoxClient.toggleMic(args)
    }

    @Throws(JSONException::class)
    override fun toggleSound(args:String) {
        vivoxClient.toggleSound(args)
    }

    @Throws(JSONException::class)
    override fun kick(args:String) {
        vivoxClient.kick(args)
    }
}
