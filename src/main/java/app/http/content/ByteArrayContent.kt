/*
 * Concrete byte-array body with optional type and status; its reported length is always the
 * array's size.
 */
package app.http.content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode

internal class ByteArrayContent(
    override val bytes: ByteArray,
    override val contentType: ContentType? = null,
    override val status: HttpStatusCode? = null
) : OutgoingContent.ByteArrayContent() {
    override val contentLength: Long
        get() = bytes.size.toLong()
}
