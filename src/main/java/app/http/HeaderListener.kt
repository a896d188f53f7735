package app.http

/**
 * Receives headers as a map, so each header name holds exactly one value.
 */
interface HeaderListener {
    fun onHeaders(headerMap: Map<String, String>)
}
