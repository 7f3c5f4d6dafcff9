package utils

/** The build number of a version name ("4.64.0.126" → 126); a plain number parses as itself. */
object VersionParser {

    @JvmStatic
    fun parse(version: String): Int =
        version.substringAfterLast('.').filter { it.isDigit() }.toIntOrNull() ?: 0
}
