package app.dto

/**
 * The `{ok, body, error}` envelope under the name that the newer callers use.
 */
typealias ApiResponse2<T> = Response<T>
