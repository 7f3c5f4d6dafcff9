/*
 * Single-method callback that receives the data of one ad impression as a Bundle.
 */
package adsapi

import android.os.Bundle

fun interface AdsImpressionListener {
    fun onImpression(data: Bundle)
}
