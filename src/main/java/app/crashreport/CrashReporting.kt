package app.crashreport

import androidx.annotation.RestrictTo

import com.facebook.FacebookSdk as SdkState

import com.facebook.internal.FeatureManager

import com.facebook.internal.instrument.crashreport.CrashHandler as CrashReportHandler

import com.facebook.internal.instrument.ExceptionAnalyzer as CrashShield
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShieldInit

import com.facebook.internal.instrument.errorreport.ErrorReportHandler as ErrorReporter

import com.facebook.internal.instrument.anrreport.ANRHandler as AnrReporter

import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler as ThreadChecker

@RestrictTo
object CrashReporting {
    /**
     * Exposed as a static method for Java callers.
     */
    @JvmStatic
    fun init() {
        // With reporting off, no feature is checked and nothing is enabled.
        if (!SdkState.getAutoLogAppEventsEnabled()) return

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

    /**
     * CrashShield and ThreadCheck are only considered when CrashReport is enabled, so a disabled
     * CrashReport leaves them off as well.
     */
    private fun setupCrashReport(isEnabled: Boolean) {
        if (!isEnabled) return

        // Enable crash report handler
        CrashReportHandler.Companion.enable()

        // Setup CrashShield if feature enabled
        if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
            CrashShield.enable()
            CrashShieldInit.enable()
        }

        // Setup ThreadCheck if feature enabled
        if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
            ThreadChecker.enable()
        }
    }

    private fun setupErrorReport(isEnabled: Boolean) {
        if (!isEnabled) return

        // Enable error report handler
        ErrorReporter.enable()
    }

    private fun setupAnrReport(isEnabled: Boolean) {
        if (!isEnabled) return

        // Enable ANR report handler
        AnrReporter.enable()
    }
}
