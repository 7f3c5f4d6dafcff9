/*
 * Named errors, each carrying the readable message that describes it.
 */
package com.eltetor.mobileadssdk.internal

enum class ErrorCode(val message: String) {
    DATADOG_NOT_INITIALIZED("DataDog not initialized")
}
