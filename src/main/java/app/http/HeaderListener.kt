package app.http

import okhttp3.Request

/**
 * Receives headers as a map, so each header name holds exactly one value.
 */
interface HeaderListener {
    fun onHeaders(headerMap: MutableMap<String, String>) {}

    /** Adds the headers to an outgoing request. */
    fun addHeaders(requestBuilder: Request.Builder): Request.Builder = requestBuilder
}
