package adapters2

/**
 * Holds the Gson type adapters of the app.
 */
object GsonAdapters {

    /**
     * The getter builds a new set on every access, and that set is always empty.
     */
    val adapters: Set<GsonAdapter>
        get() = setOf<GsonAdapter>()
}
