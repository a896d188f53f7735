/*
 * Renders a read-only price sheet from a ChatPriceState. It shows a title, six labelled price rows
 * with dividers between them, and a message-age section that appears only when that age is
 * positive. ChatPricesScreen only forwards to ScreenContent. PriceRow turns a BigDecimal, the
 * shared unit and a suffix into text, and PropertiesRow lays out any label/value pair across the
 * full width. All rows use the same theme spacing and body text style.
 */
package f9

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.chat.price.ChatPriceState
import app.compose.style.resolveTextStyle
import app.compose.theme.AppTheme
import app.res2.ResourceIds
import app.res2.StringIds
import java.math.BigDecimal
import java.util.Locale

/**
 * Public entry point; the caller's modifier goes to the outer column, so any size or padding it
 * sets applies to the whole screen.
 */
@Composable
fun ChatPricesScreen(
    state: ChatPriceState,
    modifier: Modifier = Modifier,
) {
    ScreenContent(state, modifier)
}

/**
 * Uses the default locale's grouping separator and exactly two decimals, then adds the unit with
 * no space and the suffix after one space. For example, 1234.5 with unit "€" and suffix "per
 * message" gives "1,234.50€ per message" in an English locale and "1.234,50€ per message" in a
 * German one.
 */
@Composable
private fun PriceRow(
    label: String,
    value: BigDecimal,
    unit: String,
    suffix: String,
    modifier: Modifier = Modifier,
) {
    PropertiesRow(
        label = label,
        value = "%,.2f$unit $suffix".format(Locale.getDefault(), value),
        modifier = modifier,
    )
}

/**
 * With SpaceBetween, the label sits at the start and the value at the end. Because padding comes
 * before fillMaxWidth, the row still spans the parent width, with the padding inside it.
 */
@Composable
private fun PropertiesRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = modifier
            .padding(AppTheme.spacing.content.medium)
            .fillMaxWidth(),
    ) {
        // Applies one body style to both texts, so neither Text call needs its own style argument.
        ProvideTextStyle(resolveTextStyle(AppTheme.typography.body.regular)) {
            Text(label)
            Text(value)
        }
    }
}

@Composable
private fun ScreenContent(
    state: ChatPriceState,
    modifier: Modifier = Modifier,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(StringIds.pricesTitle),
            modifier = Modifier.padding(AppTheme.spacing.content.medium),
        )
        HorizontalDivider()
        // Indented only at the start, so the dividers between rows begin at that indent, unlike
        // the full-width divider under the title.
        Column(
            modifier = Modifier.padding(start = AppTheme.spacing.content.medium),
        ) {
            // Every row shares state.priceUnit; only the label, value and suffix differ.
            PriceRow(
                label = stringResource(StringIds.textLabel),
                value = state.textPrice,
                unit = state.priceUnit,
                suffix = stringResource(StringIds.textSuffix),
            )

            // Dividers go only between rows, so none follows the last one.
            HorizontalDivider()
            PriceRow(
                label = stringResource(StringIds.imageLabel),
                value = state.imagePrice,
                unit = state.priceUnit,
                suffix = stringResource(StringIds.imageSuffix),
            )

            HorizontalDivider()
            PriceRow(
                label = stringResource(StringIds.gifLabel),
                value = state.gifPrice,
                unit = state.priceUnit,
                suffix = stringResource(StringIds.gifSuffix),
            )

            HorizontalDivider()
            PriceRow(
                label = stringResource(StringIds.videoLabel),
                value = state.videoPrice,
                unit = state.priceUnit,
                suffix = stringResource(StringIds.videoSuffix),
            )

            HorizontalDivider()
            PriceRow(
                label = stringResource(StringIds.libraryLabel),
                value = state.libraryMessagePrice,
                unit = state.priceUnit,
                suffix = stringResource(StringIds.librarySuffix),
            )

            HorizontalDivider()
            PriceRow(
                label = stringResource(StringIds.voiceLabel),
                value = state.voicePrice,
                unit = state.priceUnit,
                suffix = stringResource(StringIds.voiceSuffix),
            )
        }

        // A messageAge of zero or less leaves out the whole section, both title and row.
        if (state.messageAge > 0) {
            Text(
                text = stringResource(StringIds.messageAgeTitle),
                modifier = Modifier.padding(AppTheme.spacing.content.medium),
            )
            HorizontalDivider()
            Column(
                modifier = Modifier.padding(start = AppTheme.spacing.content.medium),
            ) {
                // messageAge is passed twice: first as the count that picks the plural form, then
                // as the format argument put into that form.
                PropertiesRow(
                    label = stringResource(StringIds.messageAgeLabel),
                    value = pluralStringResource(
                        ResourceIds.resourceId,
                        state.messageAge,
                        state.messageAge,
                    ),
                )
            }
        }
    }
}
