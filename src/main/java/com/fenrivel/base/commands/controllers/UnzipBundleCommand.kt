/*
 * Unpacks bundle archives once per app version. If the stored version matches the version literal,
 * it completes at once. Otherwise bundle storage clears the old bundle directory, a separate
 * BundleDownloader unzips each bundle that storage names, and the outcomes are counted. When all
 * have answered with no failure, the version is saved and onComplete runs. Any failure logs an
 * "update_failed" event and shows a retry dialog that reruns execute.
 */
package com.fenrivel.base.commands.controllers

import bundle.BundleDownloader
import bundle.BundleStorage
import app.ads.banner.AppPreferences
import app.ads.banner.DialogHelper
import com.fenrivel.base.R.string as StringResources
import analytics.Analytics
import command.Command
import callbacks.ResultCallback
import android.app.Activity
import logging.AppLogger
import java.io.File

class UnzipBundleCommand(
    private val activity: Activity,
    private val onComplete: () -> Unit
) : Command {

    private val bundleStorage = BundleStorage(activity)
    /**
     * Holds the names unzipped in the current run; the run succeeds only when this
     * reaches the number of bundles.
     */
    private val unzippedFiles = mutableListOf<String>()
    /** Bundles that failed in the current run; the run is reported once, when every bundle has answered. */
    private val failedFiles = mutableListOf<String>()

    /**
     * Clearing the lists keeps entries from a failed run out of a retry; otherwise the leftover
     * entries would make the sum reach or pass the bundle count at the wrong time.
     */
    override fun execute() {
        try {
            unzippedFiles.clear()
            failedFiles.clear()
        } catch (e: Exception) {
            AppLogger.logException(activity, e, false)
        }

        if (AppPreferences.appCurrentVersion == "4.64.0.126") {
            AppLogger.logMessage(activity, "Bundle Already zipped.", true)
            onComplete()
        } else {
            AppLogger.logMessage(activity, "Bundle is not zipped.", true)
            bundleStorage.clearOldContent(File(bundleStorage.getBundleDir()), this::onOldContentDeleted)
        }
    }

    private fun onOldContentDeleted() {
        AppLogger.logMessage(activity, "Old content deleted!", true)
        unzipFiles(::onUnzipFinished)
    }

    private fun onUnzipFinished(error: Boolean) {
        if (!error) {
            AppLogger.logMessage(activity, "Unzipping complete!", true)
            // Saving the version here makes the next execute skip unzipping; it is set only after
            // every bundle has succeeded.
            AppPreferences.appCurrentVersion = "4.64.0.126"
            onComplete()    //Unzip completed
        } else {
            AppLogger.logMessage(activity, "Error occurred while unzipping bundle content", true)
            reportFailure()
        }
    }

    private fun unzipFiles(onFinished: ResultCallback) {
        try {
            // A null name list throws here and is caught below, which reports failure in the same
            // way as a failed unzip.
            val zipFiles = bundleStorage.getBundleNames()!!
            // With no bundles there is nothing to unzip, and no downloader would report.
            if (zipFiles.isEmpty()) onFinished.onResult(false)

            zipFiles.forEach { bundleName ->
                BundleDownloader(
                    null,
                    bundleStorage.getBundlePath(bundleName),
                    bundleStorage.getBundleDir()
                ) { error ->
                    if (error) {    //Error occurred
                        failedFiles.add(bundleName)
                    } else {        //Content successfully unzipped
                        unzippedFiles.add(bundleName)
                    }
                    // Completion is counted, not awaited: with 3 bundles answering success,
                    // failure, success, the sum is 2 + 1 = 3, so onFinished gets true once and the
                    // retry dialog follows.
                    if (unzippedFiles.size + failedFiles.size == zipFiles.size) {
                        onFinished.onResult(failedFiles.isNotEmpty())
                    }
                }
            }
        } catch (e: Exception) {
            reportFailure()
            AppLogger.logException(activity, e, false)
        }
    }

    private fun reportFailure() {
        Analytics.logEvent("update_failed", null)

        try {
            activity.runOnUiThread {
                showRetryDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showRetryDialog() {
        DialogHelper.showDialog(
            activity.resources.getString(StringResources.errorTitle),
            activity.resources.getString(StringResources.errorMessage),
            activity.resources.getString(StringResources.retry),
            { retryExecute() },
            null,
            null,
            activity,
            activity.isFinishing
        )
    }

    private fun retryExecute() { execute() }
}
