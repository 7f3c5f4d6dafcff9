/*
 * Builds a Datadog configuration for the EU1 site and passes it to DatadogInitializer, together
 * with fixed credentials and granted tracking consent, then logs whether setup succeeded. Every
 * data operation of the provider returns null or zero, so a query, insert, update or delete
 * through it changes and returns nothing.
 */
package com.eltetor.mobileadssdk

import monitoring.DatadogInitializer

import configuration.DatadogConfiguration
import configuration.DatadogCredentials

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import com.eltetor.mobileadssdk.internal.ErrorCode
import com.datadog.android.DatadogSite
import com.datadog.android.privacy.TrackingConsent

import logging.Logger

// Sets up Datadog when the app starts; the provider itself serves no data.
internal class DataDogProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        try {
            Logger.info("BMAS", "Eltetor Mobile Ads 2.0.0")

            // ContentProvider.getContext() is nullable, so initialization runs only when a context
            // is present; otherwise a warning is logged.
            val context = context
            if (context != null) {
                // The four boolean builder arguments are passed as fixed values, and the site is
                // fixed to EU1.
                val configuration =
                    DatadogConfiguration.Builder(true, true, true, false)
                        .site(DatadogSite.EU1)
                        .build()

                DatadogInitializer.initialize(
                    context = context,
                    credentials =
                    DatadogCredentials(
                        clientToken = "YOUR_DATADOG_CLIENT_TOKEN",
                        env = "release",
                        variant = "",
                        packageName = ""
                    ),
                    configuration = configuration,
                    trackingConsent = TrackingConsent.GRANTED
                )

                Logger.info("BMAS", "DataDog initialized")
            } else {
                Logger.warn("BMAS", ErrorCode.DATADOG_NOT_INITIALIZED.message)
            }
        } catch (e: Exception) {
            Logger.error("BMAS", ErrorCode.DATADOG_NOT_INITIALIZED.message, e)
        }
        // Returns false whether or not initialization succeeded.
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(
        uri: Uri,
        values: ContentValues?
    ): Uri? = null

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}
