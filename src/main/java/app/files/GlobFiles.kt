/*
 * Collects a directory's entries matching a glob into a list, closing the stream.
 */
package app.files

import java.nio.file.Files
import java.nio.file.Path

fun Path.listMatching(glob: String = "*"): List<Path> {
    return Files.newDirectoryStream(this, glob).use { it.toList() }
}
