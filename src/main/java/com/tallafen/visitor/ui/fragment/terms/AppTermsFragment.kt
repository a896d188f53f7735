/*
 * Connects AppTermsPresenter to BaseFlowTermsFragment. Moxy fills presenter, requirePresenter
 * overrides the base hook to return it, and createPresenter hands Moxy the same value.
 */
package com.tallafen.visitor.ui.fragment.terms

import com.tallafen.visitor.presentation.presenter.terms.AppTermsPresenter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import screens.BaseFlowTermsFragment
import terms.TermsView

class AppTermsFragment : BaseFlowTermsFragment<TermsView>() {

    @InjectPresenter
    lateinit var presenter: AppTermsPresenter

    override fun requirePresenter(): AppTermsPresenter {
        return presenter
    }

    @ProvidePresenter
    fun createPresenter(): AppTermsPresenter {
        return requirePresenter()
    }

    /**
     * Declares no members.
     */
    companion object
}
