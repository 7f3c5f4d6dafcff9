/*
 * Reacts to a refused permission request, identified by an integer code, by showing a dialog
 * through DialogHelper. For the storage/camera, voice and notification codes it asks Android
 * whether a rationale should be shown. If not, the dialog's button opens the app's settings
 * screen; otherwise it logs the code and the button requests the permission again. Button actions
 * are lambdas that run only when pressed, and each calls one private helper that forwards to the
 * UIActivity. All entry goes through the companion's dispatchRequest, which keeps no state between
 * calls.
 */
package app.permission

import android.content.Context
import app.ads.banner.DialogHelper
import logging.AppLogger
import com.fenrivel.base.R.string as StringResources
import com.fenrivel.base.activities.UIActivity
import com.fenrivel.base.constants.ManifestPermission

/**
 * The class holds no members of its own, so callers use the companion, e.g.
 * PermissionRequester.dispatchRequest(1, activity, context).
 */
class PermissionRequester {
    companion object dispatcher {
        /**
         * activity supplies resources, rationale checks and the permission calls, while context is
         * handed only to DialogHelper. Every dialog passes null as the cancel action and the
         * activity's isFinishing value as read at the moment of the call.
         */
        fun dispatchRequest(requestCode: Int, activity: UIActivity, context: Context) {
            // Codes other than 1 to 4 match no branch, so the call does nothing: no log and no
            // dialog.
            when (requestCode) {
                // Storage and camera
                1 -> {
                    // The settings branch needs both flags to be false. If either permission still
                    // allows a rationale, e.g. storage false but camera true, the retry dialog is
                    // shown instead. Android also reports false for a permission that has never
                    // been requested, so that state takes this branch too.
                    if (!activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")
                        && !activity.shouldShowRequestPermissionRationale("android.permission.CAMERA")
                    ) {
                        // User selected "Don't ask again", redirect to settings
                        DialogHelper.showDialog(
                            activity.resources.getString(StringResources.permissionDialogTitle),
                            activity.resources.getString(StringResources.permissionDeniedMessage),
                            activity.resources.getString(StringResources.openSettingsButton),
                            { goToSettingsForStorageDenied(activity) },
                            activity.resources.getString(StringResources.cancelButton),
                            null,
                            context,
                            activity.isFinishing()
                        )
                    } else {
                        // Only the retry path logs; the settings path of each code shows its
                        // dialog without logging. Here `this` is the companion object.
                        AppLogger.log(this, "Permission not granted: $requestCode")
                        // Regular deny, show rationale and request again
                        DialogHelper.showDialog(
                            activity.resources.getString(StringResources.permissionDialogTitle),
                            activity.resources.getString(StringResources.permissionDeniedMessage),
                            activity.resources.getString(StringResources.retryButton),
                            { requestStoragePermission(activity) },
                            activity.resources.getString(StringResources.cancelButton),
                            null,
                            context,
                            activity.isFinishing()
                        )
                    }
                }

                // Voice
                2 -> {
                    // Same rule as code 1, checked against record-audio, the one permission the
                    // voice request asks for.
                    if (!activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                        // User selected "Don't ask again", redirect to settings
                        DialogHelper.showDialog(
                            activity.resources.getString(StringResources.permissionDialogTitle),
                            activity.resources.getString(StringResources.voicePermissionDeniedMessage),
                            activity.resources.getString(StringResources.openSettingsButton),
                            { goToSettingsForVoiceDenied(activity) },
                            activity.resources.getString(StringResources.cancelButton),
                            null,
                            context,
                            activity.isFinishing()
                        )
                    } else {
                        // The settings dialog above uses the voice-specific message, while this
                        // retry dialog uses the shared permissionDeniedMessage.
                        AppLogger.log(this, "Permission not granted: $requestCode")
                        // Regular deny, show rationale and request again
                        DialogHelper.showDialog(
                            activity.resources.getString(StringResources.permissionDialogTitle),
                            activity.resources.getString(StringResources.permissionDeniedMessage),
                            activity.resources.getString(StringResources.retryButton),
                            { requestVoicePermission(activity) },
                            activity.resources.getString(StringResources.cancelButton),
                            null,
                            context,
                            activity.isFinishing()
                        )
                    }
                }

                // Code 3 only logs and shows no dialog, whatever the rationale state.
                3 -> {
                    AppLogger.log(this, "Permission not granted: $requestCode")
                }

                // Notifications
                4 -> {
                    // Notification denial follows the code 2 pattern but uses the generic message
                    // in both dialogs, and its retry asks for
                    // ManifestPermission.NOTIFICATIONS_DEFAULT.
                    if (!activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        // User selected "Don't ask again", redirect to settings
                        DialogHelper.showDialog(
                            activity.resources.getString(StringResources.permissionDialogTitle),
                            activity.resources.getString(StringResources.permissionDeniedMessage),
                            activity.resources.getString(StringResources.openSettingsButton),
                            { goToSettingsForNotificationsDenied(activity) },
                            activity.resources.getString(StringResources.cancelButton),
                            null,
                            context,
                            activity.isFinishing()
                        )
                    } else {
                        AppLogger.log(this, "Permission not granted: $requestCode")
                        // Regular deny, show rationale and request again
                        DialogHelper.showDialog(
                            activity.resources.getString(StringResources.permissionDialogTitle),
                            activity.resources.getString(StringResources.permissionDeniedMessage),
                            activity.resources.getString(StringResources.retryButton),
                            { requestNotificationsPermission(activity) },
                            activity.resources.getString(StringResources.cancelButton),
                            null,
                            context,
                            activity.isFinishing()
                        )
                    }
                }
            }
        }

        /**
         * All three settings helpers have the same body, openAppSettings, so the settings screen
         * opened does not depend on the code.
         */
        private fun goToSettingsForVoiceDenied(activity: UIActivity) {
            activity.openAppSettings()
        }

        /**
         * The request helpers differ only in the ManifestPermission constant passed, which decides
         * what the retry asks for.
         */
        private fun requestStoragePermission(activity: UIActivity) {
            activity.requestPermission(ManifestPermission.STORAGE)
        }

        private fun goToSettingsForStorageDenied(activity: UIActivity) {
            activity.openAppSettings()
        }

        private fun requestVoicePermission(activity: UIActivity) {
            activity.requestPermission(ManifestPermission.VOICE)
        }

        private fun goToSettingsForNotificationsDenied(activity: UIActivity) {
            activity.openAppSettings()
        }

        private fun requestNotificationsPermission(activity: UIActivity) {
            activity.requestPermission(ManifestPermission.NOTIFICATIONS_DEFAULT)
        }
    }
}
