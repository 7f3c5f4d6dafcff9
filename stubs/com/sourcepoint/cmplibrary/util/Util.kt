// Stand-in for the SourcePoint consent SDK (not served): forgets the stored consent.
package com.sourcepoint.cmplibrary.util

import android.content.Context
import com.sourcepoint.cmplibrary.creation.CONSENT_STORE

fun clearAllData(context: Context) {
    context.getSharedPreferences(CONSENT_STORE, Context.MODE_PRIVATE).edit().clear().apply()
}
