package device

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.facebook.internal.AttributionIdentifiers
import java.util.concurrent.Executors

/**
 * Fetches the advertising id off the main thread and hands it (or null when there is none) to
 * onResult on the main thread.
 */
abstract class DeviceIdTask(private val context: Context) {

    abstract fun onResult(result: Any?)

    fun execute() {
        val main = Handler(Looper.getMainLooper())
        executor.execute {
            val id = try {
                AttributionIdentifiers.getAttributionIdentifiers(context)?.androidAdvertiserId
            } catch (e: Exception) {
                null
            }
            main.post { onResult(id) }
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor()
    }
}
