// Stand-in for the Datadog SDK v1 (monitoring service, not served).
package com.datadog.android.privacy

enum class TrackingConsent { GRANTED, NOT_GRANTED, PENDING }
