/*
 * Wraps the Sourcepoint consent library in a process-wide singleton that shows the GDPR consent
 * message and tracks the one view on screen. init builds the library from resource values and
 * releases any coroutine waiting in awaitReadyAndLoad, which removes the current view and then
 * loads a message for authId. ClientCallback receives the library's events: onUIReady attaches a
 * new view on the main thread in place of any other, and the closing actions remove it. Only
 * dispose and reset check the cmpEnabled flag; all paths share currentView and viewShowing.
 */
package com.fenrivel.base.cmp

import com.fenrivel.base.R.bool as BooleanResources
import com.fenrivel.base.R.integer as IntResources
import com.fenrivel.base.R.string as StringResources

import com.sourcepoint.cmplibrary.util.clearAllData

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.SpConfigDataBuilder
import com.sourcepoint.cmplibrary.creation.makeConsentLib
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.exposed.ActionType
import com.sourcepoint.cmplibrary.model.exposed.SPConsents

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

object SourcePointManager {

    private var authId: String = ""
    /**
     * Completed once and never reset, so after the first init, awaitReadyAndLoad no longer
     * suspends, even after dispose.
     */
    private val readyDeferred = CompletableDeferred<Unit>()

    private var consentLib: SpConsentLib? = null

    /**
     * Volatile because library callbacks may arrive off the main thread while the main thread
     * reads these.
     */
    @Volatile
    private var viewShowing: Boolean = false

    @Volatile
    private var currentView: View? = null

    private fun findLanguage(language: String?): MessageLanguage {
        // A null or unmatched language falls back to ENGLISH.
        return MessageLanguage.entries.firstOrNull { it.value.equals(language, ignoreCase = true) }
            ?: MessageLanguage.ENGLISH
    }

    private fun removeView(view: View) {
        // Each step is guarded on its own, so a throw from the library still lets the view be
        // detached and the flags be cleared.
        try {
            consentLib?.removeView(view)
        } catch (_: Throwable) {}
        try {
            (view.parent as? ViewGroup)?.removeView(view)
        } catch (_: Throwable) {}
        viewShowing = false
        // The identity check keeps a newer view that has already replaced this one.
        if (currentView === view) currentView = null
    }

    private fun removeViewOnMainThread(view: View) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            removeView(view)
        } else {
            view.post { removeView(view) }
        }
    }

    @JvmStatic
    fun resumeAsync() {
        CoroutineScope(Dispatchers.Main).launch {
            awaitReadyAndLoad()
        }
    }

    suspend fun awaitReadyAndLoad() {
        // Suspends until the first init. If dispose has since set consentLib to null, loadMessage
        // is skipped.
        readyDeferred.await()
        currentView?.let { removeViewOnMainThread(it) }
        consentLib?.loadMessage(authId)
    }

    fun dispose(activity: Activity) {
        if (!activity.resources.getBoolean(BooleanResources.cmpEnabled)) return
        currentView?.let { removeViewOnMainThread(it) }
        consentLib?.dispose()
        // The disposed library holds the destroyed activity; the next init makes a new one.
        consentLib = null
        viewShowing = false
        currentView = null
    }

    fun init(activity: Activity, userId: String?, language: String?) {
        // A null userId becomes an empty authId.
        authId = userId ?: ""
        consentLib = makeConsentLib(
            SpConfigDataBuilder()
                .addAccountId(activity.resources.getInteger(IntResources.accountId))
                .addPropertyName(activity.getString(StringResources.propertyName))
                .addPropertyId(activity.resources.getInteger(IntResources.propertyId))
                .addMessageLanguage(findLanguage(language))
                .addCampaign(CampaignType.GDPR)
                .build(),
            activity,
            ClientCallback()
        )
        // Releases coroutines waiting in awaitReadyAndLoad; later calls only replace authId and
        // consentLib.
        if (!readyDeferred.isCompleted) readyDeferred.complete(Unit)
    }

    fun reset(activity: Activity) {
        if (!activity.resources.getBoolean(BooleanResources.cmpEnabled)) return
        currentView?.let { removeViewOnMainThread(it) }
        // Clears the library's stored consent data but keeps consentLib, so a later
        // awaitReadyAndLoad asks again.
        clearAllData(activity)
        viewShowing = false
        currentView = null
    }

    class ClientCallback internal constructor() : SpClient {

        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            when (consentAction.actionType) {
                // These four actions close the message, so the view is removed at once. Any other
                // action leaves it showing.
                ActionType.REJECT_ALL,
                ActionType.ACCEPT_ALL,
                ActionType.SAVE_AND_EXIT,
                ActionType.MSG_CANCEL -> {
                    removeViewOnMainThread(view)
                }
                else -> {}
            }
            // Returns the action unchanged so the library carries on with it.
            return consentAction
        }

        override fun onNoIntentActivitiesFound(url: String) {}

        override fun onSpFinished(sPConsents: SPConsents) {}

        override fun onConsentReady(consent: SPConsents) {}

        override fun onMessageReady(message: JSONObject) {}

        override fun onNativeMessageReady(
            message: MessageStructure,
            messageController: NativeMessageController,
        ) {}

        override fun onError(error: Throwable) {}

        override fun onUIFinished(view: View) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                viewShowing = false
                if (currentView === view) currentView = null
            } else {
                // Off the main thread, the same clearing is posted to the view's thread through
                // UiFinishedTask.
                view.post(UiFinishedTask(view))
            }
        }

        override fun onUIReady(view: View) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                (view.parent as? ViewGroup)?.removeView(view)
                // Removes a different earlier view so that only one message view is shown.
                currentView?.let { if (it !== view) removeView(it) }
                consentLib?.showView(view)
                currentView = view
                viewShowing = true
            } else {
                view.post(UiReadyTask(view))
            }
        }

        private class UiFinishedTask(private val view: View) : Runnable {
            override fun run() {
                viewShowing = false
                if (currentView === view) currentView = null
            }
        }

        /**
         * Runs the same steps as the main-thread branch of onUIReady, posted when the callback
         * arrives on another thread.
         */
        private class UiReadyTask(private val view: View) : Runnable {
            override fun run() {
                (view.parent as? ViewGroup)?.removeView(view)
                currentView?.let { if (it !== view) removeView(it) }
                consentLib?.showView(view)
                currentView = view
                viewShowing = true
            }
        }
    }
}
