// Stand-in for the SourcePoint consent SDK (not served): builds the consent library, whose message is a plain local view (no consent service).
package com.sourcepoint.cmplibrary.creation

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.exposed.ActionType
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

internal const val CONSENT_STORE = "sp_consent"

class SpConfigDataBuilder {
    private var accountId = 0
    private var propertyName = ""
    private var propertyId = 0
    private var language = MessageLanguage.ENGLISH
    private val campaigns = mutableListOf<CampaignType>()

    fun addAccountId(id: Int) = apply { accountId = id }
    fun addPropertyName(name: String) = apply { propertyName = name }
    fun addPropertyId(id: Int) = apply { propertyId = id }
    fun addMessageLanguage(language: MessageLanguage) = apply { this.language = language }
    fun addCampaign(campaign: CampaignType) = apply { campaigns += campaign }
    fun build() = SpConfig(accountId, propertyName, propertyId, language, campaigns)
}

fun makeConsentLib(spConfig: SpConfig, activity: Activity, spClient: SpClient): SpConsentLib =
    LocalConsentLib(spConfig, activity, spClient)

/**
 * Shows the message once per property until a choice is stored; a stored choice is reported
 * without a message.
 */
private class LocalConsentLib(
    private val config: SpConfig,
    private var activity: Activity?,
    private val client: SpClient,
) : SpConsentLib {
    private val key get() = "${config.accountId}/${config.propertyId}"

    // authId is ignored here; Sourcepoint uses it to tie consent to a signed-in user across
    // devices.
    override fun loadMessage(authId: String) {
        val context = activity ?: return
        val prefs = context.getSharedPreferences(CONSENT_STORE, Context.MODE_PRIVATE)
        // One stored choice covers every campaign in the config, while the SDK keeps separate
        // consent per campaign, such as GDPR and CCPA.
        if (prefs.contains(key)) {
            val consents = SPConsents(prefs.getBoolean(key, false))
            client.onConsentReady(consents)
            client.onSpFinished(consents)
            return
        }
        val message = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The text is fixed in English, ignoring the configured language, which the SDK uses to
        // choose the message's language.
        message.addView(TextView(context).apply { text = "Consent message (${config.propertyName})" })
        for ((label, type) in listOf("Accept" to ActionType.ACCEPT_ALL, "Reject" to ActionType.REJECT_ALL)) {
            message.addView(Button(context).apply {
                text = label
                setOnClickListener { choose(message, type) }
            })
        }
        client.onUIReady(message)
    }

    private fun choose(view: View, type: ActionType) {
        client.onAction(view, ConsentAction(type))
        val consents = SPConsents(type == ActionType.ACCEPT_ALL)
        activity?.getSharedPreferences(CONSENT_STORE, Context.MODE_PRIVATE)?.edit()
            ?.putBoolean(key, consents.accepted)?.apply()
        client.onUIFinished(view)
        client.onConsentReady(consents)
        client.onSpFinished(consents)
    }

    override fun showView(view: View) {
        activity?.addContentView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun dispose() {
        activity = null
    }
}
