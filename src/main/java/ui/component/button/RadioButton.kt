/*
 * Lays out a labelled radio option as a row holding a Material radio button and the caller's
 * content. When onClick is given, the whole row can be toggled. Supporting content appears
 * underneath only when highlighted is true. Padding and spacing are read from AppTheme dimensions.
 * The highlighted flag also reaches RadioButtonColors.toMaterial, where it changes the dot's
 * selected color. Label and supporting text are tinted from the two public color fields.
 */
package ui.component.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.RadioButton as MaterialRadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import style.withColor
import theme.AppTheme
import typography.AppTypography
import uikit.UiKit

private val defaultHorizontalPadding: Dp
    @Composable get() = AppTheme.dimensions.radioButton.horizontalPadding

private val defaultVerticalPadding: Dp
    /**
     * The vertical padding reuses the radioButton spacing value, which is also the gap between the
     * radio and its label.
     */
    @Composable get() = AppTheme.dimensions.radioButton.spacing

/**
 * As a Composable getter, this reads the theme at composition time rather than once at load.
 */
private val defaultPadding: PaddingValues
    @Composable get() = PaddingValues(
        horizontal = defaultHorizontalPadding,
        vertical = defaultVerticalPadding
    )

@Composable
fun UiKit.Companion.RadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    colors: RadioButtonColors = RadioButtonDefaults.colors(),
    supportingContent: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit
) {
    Column {
        Row(
            modifier = modifier
                .then(
                    if (onClick == null) {
                        Modifier
                    } else {
                        // The new value from toggleable is discarded and only onClick is invoked,
                        // so the caller must update selected itself.
                        Modifier.toggleable(
                            value = selected,
                            enabled = enabled,
                            role = Role.RadioButton,
                            onValueChange = { onClick() }
                        )
                    }
                )
                .padding(defaultPadding),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.radioButton.spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null onClick makes the Material radio purely visual, so taps are handled once, by
            // the row's toggleable.
            MaterialRadioButton(
                selected = selected,
                onClick = null,
                enabled = enabled,
                colors = colors.toMaterial(highlighted)
            )
            // The label is always tinted with disabledIconColor, whether or not enabled is true.
            ProvideTextStyle(AppTheme.typography.body.regular.withColor(colors.disabledIconColor)) {
                content()
            }
        }
        // The supporting content sits below, indented past the radio button.
        if (highlighted) {
            // When highlighted is true but supportingContent is null, this row is still emitted,
            // holding only the spacer.
            Row {
                Spacer(Modifier.width(defaultHorizontalPadding))
                ProvideTextStyle(AppTypography.secondary.withColor(colors.disabledBorderColor)) {
                    if (supportingContent != null) {
                        supportingContent()
                    }
                }
            }
        }
    }
}
