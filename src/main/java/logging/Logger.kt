/*
 * Thin wrappers over android.util.Log at info, warn and error level; nothing goes to a file or
 * Crashlytics.
 */
package logging

import android.util.Log

/**
 * Tagged logging to logcat.
 */
object Logger {
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun error(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
