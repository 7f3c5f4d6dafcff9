/*
 * Support actions the page can name: show FAQs, show a conversation, or count unread messages.
 */
package com.fenrivel.base.support

enum class HelpshiftBridgeAction {
    ShowFAQs,
    ShowConversation,
    GetUnreadMessagesCount
}
