/*
 * Shows a flow's terms and conditions page: the layout holds a toolbar, a progress bar and a web
 * view. The presenter pushes results in through the TermConditionsView calls, and showTerms or
 * showErrorCode hides the progress bar. Back from the toolbar and back from the device both end in
 * the same navigateBack call on the presenter that the subclass supplies.
 */
package screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import app.inject.InjectionTarget
import app.navigation.screens.BackHandler
import app.ui.BaseFragment
import app.ui.util.setupBackNavigation
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.terms.BaseTermConditionsPresenter
import moxy.MvpView
import termsview.TermConditionsView

/**
 * The terms and conditions page of a flow: the terms load into the web view; back, from the
 * toolbar or the device, goes through the presenter.
 */
abstract class BaseFlowTermsFragment<V : MvpView> : BaseFragment(), TermConditionsView, BackHandler,
    InjectionTarget {

    /**
     * Each subclass supplies its flow's presenter; the toolbar and the device back press both call
     * navigateBack on it.
     */
    abstract fun requirePresenter(): BaseTermConditionsPresenter<*>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_term_conditions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).setupBackNavigation { requirePresenter().navigateBack() }
    }

    /**
     * Returns without doing anything when the fragment has no view, before onCreateView or after
     * the view is destroyed.
     */
    override fun showTerms(terms: String) {
        val view = view ?: return
        view.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        // Loads the terms as HTML text with no base URL and no history URL.
        view.findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, terms, "text/html", "utf-8", null)
    }

    override fun showErrorCode(resId: Int) {
        // Null-safe, so the message below is still shown when the fragment has no view.
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
        showMessageRes(resId)
    }

    /**
     * Returns true in every case, after handing the press to the presenter.
     */
    override fun handleBackPress(): Boolean {
        requirePresenter().navigateBack()
        return true
    }
}
