/*
 * Wraps the Material 3 SnackbarHost. By default it shows messages from the host state provided
 * through SnackbarLocals and draws each one with Components.Snackbar through the shared
 * SnackbarSingletons lambda.
 */
package app.snackbar

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.SnackbarLocals
import ui.component.Components

@Composable
fun Components.SnackbarHost(
    modifier: Modifier = Modifier,
    hostState: SnackbarHostState = SnackbarLocals.localSnackbarHostState.current,
    snackbar: @Composable (SnackbarData) -> Unit = SnackbarSingletons.contentLambda
) {
    androidx.compose.material3.SnackbarHost(
        hostState = hostState,
        modifier = modifier,
        snackbar = snackbar
    )
}
