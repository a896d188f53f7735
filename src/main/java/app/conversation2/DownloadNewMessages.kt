package app.conversation2

import app.messages.Message
import app.messages.MessagePersistence
import api.AccountApi
import app.response.Response

class DownloadNewMessages(
    private val api: AccountApi,
    private val persistence: MessagePersistence
) {
    /**
     * A null response body is saved as an empty list rather than skipped.
     */
    private fun persistInmateMessages(response: Response<List<Message>>): Ke.f_2 =
        persistence.save(response.body.orEmpty())

    fun execute(inmateId: String): Ke.b_2 =  api.getInmateMessages(inmateId)
        .n{ persistInmateMessages(it) }
        .s(wf.a_2.c())
}
