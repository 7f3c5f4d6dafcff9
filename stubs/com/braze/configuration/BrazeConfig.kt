// Stand-in for the Braze SDK (marketing service, not served): its configuration.
package com.braze.configuration

class BrazeConfig private constructor(val apiKey: String?, val customEndpoint: String?, val senderId: String?) {
    class Builder {
        private var apiKey: String? = null
        private var customEndpoint: String? = null
        private var senderId: String? = null

        fun setApiKey(apiKey: String) = apply { this.apiKey = apiKey }
        fun setCustomEndpoint(endpoint: String) = apply { customEndpoint = endpoint }
        /**
         * Ignored here; in Braze it turns on automatic Firebase push registration.
         */
        fun setIsFirebaseCloudMessagingRegistrationEnabled(enabled: Boolean) = this
        fun setFirebaseCloudMessagingSenderIdKey(senderId: String) = apply { this.senderId = senderId }
        fun build() = BrazeConfig(apiKey, customEndpoint, senderId)
    }
}
