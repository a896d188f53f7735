/*
 * An OkHttp request body that streams the content behind a URI straight into the request sink. No
 * length is declared, so OkHttp's default unknown length applies.
 */
package com.tallafen.visitor.model

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Source
import okio.source
import java.io.IOException

class UriRequestBody(
    private val contentType: MediaType?,
    private val contentResolver: ContentResolver,
    private val uri: Uri
) : okhttp3.RequestBody() {

    override fun contentType() = contentType

    override fun writeTo(sink: BufferedSink) {
        // Each write opens a fresh stream, and a URI that cannot be opened fails the write with an
        // IOException.
        val input = contentResolver.openInputStream(uri) ?: throw IOException("Couldn't open uri")
        var source: Source? = null
        try {
            source = input.source()
            sink.writeAll(source)
        } finally {
            // Close failures are swallowed so that they cannot replace an exception thrown by
            // writeAll.
            try {
                source?.close()
            } catch (e: IOException) {
                // Errors while closing are ignored
            }
        }
    }

}
