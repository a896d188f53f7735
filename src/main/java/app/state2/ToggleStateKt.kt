package app.state2

import androidx.compose.ui.state.ToggleableState as ToggleState

/**
 * Extension function for converting [Boolean] to [ToggleState].
 *
 * ```
 * 1. true -> On
 * 2. false -> Off
 * ```
 */
fun Boolean.toToggleState(): ToggleState = when (this) {
    // Only true maps to On; every other value yields Off.
    true -> ToggleState.On
    else -> ToggleState.Off
}
