package app.view.state

import moxy.MvpView

/**
 * The messages and loading state that every screen's view shows (smallest form, from
 * app.ui.BaseFragment, which implements it; written by the visits part).
 */
interface AddConnectionView : MvpView {

    fun showError(message: String?)

    fun setLoading(loading: Boolean) {
    }

    fun showMessageRes(resId: Int)

    fun showSnackbar(message: String)

    fun dismissLoading()
}
