package app.api

/**
 * A value sent to the backend under its API name.
 */
interface ApiNamed {
    val apiName: String
}
