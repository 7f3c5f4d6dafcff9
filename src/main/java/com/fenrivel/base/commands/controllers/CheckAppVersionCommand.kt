/*
 * Decides at startup whether to stop the flow with an update dialog. The check runs only when the
 * checkUpdate boolean resource is on. If the remote config "app_version" string is newer than a
 * fixed version string, a dialog is shown on the UI thread, its button runs onUpdate, and execute
 * returns without calling onSuccess. In every other case onSuccess runs synchronously from
 * execute.
 */
package com.fenrivel.base.commands.controllers

import android.app.Activity
import command.Command
import config.FirebaseHolder
import logging.logDebug
import com.fenrivel.base.R.bool as BoolResources
import com.fenrivel.base.R.string as StringResources
import app.ads.banner.DialogHelper
import util.VersionUtils

/**
 * Compares the current app version with the remote "app_version" value.
 */
class CheckAppVersionCommand(
    private val activity: Activity,
    private var onUpdate: () -> Unit,
    private var onSuccess: () -> Unit
) : Command {

    override fun execute() {
        val isUpdateEnabled = activity.resources.getBoolean(BoolResources.checkUpdate)
        if (isUpdateEnabled) {
            val remoteVersion = FirebaseHolder.getInstance().getRemoteConfig().getString("app_version")
            activity.logDebug("Remote version is $remoteVersion", true)
            // VersionUtils.isNewerVersion makes the comparison. The return after posting the
            // dialog is what keeps onSuccess from also running on this path.
            if (VersionUtils.isNewerVersion(remoteVersion, "4.64.0.126")) {
                activity.logDebug("Remote version is larger. Update now!", true)
                activity.runOnUiThread {
                    showUpdateDialog()
                }
                return
            }
        } else {
            activity.logDebug("Remote version is lower or equal with current app version.", true)
        }
        // Reached when the check is disabled or the remote version is not newer.
        onSuccess()
    }

    private fun showUpdateDialog() {
        val title = activity.resources.getString(StringResources.updateTitle)
        val description = activity.resources.getString(StringResources.updateMessage)
        val ok = activity.resources.getString(StringResources.updateButton)
        DialogHelper.showDialog(
            title = title,
            description = description,
            positiveButtonText = ok,
            positiveButtonCallback = Runnable { invokeCallback(onUpdate) },
            neutralButtonText = null,
            neutralButtonCallback = null,
            activity = activity,
            isDestroyed = activity.isFinishing
        )
    }

    private fun invokeCallback(callback: () -> Unit) {
        callback()
    }
}
