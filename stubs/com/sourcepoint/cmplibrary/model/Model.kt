// Stand-in for the SourcePoint consent SDK (not served): a user's action on the message, and the message languages.
package com.sourcepoint.cmplibrary.model

import com.sourcepoint.cmplibrary.model.exposed.ActionType

class ConsentAction(val actionType: ActionType)

enum class MessageLanguage(val value: String) {
    ENGLISH("EN"), GERMAN("DE"), FRENCH("FR"), SPANISH("ES"), ITALIAN("IT")
}
