/*
 * Shows the time slots of one day for an inmate and lets the user confirm one as a visit.
 * newInstance puts the inmate and an optional day slot into the arguments, and onCreate hands both
 * to the presenter. onViewCreated installs the slot adapter, whose clicks go to
 * presenter.onTimeSelected. The presenter then drives the screen through setTitle, showDate,
 * showScheduleSlots and addInmateDate. The binding exists only between onCreateView and
 * onDestroyView, so every view callback throws if the presenter calls it outside that window.
 */
package com.tallafen.visitor.ui.fragment.visits

import app.facilities.TimeSlotAdapter as TimeSlotsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.visits.TimeChooserPresenter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.binding.FragmentTimeChooserBinding
import app.dto.DaySlot
import app.dto.TimeSlot
import app.visits.fragments.TimeChooserFragmentBase
import app.inmate5.Inmate
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.state.ConnectionCheck
import app.ui.ext.setupCloseMenu
import home.view.ScheduleView

class TimeChooserFragment : TimeChooserFragmentBase(), ScheduleView, ConnectionCheck {

  @InjectPresenter
  lateinit var presenter: TimeChooserPresenter

  private var binding: FragmentTimeChooserBinding? = null

  override fun setTitle(
    title: String,
  ) {
    // requireNotNull throws IllegalArgumentException once onDestroyView has cleared the binding.
    requireNotNull(binding).apply {
      toolbar.title = title
    }
  }

  override fun showDate(
    date: String
  ) {
    requireNotNull(binding).apply {
      titleText.text = date
    }
  }

  /**
   * The cast relies on the adapter set in onViewCreated, and submitList replaces the list the
   * adapter shows.
   */
  override fun showScheduleSlots(
    slots: List<TimeSlot>
  ) {
    (requireNotNull(binding).recyclerView.adapter as TimeSlotsAdapter).submitList(slots)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(
      savedInstanceState
    )

    // The presenter field can only be used after super.onCreate, where Moxy injects it. The
    // argument keys must match the ones written in newInstance, and null is passed when there are
    // no arguments or no day slot was given.
    presenter.run {
      setInmate(
        arguments?.getParcelable("inmate")
      )
      setDaySlot(
        arguments?.getParcelable("day slot")
      )
    }
  }

  override fun addInmateDate(
    inmate: String,
    date  : String,
  ) {
    // Because the dialog cannot be cancelled, only its buttons close it. The negative button just
    // dismisses it, and the positive button forwards to presenter.onDialogConfirmed.
    MaterialAlertDialogBuilder(
      requireContext()
    )
      .setTitle(
        R.string.add_visit_timing
      )
      .setMessage(getString(
        R.string.you_will_visit_x_on_event_full,
        inmate,
        date
      ))
      .setNegativeButton(
        R.string.cancel, null
      )
      .setCancelable(
        false
      )
      .setPositiveButton(R.string.add) { _, _ ->
        onConfirmSelected()
      }
      .create()
      .show()
  }

  override fun onCreateView(
    inflater : LayoutInflater,
    container: ViewGroup?,
    state    : Bundle?
  ): View {
    binding = FragmentTimeChooserBinding.inflate(
      inflater,
      container,
      false
    )

    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the reference keeps the fragment from holding the destroyed view hierarchy, and
    // from here until the next onCreateView the view callbacks throw.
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
      toolbar.setupCloseMenu(::onToolbarNavigate)

      recyclerView.apply {
        // Each slot click is passed straight to the presenter through a method reference.
        adapter = TimeSlotsAdapter(
          presenter::onTimeSelected
        )
        layoutManager = LinearLayoutManager(
          context
        )
      }

      // The dragListener view works as the screen's action button and forwards taps to
      // presenter.onActionClicked.
      dragListener.setOnClickListener {
        onActionButtonClicked()
      }
    }
  }

  /**
   * This routes to the presenter's back handling and always reports true.
   */
  override fun isConnected(): Boolean {
    presenter.onBackRequested()
    return true
  }

  /**
   *  Click helpers
   */

  private fun onConfirmSelected() {
    presenter.onDialogConfirmed()
  }

  private fun onActionButtonClicked() {
    presenter.onActionClicked()
  }

  /**
   *  Navigation helpers
   */

  private fun onToolbarNavigate() {
    presenter.onBackRequested()
  }

  @ProvidePresenter
  fun providePresenter(): TimeChooserPresenter {
    return presenter
  }

  /**
   *  Creation helpers
   */

  companion object {

    /**
     * The inmate and day slot are stored under the same keys that onCreate reads, and daySlot may
     * be null.
     */
    fun newInstance(
      inmate : Inmate,
      daySlot: DaySlot?
    ) = TimeChooserFragment().apply {
      arguments = Bundle().apply {
        putParcelable("inmate", inmate)
        putParcelable("day slot", daySlot)
      }
    }
  }
}
