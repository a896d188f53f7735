/*
 * Lets the user pick one of several environments in a dialog and restarts the app when the view
 * model asks for it. ChangeEnvironmentButton creates the view model, collects its one-off events
 * and state, and draws nothing unless the state reports the feature as available. Every
 * interaction is sent to the view model's onAction as a ChangeEnvironmentAction, and the UI
 * redraws from the state that comes back. The dialog lists predefined environments as radio
 * buttons plus one extra option; choosing that option (selected is null) shows a text field whose
 * supporting text comes from DialogTextContent.
 */
package debug.environment

import V7.R
import Y6.collectEvents
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import ui.component.Components
import app.actions.AppAction
import app.actions.ChangeEnvironmentAction
import ui.component.button.RadioButton
import ui.component.button.TextButton
import app.debug.environment.ChangeEnvironmentState
import app.debug.environment.PredefinedEnvironment
import app.ui.dialog.Dialog
import j0.Text
import n7.TextField
import q7.AppTheme
import app.theme.secondaryStyle
import z8.restartApplication

@Composable
fun ChangeEnvironmentButton(modifier: Modifier = Modifier) {
  val viewModel = ChangeEnvironmentViewModel.create()
  val context = LocalContext.current
  // Only RestartApplication is handled, using the context captured above.
  collectEvents(viewModel.events) {
    when (this) {
      AppAction.RestartApplication ->
        restartApplication(context)
    }
  }
  val state by viewModel.state.collectAsState()
  // When featureAvailable is false nothing is composed, so neither the button nor the dialog
  // appears.
  if (state.featureAvailable) {
    Box(
      modifier = modifier,
      contentAlignment = Alignment.o(),
    ) {
      ButtonContent(state, viewModel::onAction)
    }
  }
}

@Composable
private fun ButtonContent(
  state: ChangeEnvironmentState,
  onAction: (ChangeEnvironmentAction) -> Unit,
  modifier: Modifier = Modifier,
) {
  Components.TextButton(
    onClick = { onButtonClick(onAction) },
    modifier = modifier,
    content = EnvironmentButtonLambdas.instance.getIconTextButtonContent(),
  )
  // Dialog visibility lives in the state: a click only sends ButtonClick, and the dialog opens
  // once the view model sets dialogVisible.
  if (state.dialogVisible) {
    ChangeEnvironmentDialog(state, onAction)
  }
}

private fun onButtonClick(onAction: (ChangeEnvironmentAction) -> Unit) {
  onAction(ChangeEnvironmentAction.ButtonClick)
}

@Composable
private fun ChangeEnvironmentDialog(
  state: ChangeEnvironmentState,
  onAction: (ChangeEnvironmentAction) -> Unit,
) {
  // The dismiss button and onDismissRequest both send Dismiss, so the view model gets the same
  // action either way.
  Components.Dialog(
    buttons = {
      Components.TextButton(
        onClick = { onAction(ChangeEnvironmentAction.Dismiss) },
        content = EnvironmentButtonLambdas.instance.getIconButtonContent(),
      )
      Components.TextButton(
        onClick = { onAction(ChangeEnvironmentAction.Confirm) },
        content = EnvironmentButtonLambdas.instance.getConfirmButtonContent(),
      )
    },
    onDismissRequest = { onAction(ChangeEnvironmentAction.Dismiss) },
    title = EnvironmentButtonLambdas.instance.getTitleContent(),
  ) {
    ChangeEnvironmentDialogContent(state, onAction)
  }
}

@Composable
private fun ChangeEnvironmentDialogContent(
  state: ChangeEnvironmentState,
  onAction: (ChangeEnvironmentAction) -> Unit,
  modifier: Modifier = Modifier,
) {
  // Scrolling keeps a long environment list usable inside the dialog.
  Column(
    modifier = modifier.verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Absolute.spacedBy(AppTheme.dimensions.spacing.medium),
  ) {
    Text(stringResource(R.string.environment_header))
    Column {
      state.environments.forEach {
        // The checked mark comes from state.selected, not local state, so it moves only after the
        // view model handles Select and updates the state.
        Components.RadioButton(
          state.selected == it,
          { onItemClick(onAction, it) },
        ) {
          Column {
            Text(it.name)
            // A blank description, such as "  ", is skipped and only the name is shown.
            if (it.description.isNotBlank()) {
              Text(it.description, style = AppTheme.typography.body.small)
            }
          }
        }
      }
      // Option for a custom environment, entered in the text field below
      Components.RadioButton(
        state.selected == null,
        { onCloseClick(onAction) },
        content = EnvironmentButtonLambdas.instance.getLabelContent(),
      )
    }
    // The field appears only while selected is null, that is, while the extra option is checked.
    AnimatedVisibility(visible = state.selected == null) {
      // The field shows state.customEnvironment, so each keystroke goes through
      // CustomEnvironmentChanged and is displayed only once the view model stores it. A non-null
      // error marks the field as invalid, and DialogTextContent then shows that error in place of
      // the hint.
      Components.TextField(
        value = state.customEnvironment,
        onValueChange = { onAction(ChangeEnvironmentAction.CustomEnvironmentChanged(it)) },
        label = EnvironmentButtonLambdas.instance.getTextFieldLabel(),
        placeholder = EnvironmentButtonLambdas.instance.getTextFieldPlaceholder(),
        supportingText = { DialogTextContent(state) },
        isError = state.error != null,
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.j()),
      )
    }
    Text(
      stringResource(R.string.environment_footer),
      style = secondaryStyle(AppTheme.typography.body.medium),
    )
  }
}

private fun onItemClick(
  onAction: (ChangeEnvironmentAction) -> Unit,
  environment: PredefinedEnvironment,
) {
  onAction(ChangeEnvironmentAction.Select(environment))
}

/**
 * The extra option has no PredefinedEnvironment to pass, so it sends Close rather than Select.
 */
private fun onCloseClick(onAction: (ChangeEnvironmentAction) -> Unit) {
  onAction(ChangeEnvironmentAction.Close)
}
