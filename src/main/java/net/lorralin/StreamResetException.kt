package net.lorralin

import java.io.IOException

/** Thrown when an HTTP/2 stream is reset. */
public class StreamResetException(@JvmField public val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
