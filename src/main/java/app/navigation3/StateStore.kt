package app.navigation3

/**
 * Map of values kept by each [Router].
 */
class StateStore {

    /**
     * LinkedHashMap keeps entries in the order they were first inserted.
     */
    private val entries: MutableMap<String, Any> = LinkedHashMap()
}
