/*
 * Store failure kinds, each with a fixed numeric code from 1 to 6 and a readable description; the
 * page receives both.
 */
package com.fenrivel.base.constants

/**
 * Store errors sent to the page as {code, description}.
 */
enum class Error(val code: Int, val description: String) {
    PurchaseCancelled(1, "Purchase cancelled"),
    FailedToMakePurchase(2, "Failed to make purchase"),
    FailedToInitiatePurchase(3, "Failed to initiate purchase"),
    FailedToInitialiseStore(4, "Failed to initialise store"),
    FailedToProcessProducts(5, "Failed to process products"),
    FailedToConsumePurchase(6, "Failed to consume purchase")
}
