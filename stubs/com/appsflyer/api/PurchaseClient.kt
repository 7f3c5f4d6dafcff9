// Stand-in for the AppsFlyer purchase connector (not served; it watches Play billing, which is not here either).
package com.appsflyer.api

import android.content.Context
import android.util.Log

enum class Store { GOOGLE }

class PurchaseClient private constructor(private val store: Store, private val sandbox: Boolean) {
    fun startObservingTransactions() {
        Log.i("PurchaseConnector", "observing $store transactions, sandbox $sandbox (no billing service here)")
    }

    class Builder(private val context: Context, private val store: Store) {
        private var sandbox = false

        fun logSubscriptions(enabled: Boolean) = this
        fun autoLogInApps(enabled: Boolean) = this
        fun setSandbox(sandbox: Boolean) = apply { this.sandbox = sandbox }
        fun build() = PurchaseClient(store, sandbox)
    }
}
