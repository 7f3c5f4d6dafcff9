/*
 * Ad size choices; SMART is the only one defined.
 */
package com.fenrivel.external.ads.core

enum class AdsSizes {
    SMART
}
