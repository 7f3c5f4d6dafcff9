package support

import android.app.Application
import com.helpshift.Helpshift
import com.helpshift.UnsupportedOSVersionException

/** Installs the support SDK with the app's platform id and domain. */
object HelpshiftInstaller {
    @JvmStatic
    @Throws(UnsupportedOSVersionException::class)
    fun install(application: Application, platformId: String, domain: String, config: Map<String, Any>) {
        Helpshift.install(application, platformId, domain, config)
    }
}
