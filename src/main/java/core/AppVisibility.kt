package core

/**
 * Whether the whole app is in the background, as App's process lifecycle observer reports it.
 */
object AppVisibility {
    @JvmStatic
    @Volatile
    var isBackground: Boolean = false
}
