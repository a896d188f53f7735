/*
 * Shows the saved cards and sends each tap to the presenter. onViewCreated wires the toolbar, list
 * and buttons to presenter calls and then starts the notification count. The presenter answers
 * through showListItems, which fills the adapter, and through onPageSelected, which puts the count
 * on the toolbar. The toolbar reference lives only from onViewCreated to onDestroyView, so a count
 * that arrives without a view is dropped.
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
import app.navigation.screens.BackHandler
import app.ui.PaymentMethodsHiltFragment
import app.ui.ext.setNotificationCount
import app.ui.ext.setupBackButton
import app.ui.ext.setupNotificationMenu
import app.views2.ListView
import card.CardAdapter
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.account.PaymentMethodsPresenter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * The visitor's saved cards, with the ways to add a card and to manage the saved ones.
 */
class PaymentMethodsFragment : PaymentMethodsHiltFragment(), ListView, BackHandler {

    @InjectPresenter
    lateinit var presenter: PaymentMethodsPresenter

    /**
     * Returns whatever the presenter field holds. Reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    @ProvidePresenter
    fun providePresenter(): PaymentMethodsPresenter = presenter

    /**
     * Made once per fragment, so the same adapter and its list are attached again to each new
     * RecyclerView after the view is recreated.
     */
    private val adapter = CardAdapter()
    private var toolbar: Toolbar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_payment_methods, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById<Toolbar>(R.id.toolbar).apply {
            setupBackButton { presenter.goBack() }
            // The notification menu action opens the new-card screen.
            setupNotificationMenu { presenter.openNewCardScreen() }
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        view.findViewById<View>(R.id.addCardButton).setOnClickListener { presenter.openPaymentMethodSelection() }
        view.findViewById<View>(R.id.manageCardsButton).setOnClickListener { presenter.openCardsScreen() }
        // Called last, once the toolbar is assigned, so a count delivered at once already has a
        // toolbar to land on.
        presenter.observeNotificationsCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed view's toolbar; the safe call in onPageSelected then ignores later
        // counts.
        toolbar = null
    }

    override fun handleBackPress(): Boolean {
        presenter.goBack()
        // Each press is reported as handled here, so where back leads is left to the presenter.
        return true
    }

    override fun showListItems(items: List<Card>) {
        adapter.submitList(items)
    }

    /** The count of unread notifications, shown on the toolbar's bell. */
    override fun onPageSelected(position: Int) {
        toolbar?.setNotificationCount(position)
    }
}
