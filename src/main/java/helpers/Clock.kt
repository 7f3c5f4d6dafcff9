package helpers

/** Wall-clock time in milliseconds, as stored in the preferences. */
object Clock {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
