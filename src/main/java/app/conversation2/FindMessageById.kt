package app.conversation2

import app.ext.applyAsync
import app.chat.Message
import app.notifications3.MessageDao
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import presenter.factory.Api

class FindMessageById(
    private val dispatchers: Dispatchers,
    private val persistence: MessageDao,
    private val network: Api
) {

    /**
     * Tries at most five pages in order and stops at the first page holding messageId or the first
     * empty result. Returns the next page number, e.g. 2 when found on page 1, 6 when all five
     * requests ran.
     */
    suspend operator fun invoke(
        visitorId: String,
        messageId: String
    ) = withContext(dispatchers.io) {
        var page = 1
        val messages = mutableListOf<Message>()
        val maxRetries = 5

        // Loop through pages, trying to find the target message
        repeat(maxRetries) {
            // page++ sends the current number then advances, so a failed or bodiless response
            // still uses up a page and an attempt.
            val api = network.getMessages(
                inmateChannelId = visitorId, page = page++
            ).await()
            val body = api.body
            if (api.isOk && body != null) {
                // Add the returned messages to list
                messages += body

                // No messages available; the pages gathered so far are still saved.
                if (body.isEmpty()) {
                    persistence.saveMessages(messages)
                        .applyAsync()
                        .await()

                    return@withContext page
                }

                // Return if we found the specific message id
                val hasFoundById = body.any { it.id == messageId }
                if (hasFoundById) {
                    // Saves every message gathered so far, including earlier pages.
                    persistence.saveMessages(messages)
                        .applyAsync()
                        .await()

                    return@withContext page
                }
            }
        }

        // Ensure we save anything if found
        if (messages.isNotEmpty()) {
            persistence.saveMessages(messages)
                .applyAsync()
                .await()
        }

        return@withContext page
    }
}
