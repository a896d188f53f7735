package chat.highlight

import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ChatItem
import app.core.ChatNotification
import app.core.DateHeader
import app.core.MessageChatItem
import app.ui.binding.ChatFragmentBinding
import chat.ChatFragment
import chat.ConversationViewModel
import chat.HiddenMessageMapper
import chat.MessageItemMapper
import chat.Tab
import chat.view.ChatAdapter
import chat.view.MessageKeyProvider
import chat.view.SelectionKeyProvider
import timber.log.Timber

class ChatPresenter(
    private val fragment: ChatFragment,
    private val resources: Tab,
    private val messageItemFactory: MessageItemMapper,
    private val hiddenItemsFactory: HiddenMessageMapper
) {
    /**
     * Read on every access. A binding of another type throws ClassCastException.
     */
    private val binding get() = fragment.binding as ChatFragmentBinding


    /**
     * Assigned only in setup. Calls made before it, or after setup returned early, throw.
     */
    private lateinit var chatAdapter: ChatAdapter

    /**
     * Adds date headers to a list of chat items. A header with the previous day is inserted
     * before an item whose day is earlier than the previous one, and a header with the day
     * of the last item is added at the end of the list.
     *
     * @param items the list of chat items to group
     * @return a list of chat items and date headers
     */
    private fun addDateSeparators(items: List<ChatItem>): List<ChatItem> {
        var lastChatDate: LocalDateTime? = null
        val itemsWithDateHeaders = mutableListOf<ChatItem>()

        items.forEach { item ->
            // normalize the time stamp to be the start
            // of the day and compare with previous item
            val currentDate = item.timestamp.with(LocalTime.MIDNIGHT)
            // lastChatDate moves only when a header is added, so each header carries the day of
            // the run that just ended. Example: days 5,5,4,3 give 5,5,H5,4,H4,3,H3.
            lastChatDate?.let {
                // if the current date chat date is before the previous chat date, add a date header
                if (currentDate < it) {
                    itemsWithDateHeaders.add(DateHeader(it))
                    lastChatDate = currentDate
                }
            } ?: run {
                lastChatDate = currentDate
            }
            itemsWithDateHeaders.add(item)
        }

        val lastItem = items.lastOrNull()
        // add a date header to the list after the last message
        if (lastItem !is DateHeader && lastItem != null) {
            val firstDateHeader = lastItem.timestamp.with(LocalTime.MIDNIGHT)
            itemsWithDateHeaders.add(DateHeader(firstDateHeader))
        }
        return itemsWithDateHeaders
    }

    /**
     * This function adds a [ChatNotification] at the start of a list of [ChatItem] objects.
     *
     */
    private fun addHeaderItem(items: List<ChatItem>): MutableList<ChatItem> {
        // Works on a copy, so the caller's list is left unchanged.
        val itemsWithFooter = items.toMutableList()
        val notification = ChatNotification(resources.notificationText())
        itemsWithFooter.add(0, notification) // add the notification footer at the beginning
        return itemsWithFooter
    }

    /**
     * Adds a scroll listener to the [messageListRecyclerView] that triggers the provided [function]
     * when the user scrolls to the end of the list.
     *
     * @param messageListRecyclerView the [RecyclerView] to attach the scroll listener to
     * @param function the function to execute when the user scrolls to the end of the list
     */
    private fun addScrollListener(messageListRecyclerView: RecyclerView, function: () -> Unit) {
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll callback while the end is visible, so loading more can be
                // requested repeatedly.
                if (recyclerView.isAtEnd()) {
                    function.invoke()
                }
            }
        }
        messageListRecyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Submits a list of [ChatItem] objects to the [chatAdapter], adding the notification
     * item when needed.
     *
     * @param items The list of [ChatItem] objects to submit to the adapter
     * @param canSendMessage Indicates if the user can send messages; determines if a notification
     * item should be added to the list
     * @param highlight The id of the message to highlight
     * @param onSeen Callback function to be invoked after the highlighted message has been shown
     */
    private fun submitChatItems(
        items: List<ChatItem>,
        canSendMessage: Boolean,
        highlight: String?,
        onSeen: () -> Unit
    ) {
        var updatedList = items

        if (!canSendMessage) {
            updatedList = addHeaderItem(updatedList)
        }

        // Read before submitList replaces currentList; afterwards both lookups would see the new
        // list.
        val oldMessage = chatAdapter.currentList.firstOrNull { it is MessageChatItem } as MessageChatItem?
        val newMessage = items.firstOrNull { it is MessageChatItem } as MessageChatItem?

        val isDateChange = isDateChange(oldMessage, newMessage)

        // The callback runs after the diff is applied, so indices below refer to the new list.
        chatAdapter.submitList(updatedList) {
            highlightOrMarkSeen(highlight, onSeen, oldMessage, newMessage, isDateChange)
        }
    }

    private fun highlightOrMarkSeen(
        highlight: String?,
        onSeen: () -> Unit,
        oldMessage: MessageChatItem?,
        newMessage: MessageChatItem?,
        isDateChange: Boolean
    ) = when {
        // A pending highlight takes precedence over scrolling to the top.
        highlight != null -> highlightMessage(highlight, onSeen)

        oldMessage != null && newMessage != null && isDateChange -> {
            // Scroll failures are logged, not thrown.
            runCatching {
                getMessagesRecyclerView().scrollToPosition(0) // scroll to the first item
            }.onFailure {
                Timber.e(it)
            }
        }

        else -> Unit
    }

    private fun onLoadMoreRequested() {
        getPresenter().loadMoreMessages()
    }

    /**
     * Highlights the message in the chat adapter that matches [highlight].
     *
     * @param highlight The id of the message to highlight
     * @param onSeen Callback function to be invoked after the message has been seen
     */
    private fun highlightMessage(
        highlight: String,
        onSeen: () -> Unit
    ) {
        // find the matching message
        val item = chatAdapter.currentList.firstOrNull {
            // The highlight value is compared with the message id. With no match nothing is
            // highlighted and onSeen never runs.
            it is MessageChatItem && it.message.id == highlight
        } as MessageChatItem?

        if (item != null) {
            // The flag is changed in place on the shared item, so notifyItemChanged is needed to
            // rebind that row.
            item.highlighted = true
            val index = chatAdapter.currentList.indexOf(item)
            getMessagesRecyclerView().adapter?.notifyItemChanged(index)
            getMessagesRecyclerView().scrollToPosition(index)
            // scroll to the highlighted message

            Handler(Looper.getMainLooper()).postDelayed({
                // After 1000 ms on the main thread the flag is reset and onSeen runs.
                clearHighlight(item, onSeen)
            }, 1000)
        }
    }

    private fun clearHighlight(
        item: MessageChatItem,
        onSeen: () -> Unit
    ) {
        item.highlighted = false
        val index = chatAdapter.currentList.indexOf(item)
        if (index >= 0) {
            chatAdapter.notifyItemChanged(index)
        }
        onSeen.invoke()
    }

    /** Check if the user has scrolled to the end(bottom) of the list  */
    private fun RecyclerView.isAtEnd(): Boolean {
        // Assumes a LinearLayoutManager; any other manager throws ClassCastException.
        val layoutManager = layoutManager as LinearLayoutManager
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // Example: first visible 40 with 10 children and 50 items gives 50 >= 50, so at end. An
        // empty list reports -1 as first visible, so it never counts as at end.
        return firstVisibleItemPosition + visibleItemCount >= totalItemCount && firstVisibleItemPosition >= 0
    }

    /**
     * True only when both messages exist and the new message is newer than the old one.
     */
    private fun isDateChange(oldItem: MessageChatItem?, newItem: MessageChatItem?): Boolean =
        oldItem != null && newItem != null && oldItem.timestamp < newItem.timestamp


    private fun getPresenter(): ConversationViewModel = fragment.viewModel

    private fun getMessagesRecyclerView() = binding.messagesRecyclerView


    /**
     * The ids are strings from MessageKeyProvider. Each selection change is pushed to the view
     * model.
     */
    private fun createSelectionTracker(): SelectionTracker<String> {
        // Set up the selection tracker
        val selectionTracker = SelectionTracker.Builder(
            "message_selection",
            getMessagesRecyclerView(),
            MessageKeyProvider(chatAdapter),
            SelectionKeyProvider(getMessagesRecyclerView()),
            StorageStrategy.createStringStorage()
        ).withSelectionPredicate(MessageSelectionCallback())
            .build()

        selectionTracker.addObserver(object : SelectionTracker.SelectionObserver<String>() {
            override fun onSelectionChanged() {
                super.onSelectionChanged()
                getPresenter().setSelectedIds(chatAdapter.getSelectedKeys())
            }
        })
        return selectionTracker
    }

    fun setup() {
        // Without a facility, setup returns before creating the adapter.
        val facility = getPresenter().facilityForInmate() ?: return

        chatAdapter =
            ChatAdapter(
                hiddenItemsFactory = hiddenItemsFactory,
                messageItemsFactory = messageItemFactory,
                user = facility,
                onChatItemClicked = getPresenter()::onMessageClicked,
                onAddButtonClicked = getPresenter()::onAddFundsClicked
            )
        getMessagesRecyclerView().adapter = chatAdapter
        // Load more messages when scrolled to the end of the list
        addScrollListener(
            messageListRecyclerView = getMessagesRecyclerView(),
            function = ::onLoadMoreRequested
        )

        // Set up the selection tracker
        chatAdapter.setSelectionTracker(selectionTracker = createSelectionTracker())
    }

    fun submitItems(
        chatItems: List<ChatItem>,
        canSendText: Boolean,
        highlightedMessageId: String?,
        onHighlightedMessageSeen: () -> Unit
    ) {
        val itemsWithDateHeaders = addDateSeparators(chatItems)
        submitChatItems(
            items = itemsWithDateHeaders,
            canSendMessage = canSendText,
            highlight = highlightedMessageId,
            onSeen = onHighlightedMessageSeen
        )
    }

    fun refresh() {
        // Throws if setup has not created the adapter.
        chatAdapter.clearSelection()
    }

}
