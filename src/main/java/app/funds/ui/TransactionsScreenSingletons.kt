/*
 * Keeps composable lambdas as fields of one object, so each is a single shared instance rather
 * than one rebuilt on every composition. They cover the snackbar host, text for a date label and
 * an inmate name, a download icon, and ScreenContent drawn from default state.
 */
package app.funds.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ui.component.Components
import app.compose.icon.AppIcons
import app.compose.icon.Download
import app.snackbar.SnackbarHost
import transactions2.TransactionsState

object TransactionsScreenSingletons {
    val lambda1: @Composable () -> Unit = { Components.SnackbarHost() }

    val lambda2: @Composable (TransactionsState.DateState) -> Unit = {
        Text(text = it.dateLabel)
    }

    val lambda3: @Composable (TransactionsState.InmateState) -> Unit = {
        Text(text = it.name)
    }

    val lambda4: @Composable () -> Unit =
        {
            Icon(
                painter = AppIcons.Download,
                contentDescription = null,
            )
        }

    val lambda5: @Composable () -> Unit = {
        ScreenContent(TransactionsState.default, onAction = {})
    }
}
