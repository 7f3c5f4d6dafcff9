package tracking

import logging.Logger2

/**
 * DeltaDna analytics session; App starts it with the API URL it collects to.
 */
object DeltaDna {
    @Volatile
    var collectUrl: String? = null
        private set

    fun start(url: String) {
        collectUrl = url
        Logger2.log(this, "DeltaDna started: $url")
    }
}
