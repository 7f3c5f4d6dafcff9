package social

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens the system share sheet with a text, or the app behind a URL scheme when one is given. */
object ShareLauncher {
    @JvmStatic
    fun share(text: String, scheme: String?, activity: Activity) {
        if (scheme != null) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(scheme + Uri.encode(text))))
                return
            } catch (e: ActivityNotFoundException) {
                // No app handles the scheme: fall back to the share sheet.
            }
        }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, null))
    }
}
