/*
 * Base for Moxy fragments that show messages: errors and warnings end up as snackbars. Lifecycle
 * callbacks tell the hosting activity when the fragment pauses and whether to show the bottom bar.
 * A flag records whether instance state has been saved since the last resume.
 */
package fragment

import air.HomeWAV.R
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import com.tallafen.visitor.ui.activity.BaseActivity
import com.tallafen.visitor.ui.activity.MainActivity
import moxy.MvpAppCompatFragment
import app.ui.main.VisitorMessageView
import app.util2.showErrorSnackbar
import app.util2.showSnackbarForFragment

abstract class BaseMvpFragment : MvpAppCompatFragment(), VisitorMessageView {

    private var instanceStateSaved: Boolean = false

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun setLoading(loading: Boolean) {
        super.setLoading(loading)
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        (activity as? BaseActivity)?.onFragmentPaused()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.setBottomBarVisible(isToolbarVisible)
        // Cleared on resume because earlier saved state no longer applies once the fragment is
        // active; onSaveInstanceState sets it again.
        instanceStateSaved = false
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        instanceStateSaved = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open val isToolbarVisible: Boolean = false

    override fun showMain() {
        (activity as? BaseActivity)?.showMain()
    }

    /**
     * errorCode is used as a string resource id, so an id that is not a string resource makes
     * getString throw.
     */
    override fun showErrorCode(errorCode: Int) {
        showWarning(getString(errorCode))
    }

    /**
     * A null message falls back to the generic unknown_error string.
     */
    override fun showErrorMessage(message: String?) {
        showErrorSnackbar(message ?: resources.getString(R.string.unknown_error))
    }

    override fun showWarning(message: String) {
        showSnackbarForFragment(message)
    }
}
