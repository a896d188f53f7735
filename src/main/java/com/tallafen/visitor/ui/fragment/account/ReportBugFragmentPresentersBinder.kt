package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.ReportBugPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ReportBugFragment$$PresentersBinder` : PresenterBinder<ReportBugFragment>() {

public 
    /**
     * Lists the presenter fields to inject; this fragment has one.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in ReportBugFragment>> {
    return arrayListOf<PresenterField<in ReportBugFragment>>().apply {
        add(ReportBugPresenterField())
    }
}

    /**
     * Binds under the tag "presenter" with a null id, typed as ReportBugPresenter.
     */
    inner class ReportBugPresenterField : PresenterField<ReportBugFragment>("presenter", null, ReportBugPresenter::class.java) {

    public override fun bind(target: ReportBugFragment, presenter: MvpPresenter<*>?) {
        // Throws ClassCastException if handed a presenter of another type.
        target.presenter = presenter as ReportBugPresenter
    }

    public override fun providePresenter(target: ReportBugFragment): MvpPresenter<*> = target.providePresenter()
    }
}
