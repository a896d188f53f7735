/*
 * Connects FlowTermsPresenter to BaseFlowTermsFragment. Moxy fills presenter, requirePresenter
 * overrides the base hook to return it, and createPresenter gives Moxy that same value.
 */
package com.tallafen.visitor.ui.fragment.terms

import com.tallafen.visitor.presentation.presenter.terms.FlowTermsPresenter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import screens.BaseFlowTermsFragment
import terms.TermsView

class FlowTermsFragment : BaseFlowTermsFragment<TermsView>() {

    @InjectPresenter
    lateinit var presenter: FlowTermsPresenter

    override fun requirePresenter(): FlowTermsPresenter {
        return presenter
    }

    @ProvidePresenter
    fun createPresenter(): FlowTermsPresenter {
        return requirePresenter()
    }
}
