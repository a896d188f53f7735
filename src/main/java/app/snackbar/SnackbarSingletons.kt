/*
 * Holds one composable lambda, the default content for SnackbarHost, which draws each snackbar
 * with Components.Snackbar.
 */
package app.snackbar

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import ui.component.Components

object SnackbarSingletons {
    val contentLambda: @Composable (SnackbarData) -> Unit = { data ->
        Components.Snackbar(data)
    }
}
