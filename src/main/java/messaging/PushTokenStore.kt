package messaging

/**
 * The push token registered in this process.
 */
object PushTokenStore {
    @Volatile
    var token: String = ""
        private set

    @JvmStatic
    fun save(token: String) {
        this.token = token
    }
}
