/*
 * Enables the Facebook SDK's crash, error and ANR report handlers, each only when automatic app
 * event logging is on and its feature flag is enabled. init asks FeatureManager about three
 * features, and each answer goes to a setup method that returns at once when that feature is off.
 * CrashShield and ThreadCheck are checked only inside the crash report setup, so they stay off
 * whenever CrashReport is disabled.
 */
package app.crashreport

import androidx.annotation.RestrictTo

import com.facebook.FacebookSdk

import com.facebook.internal.FeatureManager

import com.facebook.internal.instrument.crashreport.CrashHandler

import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import com.facebook.internal.instrument.errorreport.ErrorReportHandler

import com.facebook.internal.instrument.anrreport.ANRHandler

import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler

@RestrictTo
object CrashReporting {
    @JvmStatic
    fun init() {
        // If automatic logging is disabled, no feature is checked and no handler is enabled.
        if (!FacebookSdk.getAutoLogAppEventsEnabled()) return

        // Setup CrashReport based on feature
        FeatureManager.checkFeature(FeatureManager.Feature.CrashReport) { isEnabled ->
            setupCrashReport(isEnabled)
        }

        // Setup ErrorReport based on feature
        FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport) { isEnabled ->
            setupErrorReport(isEnabled)
        }

        // Setup AnrReport based on feature
        FeatureManager.checkFeature(FeatureManager.Feature.AnrReport) { isEnabled ->
            setupAnrReport(isEnabled)
        }
    }

    private fun setupCrashReport(isEnabled: Boolean) {
        if (!isEnabled) return

        // Enable crash report handler
        CrashHandler.enable()

        // Setup CrashShield if feature enabled
        if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
            // ExceptionAnalyzer and CrashShieldHandler share one flag and are enabled together,
            // analyzer first.
            ExceptionAnalyzer.enable()
            CrashShieldHandler.enable()
        }

        // Setup ThreadCheck if feature enabled
        if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
            ThreadCheckHandler.enable()
        }
    }

    private fun setupErrorReport(isEnabled: Boolean) {
        if (!isEnabled) return

        // Enable error report handler
        ErrorReportHandler.enable()
    }

    private fun setupAnrReport(isEnabled: Boolean) {
        if (!isEnabled) return

        // Enable ANR report handler
        ANRHandler.enable()
    }
}
