package app.permission

/**
 * Input parameters for a permission request.
 */
data class RequestInput(
    val key: String,
    val permission: String
)
