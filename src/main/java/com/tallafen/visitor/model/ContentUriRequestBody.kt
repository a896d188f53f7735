/*
 * Streams the content behind a content Uri into an OkHttp request body, opening it through the
 * ContentResolver on each writeTo call. contentLength is not overridden, so no length is declared,
 * and the given content type is returned as is, even when null.
 */
package com.tallafen.visitor.model

import android.content.ContentResolver
import android.net.Uri
import k5.Y_2
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Source
import okio.source
import java.io.IOException

class ContentUriRequestBody(
    private val contentType: MediaType?,
    private val resolver: ContentResolver,
    private val uri: Uri
) : RequestBody() {

    override fun contentType() = contentType

    /**
     * A null stream from the resolver becomes an IOException. Otherwise all bytes are copied to
     * the sink, and the finally block passes the source to Y_2.n even when writeAll throws.
     */
    override fun writeTo(sink: BufferedSink) {
        val inputStream = resolver.openInputStream(uri)
        if (inputStream != null) {
            var source: Source? = null
            try {
                source = inputStream.source()
                sink.writeAll(source)
            } finally {
                Y_2.n(source)
            }
        } else {
            throw  IOException("Couldn't open uri")
        }
    }
}
