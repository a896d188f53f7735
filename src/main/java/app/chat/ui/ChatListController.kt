/*
 * Binds the conversation list. setUp builds the adapter from the view model's auth session, then
 * adds a load-more scroll listener and a selection tracker that reports to the view model. Each
 * updateChatItems call adds day headers, may put a notification first, submits the list, then
 * scrolls to a newer first message or to the message the conversation was opened at.
 */
package app.chat.ui

import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatItem
import app.chat.ChatNotification
import app.chat.DateHeader
import app.chat.Message
import app.chat.item.MessageItemDetailsLookup
import app.chat.item.MessageKeyProvider
import app.chat.item.MessageListAdapter
import chat.item.ChatItemMapper
import chat.item.ChatRvItem
import chat.item.ChatStrings
import chat.item.ConversationFragment
import chat.item.MessageItemMapper
import com.tallafen.visitor.ui.fragment.conversations.chat.ConversationViewModel
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

class ChatListController(
    private val fragment: ConversationFragment,
    private val resources: ChatStrings,
    private val messageItemFactory: ChatItemMapper,
    private val hiddenItemsFactory: MessageItemMapper
) {
    /**
     * Assigned only in setUp, and only when a session exists; updateChatItems and release read it
     * and throw if it was never assigned.
     */
    private lateinit var chatAdapter: MessageListAdapter

    private val viewModel: ConversationViewModel
        get() = fragment.viewModel
    private val messagesRecyclerView: RecyclerView
        get() = fragment.binding.messagesList

    /**
     * Expects items newest first and closes each day's run with a DateHeader for that day, added
     * only when the day strictly decreases. Example: days 5, 5, 4 give a5, b5, Header(5), c4,
     * Header(4).
     */
    private fun insertDateSeparators(chatItems: List<ChatItem>): List<ChatItem> {
        val itemList = ArrayList<ChatItem>()
        var previousDate: LocalDateTime? = null

        for (chatItem in chatItems) {
            val itemDate = chatItem.timestamp.truncatedTo(ChronoUnit.DAYS)
            previousDate?.let {
                if (itemDate < it) {
                    itemList.add(DateHeader(it))
                    previousDate = itemDate
                }
            } ?: run {
                previousDate = itemDate
            }

            itemList.add(chatItem)
        }

        // Closes the oldest day's run; an empty input adds nothing, and an input already ending in
        // a DateHeader gets no extra one.
        val lastChatItem = chatItems.lastOrNull()
        if (lastChatItem !is DateHeader) {
            val chatItemTime = lastChatItem?.timestamp?.truncatedTo(ChronoUnit.DAYS)

            chatItemTime?.let { itemList.add(DateHeader(it)) }
        }

        return itemList
    }

    private fun prependHeader(items: List<ChatItem>): List<ChatItem> {
        return items.toMutableList().apply {
            add(0, ChatNotification(resources.getTextMessagesDisabledText()))
        }
    }

    /**
     * Calls back on every scroll event while isLastItemVisible holds, with no de-duplication here.
     */
    private fun addLoadMoreListener(recyclerView: RecyclerView, callback: () -> Unit) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (isLastItemVisible(recyclerView)) {
                    callback()
                }
            }
        })
    }

    private fun submitChatItems(chatItem: List<ChatItem>, showHeaderItem: Boolean) {
        val items = if (showHeaderItem.not()) prependHeader(chatItem) else chatItem
        // Read before submitList so the old first message comes from the list still shown; a new
        // arrival needs both lists to hold a message and the new first one to be strictly later.
        val oldMessageItem = chatAdapter.currentList.filterIsInstance<Message>().firstOrNull()
        val newMessageItem = items.filterIsInstance<Message>().firstOrNull()
        val isNewMessageArrived = (oldMessageItem != null) && newMessageItem != null
                && (oldMessageItem.timestamp != newMessageItem.timestamp)
        && (oldMessageItem.timestamp < newMessageItem.timestamp)

        // The commit callback runs after the adapter has applied the new list, so the looked-up
        // position matches what is displayed.
        chatAdapter.submitList(items) { scrollToOpenedMessage(items) }

        if (isNewMessageArrived) messagesRecyclerView.scrollToPosition(0)
    }

    /** Scrolls once to the message the conversation was opened at, as soon as the list holds it. */
    private fun scrollToOpenedMessage(items: List<ChatItem>) {
        val position = items.indexOfFirst { it is Message && it.id == viewModel.messageId }
        // If the opened message is not loaded yet, messageId is kept so a later submission
        // retries.
        if (position < 0) return
        viewModel.messageId = null
        messagesRecyclerView.scrollToPosition(position)
    }

    /**
     * Needs chatAdapter already assigned and attached to messagesRecyclerView, because the key
     * provider and lookup use them.
     */
    private fun createSelectionTracker(): SelectionTracker<String> {
        return SelectionTracker.Builder<String>(
            TRACKER_ID,
            messagesRecyclerView,
            MessageKeyProvider(chatAdapter),
            MessageItemDetailsLookup(messagesRecyclerView),
            StorageStrategy.createStringStorage()
        ).withSelectionPredicate(SelectionFilter())
            .build().apply {
                // Each selection change sends the adapter's whole key set, not a delta, to the
                // view model.
                addObserver(object : SelectionTracker.SelectionObserver<String>() {
                    override fun onSelectionChanged() {
                        super.onSelectionChanged()
                        viewModel.setSelectedIds(chatAdapter.getSelectionKeys())
                    }
                })
            }
    }

    /**
     * True once the last visible position plus the child count reaches itemCount, so it fires
     * about one screen before the end. Example: 50 items, 10 children: position 39 gives 49,
     * false; 40 gives 50, true. No children gives -1, false. Any layout manager other than
     * LinearLayoutManager makes the cast throw.
     */
    private fun isLastItemVisible(recyclerView: RecyclerView): Boolean {
        with(recyclerView.layoutManager as LinearLayoutManager) {
            val visibleItemCount = childCount
            val totalItemCount = itemCount
            val firstVisibleItemPosition = findLastVisibleItemPosition()

            return ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount)
                    && (firstVisibleItemPosition >= 0)
        }
    }

    /**
     * Without a session it returns before creating the adapter. The adapter must be set on the
     * list before the tracker is built.
     */
    fun setUp() {
        val userSession = viewModel.getAuthSession() ?: return
        val addFundClickListener = AddFundsClickHandler(viewModel)
        val onMessageClickListener = MessageClickHandler(viewModel)

        chatAdapter = MessageListAdapter(
            hiddenItemsFactory,
            messageItemFactory,
            userSession,
            onMessageClickListener,
            addFundClickListener
        )
        messagesRecyclerView.adapter = chatAdapter
        addLoadMoreListener(messagesRecyclerView) { viewModel.loadMoreMessages() }
        chatAdapter.setSelectionTracker(createSelectionTracker())
    }

    fun updateChatItems(chatItems: List<ChatItem>, hasChatHeader: Boolean) {
        submitChatItems(insertDateSeparators(chatItems), hasChatHeader)
    }

    fun release() {
        chatAdapter.clearSelection()
    }

    private class AddFundsClickHandler(
        private val viewModel: ConversationViewModel
    ) : () -> Unit {

        override fun invoke() {
            viewModel.onAddFundsClicked()
        }
    }

    /**
     * Forwards each tapped list item from the adapter to the view model.
     */
    private class MessageClickHandler(
        private val viewModel: ConversationViewModel
    ) : (ChatRvItem) -> Unit {

        override fun invoke(messageItem: ChatRvItem) {
            viewModel.onChatItemClicked(messageItem)
        }
    }

    companion object {
        /**
         * Selection id passed to the tracker builder, which keys its saved selection state.
         */
        private const val TRACKER_ID = "message_selection"
    }
}
