package di

import android.content.Context
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object KoinStarter {
    /** A new Koin application that also holds the app's Context; modules are added by the caller. */
    @JvmStatic
    fun start(context: Context): KoinApplication = koinApplication {
        modules(module { single<Context> { context.applicationContext ?: context } })
    }
}
