/*
 * Lets the user choose a date from a horizontal, page-snapping list of months, with a month label
 * in the header and a loading icon in the toolbar. The inmate comes in as a parcelable argument
 * from create and is handed to DateChooserPresenter in onCreate. The presenter pushes the schedule
 * through showSchedule, which installs a MonthAdapter. It then pushes extra day slots through
 * showSlots, which merges them into that adapter, so showSchedule must come first. showLoading and
 * hideLoading swap the toolbar's loading icon and the footer, and scrolling reports the newly
 * shown month back to the presenter.
 */
package com.tallafen.visitor.ui.fragment.visits

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.calendar.MonthAdapter
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.visits.DateChooserPresenter
import app.ui.binding.FragmentDateChooserBinding
import app.ui.binding.LayoutHeaderBinding
import app.dto.DaySlot
import util.hide
import androidx.core.view.isVisible
import util.show
import home.view.HomeView
import app.inmate5.Inmate
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.visits.fragments.DateChooserFragmentBase
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.TextStyle
import app.state.ConnectionCheck
import app.ui.ext.setupCloseMenu
import java.util.Locale

class DateChooserFragment: DateChooserFragmentBase(), HomeView, ConnectionCheck {

    private var binding: FragmentDateChooserBinding? = null
    private var headerBinding: LayoutHeaderBinding? = null
    /**
     * Set only by setupToolbar. Before that, the ?. calls skip the menu, but footer is still
     * touched.
     */
    private var menuItem: MenuItem? = null

    @InjectPresenter
    lateinit var presenter: DateChooserPresenter

    @ProvidePresenter
    fun providePresenter(): DateChooserPresenter = presenter

    // The loading item is hidden while the swipe hint is visible
    private fun Toolbar.setupToolbar() {
        inflateMenu(R.menu.simple_loading)
        // Throws if called before onCreateView or after onDestroyView.
        val currentBinding = requireNotNull(binding)
        menuItem = menu.findItem(R.id.loading)
        (menuItem?.icon as? Animatable)?.start()
        menuItem?.setVisible(!currentBinding.footer.isVisible)
    }

    private val onDateSelected: (LocalDateTime) -> Unit = {
        presenter.onDateClicked(it)
    }

    private val onBackClicked: () -> Unit = {
        presenter.goBack()
    }

    override fun showSchedule(schedule: Map<LocalDate, DaySlot>) {
        // The map is copied into a mutable one and handed to a new adapter, which replaces any
        // earlier adapter along with the slots merged into it.
        requireNotNull(binding).recyclerView.adapter = MonthAdapter(schedule.toMutableMap(),onDateSelected)
    }

    override fun showLoading() {
        (menuItem?.icon as? Animatable)?.start()
        menuItem?.setVisible(true)
        requireNotNull(binding).footer.hide()
    }
    /**
     * Casts the current adapter to MonthAdapter, so it fails if showSchedule has not installed one
     * yet.
     */
    override fun showSlots(slots: List<DaySlot>) {
        (requireNotNull(binding).recyclerView.adapter as MonthAdapter).apply { mergeDaySlots(slots) }
    }
    override fun hideLoading() {
        (menuItem?.icon as? Animatable)?.stop()
        menuItem?.setVisible(false)
        requireNotNull(binding).footer.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or a missing inmate passes null to the presenter.
        presenter.setInmate(arguments?.getParcelable<Inmate>("inmate"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentDateChooserBinding.inflate(inflater, container, false).also {
            binding = it
            // headerBinding points at the included header layout and is cleared together with
            // binding.
            headerBinding = it.header
        }.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        headerBinding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireNotNull(binding).run {
            toolbar.setupToolbar()
            toolbar.setupCloseMenu(onBackClicked)

            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Shows the month of the first visible day in the header
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                    // The position is read as a month offset from now, so position 2 while the
                    // current month is November gives January of the next year. This runs on each
                    // scroll state change, including the start of a drag, not only when scrolling
                    // settles.
                    LocalDateTime.now().plusMonths(firstVisibleItem.toLong()).also {
                        presenter.onDateScrolled(it)
                        requireNotNull(headerBinding).label.text = it.month.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
                    }
                }
            })
        }
        // Sets the initial label to the current month in English before any scroll has happened.
        requireNotNull(headerBinding).label.text = LocalDateTime.now().month.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
        // Snaps scrolling to one item at a time, so each month settles as a page.
        PagerSnapHelper().attachToRecyclerView(binding!!.recyclerView)
    }

    override fun hideProgress() = dismissLoading()

    override fun isConnected(): Boolean {
        // Navigates back through the presenter and always reports a connection.
        presenter.goBack()
        return true
    }

    override fun setTitle(title: String) {
        requireNotNull(binding).toolbar.title = title
    }

    companion object {
        /**
         * Stores the inmate under the same key that onCreate reads.
         */
        fun create(inmate: Inmate) = DateChooserFragment().apply {
            arguments = Bundle().apply { putParcelable("inmate", inmate) }
        }
    }
}
