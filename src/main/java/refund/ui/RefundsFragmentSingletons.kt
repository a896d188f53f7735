/*
 * Holds one fixed composable lambda that renders the snackbar host from Components.
 */
package refund.ui

import androidx.compose.runtime.Composable
import app.snackbar.SnackbarHost
import ui.component.Components

internal object RefundsFragmentSingletons {

    val refundsFragmentLambda = @Composable {
        Components.SnackbarHost()
    }
}
