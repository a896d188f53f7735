/*
 * Lists the visitor's transactions: it reuses the inmate chooser's binding for a toolbar and a
 * RecyclerView, the presenter pushes the list through showTransactions into a private adapter, and
 * toolbar back and system back both call presenter.goBack. The binding lives only between
 * onCreateView and onDestroyView, while the adapter lives as long as the fragment.
 */
package com.tallafen.visitor.ui.fragment.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.screens.BackHandler
import app.transaction2.TransactionDto
import app.ui.HiltHistoryFragmentBase
import app.ui.binding.FragmentInmateChooserBinding
import app.ui.util.setupBackNavigation
import app.views2.HistoryView
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.account.HistoryPresenter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * The account's history: one row a transaction, its activity and inmate over its amount, time and
 * balance.
 */
class HistoryFragment : HiltHistoryFragmentBase(), HistoryView, BackHandler {

    @InjectPresenter
    lateinit var presenter: HistoryPresenter

    private var binding: FragmentInmateChooserBinding? = null
    /**
     * Created once per fragment, so a recreated view gets the same adapter and its current list.
     */
    private val adapter = TransactionsAdapter()

    @ProvidePresenter
    fun providePresenter(): HistoryPresenter = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentInmateChooserBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view tree is not kept; onViewCreated relies on onCreateView
        // having set it again.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireNotNull(binding).run {
            toolbar.setTitle(R.string.title_history)
            toolbar.setupBackNavigation { presenter.goBack() }
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            recyclerView.adapter = adapter
        }
    }

    override fun showTransactions(transactions: List<TransactionDto>) {
        adapter.transactions = transactions
        // An empty list clears the rows and shows the empty-history warning instead.
        if (transactions.isEmpty()) showWarning(getString(R.string.history_empty))
    }

    /**
     * True marks the press handled, so the host takes no back step of its own.
     */
    override fun handleBackPress(): Boolean {
        presenter.goBack()
        return true
    }

    private class TransactionsAdapter : RecyclerView.Adapter<TransactionsAdapter.Row>() {
        var transactions: List<TransactionDto> = emptyList()
            set(value) {
                field = value
                // Every assignment redraws all rows; there is no per-item diffing.
                notifyDataSetChanged()
            }

        class Row(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * simple_list_item_2 supplies the text1 and text2 views.
             */
            val title: TextView = view.findViewById(android.R.id.text1)
            val detail: TextView = view.findViewById(android.R.id.text2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun onBindViewHolder(holder: Row, position: Int) {
            val transaction = transactions[position]
            // E.g. activity Deposit and inmate Inmate A give "Deposit · Inmate A".
            holder.title.text = "${transaction.activity} · ${transaction.inmate}"
            // history_row_detail gets amount, datetime and balance as its three format arguments,
            // in that order.
            holder.detail.text = holder.itemView.context.getString(
                R.string.history_row_detail, transaction.amount, transaction.datetime, transaction.balance
            )
        }

        override fun getItemCount() = transactions.size
    }
}
