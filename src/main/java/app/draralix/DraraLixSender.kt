package app.draralix

/**
 * sendMessage suspends, so it must run in a coroutine or suspend function.
 */
interface DraraLixSender {
    /**
     * Sends a message to an inmate with given inmate id.
     *
     * @param inmateId id of the inmate to send the message to
     * @param message the message to be posted
     */
    suspend fun sendMessage(inmateId: String, message: String)
}
