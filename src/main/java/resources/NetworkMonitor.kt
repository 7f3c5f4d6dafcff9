package resources

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

/**
 * Watches the default network and tells each observer, on the main thread, when it goes away
 * (offline = true) or comes back (offline = false).
 */
object NetworkMonitor {

    fun interface Listener {
        fun onNetworkChanged(offline: Boolean)
    }

    private val listeners = mutableListOf<Listener>()
    private var registered: ConnectivityManager? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = notifyAll(false)
        override fun onLost(network: Network) = notifyAll(true)
    }

    /** Registers the system callback once per process. */
    @JvmStatic
    fun start(context: Context) {
        val cm = context.applicationContext.getSystemService(ConnectivityManager::class.java)
        if (registered === cm) return
        // A new connectivity service means a new process (or test run): old observers are gone.
        registered?.unregisterNetworkCallback(callback)
        synchronized(listeners) { listeners.clear() }
        cm.registerDefaultNetworkCallback(callback)
        registered = cm
    }

    @JvmStatic
    fun observe(listener: Listener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    private fun notifyAll(offline: Boolean) {
        val copy = synchronized(listeners) { listeners.toList() }
        mainHandler.post { copy.forEach { it.onNetworkChanged(offline) } }
    }
}
