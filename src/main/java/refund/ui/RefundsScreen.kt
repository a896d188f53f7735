/*
 * Shows the refunds screen, which draws the view model's state as an error message, a progress
 * indicator or a refund form, and sends every user action back to the view model as a
 * RefundAction. RefundScreen collects the state flow, consumes message events and turns screen
 * events into either the host's close callback or a success dialog. ScreenContent picks the body
 * by the state's variant under a fixed toolbar. RefundForm renders the form fields, which are read
 * from the state and changed only by dispatching actions, so what is shown follows the view
 * model's next emitted state.
 */
package refund.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.theme.AppTheme
import app.compose.style.resolveTextStyle
import app.ui.dialog.Dialog
import compose.progress.ScreenProgress
import refund.R
import refund.ui.event.RefundAction
import screenevent.ScreenEvent
import refund3.RefundState
import screenevent.collectAndConsume
import screenevent.collectEvents
import ui.component.Components
import ui.component.button.ProgressButton
import ui.component.button.TextButton
import ui.component.TextField
import ui.spacer.VerticalSpacerM
import ui.toolbar.toolbarWithContent
import ui.toolbar.ToolbarNavigationIcon

@Composable
fun RefundScreen(
    onCloseRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val viewModel = viewModel<RefundsViewModel>()
    val state = viewModel.state.collectAsState()

    // System back is not handled locally: it becomes a Back action, and the screen closes only
    // when the view model answers with ScreenEvent.Dismiss.
    BackHandler { viewModel.onAction(RefundAction.Back) }

    // Held in composition rather than in the view model, so it is set only by the Open event
    // below.
    var showSuccessDialog by remember { mutableStateOf(false) }

    viewModel.messageEvents.collectAndConsume()

    // Dismiss hands control to the host through onCloseRequest; Open only raises the local flag,
    // and the dialog still needs a success label in the current state.
    viewModel.screenEvents.collectEvents {
        when (it) {
            ScreenEvent.Dismiss -> onCloseRequest()
            ScreenEvent.Open -> showSuccessDialog = true
        }
    }

    ScreenContent(
        state = state.value,
        onAction = viewModel::onAction,
        modifier = modifier,
    )

    // The safe cast gives null for the loading and not-available states, so the dialog can only
    // appear over the form.
    val successLabel = (state.value as? RefundState.RefundFormState)?.successLabel

    if (showSuccessDialog && successLabel != null) {
        // The empty dismiss callback and both disabled dismiss properties leave the OK button as
        // the only way out, and it sends the same Back action as the system back key.
        Components.Dialog(
            actionButtons = {
                Components.TextButton(
                    onClick = { viewModel.onAction(RefundAction.Back) },
                    text = {
                        Text(text = stringResource(R.string.ok))
                    }
                )
            },
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
        ) {
            Text(text = successLabel)
        }
    }
}

@Composable
private fun ScreenContent(
    state: RefundState,
    onAction: (RefundAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        Components.toolbarWithContent(
            title = {
                Text(text = stringResource(R.string.refunds))
            },
            navigationIcon = ToolbarNavigationIcon.BackIcon,
            onNavigationClick = { onAction(RefundAction.Back) },
        )

        // The when covers all three RefundState variants, and the toolbar above it stays visible
        // in each of them.
        when (state) {
            RefundState.FeatureNotAvailable -> CriticalErrorContent()
            RefundState.LoadingData -> Components.ScreenProgress()
            is RefundState.RefundFormState -> RefundForm(
                state = state,
                onAction = onAction,
            )
        }
    }
}

@Composable
private fun CriticalErrorContent(
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(R.string.refunds_not_available),
        modifier = modifier
            .padding(AppTheme.dimensions.spacing.medium)
            .fillMaxSize()
            .wrapContentHeight(Alignment.CenterVertically),
        textAlign = TextAlign.Center,
        style = resolveTextStyle(AppTheme.typography.body.regular),
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RefundForm(
    state: RefundState.RefundFormState,
    onAction: (RefundAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(AppTheme.dimensions.spacing.medium),
        verticalArrangement = Arrangement.Absolute.spacedBy(AppTheme.dimensions.spacing.medium),
    ) {
        state.info?.let { info ->
            Text(
                text = info,
                style = resolveTextStyle(AppTheme.typography.body.regular)
            )
        }

        // Inmate selector
        var expanded by remember { mutableStateOf(false) }
        // The menu's open flag is local UI state kept by remember, so the view model never sees it
        // and it is lost when the form leaves composition.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = it },
        ) {
            // The field only displays the selected label: readOnly plus an empty onValueChange
            // stop typing, and the PrimaryNotEditable anchor lets a tap on it toggle the menu.
            Components.TextField(
                value = state.selectedInmateLabel,
                onValueChange = {},
                modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
                enabled = state.inmateSelectorEnabled,
                readOnly = true,
                label = { Text(text = stringResource(R.string.refund_inmate)) },
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(
                        expanded = expanded
                    )
                },
                singleLine = true,
            )

            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
            ) {
                // Each entry is destructured into a key sent with InmateSelected and a label shown
                // as text; the menu closes right after dispatching.
                state.mivatia.forEach { (key, label) ->
                    DropdownMenuItem(
                        text = { Text(text = label) },
                        onClick = {
                            onAction(RefundAction.InmateSelected(key))
                            expanded = false
                        },
                        contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding,
                    )
                }
            }
        }

        // Amount field; an error takes precedence over the fee info below it
        val isAmountError = state.amountError != null
        // isAmountError and this branch test the same condition, so the red error styling and the
        // bold message always appear together. For example, with amountError "Too high" and a fee
        // label also present, only "Too high" is shown; with no error and no fee label, the field
        // gets no supporting text.
        val supportingText: (@Composable () -> Unit)? = if (state.amountError != null) {
            {
                Text(
                    text = state.amountError,
                    fontWeight = FontWeight.Bold,
                )
            }
        } else if (state.amountFeeInfoLabel != null) {
            {
                Text(text = state.amountFeeInfoLabel)
            }
        } else {
            null
        }

        // Every keystroke goes to the view model as AmountChanged, and the text shown is
        // state.amount, so a change the view model rejects or reformats is what the user sees.
        // Only the "$" prefix is fixed here.
        Components.TextField(
            value = state.amount,
            onValueChange = { onAction(RefundAction.AmountChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            enabled = state.amountFieldEnabled,
            label = { Text(text = stringResource(R.string.refund_amount)) },
            leadingIcon = { Text(text = "$") },
            supportingText = supportingText,
            isError = isAmountError,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            ),
        )

        VerticalSpacerM()

        // Enabled and loading come from separate state flags, so the view model decides whether a
        // tap is accepted while the progress indicator is shown.
        Components.ProgressButton(
            onClick = { onAction(RefundAction.SendRefund) },
            modifier = Modifier.fillMaxWidth(),
            enabled = state.refundButtonEnabled,
            loading = state.buttonProgressEnabled,
            content = { Text(text = stringResource(R.string.send)) }
        )
    }
}
