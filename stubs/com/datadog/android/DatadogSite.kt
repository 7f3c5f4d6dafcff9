// Stand-in for the Datadog SDK v1 (monitoring service, not served).
package com.datadog.android

enum class DatadogSite { US1, US3, US5, EU1, AP1 }
