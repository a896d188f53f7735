package ui.day

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.icon.AppIcons
import app.compose.icon.transferDeposit
import app.compose.icon.transferExpense
import app.theme.AppTheme
import app.theme.asSemiBold
import app.theme.withColor
import app.theme.withLocalColor
import theme.color.LightColorPalette
import transactions2.TransactionType

@Composable
private fun DepositIcon(modifier: Modifier = Modifier) {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    Icon(
        imageVector = AppIcons.transferDeposit,
        contentDescription = null,
        modifier = modifier,
        tint = LightColorPalette.instance.backdrop
    )
}

@Composable
private fun ExpenseIcon(modifier: Modifier = Modifier) {
    Icon(
        imageVector = AppIcons.transferExpense,
        contentDescription = null,
        modifier = modifier,
        tint = LightColorPalette.instance.onPrimary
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
    Row(
        modifier =
            modifier.padding(AppTheme.tokens.paddings.container),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.tokens.sizes.small),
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
        // weight(1f) gives this column all width left after the icon and amount column, so long
        // text wraps here instead of pushing the amount off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.tokens.sizes.medium),
            horizontalAlignment = Alignment.Start
        ) {
            // Bottom alignment lines up the bottom edges of the title and the time, which use
            // different text styles.
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.tokens.sizes.small),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = title,
                    style = AppTheme.typography.styles.titleStyle
                )
                Text(
                    text = time,
                    style = AppTheme.typography.styles.bodyStyle.withLocalColor()
                )
            }
            Text(
                text = description,
                style = AppTheme.typography.styles.bodyStyle.withLocalColor()
            )
        }

        // As an expression this when must cover every TransactionType, so adding a type fails to
        // compile until it gets a style.
        val amountStyle = when (type) {
            TransactionType.Deposit -> {
                AppTheme.typography.styles.amountStyle.asSemiBold()
                    .withColor(LightColorPalette.instance.tertiaryHighlight)
            }

            // Expenses keep amountStyle's own color; only deposits get the highlight color.
            TransactionType.Expense -> {
                AppTheme.typography.styles.amountStyle.asSemiBold()
            }
        }
        // Top padding shifts this column downward within the vertically centered row.
        Column(
            modifier = Modifier.padding(top = AppTheme.tokens.sizes.large),
            verticalArrangement = Arrangement.spacedBy(AppTheme.tokens.sizes.medium),
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = amount,
                style = amountStyle
            )
            Text(
                text = balance,
                style = AppTheme.typography.styles.balanceStyle.withLocalColor()
            )
        }
    }
}
