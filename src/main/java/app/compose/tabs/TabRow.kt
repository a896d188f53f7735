package app.compose.tabs

import androidx.compose.runtime.Composable
import ui.component.Components
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * 选项卡行，容器中显示 [tabs]，并用 [indicator] 标出选中的选项卡。
 *
 * @param selectedTabIndex 选中的选项卡索引
 *
 * @param modifier 应用于这个 TabRow 的修饰符
 *
 * @param containerColor TabRow 容器使用的颜色
 *
 * @param contentColor TabRow 内容使用的颜色
 *
 * @param indicator 选中选项卡的指示器，默认为 [DefaultTabRowIndicator]
 *
 * @param tabs 在此 TabRow 内显示的选项卡
 */
@Composable
public fun Components.TabRow(
	selectedTabIndex: Int,
	modifier: Modifier = Modifier,
	containerColor: Color = TabRowDefaults.containerColor,
	contentColor: Color = TabRowDefaults.contentColor,
	indicator: @Composable TabIndicatorScope.() -> Unit = @Composable {
		DefaultTabRowIndicator(this, selectedTabIndex)
	},
	divider: @Composable () -> Unit = TabRowSingletons.`lambda-1`,
	tabs: @Composable () -> Unit,
) {
	// Arguments are passed through unchanged. The default indicator reads selectedTabIndex from
	// this call, so it follows the selection without the caller repeating the index.
	PrimaryTabRow(selectedTabIndex, modifier, containerColor = containerColor, contentColor = contentColor,
		indicator = indicator, divider = divider, tabs = tabs)
}

/** 默认的选中指示器，跟随选中选项卡的位置。 */
@Composable
private fun DefaultTabRowIndicator(
	tabs: TabIndicatorScope,
	index: Int,
): Unit {
	// Color and shape always come from TabRowDefaults, never from the TabRow's containerColor or
	// contentColor.
	androidx.compose.material3.TabRowDefaults.PrimaryIndicator(with(tabs) { Modifier.tabIndicatorOffset(index, true) },
		Dp.Unspecified,
		color = TabRowDefaults.indicatorColor,
		shape = TabRowDefaults.indicatorShape,
	)
}
