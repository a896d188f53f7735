/*
 * Shows the home screen: a toolbar with a notification count, stats and footer containers whose
 * layout changes with the view model's flags, and a vertical list of inmates. onViewCreated sets
 * up the toolbar, the list and its adapter, then starts observers that run only while the view is
 * STARTED. Each HomeViewState pushed by the view model rearranges the containers, refilters the
 * list and updates the badge. Events go to the event handler and errors to the error handler.
 */
package home

import adapters.MivatiaAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager
import android.os.Bundle
import android.view.View
import app.chat.AvailabilityStatus
import app.error2.ErrorHandler
import app.inmate5.Inmate
import app.state.ConnectionCheck
import app.ui.binding.DetailScreenBinding
import app.ui.ext.setNotificationCount
import app.ui.ext.setupNotificationMenu
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import home.state.HomeViewState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * This class represents the home screen of the
 * application
 */
class HomeFragment :
    HiltDataBindingFragment<DetailScreenBinding, HomeViewModel>(),
    ConnectionCheck {

    /**
     * Each view model event is passed to this handler, so it must be assigned before the view
     * starts, or reading the lateinit property throws.
     */
    lateinit var event: HomeEventHandler
    lateinit var error: ErrorHandler
    lateinit var navigation: HomeNavigation

    companion object

    /**
     * The cast relies on the adapter set in onViewCreated. State collection only begins once the
     * view reaches STARTED, which is after onViewCreated has returned, so the adapter already
     * exists.
     */
    private fun updateMivatia(mivatia: List<Inmate>) {
        (binding.itemList.adapter as MivatiaAdapter).setMivatia(mivatia)
    }

    /**
     * Rearranges the constraints of the containers based on whether
     * the next visit and the pending connections are shown
     *
     * @param showNext determines whether next visit details should
     * be visible or not.
     * @param showPending determines whether pending connections should
     * be visible or not.
     */
    private fun updateContainers(
        showNext: Boolean,
        showPending: Boolean,
    ) {
        // Only two flag combinations are handled. When showPending is false, no branch runs and
        // both containers keep their previous constraints, whatever showNext is.
        when {
            // The stats container fills the left side from parent top to bottom and ends where
            // infoLayout starts. The footer moves to the parent top, just after the space view.
            !showNext && showPending -> {
                with(binding.statsLayout) {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.startToStart = R.id.parent_layout
                    params.topToTop = R.id.parent_layout
                    params.endToStart = R.id.infoLayout
                    // Both branches edit the same params object, so any constraint that the other
                    // branch set is cleared here. Otherwise a leftover anchor from the earlier
                    // state would conflict with the new one.
                    params.startToEnd = ConstraintLayout.LayoutParams.UNSET
                    params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    params.bottomToBottom = R.id.parent_layout
                    params.bottomToTop = ConstraintLayout.LayoutParams.UNSET

                    // Assigning the params back is what makes the view request a new layout with
                    // the edited constraints.
                    layoutParams = params
                }

                with(binding.footerLayout) {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.startToEnd = R.id.space
                    params.topToTop = R.id.parent_layout
                    params.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    layoutParams = params
                }
            }

            // With both sections shown, the stats container sits right of view7 and above the
            // guideline, reaching the parent end. The footer drops below the space view.
            showNext && showPending -> {
                with(binding.statsLayout) {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.startToStart = ConstraintLayout.LayoutParams.UNSET
                    params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    params.endToStart = ConstraintLayout.LayoutParams.UNSET
                    params.startToEnd = R.id.view7
                    params.bottomToTop = R.id.guideline
                    params.endToEnd = R.id.parent_layout
                    layoutParams = params
                }

                with(binding.footerLayout) {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.startToEnd = R.id.view7
                    params.topToTop = ConstraintLayout.LayoutParams.UNSET
                    params.topToBottom = R.id.space
                    layoutParams = params
                }
            }
        }
        TransitionManager.beginDelayedTransition(binding.infoLayout)
    }

    private fun updateToolbarCount(count: Int) {
        binding.appToolbar.setNotificationCount(count)
    }

    /**
     * Every emitted state reapplies all three parts of the screen, so the UI depends only on the
     * latest state.
     */
    private fun handleNewState(state: HomeViewState) {
        updateContainers(state.nextVisitVisible, state.pendingConnectionsVisible)
        // Only approved mivatia that are not archived are listed; an empty result clears the list.
        updateMivatia(state.mivatia.filter { it.status != AvailabilityStatus.DISAPPROVED && !it.isArchived })

        updateToolbarCount(state.notificationCount)
    }

    /**
     * Observe the view model's state, events and errors
     * while the view is started
     */
    private fun observeEvents() {
        // Each stream gets its own coroutine, so a collector that suspends cannot hold up the
        // others. repeatOnLifecycle cancels all three when the view stops and restarts them when
        // it starts again.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectLatest(::handleNewState)
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(event::handleEvent)
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Errors is a LiveData and is converted to a Flow so it can be collected in the
                // same lifecycle-bound way.
                viewModel.Errors.asFlow().collect(error::handle)
            }
        }
    }

    override val layoutId = R.layout.detail_screen

    override fun initBinding(binding: DetailScreenBinding) {
        // Exposes the view model to the layout's data-binding expressions.
        binding.setViewModel(viewModel)
    }

    override val viewModel: HomeViewModel by viewModels()

    override fun isConnected(): Boolean {
        navigation.goBack()
        return true
    }

    override fun onDestroyView() {
        TransitionManager.endTransitions(binding.actionLayout)
        super.onDestroyView()
    }

    /**
     * If the fragment is hosted by an activity other than MainActivity, the cast gives null and
     * nothing happens.
     */
    override fun onResume() {
        (activity as? MainActivity)?.setBottomBarVisible(true)
        super.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the notification menu asks the view model to refresh.
        binding.appToolbar.setupNotificationMenu(
            onNotificationClicked = { viewModel.onRefreshClicked() },
        )

        observeEvents()

        with(binding.itemList) {
            isNestedScrollingEnabled = false
            // No item animation, so setMivatia updates appear immediately.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // Item action clicks and taps on a row are forwarded straight to the view model.
            adapter =
                MivatiaAdapter(
                    viewModel::onInmateActionClicked,
                    viewModel::onInmateTapped,
                )
        }
    }
}
