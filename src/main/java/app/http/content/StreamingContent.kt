/*
 * Streaming body whose writeTo runs the caller's suspend lambda against the given channel.
 * contentLength stays null unless the caller supplies it.
 */
package app.http.content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteWriteChannel

class StreamingContent(
    private val body: suspend (ByteWriteChannel) -> Unit,
    override val contentType: ContentType?,
    override val status: HttpStatusCode? = null,
    override val contentLength: Long? = null
) : OutgoingContent.WriteChannelContent() {
    override suspend fun writeTo(channel: ByteWriteChannel) {
        body(channel)
    }
}
