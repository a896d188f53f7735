package termsview

import moxy.MvpView

/**
 * The terms screens' view: the terms text, or the message that they could not be loaded.
 */
interface TermConditionsView : MvpView {

    fun showTerms(terms: String)

    fun showErrorCode(resId: Int)
}
