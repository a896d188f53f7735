/*
 * Shows the visitor's inmates for picking: the title and the inmate currently selected come in the
 * arguments, the presenter observes the fragment's lifecycle and pushes the list through
 * showMivatia, and a row tap goes to presenter.onInmateChosen. The close menu and system back both
 * report no choice through onNoneSelected.
 */
package com.tallafen.visitor.ui.fragment.account

import adapter.InmatesOverviewAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.inject.InmateChooserAccountFragmentBase
import app.inmate5.Inmate
import app.navigation.screens.BackHandler
import app.ui.binding.FragmentInmateChooserBinding
import app.ui.ext.setupCloseMenu
import com.tallafen.visitor.presentation.presenter.account.InmateChooserPresenter
import home.view.MivatiaView
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * Lets the visitor pick one of their inmates for an account screen (the two sides of a funds
 * transfer); the inmate already chosen on the other side is left out. The pick, or none, goes back
 * to the opener as the result.
 */
class InmateChooserAccountFragment : InmateChooserAccountFragmentBase(), MivatiaView, BackHandler {

    @InjectPresenter
    lateinit var presenter: InmateChooserPresenter

    private var binding: FragmentInmateChooserBinding? = null

    @ProvidePresenter
    fun providePresenter(): InmateChooserPresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the presenter as a lifecycle observer, so it receives this fragment's
        // lifecycle events from here on.
        lifecycle.addObserver(presenter)
        // The inmate may be null when nothing is selected yet; it is read back as the Parcelable
        // written by newInstance.
        presenter.setSelectedInmate(requireArguments().getParcelable(ARG_INMATE))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentInmateChooserBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireNotNull(binding).run {
            toolbar.title = requireArguments().getString(ARG_TITLE)
            toolbar.setupCloseMenu {
                presenter.onNoneSelected()
            }

            recyclerView.run {
                // A fresh adapter for every view; it stays empty until showMivatia is called for
                // this view.
                adapter = InmatesOverviewAdapter(presenter::onInmateChosen)
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            }
        }
    }

    override fun showMivatia(mivatia: List<Inmate>) {
        (binding?.recyclerView?.adapter as? InmatesOverviewAdapter)?.updateMivatia(mivatia)
    }

    override fun handleBackPress(): Boolean {
        presenter.onNoneSelected()
        // Returning true stops the host from also navigating back.
        return true
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_INMATE = "inmate"

        /**
         * bundleOf stores a null inmate as null, which getParcelable then returns as null.
         */
        fun newInstance(title: String, inmate: Inmate?) = InmateChooserAccountFragment().apply {
            arguments = bundleOf(ARG_TITLE to title, ARG_INMATE to inmate)
        }
    }
}
