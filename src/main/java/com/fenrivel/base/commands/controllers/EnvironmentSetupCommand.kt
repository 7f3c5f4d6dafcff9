/*
 * Prepares the runtime environment: it reads endpoint URLs from AppPreferences, has
 * EnvironmentManager build an environment JSON with the bundle storage, and hands that JSON and
 * the cache directory to EnvironmentClient, which reports back through onEnvironmentSetup. Success
 * calls onSuccess. A thrown setup call or a reported error logs an "update_failed" event and shows
 * an error dialog whose retry button runs execute again, building new storage, manager and client
 * objects.
 */
package com.fenrivel.base.commands.controllers

import bundle.BundleStorage
import app.environment.EnvironmentManager
import app.ads.banner.AppPreferences
import app.ads.banner.DialogHelper
import client.EnvironmentClient
import com.fenrivel.base.R.string as StringResources
import analytics.Analytics
import command.Command
import android.app.Activity
import logging.AppLogger

class EnvironmentSetupCommand(
    val activity: Activity,
    val onSuccess: () -> Unit
) : Command {

    override fun execute() {
        AppLogger.logMessage(activity, "Setting up environment...", true)

        val bundleStorage = BundleStorage(activity)
        val environmentManager = EnvironmentManager()
        val environmentClient = EnvironmentClient()

        val envUrl = AppPreferences.envApiUrl
        val socketUrl = AppPreferences.socketUrl
        val sentryUrl = AppPreferences.getSentryUrl()

        val cgpUrl = AppPreferences.getCGPSocketServer()

        // A null URL from any of the four preferences throws at its !! here, before the try, so
        // that exception leaves execute instead of reaching the error dialog.
        val environmentJson = environmentManager.buildEnvironmentJson(
            bundleStorage,
            envUrl!!,
            socketUrl!!,
            "production",
            sentryUrl!!,
            cgpUrl!!
        )

        try {
            environmentClient.setup(environmentJson, bundleStorage.getCacheDir(), ::onEnvironmentSetup)
        } catch (e: Exception) {
            e.printStackTrace()
            reportSetupFailure()
        }
    }


    /**
     * EnvironmentClient calls this when setup ends; the flag is true on failure, so false leads to
     * onSuccess and true to the retry dialog.
     */
    private fun onEnvironmentSetup(error: Boolean) {
        if (!error) {
            AppLogger.logMessage(activity, "Environment is ready!", true)
            onSuccess()
        } else {
            AppLogger.logMessage(activity, "Failed to setup environment!", true)
            reportSetupFailure()
        }
    }

    private fun reportSetupFailure() {
        Analytics.logEvent("update_failed", null)

        try {
            // Posting to the UI thread puts the dialog there whichever thread reached this failure
            // path.
            activity.runOnUiThread { showSetupErrorDialog() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSetupErrorDialog() {
        DialogHelper.showDialog(
            activity.resources.getString(StringResources.errorTitle),
            activity.resources.getString(StringResources.errorMessage),
            activity.resources.getString(StringResources.retry),
            { retrySetup() },
            null,
            null,
            activity,
            activity.isFinishing
        )
    }

    private fun retrySetup() { execute() }
}
