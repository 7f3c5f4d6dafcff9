/*
 * Every logging entry point, including the Context extensions at the end, ends in write with a
 * priority, a tag and a report flag. write resolves the tag to a name, prints to logcat, appends
 * one line to the log file once init has set it, and passes the entry to Crashlytics only when
 * report is true. Before init, entries reach logcat and Crashlytics but not the file.
 */
package logging

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's logger: each entry goes to the Android log and, once [init] has run, is appended as one
 * line to `filesDir/log.txt` (the file the debug log screen lists). The flag also hands the entry
 * to Crashlytics.
 */
object AppLogger {
    /**
     * Null until init runs; write skips the file while it is null.
     */
    private var logFile: File? = null
    /**
     * SimpleDateFormat is not thread-safe, but it is only used inside the synchronized write.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    @JvmStatic
    fun init(context: Context) {
        // Uses the application context's files directory, so the path does not depend on which
        // context is passed.
        logFile = File(context.applicationContext.filesDir, "log.txt")
    }

    @JvmStatic
    @JvmOverloads
    fun log(tag: Any, message: String, report: Boolean = false) = write(Log.DEBUG, tag, message, null, report)

    /**
     * Logs at error level with the throwable's toString as message and the throwable itself for
     * the stack trace and reporting.
     */
    @JvmStatic
    fun log(tag: Any, error: Throwable, report: Boolean) = write(Log.ERROR, tag, error.toString(), error, report)

    @JvmStatic
    @JvmOverloads
    fun debug(tag: Any, message: String, report: Boolean = false) = write(Log.DEBUG, tag, message, null, report)

    /**
     * Info level and never reported to Crashlytics.
     */
    @JvmStatic
    fun i(tag: Any, message: String) = write(Log.INFO, tag, message, null, false)

    @JvmStatic
    fun info(tag: Any, message: String, report: Boolean) = write(Log.INFO, tag, message, null, report)

    @JvmStatic
    fun logMessage(tag: Any, message: String, report: Boolean) = write(Log.INFO, tag, message, null, report)

    @JvmStatic
    fun warn(tag: Any, message: String) = write(Log.WARN, tag, message, null, false)

    @JvmStatic
    fun logError(tag: Any, message: String, report: Boolean) = write(Log.ERROR, tag, message, null, report)

    @JvmStatic
    fun logError(tag: Any, error: Throwable, report: Boolean) = write(Log.ERROR, tag, error.toString(), error, report)

    @JvmStatic
    fun logException(tag: Any, error: Throwable, report: Boolean) =
        write(Log.ERROR, tag, error.toString(), error, report)

    /**
     * Synchronized on AppLogger, so entries from different threads are appended as whole lines,
     * one at a time.
     */
    @Synchronized
    private fun write(priority: Int, tag: Any, message: String, error: Throwable?, report: Boolean) {
        // A String tag is used as it is; any other object gives its class's simple name, so
        // passing a UIActivity yields UIActivity.
        val name = tag as? String ?: tag.javaClass.simpleName
        // Only logcat gets the stack trace; the file line holds just the message.
        Log.println(priority, name, if (error == null) message else message + '\n' + Log.getStackTraceString(error))
        logFile?.let { file ->
            try {
                // priority minus Log.VERBOSE (2) indexes the letters, e.g. WARN 5 gives index 3,
                // W, and ERROR 6 gives index 4, E.
                file.appendText("[${timeFormat.format(Date())}][${"VDIWEA"[priority - Log.VERBOSE]}][$name: $message]\n")
            } catch (e: Exception) {
                // A failed append is reported to logcat only; the Crashlytics step below still
                // runs.
                Log.e("AppLogger", "Cannot write ${file.path}", e)
            }
        }
        // With a throwable the exception is recorded as non-fatal; without one the entry is added
        // to Crashlytics' log as name: message.
        if (report) {
            if (error != null) FirebaseCrashlytics.getInstance().recordException(error)
            else FirebaseCrashlytics.getInstance().log("$name: $message")
        }
    }
}

/**
 * These extensions pass the Context itself as tag, so entries are named after its class.
 */
fun Context.logInfo(message: String) = AppLogger.info(this, message, false)

fun Context.logDebug(message: String, report: Boolean) = AppLogger.debug(this, message, report)

fun Context.logMessage(message: String) = AppLogger.logMessage(this, message, false)

fun Context.logError(message: String, report: Boolean) = AppLogger.logError(this, message, report)

fun Context.logError(error: Throwable, report: Boolean) = AppLogger.logError(this, error, report)

/**
 * Unlike the other extensions, report defaults to false here.
 */
fun Context.logException(error: Throwable, report: Boolean = false) = AppLogger.logException(this, error, report)
