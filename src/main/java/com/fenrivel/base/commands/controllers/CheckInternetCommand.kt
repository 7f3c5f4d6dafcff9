/*
 * Gates the next startup step on connectivity. When isOnline reports a connection, it logs, sends
 * an analytics event and calls onAvailable. Otherwise it logs the unavailable event and shows a
 * dialog on the UI thread. The dialog's button reruns execute, so onAvailable is not reached until
 * a later check finds a connection.
 */
package com.fenrivel.base.commands.controllers

import analytics.Analytics
import android.app.Activity
import command.Command
import logging.logInfo
import network.isOnline
import com.fenrivel.base.R.string as StringResources
import app.ads.banner.DialogHelper

class CheckInternetCommand(
    private var activity: Activity,
    private var onAvailable: () -> Unit
) : Command {

    override fun execute() {
        if (isOnline(activity)) {
            activity.logInfo("Internet is available")
            Analytics.logEvent("internet_available", null)
            onAvailable()
        } else {
            activity.logInfo("Internet is not available")
            Analytics.logEvent("internet_unavailable", null)
            activity.runOnUiThread {
                showNoInternetDialog()
            }
        }
    }

    private fun showNoInternetDialog() {
        val title = activity.resources.getString(StringResources.noInternetTitle)
        val description = activity.resources.getString(StringResources.noInternetMessage)
        val ok = activity.resources.getString(StringResources.noInternetButton)
        DialogHelper.showDialog(
            title = title,
            description = description,
            positiveButtonText = ok,
            positiveButtonCallback = Runnable {
                // Each retry re-enters execute, which sends another analytics event and can show
                // the dialog again.
                retryCheck()
            },
            neutralButtonText = null,
            neutralButtonCallback = null,
            activity = activity,
            isDestroyed = activity.isFinishing
        )
    }

    private fun retryCheck() {
        execute()
    }
}
