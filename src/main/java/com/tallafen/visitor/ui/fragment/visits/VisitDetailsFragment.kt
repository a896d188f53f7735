/*
 * Shows one visit, looked up by its id, together with the inmate's availability and the unread
 * notification count. newInstance stores the id, and onCreate registers the presenter as a
 * lifecycle observer and hands it the id. onViewCreated wires the toolbar and buttons to presenter
 * calls and requests the unread count. The presenter pushes data back through showVisit,
 * showStatus, onCountChanged and showEmptyState. All of these need the binding, which is only set
 * between onCreateView and onDestroyView.
 */
package com.tallafen.visitor.ui.fragment.visits

import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.visits.VisitDetailsPresenter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.VisitDetailsBinding
import app.visits.fragments.VisitDetailsFragmentBase
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import visit.Visit as ScheduledVisit
import app.state.ConnectionCheck
import app.chat.AvailabilityStatus as InmateStatus
import app.ui.ext.buildRoundMessage
import app.ui.util.DateFormatter
import app.ui.ext.setNotificationCount
import app.ui.ext.setupBackButton
import app.ui.ext.setupNotificationMenu
import app.ui.ext.toInitials
import home.view.VisitDetailsView
import java.util.Date

class VisitDetailsFragment : VisitDetailsFragmentBase(), VisitDetailsView, ConnectionCheck {

  @InjectPresenter
  lateinit var presenter: VisitDetailsPresenter

  private var binding: VisitDetailsBinding? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(
      savedInstanceState
    )

    // Adding the presenter as an observer lets it receive this fragment's lifecycle events.
    lifecycle.addObserver(
      presenter
    )

    // This is null when the fragment was created without arguments.
    presenter.setVisitId(
      arguments?.getString("visit id")
    )
  }

  override fun onCreateView(
    inflater : LayoutInflater,
    container: ViewGroup?,
    state    : Bundle?
  ): View {
    binding = VisitDetailsBinding.inflate(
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

  override fun onViewCreated(
    view : View,
    state: Bundle?
  ) {
    super.onViewCreated(
      view,
      state
    )

    requireNotNull(binding).apply {
      // The back button calls presenter.goBack, and the notification menu calls
      // presenter.openVisitList. The edit button calls presenter.refreshView, and the reschedule
      // button calls presenter.addVisitToCalendar.
      toolbar.setupBackButton(::onBackNavigate)
      toolbar.setupNotificationMenu(::onRefreshRequested)
      editButton.setOnClickListener {
        onEditClicked()
      }
      rescheduleButton.setOnClickListener {
        onRescheduleClicked()
      }
    }

    presenter.loadUnreadCount()
  }

  @ProvidePresenter
  fun providePresenter(): VisitDetailsPresenter {
    return presenter
  }

  override fun showVisit(
    visit: ScheduledVisit
  ) {
    requireNotNull(binding).apply {
      // Only the exact status "requested" selects the to-be-confirmed title, and every other
      // status shows the upcoming title.
      toolbar.setTitle(
        if (visit.status == "requested") R.string.to_be_confirmed else R.string.upcoming
      )
      nameText.text     = visit.inmateName
      // The avatar is a round drawable made from the initials of the inmate's name.
      avatarImage.setImageDrawable(
        requireContext().buildRoundMessage(
          visit.inmateName.toInitials()
        )
      )
      nameText.text     = visit.inmateName
      detailsText.text  = resources.getString(
        R.string.on_date,
        visit.date,
        visit.time
      )
      // Date expects milliseconds, so the epoch seconds are scaled, turning 90 seconds into 90,000
      // milliseconds.
      dateText.text     = DateFormatter.formatDate(Date(
        visit.startEpochSeconds * 1000
      ))
    }
  }

  override fun showEmptyState() {
    // This dialog cannot be cancelled. The negative button only dismisses it, and the positive
    // button cancels the visit through presenter.cancelVisit.
    MaterialAlertDialogBuilder(
      requireContext()
    )
      .setTitle(
        R.string.failed_to_retrieve_visit_dialog_title
      )
      .setMessage(
        R.string.failed_to_retrieve_visit_dialog_message
      )
      .setNegativeButton(
        R.string.no, null
      )
      .setCancelable(
        false
      )
      .setPositiveButton(R.string.failed_to_retrieve_visit_dialog_ok) { _, _ ->
        onCancelConfirmed()
      }
      .create()
      .show()
  }

  override fun showStatus(
    status: InmateStatus?
  ) {
    requireNotNull(binding).apply {

      // ONLINE maps to level 2, OFFLINE to level 1, and null or any other status to 0. The
      // level-list drawable then shows the item whose level range contains that value.
      val level = when (status) {
        InmateStatus.ONLINE  -> 2
        InmateStatus.OFFLINE -> 1
        else                 -> 0
      }

      // The view is looked up from the root, and its background must be a LevelListDrawable,
      // otherwise the cast throws ClassCastException.
      val drawable = root.findViewById<ImageView>(R.id.status_view).background

      (drawable as LevelListDrawable).level = level
    }
  }

  override fun onCountChanged(count: Int) {
    requireNotNull(binding).apply {
      toolbar.setNotificationCount(
        count
      )
    }
  }

  /**
   * Any call here goes back through the presenter and always reports true.
   */
  override fun isConnected(): Boolean {
    presenter.goBack()
    return true
  }

  /**
   *  Dialog helpers
   */

  private fun onCancelConfirmed() {
    presenter.cancelVisit()
  }

  /**
   *  Click helpers
   */

  private fun onEditClicked() {
    presenter.refreshView()
  }

  private fun onRescheduleClicked() {
    presenter.addVisitToCalendar()
  }

  /**
   *  Navigation helpers
   */

  private fun onBackNavigate() {
    presenter.goBack()
  }

  private fun onRefreshRequested() {
    presenter.openVisitList()
  }

  /**
   *  Creation helpers
   */

  companion object {

    fun newInstance(
      visitId: String
    ) = VisitDetailsFragment().apply {
      arguments = Bundle().apply {
        putString("visit id", visitId)
      }
    }
  }
}
