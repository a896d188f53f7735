/*
 * Maps error strings from the API to session error kinds; each entry holds one or more strings,
 * which are compared with the input without regard to case.
 */
package api.error

import app.network.api.ApiErrorKind

enum class SessionError(vararg apiNames: String) : ApiErrorKind {
    SessionExpired("Session expired, please login again."),
    NotLogged("You must be logged in to access the requested page", "You must log in"),
    RefetchSession("Unable to refetch session. Please log in again"),

    NoDataFound("NO_DATA_FOUND"),
    ExternalApiError("EXTERNAL_API_ERROR"),
    Unknown("")
    ;

    private val names = apiNames

    companion object {
        /**
         * Returns the first entry, in declaration order, that has a matching string, or null if
         * none matches.
         */
        fun fromApiName(apiName: String): SessionError? {
            return entries.firstOrNull { error ->
                error.names.any { it.equals(apiName, ignoreCase = true) }
            }
        }
    }
}
