package push

object PushEventAdapters {
    fun adapters(): Set<@JvmSuppressWildcards PushEventMapper> = emptySet()
}
