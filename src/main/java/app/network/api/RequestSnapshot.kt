/*
 * Records a request's URL, header pairs and body, visible only through the generated equals,
 * hashCode and toString.
 */
package app.network.api

import java.net.URI

data class RequestSnapshot(
		private val url: URI,
		private val headers: List<Pair<String, String>>,
		private val body: String
)
