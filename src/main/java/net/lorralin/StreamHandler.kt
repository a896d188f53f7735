package net.lorralin

import okio.BufferedSource

/**
 * Each callback that returns a Boolean uses `true` to mean the stream should be dropped.
 */
public interface StreamHandler {
    /**
     * Handles body data of a stream.
     *
     * @param streamId the id of the stream
     * @param source the source to read the data from
     * @param byteCount the number of bytes of the data
     * @param last `true` if the given source marks the end of the stream
     * @return `true` if the stream should be dropped
     */
    public fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

    /**
     * Handles a reset of a stream.
     *
     * @param streamId the id of the reset stream.
     * @param errorCode the reason for the reset.
     */
    public fun onReset(streamId: Int, errorCode: ErrorCode)

    /**
     * Handles the request headers of the stream `streamId`.
     *
     * @param streamId the id of the stream.
     * @param requestHeaders information about the request.
     * @return `true` if the stream should be dropped.
     */
    public fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

    /**
     * Handles the response headers of the stream `streamId`.
     *
     * @param streamId the id of the stream.
     * @param responseHeaders information about the response.
     * @param last `true` if the header block marks the end of the stream.
     * @return `true` if the stream should be dropped.
     */
    public fun onHeaders(
        streamId: Int,
        responseHeaders: List<Header>,
        last: Boolean
    ): Boolean

    public companion object {
        @JvmField
        public val NO_OP: StreamHandler = NoOpStreamHandler()

        /**
         * Rejects every stream: all headers and data are dropped, and resets are ignored.
         */
        private class NoOpStreamHandler: StreamHandler {
            override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean {
                // Skips exactly `byteCount` bytes so this frame's payload is consumed and not left
                // in the source for the next read.
                source.skip(byteCount.toLong())
                return true // Drop this.
            }

            override fun onReset(streamId: Int, errorCode: ErrorCode) {
                // No-op.
            }

            override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true // Drop this.
            }

            override fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean {
                return true // Drop this.
            }
        }
    }
}
