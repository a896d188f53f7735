package app.compose.tabs

import androidx.compose.runtime.Composable
import ui.component.Components
import j0.t0_2
import j0.w0_2
import j0.x0_2
import q7.AppTheme
import r1.h_2
import z0.i_2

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
	modifier: i_2 = i_2.a_6,
	containerColor: Long = TabRowDefaults.containerColor,
	contentColor: Long = TabRowDefaults.contentColor,
	elevation: Float = AppTheme.dimensions.elevation.tabRow,
	indicator: @Composable (t0_2) -> Unit = @Composable { tabs: t0_2 ->
		DefaultTabRowIndicator(tabs, selectedTabIndex)
	},
	divider: @Composable () -> Unit = TabRowSingletons.lambda1,
	tabs: @Composable () -> Unit,
) {
	// Arguments are passed through unchanged. The default indicator reads selectedTabIndex from
	// this call, so it follows the selection without the caller repeating the index.
	x0_2.a(selectedTabIndex, modifier, containerColor = containerColor, contentColor = contentColor,
		elevation = elevation, indicator = indicator, divider = divider, tabs = tabs)
}

/** 默认的选中指示器，跟随选中选项卡的位置。 */
@Composable
private fun DefaultTabRowIndicator(
	tabs: t0_2,
	index: Int,
): Unit {
	// Color and shape always come from TabRowDefaults, never from the TabRow's containerColor or
	// contentColor.
	w0_2.a(tabs.a(i_2.a_6, index, true),
		h_2.c.c(),
		color = TabRowDefaults.interactiveColor,
		shape = TabRowDefaults.shape,
	)
}
