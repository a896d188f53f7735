/*
 * Manages the visitor's saved cards: the presenter sends the list through showMenuItems into an
 * EditCardAdapter, delete taps and switch changes go back to the presenter, and showMenu and
 * hideMenu, despite their names, show and hide the progress bar.
 */
package com.tallafen.visitor.ui.fragment.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.Card
import app.ui.HiltManageCardsFragmentBase
import app.ui.ext.setupBackButton
import app.views2.MenuView
import card.EditCardAdapter
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.account.ManageCardsPresenter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import util.hide
import util.show

/**
 * The visitor's saved cards, each to delete or to switch on and off; the progress shows while a
 * change is sent.
 */
class ManageCardsFragment : HiltManageCardsFragmentBase(), MenuView {

    @InjectPresenter
    lateinit var presenter: ManageCardsPresenter

    @ProvidePresenter
    fun providePresenter(): ManageCardsPresenter = presenter

    /**
     * Built when the fragment is constructed; the lambdas read presenter only when invoked, not
     * when the adapter is built, so the lateinit field need not be set yet here.
     */
    private val adapter = EditCardAdapter(
        onDelete = { card -> presenter.onDeleteCardClicked(card) },
        onChange = { card, isEnabled -> presenter.onUpdateCardStatus(card, isEnabled) }
    )
    /**
     * Set only while a view exists; it is null before onViewCreated and after onDestroyView, so
     * progress calls then do nothing.
     */
    private var progress: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_manage_cards, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).setupBackButton { presenter.goBack() }
        progress = view.findViewById(R.id.progressBar)
        view.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progress = null
    }

    override fun showMenu() {
        progress?.show()
    }

    override fun hideMenu() {
        progress?.hide()
    }

    override fun showMenuItems(items: List<Card>) {
        // The adapter outlives the view, so the list survives a view rebuild.
        adapter.submitList(items)
    }
}
