/*
 * Shows a list of mivatia to choose from when scheduling a new visit. onViewCreated sets the
 * toolbar title, wires the close action and installs the list adapter. The presenter then pushes
 * data through showVisits, and each row click goes back to the presenter's onInmateClicked. Both
 * the back key and the toolbar close action call goBack.
 */
package com.tallafen.visitor.ui.fragment.visits

import adapter.InmatesOverviewAdapter
import air.HomeWAV.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.visitor.presentation.presenter.visits.InmateChooserPresenter
import common.BaseMvpFragment
import extensions.setupCloseMenu
import app.base.ViewIds
import app.chat.Inmate
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.navigation.screens.BackHandler
import app.visit.view.VisitsView

class InmateChooserVisitsFragment : BaseMvpFragment(), VisitsView, BackHandler {

    @InjectPresenter
    lateinit var presenter: InmateChooserPresenter

    @ProvidePresenter
    fun providePresenter(): InmateChooserPresenter {
        return presenter
    }

    /**
     * Returning true consumes the back press, with navigation left to the presenter.
     */
    override fun handleBackPress(): Boolean {
        presenter.goBack()
        return true
    }

    /**
     * Must run after onViewCreated: requireView throws before the view exists, and the cast relies
     * on the InmatesOverviewAdapter installed there.
     */
    override fun showVisits(mivatia: List<Inmate>) {
        (requireView().findViewById<RecyclerView>(ViewIds.mivatiaList).adapter as InmatesOverviewAdapter)
            .setMivatia(mivatia)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_inmate_chooser, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(ViewIds.toolbar).apply {
            setTitle(R.string.label_schedule_new_visit)

            setupCloseMenu { presenter.goBack() }
        }

        requireView().findViewById<RecyclerView>(ViewIds.mivatiaList).apply {
            // Each row click is forwarded to the presenter. The list stays empty until showVisits
            // supplies mivatia.
            adapter = InmatesOverviewAdapter(presenter::onInmateClicked)
            layoutManager = LinearLayoutManager(context)
            // Adds a divider line between rows in the vertical list.
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        }
    }
}
