/*
 * Shows the visitor's conversation list and passes each user action to ConversationsPresenter,
 * which updates the screen through the ChatView methods. The view binding exists only between
 * onCreateView and onDestroyView, so every method that reads it through requireNotNull must run
 * inside that window. Swiping a row shows a delete button whose listener opens a confirmation
 * dialog, and confirming asks the presenter to load that inmate's messages by id. Each list update
 * is re-sorted by last message date, and every resume requests the list again.
 */
package com.tallafen.visitor.ui.fragment.conversations

import adapters.ChatAdapter
import app.core.ChatState
import app.util2.drawableToBitmap
import util.hide
import util.show
import app.inmate5.Inmate
import app.state.ConnectionCheck
import app.ui.binding.FragmentConversationListBinding
import resources.resolveColor
import app.ui.ext.setNotificationCount
import app.ui.ext.setupNotificationMenu
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.ui.ChatView
import com.google.android.material.snackbar.Snackbar
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.conversations.ConversationsPresenter
import app.ui.BaseFragment
import app.inject.InjectionTarget
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class ConversationListFragment : BaseFragment(), ChatView, ConnectionCheck, InjectionTarget {
    @InjectPresenter
    lateinit var presenter: ConversationsPresenter

    /**
     * Nullable so the inflated views can be released in onDestroyView while the fragment object
     * outlives its view.
     */
    private var binding: FragmentConversationListBinding? = null

    override val isNavigationVisible = true

    private val onToolbarMenuClick: () -> Unit = {
        presenter.openNewChat()
    }

    /**
     * Must run after onCreateView has set binding. The adapter's click callback passes the tapped
     * item to presenter.openChat.
     */
    private fun setupRecyclerView() = with(requireNotNull(binding)) {
        recyclerView.run {
            adapter = ChatAdapter { presenter.openChat(it) }
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                    DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
            )
            // Adds swipe handling that draws an underlay delete button under each row.
            ItemTouchHelper(
                ConversationSwipeHelper(this, this@ConversationListFragment, context)
            ).attachToRecyclerView(this)
        }
    }

    /**
     * Both buttons dismiss the dialog, and only the positive one reaches the presenter.
     */
    private fun onDeleteRequested(person: Inmate) {
        AlertDialog.Builder(context)
            .setTitle(getString(R.string.delete_dialog_title, person.name))
            .setMessage(getString(R.string.delete_dialog_message))
            .setPositiveButton(getString(R.string.dialog_response_yes)) { dialog, _ ->
                onDeleteConfirmed(person, dialog)
            }.setNegativeButton(getString(R.string.dialog_response_no)) { dialog, _ ->
                onDeleteCancelled(dialog)
            }.show()
    }

    private fun onDeleteConfirmed(person: Inmate, dialog: DialogInterface) {
        presenter.loadDeletedMessages(person.id)
        dialog.dismiss()
    }

    private fun onDeleteCancelled(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private val onUndoClicked: () -> Unit = {
        presenter.deleteSelectedMessages()
    }

    @ProvidePresenter
    fun providePresenter() = presenter

    /**
     * The progress bar is hidden in every case, and the empty-state layout is shown only for an
     * empty list. sortedWith returns a new list, so the caller's list keeps its order, and
     * scrolling to position 0 brings the newest chat into view.
     */
    override fun showChats(chats: List<ChatState>) = with(requireNotNull(binding)) {
        progressBar.hide()
        if (chats.isEmpty()) {
            frameLayout.show()
        } else frameLayout.hide()
        (recyclerView.adapter as ChatAdapter).submitList(chats.sortedWith(ChatDateComparator()))
        recyclerView.scrollToPosition(0)
    }

    /**
     * Pushes the count to the toolbar's notification badge.
     */
    override fun onCountChanged(count: Int) = with(requireNotNull(binding)) {
        toolbar.setNotificationCount(count)
    }

    /**
     * The undo action calls deleteSelectedMessages. onDismissed also fires after the action is
     * tapped or the bar times out, so onPullToRefresh runs on every path that ends the snackbar.
     */
    override fun showNoChats() {
        Snackbar.make(requireView(), getString(R.string.no_selected_message),
                Snackbar.LENGTH_LONG).apply {
            view.setBackgroundColor(resolveColor(requireContext(), R.color.gray0))
            setActionTextColor(resolveColor(requireContext(), R.color.blue))
            setAction(getString(R.string.undo_string), {
                onUndoClicked()
            })
            addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    presenter.onPullToRefresh()
                }
            })
            show()
        }
    }

    override fun isConnected(): Boolean {
        presenter.goBack()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the presenter for this fragment's lifecycle events. Because the field is
        // lateinit, it must already be assigned at this point.
        lifecycle.addObserver(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        return FragmentConversationListBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is reloaded each time the fragment returns to the
        // foreground.
        presenter.refreshChats()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A toolbar menu click goes through onToolbarMenuClick to presenter.openNewChat.
        requireNotNull(binding).toolbar.setupNotificationMenu(onToolbarMenuClick)
        setupRecyclerView()
        // Requested once per created view, unlike refreshChats, which runs on every resume.
        presenter.loadUnreadCount()
    }

    /**
     * Supplies one delete button for each swiped row. It keeps the fragment so the button can
     * reach the fragment's dialog and binding.
     */
    class ConversationSwipeHelper(
        private val recyclerView: RecyclerView,
        private val fragment: ConversationListFragment,
        context: Context
    ) : SwipeHelper(context, recyclerView) {
        override fun createUnderlayButtons(
            viewHolder: RecyclerView.ViewHolder,
            underlayButtons: ArrayList<SwipeHelper.UnderlayButton>
        ) {
            underlayButtons.add(
                SwipeHelper.UnderlayButton(
                    fragment.getString(R.string.delete_string),
                    recyclerView.context.drawableToBitmap(R.drawable.ic_delete_swipe),
                    resolveColor(recyclerView.context, R.color.gray0),
                    DeleteClickListener(fragment, recyclerView)
                )
            )
        }

        class DeleteClickListener(
            private val fragment: ConversationListFragment,
            private val recyclerView: RecyclerView
        ) : SwipeHelper.UnderlayClickListener {
            /**
             * Reads the item through the fragment's binding, so a click after onDestroyView fails
             * at requireNotNull. notifyItemChanged then rebinds the row at that position.
             */
            override fun onButtonClick(position: Int) {
                val adapter = requireNotNull(fragment.binding).recyclerView.adapter as ChatAdapter
                fragment.onDeleteRequested(adapter.getItemAt(position).inmate)
                (recyclerView.adapter as ChatAdapter).notifyItemChanged(position)
            }

        }
    }

    // Orders chats by the date of their last message, newest first.
    class ChatDateComparator : Comparator<ChatState> {
        /**
         * compareValues orders null before non-null, so with the arguments swapped, chats without
         * a last message sort to the end. For example, A at 10:00 and B at 11:00 give
         * compareValues(11:00, 10:00) > 0, so B comes before A.
         */
        override fun compare(chat0: ChatState, chat1: ChatState): Int {
            return compareValues(chat1.lastMessage?.dateTime, chat0.lastMessage?.dateTime)
        }
    }
}
