/*
 * Shows a vertical, divided list of inmates and forwards the user's choice to
 * InmateChooserPresenter. The presenter is registered as a lifecycle observer in onCreate and
 * delivers the list through showMivatia, which hands it to the InmatesOverviewAdapter created in
 * onViewCreated. The toolbar's close action and isConnected both send the presenter back.
 */
package com.tallafen.visitor.ui.fragment.visits

import adapter.InmatesOverviewAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.visits.InmateChooserPresenter
import app.ui.binding.FragmentInmateChooserBinding
import home.view.MivatiaView
import app.inmate5.Inmate
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.visits.fragments.InmateChooserFragmentBase
import app.state.ConnectionCheck
import app.ui.ext.setupCloseMenu

class InmateChooserVisitsFragment : InmateChooserFragmentBase(), MivatiaView, ConnectionCheck {

    @InjectPresenter
    lateinit var presenter: InmateChooserPresenter

    private var binding: FragmentInmateChooserBinding? = null

    @ProvidePresenter
    fun providePresenter(): InmateChooserPresenter = presenter


    /**
     * Requires the view and its adapter from onViewCreated, otherwise requireNotNull or the cast
     * throws.
     */
    override fun showMivatia(mivatia: List<Inmate>) {
        (requireNotNull(binding).recyclerView.adapter as InmatesOverviewAdapter).updateMivatia(mivatia)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is attached to the fragment lifecycle rather than the view lifecycle, so
        // it stays registered while the view is recreated.
        lifecycle.addObserver(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentInmateChooserBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone after this, so showMivatia must not be delivered until a new view is
        // created.
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireNotNull(binding).run {
            toolbar.setTitle(R.string.mivatia_choose)
            toolbar.setupCloseMenu {
                presenter.goBack()
            }

            recyclerView.run {
                // A click on a row goes straight to the presenter's onInmateClicked.
                adapter = InmatesOverviewAdapter(presenter::onInmateClicked)
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            }
        }
    }

    override fun isConnected(): Boolean {
        // Navigates back through the presenter and always reports a connection.
        presenter.goBack()
        return true
    }

}
