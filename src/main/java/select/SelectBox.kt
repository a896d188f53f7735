/*
 * Shows the current selection in a clickable row with a down arrow, and tapping the row opens a
 * dropdown menu with one entry per item. A single remembered expanded flag drives the menu:
 * clicking the row sets it, and dismissing the menu or picking an item clears it. The caller keeps
 * the selected value. This composable only reports picks through onSelected and draws whatever
 * selectedContent renders.
 */
package select

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import ui.component.Components
import app.compose.icon.AppIcons
import app.compose.icon.ArrowDown
import app.compose.theme.AppTheme

/**
 * 匹配列表框扩展函数
 * @param options StableCollection<T>
 * @param onSelectItem (T) -> Unit
 * @param optionItem @Composable T.() -> Unit
 * @receiver Theme
 */
@Composable
fun <T> Components.SelectBox(
    modifier: Modifier = Modifier,
    items: List<T>,
    itemContent: @Composable (T) -> Unit,
    onSelected: (T) -> Unit,
    selectedContent: @Composable () -> Unit
) {
    // Held with remember, so the flag survives recomposition but starts false again whenever the
    // composable re-enters the composition. It is not saved across configuration changes.
    var expanded: Boolean by remember { mutableStateOf(false) }
    // The Box is the menu's anchor, so the DropdownMenu pops up at the row.
    Box {
        // The caller's modifier comes first, followed by click handling, the minimum height from
        // SelectBoxDefaults, and padding of small at the start and extraSmall at the end beside
        // the arrow.
        Row(
            modifier = modifier
                .clickable(role = Role.DropdownList, onClick = { expanded = true })
                .defaultMinSize(minHeight = SelectBoxDefaults.MinHeight)
                .padding(
                    start = AppTheme.dimensions.spacing.small,
                    end = AppTheme.dimensions.spacing.extraSmall
                ),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing.extraSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ProvideTextStyle(AppTheme.typography.body.medium) {
                selectedContent()
            }
            // The arrow has no content description, so accessibility relies on the row's
            // DropdownList role.
            Icon(AppIcons.ArrowDown, contentDescription = null)
        }

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            containerColor = AppTheme.colors.surfaceContainer
        ) {
            // Entries follow list order, and an empty list opens an empty menu. onSelected runs
            // before the menu closes.
            items.forEach {
                DropdownMenuItem(
                    text = { itemContent(it) },
                    onClick = {
                        onSelected(it)
                        expanded = false
                    }
                )
            }
        }
    }
}
