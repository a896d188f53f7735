/*
 * Fixed composable slot lambdas, mostly a single Text whose caption comes from a string resource,
 * plus two that build a one-entry environment state and render ChangeEnvironmentButton or
 * ChangeEnvironmentDialog. As object properties, each lambda is created once and shared by every
 * caller.
 */
package debug.environment

import app.debug.environment.ChangeEnvironmentState
import app.debug.environment.PredefinedEnvironment
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cards.Cards
import kotlinx.collections.immutable.persistentListOf
import labels.ButtonLabels

// Shared composable lambdas for the environment switching button and its previews.
internal object EnvironmentButtonLambdas {

    val labelContent: @Composable () -> Unit = {
        Text(text = stringResource(Cards.caption))
    }

    val iconContent: @Composable () -> Unit = {
        Text(text = stringResource(ButtonLabels.tertiary))
    }

    val iconButtonContent: @Composable () -> Unit = {
        Text(text = stringResource(ButtonLabels.primary))
    }

    val iconButtonContentAlt: @Composable () -> Unit = {
        Text(text = stringResource(ButtonLabels.secondary))
    }

    /**
     * The RowScope receiver lets this fill row-scoped content slots; the caption is uppercased
     * after the resource lookup.
     */
    val uppercaseLabelContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Cards.title).uppercase())
    }

    val uppercaseSecondLabelContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Cards.subtitle).uppercase())
    }

    /**
     * Shows the same caption as iconButtonContent, differing only by its RowScope receiver.
     */
    val iconTextButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(ButtonLabels.primary))
    }

    /**
     * Copies defaultState with a one-item environment list, marked default; the empty onAction
     * drops every action, so interaction changes nothing.
     */
    val environmentSelectorContent: @Composable () -> Unit = {
        val state = ChangeEnvironmentState.defaultState.copy(
            environments = persistentListOf(
                PredefinedEnvironment(
                    name = "Default",
                    url = "https://somelink",
                    isDefault = true
                )
            )
        )
        ChangeEnvironmentButton(state = state, onAction = {})
    }

    /**
     * Builds the same state as environmentSelectorContent but renders the dialog instead of the
     * button.
     */
    val environmentSelectorContentAlt: @Composable () -> Unit = {
        val state = ChangeEnvironmentState.defaultState.copy(
            environments = persistentListOf(
                PredefinedEnvironment(
                    name = "Default",
                    url = "https://somelink",
                    isDefault = true
                )
            )
        )
        ChangeEnvironmentDialog(state = state, onAction = {})
    }
}
