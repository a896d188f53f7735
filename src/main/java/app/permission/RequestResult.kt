/*
 * Carries whether a permission was granted, with a nullable request key.
 */
package app.permission

data class RequestResult(
    val key: String?,
    val isGranted: Boolean
)
