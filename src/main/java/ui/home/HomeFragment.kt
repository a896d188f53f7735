/*
 * Renders the home screen from a view model. On view creation it routes toolbar notification
 * clicks and list-row clicks to view-model callbacks, then starts three collectors that run only
 * while the view lifecycle is at least STARTED. Each new state re-anchors the header containers,
 * refills the list and sets the notification count, while events and errors go to the handler
 * objects held in the lateinit fields. Back presses are always consumed and passed to navigation.
 */
package ui.home

import air.HomeWAV.R
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager
import app.databinding.FragmentHomeBinding
import app.errors.ErrorHandler
import app.navigation.screens.BackHandler
import app.ui.util.setNotificationClickListener
import app.ui.util.setNotificationCount
import app.chat.Inmate
import com.tallafen.visitor.presentation.adapter.MivatiaAdapter
import com.tallafen.visitor.ui.activity.MainActivity
import app.home.HomeViewState
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>() , BackHandler {

    private val vm: HomeViewModel by viewModels()

    /**
     * These three are never assigned in this class, so they must be set before onViewCreated
     * starts collecting or a back press arrives, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var event: HomeViewEvent
    lateinit var navigation: HomeNavigation
    lateinit var error: ErrorHandler

    override fun getLayoutId() = R.layout.fragment_home

    /**
     * Returning true marks the press as handled, so default back behaviour is skipped in favour of
     * navigateBack.
     */
    override fun handleBackPress(): Boolean {
        navigation.navigateBack()
        return true
    }

    override fun bindViewModel(binding: FragmentHomeBinding) {
        binding.viewModel = vm
    }

    override fun getViewModel(): HomeViewModel = vm

    override fun onDestroyView() {
        // Ends any transitions still running under containerRoot before super tears the view down.
        TransitionManager.endTransitions(containerRoot)
        super.onDestroyView()
    }

    override fun onResume() {
        (activity as? MainActivity)?.setBackgroundColor(true)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNotificationClickListener {
            vm.onNotificationClicked()
        }

        observeEvents()

        mivatiaRecycler.apply {
            isNestedScrollingEnabled = false
            // With no item animator, each setItems call from a state update swaps rows without
            // animating them.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
            adapter = MivatiaAdapter(
                onDraraLixClicked = vm::onMessageInmateClicked,
                onInmateClicked = vm::onInmateClicked,
            )
        }
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Because handleNewState does not suspend, collectLatest never interrupts it, so
                // every state that arrives is rendered in full and in order.
                vm.state.collectLatest(::handleNewState)
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.events.collect(event::handleEvent)
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // errors is a LiveData turned into a flow, so each time collection restarts on
                // reaching STARTED its current value, if any, is delivered to handleError again.
                vm.errors.asFlow().collect(error::handleError)
            }
        }
    }

    private fun handleNewState(st: HomeViewState) {
        updateContainers(st.hasNextVisit, st.hasPendingConnections)
        // Only mivatia whose active flag is exactly "yes" and that are not hidden are listed.
        setMivatia(st.mivatia.filter { it.active == "yes" && !it.isHidden })
        setToolbarTitle(st.notificationCount)
    }

    /**
     * The cast holds because onViewCreated always installs a MivatiaAdapter before any state is
     * collected.
     */
    private fun setMivatia(mivatia: List<Inmate>) {
        (mivatiaRecycler.adapter as MivatiaAdapter).setItems(mivatia)
    }

    /**
     * Re-anchors the pending connections and help containers depending on
     * whether a next visit is shown, then animates the change.
     */
    private fun updateContainers(hasNextVisit: Boolean, hasPendingConnections: Boolean) {
        // Constraint ids set to -1 are cleared. With no next visit but pending connections,
        // pending fills the header row and help sits to its right; with both, pending moves right
        // of next visit above the divider and help drops below it. Any other combination leaves
        // the anchors as they were.
        if (!hasNextVisit && hasPendingConnections) {
            containerPendingConnections.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = R.id.header
                topToTop = R.id.header
                endToStart = R.id.containerHelp
                bottomToBottom = R.id.header
                bottomToTop = -1
            }
            containerHelp.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToEnd = R.id.containerPendingConnections
                topToTop = R.id.header
                topToBottom = -1
            }
        } else if (hasNextVisit && hasPendingConnections) {
            containerPendingConnections.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = -1
                bottomToBottom = -1
                endToStart = -1
                startToEnd = R.id.containerNextVisit
                bottomToTop = R.id.dividerHorizontalHeader
                endToEnd = R.id.header
            }
            containerHelp.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToEnd = R.id.containerNextVisit
                topToTop = -1
                topToBottom = R.id.containerPendingConnections
            }
        }
        // This runs in every case, so any pending layout change inside containerHeader is animated
        // on the next layout pass.
        TransitionManager.beginDelayedTransition(containerHeader)
    }

    private fun setToolbarTitle(notificationsCount: Int) {
        toolbar.setNotificationCount(notificationsCount)
    }

    companion object
}
