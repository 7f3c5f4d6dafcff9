// Stand-in for the Datadog SDK v1 (monitoring service, not served): takes the setup and logs it; sends nothing.
package com.datadog.android

import android.content.Context
import android.util.Log
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent

object Datadog {
    private var initialized = false

    @JvmStatic
    fun initialize(context: Context, credentials: Credentials, configuration: Configuration, trackingConsent: TrackingConsent) {
        if (initialized) {
            Log.w("Datadog", "already initialized")
            return
        }
        initialized = true
        Log.i("Datadog", "initialized: site ${configuration.site}, env ${credentials.envName}, " +
            "consent $trackingConsent, logs ${configuration.logsEnabled}, traces ${configuration.tracesEnabled}, " +
            "crashes ${configuration.crashReportsEnabled}, rum ${configuration.rumEnabled}")
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized
}
