package analytics

import android.content.Context
import android.os.Bundle
import logging.Logger2

/**
 * Firebase Analytics event wrapper (Firebase Analytics is not served here): events go to the app log.
 */
object Analytics {
    @JvmStatic
    fun init(context: Context) {
        Logger2.log(this, "Analytics started for ${context.packageName}")
    }

    @JvmStatic
    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.sorted()?.joinToString { "$it=${params.get(it)}" } ?: ""
        Logger2.log(this, "Analytics event $name {$values}")
    }
}
