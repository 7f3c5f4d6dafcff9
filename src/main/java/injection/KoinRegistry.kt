package injection

import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext

object KoinRegistry {
    /** Ends a Koin started earlier in this process, so the app's own one can be registered. */
    @JvmStatic
    fun prepare() {
        GlobalContext.stopKoin()
    }

    /** Makes the application the global Koin that inject() resolves from. */
    @JvmStatic
    fun register(koinApp: KoinApplication) {
        GlobalContext.startKoin(koinApp)
    }
}
