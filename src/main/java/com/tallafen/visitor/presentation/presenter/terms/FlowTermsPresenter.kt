/*
 * Leaves the terms screen by calling exit on the AppNavigator. Loading and showing the terms is
 * shared with the other terms presenter through the base class.
 */
package com.tallafen.visitor.presentation.presenter.terms

import app.navigation.screens.AppNavigator
import terms.TermsRepository
import termsview.TermConditionsView

class FlowTermsPresenter(
        private val router: AppNavigator,
        interactor: TermsRepository,
) : BaseTermConditionsPresenter<TermConditionsView>(interactor) {

        override fun navigateBack() {
                router.exit()
        }
}
