package app.errors

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.activity.BaseActivity
import ct.ServerException
import hd.ApiException
import app.util2.showErrorSnackbar
import z9.PaymentGateway
import java.io.IOException
import java.net.SocketTimeoutException

class ErrorHandler(
    private val activity: Activity,
    private val fragment: Fragment,
    private val resources: ErrorMessages
) {
    fun handle(throwable: Throwable) {
        // SocketTimeoutException is an IOException, so it must be matched before the IOException
        // branch or timeouts would show the network error instead of expiring the session.
        when(throwable) {
            is PaymentGateway -> handleSessionExpired()
            is SocketTimeoutException -> handleSessionExpired()
            is ServerException -> showError(resources.getServerErrorMessage())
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
     * Throws ClassCastException if the activity is not a BaseActivity.
     */
    private fun handleSessionExpired() {
        (activity as BaseActivity).handleSessionExpired()
    }
}
