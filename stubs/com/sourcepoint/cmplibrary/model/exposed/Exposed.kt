// Stand-in for the SourcePoint consent SDK (not served): action types, the consent result and the library configuration.
package com.sourcepoint.cmplibrary.model.exposed

import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.MessageLanguage

enum class ActionType { ACCEPT_ALL, REJECT_ALL, SAVE_AND_EXIT, MSG_CANCEL, SHOW_OPTIONS }

class SPConsents(val accepted: Boolean)

class SpConfig(
    val accountId: Int,
    val propertyName: String,
    val propertyId: Int,
    val messageLanguage: MessageLanguage,
    val campaigns: List<CampaignType>,
)
