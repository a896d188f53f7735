/*
 * Maps API names to statuses: each entry holds its accepted names, matched case-insensitively, and
 * the first matching entry in declaration order wins.
 */
package app.api.status

import app.network.api.ApiErrorKind

enum class ApiStatus(private vararg val names: String) : ApiErrorKind {
    UNKNOWN,

    ;

    companion object {
        fun fromApiName(apiName: String): ApiStatus? {
            ApiStatus.values().forEach { status ->
                if (status.names.any { it.equals(apiName, ignoreCase = true) }) {
                    return status
                }
            }
            return null
        }
    }
}
