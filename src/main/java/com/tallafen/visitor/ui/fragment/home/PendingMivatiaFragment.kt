/*
 * Shows a list of pending Inmate entries and an empty-state text, with loading and list updates
 * driven by a Moxy presenter through the MivatiaView callbacks. onCreateView inflates the binding,
 * then onViewCreated wires the toolbar back button and builds the list, whose row clicks go back
 * to the presenter. The binding exists only between onCreateView and onDestroyView, so the
 * presenter's view calls depend on a live view.
 */
package com.tallafen.visitor.ui.fragment.home

import adapters.PendingMivatiaAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import face.camera.ProgressDialogFragment
import utils.ViewUtils.hide
import utils.ViewUtils.show
import app.inmate5.Inmate
import app.state.ConnectionCheck
import app.ui.binding.FragmentPendingMivatiaBinding
import app.ui.ext.setupBackButton
import app.views.MivatiaView
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.home.PendingMivatiaPresenter
import home.HiltPendingMivatiaFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class PendingMivatiaFragment :  HiltPendingMivatiaFragment(), MivatiaView, ConnectionCheck {

    @InjectPresenter
    lateinit var presenter: PendingMivatiaPresenter

    @ProvidePresenter
    fun providePresenter() = presenter

    private var progressDialog: ProgressDialogFragment? = null

    private var _binding: FragmentPendingMivatiaBinding? = null
    /**
     * requireNotNull throws if this is read before onCreateView or after onDestroyView.
     */
    private val binding get() = requireNotNull(_binding)

    private fun setupRecyclerView() = with(binding.itemList) {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))

        // showMivatia casts the adapter back to this type, so this setup must run before any
        // mivatia are shown.
        adapter = PendingMivatiaAdapter(
            onPendingInmateClick = presenter::onInmateClicked,
            onPendingPayClick = presenter::onAddFundsClicked
        )
    }

    /**
     * Each true call creates and shows a new dialog and overwrites the stored reference, while
     * false dismisses only the most recently stored one.
     */
    override fun setLoading(visible: Boolean) {
        if (visible) {
            val text = resources.getString(R.string.please_wait)
            progressDialog = ProgressDialogFragment().apply {
                // The please-wait text reaches the dialog as its title through the "extraTitle"
                // argument.
                arguments = Bundle().apply { putString("extraTitle", text) }
            }
            progressDialog!!.show(childFragmentManager, null)
        } else {
            progressDialog?.dismiss()
        }
    }

    override fun showMivatia(mivatia: List<Inmate?>?) = with(binding.itemList) {
        with(binding) {
            // A null list becomes empty and null entries are dropped, so [a, null] shows one row
            // and hides the empty text.
            val mivatia = mivatia.orEmpty().filterNotNull()
            (adapter as PendingMivatiaAdapter).setMivatia(mivatia)
            if (mivatia.isEmpty()) show(emptyText) else hide(emptyText)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentPendingMivatiaBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone while the fragment may live on, so the binding reference is released
        // here.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back navigation is left to the presenter rather than handled by the fragment.
        binding.toolbar.setupBackButton { presenter.onBackClicked() }
        setupRecyclerView()
    }

    override fun isConnected() = presenter.onBackClicked()
}
