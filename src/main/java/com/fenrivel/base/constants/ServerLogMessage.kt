package com.fenrivel.base.constants

/**
 * Purchase events logged on the game's API; value() is the message sent.
 */
enum class ServerLogMessage {
    STORE_PURCHASE_CANCELLED,
    STORE_PURCHASE_FAILED,
    STORE_PURCHASE_IGNORED,
    STORE_PURCHASE_TRANSACTION_COMPLETE,
    STORE_PURCHASE_CONSUME_FAILED;

    fun value(): String = name
}
