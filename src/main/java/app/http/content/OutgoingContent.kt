package app.http.content

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

/**
 * Every body is one of the four nested kinds. The defaults mean no content type, unknown length,
 * no status and no extra headers.
 */
sealed class OutgoingContent {

    open val contentType: ContentType?
        get() = null

    /**
     * Null means the length is not known in advance.
     */
    open val contentLength: Long?
        get() = null

    open val status: HttpStatusCode?
        get() = null

    open val headers: Headers
        get() = Headers.Empty


    /**
     * Content that is read from a [ByteReadChannel].
     */
    abstract class ReadChannelContent : OutgoingContent() {
        /**
         * Channel with content
         */
        abstract val channel: ByteReadChannel
    }

    /**
     * Content that is written to a [ByteWriteChannel] by [writeTo].
     */
    abstract class WriteChannelContent : OutgoingContent() {
        abstract suspend fun writeTo(channel: ByteWriteChannel)
    }

    /**
     * Content held in a byte array.
     */
    abstract class ByteArrayContent : OutgoingContent() {
        /**
         * Byte array
         */
        abstract val bytes: ByteArray
    }

    /**
     * Content without a body.
     */
    abstract class NoContent : OutgoingContent()

}
