/*
 * Encodes the text into bytes once, at construction, using the content type's charset or UTF-8
 * when none is set.
 */
package app.http.content

import io.ktor.utils.io.charsets.encodeToByteArray
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.charset

class TextContent(
    private val text: String,
    override val contentType: ContentType,
    override val status: HttpStatusCode? = null
) : OutgoingContent.ByteArrayContent() {

    /**
     * Computed eagerly, so contentLength counts encoded bytes rather than characters; for example,
     * "é" in UTF-8 gives 2.
     */
    override val bytes: ByteArray = run {
        val charset = contentType.charset() ?: Charsets.UTF_8
        when (charset) {
            Charsets.UTF_8 -> text.encodeToByteArray()
            else -> charset.newEncoder().encodeToByteArray(text, 0, text.length)
        }
    }


    override val contentLength: Long
        get() = bytes.count().toLong()

    /**
     * Shows at most the first 30 characters of the text.
     */
    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
