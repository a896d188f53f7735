package app.visitor.network.response

/**
 * The backend's {ok, body, error} wrapper, as app.dto holds it.
 */
typealias Response<T> = app.dto.Response<T>
