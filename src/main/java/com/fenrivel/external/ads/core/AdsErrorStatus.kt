/*
 * Ad failure kinds: a general error, or no ad available to show.
 */
package com.fenrivel.external.ads.core

enum class AdsErrorStatus {
    GenericError,
    NoAdsToShow
}
