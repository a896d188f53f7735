/*
 * Holds composable lambdas as static fields: an empty one, and one that renders Components.TabRow
 * with a Components.Tab for each of three fixed labels.
 */
package app.compose.tabs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ui.component.Components

object TabRowSingletons {
  @JvmField
  val `lambda-1`: @Composable () -> Unit = @Composable {
  }
  // Sample tab row with three tabs, the first one selected.
  @JvmField
  val `lambda-2`: @Composable () -> Unit = @Composable {
    val tabs =
        listOf(
            "Some tab 1",
            "Some tab 2",
            "Some tab 3",
        )
    // Index 0 here and the i == 0 check below must agree; the empty onClick means the selection
    // never changes.
    Components.TabRow(
        selectedTabIndex = 0,
        tabs = {
          tabs.forEachIndexed { i, t ->
            Components.Tab(
                selected = i == 0,
                text = @Composable {
                  Text(t)
                },
                onClick = {
                },
            )
          }
        },
    )
  }
}
