/*
 * Holds an ApiResponse together with optional content text and an optional ApiProblem.
 */
package api.response

import app.network.api.ApiProblem

data class ApiDecodedResponse(
    val response: ApiResponse,
    val responseContent: String?,
    val problem: ApiProblem?,
)
