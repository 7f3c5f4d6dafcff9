package configuration

import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration

/**
 * Which Datadog features run (logs, traces, crash reports, RUM) and the site they report to.
 */
class DatadogConfiguration private constructor(val configuration: Configuration) {
    class Builder(logs: Boolean, traces: Boolean, crashReports: Boolean, rum: Boolean) {
        private val builder = Configuration.Builder(logs, traces, crashReports, rum)

        fun site(site: DatadogSite) = apply { builder.useSite(site) }

        fun build() = DatadogConfiguration(builder.build())
    }
}
