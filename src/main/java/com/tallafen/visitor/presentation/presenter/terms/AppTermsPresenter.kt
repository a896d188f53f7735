/*
 * Closes the terms screen by posting result 1830 with a null payload to the ResultRouter. Fetching
 * and showing the terms is inherited unchanged from the base presenter.
 */
package com.tallafen.visitor.presentation.presenter.terms

import app.navigation.screens.ResultRouter
import terms.TermsRepository
import termsview.TermConditionsView

class AppTermsPresenter(
    private val router: ResultRouter,
    interactor: TermsRepository,
) : BaseTermConditionsPresenter<TermConditionsView>(interactor) {

    override fun navigateBack() {
        router.postResult(1830, null)
    }
}
