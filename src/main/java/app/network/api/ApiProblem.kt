package app.network.api

/**
 * Equality also compares the private request snapshot and raw error text.
 */
data class ApiProblem(
		private val request: RequestSnapshot,
		private val rawCase: String?,
		private val rawError: String,
		val error: ApiErrorKind?
): NetworkException("Request failed.")
