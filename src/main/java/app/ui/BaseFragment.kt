/*
 * Common base for Moxy fragments that implements AddConnectionView by turning errors and messages
 * into snackbars and sending loading dismissal to a HiltBaseActivity host. Each fragment injects
 * itself on attach and tells the host activity when it pauses. On resume it asks a MainActivity
 * host to show or hide the bottom bar according to isNavigationVisible.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import app.inject.injectAsTarget
import app.ext.showSnackbar
import app.ext.showWarningSnackbarFromFragment
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.HiltBaseActivity
import com.tallafen.visitor.ui.activity.MainActivity
import app.view.state.AddConnectionView
import moxy.MvpAppCompatFragment

abstract class BaseFragment : MvpAppCompatFragment(), AddConnectionView {

    /**
     * True from onSaveInstanceState until the next onResume.
     */
    private var stateSaved = false

    open val isNavigationVisible: Boolean
        get() = false

    override fun showError(message: String?) {
        // A null message falls back to the generic internal_error string, so the snackbar never
        // receives null.
        showSnackbar(this, message ?: resources.getString(R.string.internal_error))
    }

    override fun setLoading(loading: Boolean) {
        super<AddConnectionView>.setLoading(loading)
    }

    override fun showMessageRes(resId: Int) {
        showSnackbar(getString(resId))
    }

    override fun showSnackbar(message: String) {
        showWarningSnackbarFromFragment(this, message)
    }

    /**
     * Does nothing when the host is not a HiltBaseActivity; hideLoading and hideProgress just
     * forward here.
     */
    override fun dismissLoading() {
        (activity as? HiltBaseActivity)?.dismissLoading()
    }

    open fun hideLoading() = dismissLoading()

    open fun hideProgress() = dismissLoading()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectAsTarget()
    }

    override fun onPause() {
        super.onPause()
        (activity as? HiltBaseActivity)?.onFragmentPaused()
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.setBottomBarVisible(isNavigationVisible)
        stateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }

}
