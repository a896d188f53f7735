/*
 * Logs every error, then either ends the session through the hosting activity or shows a warning
 * snackbar in the fragment, choosing by the error's type. The activity must be a BaseActivity, or
 * closing the screen throws ClassCastException.
 */
package app.error2

import android.app.Activity
import androidx.fragment.app.Fragment
import app.ext.showWarningSnackbarFromFragment
import com.tallafen.visitor.ui.activity.BaseActivity
import app.error.MessageException
import exception.SessionExpiredException
import java.io.IOException
import java.net.SocketTimeoutException
import network.NoNetworkException
import timber.log.Timber

class ErrorHandler(
    private val activity: Activity,
    private val fragment: Fragment,
    private val resources: ErrorMessages,
) {

    fun handle(throwable: Throwable) {
        Timber.tag("ErrorEvent").e(throwable, "Handled error")

        // The first matching branch wins. SocketTimeoutException is an IOException, so it must
        // stay above the IOException branch to close the screen instead of showing a message.
        when {
            throwable is SessionExpiredException
                || throwable is SocketTimeoutException -> closeScreen()

            throwable is NoNetworkException -> showMessage(resources.noConnectionMessage())

            throwable is IOException -> showMessage(resources.networkErrorMessage())

            throwable is MessageException -> showMessage(throwable.message)

            else -> showMessage(throwable.message)
        }
    }

    /**
     * A null message falls back to the default error text.
     */
    private fun showMessage(message: String?) {
        showWarningSnackbarFromFragment(fragment, message ?: resources.defaultErrorMessage())
    }

    private fun closeScreen() {
        (activity as BaseActivity).onSessionExpired()
    }

    companion object
}
