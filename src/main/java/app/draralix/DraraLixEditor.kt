package app.draralix

/**
 * editMessage suspends, so it must run in a coroutine or suspend function.
 */
interface DraraLixEditor {
    /**
     * Edits an Inmate Message
     * with the given message id and new content
     *
     * @param inmateId
     * @param messageId
     * @param message
     */
    suspend fun editMessage(inmateId: String, messageId: String, message: String)
}
