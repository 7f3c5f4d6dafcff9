package logs

import java.io.File

/**
 * The lines of the log file that logging.AppLogger writes (filesDir/log.txt); none before it exists.
 */
fun readLogLines(owner: Any, path: String): List<String> {
    val file = File(path)
    return if (file.exists()) file.readLines() else emptyList()
}
