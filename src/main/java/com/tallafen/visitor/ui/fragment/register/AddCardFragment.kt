/*
 * Shows the card form and passes its values to the card tokenizer. The save button sends the
 * default-card checkbox state to the presenter. When tokenizeCard is called with a client token,
 * it reads the number, expiry and CVV inputs and passes them with the token to
 * dependency.tokenize, whose success and failure callbacks go back to the presenter. setLoading
 * shows or hides the progress bar. root holds the inflated view from onCreateView to onDestroyView
 * for these calls.
 */
package com.tallafen.visitor.ui.fragment.register

import addcard.AddCardDependency
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.state.ConnectionCheck
import app.ui.ext.setupCloseMenu
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.AddCardPresenter
import com.tallafen.visitor.presentation.presenter.AddCardView
import face.camera.HiltAddCardFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import util.hide
import util.show

/**
 * The visitor types a card; it is turned into a gateway nonce and saved at the backend.
 */
class AddCardFragment : HiltAddCardFragment(), AddCardView, ConnectionCheck {

    @InjectPresenter
    lateinit var presenter: AddCardPresenter

    /**
     * Must be assigned before tokenizeCard runs, since reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dependency: AddCardDependency

    @ProvidePresenter
    fun providePresenter(): AddCardPresenter = presenter

    private var root: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_add_card, container, false).also { root = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).setupCloseMenu { presenter.onBackPressed() }
        view.findViewById<View>(R.id.saveCardButton).setOnClickListener {
            // The checkbox is read at tap time, so the state sent is whatever it shows at that
            // moment.
            presenter.onSaveClicked(view.findViewById<CheckBox>(R.id.defaultCheckbox).isChecked)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        root = null
    }

    override fun tokenizeCard(clientToken: String) {
        // Returns without tokenizing once the view is gone, so a late call reads no inputs.
        val view = root ?: return
        dependency.tokenize(
            requireActivity(),
            clientToken,
            view.findViewById<EditText>(R.id.cardNumberInput).text.toString(),
            view.findViewById<EditText>(R.id.expirationInput).text.toString(),
            view.findViewById<EditText>(R.id.cvvInput).text.toString(),
            presenter::onCardTokenized,
            presenter::onTokenizeFailed
        )
    }

    override fun setLoading(loading: Boolean) {
        // Does nothing if there is no view or no progress bar.
        val progress = root?.findViewById<View>(R.id.progressBar) ?: return
        if (loading) progress.show() else progress.hide()
    }

    /**
     * Answers the check by asking the presenter to go back, and reports true each time.
     */
    override fun isConnected(): Boolean {
        presenter.onBackPressed()
        return true
    }

    companion object {
        private const val PAYMENT_SCOPE = "payment scope"

        /**
         * paymentScope may be null and is stored as it is under PAYMENT_SCOPE in the arguments.
         */
        fun newInstance(paymentScope: String?) = AddCardFragment().apply {
            arguments = bundleOf(PAYMENT_SCOPE to paymentScope)
        }
    }
}
