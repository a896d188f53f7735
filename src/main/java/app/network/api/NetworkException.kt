/*
 * Base for network errors, reported as IOException.
 */
package app.network.api

import java.io.IOException

open class NetworkException(
		override val message: String,
		override val cause: Throwable?
): IOException("A network error has occurred. Details: $message", cause) {
	constructor(message: String): this(message, null)
}
