// Stand-in for the SourcePoint consent SDK (not served): the client callbacks, the consent library and its native-message controller.
package com.sourcepoint.cmplibrary

import android.view.View
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import org.json.JSONObject

interface SpClient {
    fun onAction(view: View, consentAction: ConsentAction): ConsentAction
    fun onNoIntentActivitiesFound(url: String)
    fun onSpFinished(sPConsents: SPConsents)
    fun onConsentReady(consent: SPConsents)
    fun onMessageReady(message: JSONObject)
    fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController)
    fun onError(error: Throwable)
    fun onUIFinished(view: View)
    fun onUIReady(view: View)
}

interface SpConsentLib {
    fun loadMessage(authId: String)
    fun showView(view: View)
    fun removeView(view: View)
    fun dispose()
}

/**
 * Empty here, while the SDK's controller has methods the app calls to act on a native message.
 */
interface NativeMessageController
