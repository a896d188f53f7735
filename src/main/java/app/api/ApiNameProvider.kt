package app.api

/**
 * Contract for objects that expose the name of the API they belong to.
 */
interface ApiNameProvider {

    /**
     * Read-only property; each implementer decides the value returned.
     */
    val apiName: String
}
