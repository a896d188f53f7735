package chat.session

import app.chat.Notification2

/**
 * The Boolean checks are plain calls and cannot suspend, unlike refresh, deleteMessages and
 * updateMessage.
 */
interface ChatSessionApi {

    fun isEnabled(): Boolean

    suspend fun refresh()

    suspend fun deleteMessages(ids: Collection<Int>)

    fun isLoaded(): Boolean

    fun isEmpty(): Boolean

    suspend fun updateMessage(id: Int, body: Notification2)

    fun isActive(): Boolean

}
