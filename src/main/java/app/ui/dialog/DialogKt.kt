/*
 * Shows a modal dialog: a Compose window Dialog holds a shaped Surface, and its padded column
 * stacks an optional title, the body content and a row of action buttons. The title and body get
 * their text styles from the theme through ProvideTextStyle, so plain Text inside them takes
 * body.medium or body.regular. Closing the dialog is left to the caller through onDismissRequest
 * and properties.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.window.DialogProperties
import app.compose.theme.AppTheme
import ui.component.Components

/**
 * The padding and shape defaults read AppTheme, so they are worked out at each composition rather
 * than fixed once.
 */
@Composable
fun Components.Dialog(
    actionButtons: @Composable RowScope.() -> Unit,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    title: (@Composable () -> Unit)? = null,
    // The bottom padding is a quarter of the top padding.
    padding: PaddingValues = PaddingValues(
        top = AppTheme.dimensions.spacing.large,
        bottom = AppTheme.dimensions.spacing.large / 4,
        start = AppTheme.dimensions.spacing.large,
        end = AppTheme.dimensions.spacing.large,
    ),
    shape: Shape = AppTheme.shapes.corner.small,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The name is written in full so the call reaches the Compose window Dialog and not this
    // extension, which has the same name.
    androidx.compose.ui.window.Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties,
        content = {
            Surface(
                shape = shape,
                content = {
                    Column(
                        modifier = Modifier.padding(padding).height(IntrinsicSize.Min),
                        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing.medium),
                    ) {
                        // One small spacing is shared by the title-and-body column and by the
                        // outer column that also holds the button row.
                        val bodyArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing.small)
                        Column(verticalArrangement = bodyArrangement) {
                            // weight(1f) lets the title and body take the height left over after
                            // the button row, which keeps the buttons at the bottom.
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = bodyArrangement,
                            ) {
                                // With a null title no Box is emitted, so no spacing gap appears
                                // above the body.
                                if (title != null) {
                                    Box {
                                        ProvideTextStyle(AppTheme.typography.body.medium) {
                                            title()
                                        }
                                    }
                                }
                                ProvideTextStyle(AppTheme.typography.body.regular) {
                                    content()
                                }
                            }
                            // fillMaxWidth gives End alignment room to work, so the buttons sit at
                            // the right with small gaps between them.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(
                                    AppTheme.dimensions.spacing.small,
                                    Alignment.End,
                                ),
                                content = { actionButtons() },
                            )
                        }
                    }
                },
            )
        },
    )
}
