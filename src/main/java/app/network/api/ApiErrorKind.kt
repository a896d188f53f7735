package app.network.api

/**
 * A kind of error that the backend reports in the `cause` of a failed response.
 */
interface ApiErrorKind
