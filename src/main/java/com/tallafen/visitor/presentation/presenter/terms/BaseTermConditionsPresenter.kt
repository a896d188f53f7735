/*
 * Loads the terms once, when the first view attaches, and sends either the terms text or a fixed
 * error string to the view state. Subclasses only decide how leaving the screen works.
 */
package com.tallafen.visitor.presentation.presenter.terms

import air.HomeWAV.R
import com.tallafen.visitor.presentation.BasePresenter
import terms.TermsRepository
import termsview.TermConditionsView
import app.rx.plusAssign

abstract class BaseTermConditionsPresenter<V : TermConditionsView>(
        private val interactor: TermsRepository,
) : BasePresenter<V>() {

    override fun onFirstViewAttach() {
        // Held in disposables with the presenter's other work. No observeOn is applied here, so
        // callbacks run on whatever scheduler getTerms emits on.
        disposables += interactor.getTerms()
                .subscribe({ terms ->
                    viewState.showTerms(terms.terms)
                }, {
                    viewState.showErrorCode(R.string.terms_and_conditions_error)
                })
    }

    abstract fun navigateBack()
}
