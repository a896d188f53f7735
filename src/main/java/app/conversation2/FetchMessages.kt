package app.conversation2

import app.messages.Message
import app.messages.MessagePersistence
import api.AccountApi
import app.response.Response

class FetchMessages(
    private val network: AccountApi,
    private val persistence: MessagePersistence,
    private val markAsRead: ReadReceiptSender
) {

    /**
     * A failed response throws a Throwable carrying response.error; an ok response with no body
     * yields an empty list.
     */
    private fun handleResponse(response: Response<List<Message>>) =
        when (response.isOk) {
            true -> response.body.orEmpty()
            false -> throw Throwable(response.error)
        }

    private fun saveOrDeleteMessages(messages: List<Message>, forceDelete: Boolean) =
        when (forceDelete){
            true -> persistence.delete(messages)
            false -> persistence.save(messages)
        }

    /**
     * Read receipts go out before the page is stored; when isFirstTime is true the fetched
     * messages are passed to delete instead of save.
     */
    fun fetchMessagesPage(inmateId: String, page: Int?, isFirstTime: Boolean = false): Ke.w_2<List<Message>> =
        network.getInmateMessages(inmateId, page = page)
            .s(::handleResponse)
            .m { markAsRead.markMessagesRead(it) }
            .m { saveOrDeleteMessages(it, isFirstTime).u { it } }
            .y(wf.a_2.c())
}
