package tracking

import logging.AppLogger

/**
 * DeltaDna analytics session; App starts it with the API URL it collects to.
 */
object DeltaDna {
    @Volatile
    var collectUrl: String? = null
        private set

    fun start(url: String) {
        collectUrl = url
        AppLogger.log(this, "DeltaDna started: $url")
    }
}
