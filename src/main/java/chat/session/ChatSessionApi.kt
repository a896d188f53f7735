package chat.session

/**
 * The Boolean checks are plain calls and cannot suspend, unlike the cache calls.
 */
interface ChatSessionApi {

    fun isActive(): Boolean

    fun isPaused(): Boolean

    fun isSyncing(): Boolean

    fun isConnected(): Boolean

    suspend fun removeAllCachedNotifications()

    suspend fun removeCachedNotifications(ids: Collection<Int>)

    suspend fun cacheNotification(id: Int, notification: NotificationBody)

}
