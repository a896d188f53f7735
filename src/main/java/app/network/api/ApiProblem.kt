/*
 * An exception for a failed request with a fixed message and no cause, exposing only errorKind.
 */
package app.network.api

data class ApiProblem(
		private val request: RequestSnapshot,
		private val description: String?,
		private val responseHelp: String,
		val errorKind: ApiErrorKind?
): NetworkException("Request failed.")
