/*
 * Maps a thrown error to what the user sees: session expiry and socket timeouts go to the
 * activity's session-expired handling, and every other error becomes an error snackbar on the
 * fragment using texts from ErrorMessages.
 */
package app.errors

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.activity.BaseActivity
import app.core.ApiException
import app.util2.showErrorSnackbar
import exception.SessionExpiredException
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class ErrorHandler(
    private val activity: Activity,
    private val fragment: Fragment,
    private val resources: ErrorMessages
) {
    fun handle(throwable: Throwable) {
        // Order matters: SocketTimeoutException is an IOException, so it must be matched before
        // the IOException branch or it would show the network message.
        when(throwable) {
            is SessionExpiredException -> handleSessionExpired()
            is SocketTimeoutException -> handleSessionExpired()
            is HttpException -> showError(resources.getServerErrorMessage())
            is IOException -> showError(resources.getNetworkErrorMessage())
            is ApiException -> showError(throwable.message)
            else -> showError(throwable.message)
        }
    }

    private fun showError(message: String?) {
        // A null message falls back to the unknown-error text.
        fragment.showErrorSnackbar(message ?: resources.getUnknownErrorMessage())
    }

    /**
     * The activity must be a BaseActivity, otherwise the cast throws.
     */
    private fun handleSessionExpired() {
        (activity as BaseActivity).onSessionExpired()
    }
}
