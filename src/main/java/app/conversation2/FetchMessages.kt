/*
 * Loads one page of an inmate's messages, fails on an error response, passes the list to the
 * read-receipt sender, then stores the list that sender returns and emits that same list.
 */
package app.conversation2

import app.messages.Message
import app.messages.MessagePersistence
import api.AccountApi
import app.response.Response
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class FetchMessages(
    private val network: AccountApi,
    private val persistence: MessagePersistence,
    private val markAsRead: ReadReceiptSender
) {

    /**
     * Throwing inside map turns a not-ok response into an error of the Single carrying
     * response.error, so nothing is marked read or stored.
     */
    private fun handleResponse(response: Response<List<Message>>) =
        when (response.isOk) {
            true -> response.body.orEmpty()
            false -> throw Throwable(response.error)
        }

    /**
     * forceDelete true routes to sendMessages and false to sendMessageBatch; fetchMessagesPage
     * passes isFirstTime here.
     */
    private fun saveOrDeleteMessages(messages: List<Message>, forceDelete: Boolean) =
        when (forceDelete){
            true -> persistence.sendMessages(messages)
            false -> persistence.sendMessageBatch(messages)
        }

    /**
     * toSingle re-emits the list from markMessagesRead once storing completes, and everything is
     * subscribed on the io scheduler.
     */
    fun fetchMessagesPage(inmateId: String, page: Int?, isFirstTime: Boolean = false): Single<List<Message>> =
        network.getInmateMessages(inmateId, page = page)
            .map(::handleResponse)
            .flatMap { markAsRead.markMessagesRead(it) }
            .flatMap { saveOrDeleteMessages(it, isFirstTime).toSingle { it } }
            .subscribeOn(Schedulers.io())
}
