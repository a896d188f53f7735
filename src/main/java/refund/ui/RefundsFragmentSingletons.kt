package refund.ui

import androidx.compose.runtime.Composable
import app.snackbar.SnackbarHost
import app.theme.ThemeHolder

internal object RefundsFragmentSingletons {

    /**
     * This is held once in an object, so callers always get the same lambda instance.
     */
    val refundsFragmentLambda = @Composable {
        SnackbarHost(ThemeHolder)
    }
}
