/*
 * Draws one transaction as a horizontal row: a type icon, a middle column with title, time and
 * description, and a right-aligned column with amount and balance. The TransactionType picks both
 * the icon and the amount's style, so deposits show in tertiaryHighlight and expenses keep the
 * typography's own colour. All text arrives as ready-made strings, and the row does no formatting
 * itself. Small private TextStyle extensions derive the styles by copying, so the shared
 * typography values are never changed.
 */
package ui.day

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.material.LocalContentColor
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.compose.icon.AppIcons
import app.compose.icon.TransferDeposit
import app.compose.icon.TransferExpense
import app.compose.theme.AppTheme
import theme.color.LightColorPalette
import transactions2.TransactionType

@Composable
private fun DepositIcon(modifier: Modifier = Modifier) {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it
    // and the type must be read from the text.
    Icon(
        painter = AppIcons.TransferDeposit,
        contentDescription = null,
        modifier = modifier,
        tint = LightColorPalette.backdrop
    )
}

@Composable
private fun ExpenseIcon(modifier: Modifier = Modifier) {
    Icon(
        painter = AppIcons.TransferExpense,
        contentDescription = null,
        modifier = modifier,
        tint = LightColorPalette.primaryText
    )
}

@Composable
fun TransferEntryRow(
    type: TransactionType,
    title: String,
    time: String,
    description: String,
    amount: String,
    balance: String,
    modifier: Modifier = Modifier
) {
    // Padding is chained after the caller's modifier, so a background or click area the caller
    // sets also covers the padded space.
    Row(
        modifier =
            modifier.padding(AppTheme.dimensions.spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (type) {
            TransactionType.Deposit -> {
                DepositIcon()
            }

            TransactionType.Expense -> {
                ExpenseIcon()
            }
        }
        // Weight 1f gives this column all width the icon and amount column leave over, which
        // pushes the amount column to the end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing.extraSmall),
            horizontalAlignment = Alignment.Start
        ) {
            // Bottom alignment lines up the bottoms of the title and time boxes, not their text
            // baselines.
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing.small),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = title,
                    style = AppTheme.typography.body.medium
                )
                Text(
                    text = time,
                    style = AppTheme.typography.body.regular.withLocalColor()
                )
            }
            Text(
                text = description,
                style = AppTheme.typography.body.regular.withLocalColor()
            )
        }

        // As an expression this when must cover every TransactionType, so a new type will not
        // compile until it is given a style.
        val amountStyle = when (type) {
            TransactionType.Deposit -> {
                AppTheme.typography.body.medium.asSemiBold()
                    .withColor(LightColorPalette.tertiaryHighlight)
            }

            TransactionType.Expense -> {
                AppTheme.typography.body.medium.asSemiBold()
            }
        }
        // The top padding drops the amount a small step below the title line.
        Column(
            modifier = Modifier.padding(top = AppTheme.dimensions.spacing.small),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing.extraSmall),
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = amount,
                style = amountStyle
            )
            Text(
                text = balance,
                style = AppTheme.typography.body.regular.withLocalColor()
            )
        }
    }
}

/**
 * copy returns a new style with only the weight replaced.
 */
private fun TextStyle.asSemiBold(): TextStyle = copy(fontWeight = FontWeight.SemiBold)

private fun TextStyle.withColor(color: androidx.compose.ui.graphics.Color): TextStyle = copy(color = color)

/** The style in the content colour in force, so the text follows its surface. */
@Composable
private fun TextStyle.withLocalColor(): TextStyle = copy(color = LocalContentColor.current)
