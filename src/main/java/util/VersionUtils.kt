package util

/** Dotted version names compared part by part as numbers ("4.64.10" is newer than "4.64.9"). */
object VersionUtils {

    @JvmStatic
    fun isNewerVersion(remote: String, current: String): Boolean {
        val r = parts(remote)
        val c = parts(current)
        for (i in 0 until maxOf(r.size, c.size)) {
            val diff = r.getOrElse(i) { 0 } - c.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }

    private fun parts(version: String) =
        version.trim().split('.').map { part -> part.filter { it.isDigit() }.toIntOrNull() ?: 0 }
}
