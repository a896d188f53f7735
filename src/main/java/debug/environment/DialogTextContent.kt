package debug.environment

import V7.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.debug.environment.ChangeEnvironmentState
import j0.Text

/**
 * Draws the supporting text of the custom environment field: the error if there is one,
 * otherwise a hint.
 *
 * @param state The state of the change environment feature.
 */
@Composable
internal fun DialogTextContent(state: ChangeEnvironmentState) {
  // A non-null error replaces the hint. The hint shows only while there is no error.
  when (state.error) {
    null ->
      Text(
        text = stringResource(R.string.custom_environment_hint),
      )

    else ->
      Text(
        text = state.error,
      )
  }
}
