package app.ads.banner

import android.app.AlertDialog
import android.content.Context

/**
 * Message dialogs with a positive and an optional neutral button. Nothing is shown when the
 * caller's screen is finishing (isDestroyed).
 */
object DialogHelper {

    /** Cannot be dismissed by back or outside taps: the caller waits on the buttons. */
    @JvmStatic
    fun showDialog(
        title: String,
        description: String,
        positiveButtonText: String,
        positiveButtonCallback: Runnable?,
        neutralButtonText: String?,
        neutralButtonCallback: Runnable?,
        activity: Context,
        isDestroyed: Boolean
    ) = show(title, description, positiveButtonText, positiveButtonCallback, neutralButtonText,
        neutralButtonCallback, activity, isDestroyed, false)

    /** A confirmation the user may also dismiss. */
    @JvmStatic
    fun showConfirmDialog(
        title: String,
        description: String,
        positiveButtonText: String,
        positiveButtonCallback: Runnable?,
        neutralButtonText: String?,
        neutralButtonCallback: Runnable?,
        activity: Context,
        isDestroyed: Boolean
    ) = show(title, description, positiveButtonText, positiveButtonCallback, neutralButtonText,
        neutralButtonCallback, activity, isDestroyed, true)

    private fun show(
        title: String, description: String,
        positiveText: String, onPositive: Runnable?,
        neutralText: String?, onNeutral: Runnable?,
        context: Context, isDestroyed: Boolean, cancelable: Boolean
    ) {
        if (isDestroyed) return
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(description)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText) { _, _ -> onPositive?.run() }
        if (neutralText != null) builder.setNeutralButton(neutralText) { _, _ -> onNeutral?.run() }
        builder.show()
    }
}
