/*
 * Lets Moxy create and attach the presenter of TestVideoFragment. getPresenterFields returns a
 * list holding one PresenterFieldBinding. Its providePresenter asks the fragment for the instance,
 * and its bind stores the instance Moxy keeps in the fragment's presenter property.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.TestVideoPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy finds this binder by its name: it binds the test-video page's one presenter, which the
 * fragment provides.
 */
class `TestVideoFragment$$PresentersBinder` : PresenterBinder<TestVideoFragment>() {

    override fun getPresenterFields(): List<PresenterField<in TestVideoFragment>> =
        arrayListOf<PresenterField<in TestVideoFragment>>(PresenterFieldBinding())

    inner class PresenterFieldBinding :
        PresenterField<TestVideoFragment>("presenter", null, TestVideoPresenter::class.java) {

        override fun bind(target: TestVideoFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes a presenter that is not a
            // TestVideoPresenter.
            target.presenter = presenter as TestVideoPresenter
        }

        override fun providePresenter(delegated: TestVideoFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
