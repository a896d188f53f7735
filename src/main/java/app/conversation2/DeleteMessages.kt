package app.conversation2

import app.messages.Message
import app.messages.MessagePersistence
import api.AccountApi
import app.dto.ApiResponse

class DeleteMessages(
    private val api: AccountApi,
    private val persistence: MessagePersistence
) {
    /**
     * A null response body is saved as an empty list rather than skipped.
     */
    private fun persistResponse(response: ApiResponse<List<Message>>): Ke.f_2 =
        persistence.saveMessages(response.body.orEmpty())

    fun execute(messagesIds: List<String>): Ke.b_2 = api.deleteMessages(messagesIds)
        .n { persistResponse(it) }
        .s(wf.a_2.c())
}
