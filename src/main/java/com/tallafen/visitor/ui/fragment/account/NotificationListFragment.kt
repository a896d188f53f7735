/*
 * Shows the user's notifications in a vertical list and hands user actions to
 * NotificationsPresenter, which drives the screen back through the TermsView callbacks
 * showTermsList and showTermsVersion. onViewCreated connects the toolbar close action and the
 * action text to the presenter and builds the list, whose add-funds and chat callbacks are
 * presenter method references. A swipe on a row comes back through onValue as a position, which is
 * resolved against the adapter's current items before the presenter is told. The adapter is
 * fetched from the RecyclerView each time instead of being kept in a field, so every list update
 * depends on setupRecyclerView having run first.
 */
package com.tallafen.visitor.ui.fragment.account

import air.HomeWAV.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.notifications.NotificationListAdapter
import com.tallafen.visitor.presentation.presenter.account.NotificationsPresenter
import app.ui.util.setupCloseMenu
import app.inmate.NotificationWithInmateStatus
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.navigation.screens.BackHandler
import app.base.ViewIds
import app.ui.HiltNotificationListFragmentBase
import app.ui.SwipeDeleteCallback
import app.ui.ValueCallback
import utils.ViewUtils
import app.views2.TermsView

class NotificationListFragment : HiltNotificationListFragmentBase(), TermsView, ValueCallback, BackHandler {

    @InjectPresenter
    lateinit var presenter: NotificationsPresenter

    @ProvidePresenter
    fun providePresenter(): NotificationsPresenter {
        return presenter
    }

    /**
     * Returning true marks the back press as consumed, so the presenter alone decides where
     * navigation goes.
     */
    override fun handleBackPress(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = requireView().findViewById<Toolbar>(ViewIds.toolbar)
        toolbar.setupCloseMenu { handleBackPress() }

        // The list adapter must be installed before showTermsList runs, because that method casts
        // the RecyclerView's adapter to NotificationListAdapter.
        setupRecyclerView()

        requireView().findViewById<TextView>(ViewIds.actionText).setOnClickListener(::onActionClicked)
    }

    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.notificationsList)
        val adapter = NotificationListAdapter(
            onAddFundsClickListener = presenter::onAddFundsClicked,
            onNavigateToChatClickListener = presenter::onMessageItemClicked
        )
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))

        // Swipe gestures on items are reported back through this fragment
        ItemTouchHelper(SwipeDeleteCallback(this)).attachToRecyclerView(recyclerView)
    }

    override fun showTermsList(items: List<NotificationWithInmateStatus>) {
        if (items.isEmpty()) {
            // An empty list hides the whole content frame, but the empty list is still submitted
            // below.
            ViewUtils.hide(requireView().findViewById<FrameLayout>(ViewIds.contentFrame))
        } else {
            ViewUtils.show(requireView().findViewById<FrameLayout>(ViewIds.contentFrame))
        }

        val adapter = requireView().findViewById<RecyclerView>(ViewIds.notificationsList).adapter as NotificationListAdapter
        // toMutableList hands the adapter a new list instance, so the presenter's list object is
        // not shared with it.
        adapter.submitList(items.toMutableList())
    }

    /**
     * Receives a row position through this fragment's role as the ValueCallback given to
     * SwipeDeleteCallback; the row's notificationCopy, not the wrapper item, is what reaches the
     * presenter.
     */
    override fun onValue(position: Int) {
        val adapter = requireView().findViewById<RecyclerView>(ViewIds.notificationsList).adapter as NotificationListAdapter
        val item = adapter.getItemAt(position)
        presenter.onNotificationClicked(item.notificationCopy)
    }

    private fun onActionClicked(view: View) { presenter.onActionClicked() }

    override fun showTermsVersion(notificationsCount: Int) {
        // A count of zero gives the plain label; a count such as 3 is passed as the format
        // argument of the unread label.
        requireView().findViewById<Toolbar>(ViewIds.toolbar).title = if (notificationsCount == 0) {
            requireContext().getString(R.string.label_notifications)
        } else {
            requireContext().getString(R.string.label_notifications_unread, notificationsCount)
        }
    }
}
