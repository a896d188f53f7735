/*
 * Lists the user's visits in two sections: scheduled visits in primaryList, filled by showVisits,
 * and pending visits in secondaryList, filled by showPendingVisits. Each section has its own
 * label, and contentFrame serves as the empty view, shown only when both labels are hidden. The
 * presenter reloads the visits on every resume and pushes the unread count through onCountChanged.
 * The toolbar's notification menu opens the schedule, and backButton opens the profile. As in the
 * other screens, every view callback requires the binding, which lives only between onCreateView
 * and onDestroyView.
 */
package com.tallafen.visitor.ui.fragment.visits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.visitor.presentation.presenter.visits.VisitsPresenter
import app.ui.binding.FragmentVisitsBinding
import util.hide
import androidx.core.view.isVisible
import util.show
import app.visits.fragments.VisitsFragmentBase
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import visit.Visit as ScheduledVisit
import app.state.ConnectionCheck
import app.ui.ext.setNotificationCount
import app.ui.ext.setupNotificationMenu
import app.visit.list.VisitAdapter as VisitsAdapter
import home.view.VisitsView

class VisitsFragment : VisitsFragmentBase(), VisitsView, ConnectionCheck {

  @InjectPresenter
  lateinit var presenter: VisitsPresenter

  private var binding: FragmentVisitsBinding? = null

  override val isNavigationVisible = true

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    state: Bundle?
  ): View {
    binding = FragmentVisitsBinding.inflate(
      inflater,
      container,
      false
    )

    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onResume() {
    // The refresh runs on every resume, so the lists reload whenever the user comes back to this
    // screen.
    presenter.refreshVisits()
    super.onResume()
  }

  override fun onViewCreated(
    view : View,
    state: Bundle?
  ) {
    super.onViewCreated(
      view,
      state
    )

    requireNotNull(binding).apply {
      toolbar.setupNotificationMenu(::onNavigateUp)
      setupLists()

      presenter.loadUnreadCount()
      backButton.setOnClickListener {
        onCreateVisitClicked()
      }
    }
  }

  override fun isConnected(): Boolean {
    // The result of the presenter's back handling is passed through unchanged.
    return presenter.onBackPressed()
  }

  /**
   *  UI helpers
   */

  private fun setupLists() {
    requireNotNull(binding).apply {
      // Both lists use vertical linear layouts with nested scrolling turned off, and their item
      // clicks go to presenter.onVisitClicked.
      secondaryList.apply {
        layoutManager        = LinearLayoutManager(
          this@VisitsFragment.context,
          LinearLayoutManager.VERTICAL,
          false
        )
        adapter              = VisitsAdapter(
          presenter::onVisitClicked
        )
        isNestedScrollingEnabled = false
      }
      primaryList.apply {
        layoutManager        = LinearLayoutManager(
          this@VisitsFragment.context, LinearLayoutManager.VERTICAL, false
        )
        adapter              = VisitsAdapter(
          presenter::onVisitClicked
        )
        isNestedScrollingEnabled = false
      }
    }
  }

  /**
   *  Shows the empty view once neither the scheduled nor the pending section is visible
   */
  private fun updateEmptyState() {
    requireNotNull(binding).apply {
      // The empty view appears only when both sections are hidden. For example, with no scheduled
      // visits but two pending ones, subtitleLabel stays visible, so contentFrame remains hidden.
      // The check reads the other section's current visibility, so the result depends on which
      // show call ran last.
      if (!titleLabel.isVisible && !subtitleLabel.isVisible) {
        contentFrame.show()
      }
    }
  }

  override fun showVisits(
    visits: List<ScheduledVisit>
  ) {
    requireNotNull(binding).apply {
      (primaryList.adapter as VisitsAdapter).submitList(
        visits
      )

      // An empty list hides its label and list and then checks whether the whole screen is empty.
      // A non-empty list shows both and hides contentFrame, which only updateEmptyState can show
      // again.
      when {
        visits.isEmpty() -> {
          titleLabel.hide()
          primaryList.hide()
          updateEmptyState()
        }

        else -> {
          titleLabel.show()
          primaryList.show()
          contentFrame.hide()
        }
      }
    }
  }

  override fun showPendingVisits(
    visits: List<ScheduledVisit>
  ) {
    requireNotNull(binding).apply {
      (secondaryList.adapter as VisitsAdapter).submitList(
        visits
      )

      // This follows the same rules as showVisits, but for the pending section and subtitleLabel.
      when {
        visits.isEmpty() -> {
          subtitleLabel.hide()
          secondaryList.hide()
          updateEmptyState()
        }

        else -> {
          subtitleLabel.show()
          secondaryList.show()
          contentFrame.hide()
        }
      }
    }
  }

  /**
   * Progress hiding is delegated to the base class's dismissLoading.
   */
  override fun hideProgress() = dismissLoading()

  override fun onCountChanged(count: Int) {
    requireNotNull(binding).apply {
      toolbar.setNotificationCount(
        count
      )
    }
  }

  /**
   *  Navigation helpers
   */

  private fun onCreateVisitClicked() {
    presenter.openProfile()
  }

  private fun onNavigateUp() {
    presenter.openSchedule()
  }

  @ProvidePresenter
  fun providePresenter(): VisitsPresenter {
    return presenter
  }
}
