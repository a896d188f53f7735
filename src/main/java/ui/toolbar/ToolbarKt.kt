/*
 * Builds a Material 3 top app bar from either free-form title content or a plain string title.
 * Both entry points wrap the navigation icon in a slot and hand everything to toolbarLayout.
 * toolbarLayout picks a centered or start-aligned app bar and applies the title style for the
 * current app type. It maps ToolbarColors onto the app bar colors and, when given a ScrollState
 * that can scroll, overlays a bottom divider whose alpha follows the scroll offset. Navigation
 * content passes through drawBasicNavigationSide, which keeps the last shown content so the icon
 * fades out instead of vanishing.
 */
package ui.toolbar

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import appinfo.AppType
import ui.animation.AnimatedVisibilityByFade
import app.compose.theme.AppTheme
import compose.testing.TestTagModifier.testTag
import ui.component.Components
import ui.theme.LocalAppType
import util.mapRange

/**
 * The caller's title composable is used unchanged, so its styling comes only from drawStyledTitle
 * inside toolbarLayout.
 */
@Composable
fun Components.toolbarWithContent(
    modifier: Modifier = Modifier,
    centered: Boolean = false,
    title: @Composable () -> Unit = {},
    navigationIcon: ToolbarNavigationIcon = ToolbarNavigationIcon.DisabledIcon,
    onNavigationClick: (ToolbarNavigationIcon) -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    elevation: Dp = ToolbarDefaults.Elevation,
    colors: ToolbarColors = ToolbarDefaults.colors(),
    scrollState: ScrollState? = null
) {
    val navigationSide: @Composable RowScope.() -> Unit =
        { drawNavigationSide(navigationIcon, onNavigationClick) }
    toolbarLayout(
        modifier = modifier,
        centered = centered,
        title = title,
        navigationSide = navigationSide,
        actions = actions,
        elevation = elevation,
        colors = colors,
        scrollState = scrollState
    )
}

@Composable
fun Components.toolbarWithTitle(
    title: String,
    modifier: Modifier = Modifier,
    centered: Boolean = false,
    navigationIcon: ToolbarNavigationIcon = ToolbarNavigationIcon.DisabledIcon,
    onNavigationClick: (ToolbarNavigationIcon) -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    elevation: Dp = ToolbarDefaults.Elevation,
    colors: ToolbarColors = ToolbarDefaults.colors(),
    scrollState: ScrollState? = null
) {
    // The string title is drawn on one line with an ellipsis and tagged "screenTitle" for UI
    // tests.
    val titleContent: @Composable () -> Unit = {
        drawTitle(
            text = title,
            modifier = Modifier.testTag("screenTitle"))
        }
    val navigationSide: @Composable RowScope.() -> Unit =
        { drawNavigationSide(navigationIcon, onNavigationClick) }
    toolbarLayout(
        modifier = modifier,
        centered = centered,
        title = titleContent,
        navigationSide = navigationSide,
        actions = actions,
        elevation = elevation,
        colors = colors,
        scrollState = scrollState)
}

@Composable
private fun drawBasicNavigationSide(content: (@Composable RowScope.() -> Unit)?, modifier: Modifier = Modifier) {
    // Keeps the last shown content so it can still be drawn while it fades out.
    val lastContent = remember { mutableStateOf(content) }
    // Only non-null content replaces the remembered lambda; when content becomes null the old one
    // stays, so the fade-out below still has something to draw.
    if (content != null) lastContent.value = content
    Row(
        modifier = modifier.animateContentSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedVisibilityByFade(
            visible = content != null
        ) {
            // The remembered lambda is invoked with the Row as its RowScope receiver.
            lastContent.value?.invoke(this@Row)
        }
    }
}

@Composable
private fun drawNavigationSide(
    navigationIcon: ToolbarNavigationIcon,
    onNavigationClick: (ToolbarNavigationIcon) -> Unit,
    modifier: Modifier = Modifier)
{
    // DisabledIcon yields null, which fades the slot out; any other value draws
    // Components.NavigationIcon with the caller's click callback.
    val content: (@Composable RowScope.() -> Unit)? = if (navigationIcon == ToolbarNavigationIcon.DisabledIcon ) null else {
        {
            Components.NavigationIcon(
                navigation = navigationIcon,
                onClick = onNavigationClick
            )
        }
    }
    drawBasicNavigationSide(content = content, modifier = modifier)
}

@Composable
private fun drawStyledTitle(content: @Composable () -> Unit) {
    // The when must cover every AppType, so adding an app type requires a title style here.
    val textStyle = when (LocalAppType.current) {
        AppType.Inmate -> AppTheme.typography.inmate.title
        AppType.Visitor -> AppTheme.typography.visitor.title
    }
    ProvideTextStyle(textStyle, content)
}

@Composable
private fun drawTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun Components.toolbarLayout(
    modifier: Modifier = Modifier,
    centered: Boolean = false,
    title: @Composable () -> Unit = {},
    navigationSide: @Composable RowScope.() -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    elevation: Dp = ToolbarDefaults.Elevation,
    colors: ToolbarColors = ToolbarDefaults.colors(),
    scrollState: ScrollState? = null
) {
    val density = LocalDensity.current
    // The fade bounds are converted to pixels because ScrollState.value and maxValue are in
    // pixels.
    val fadeStart = with(density) { AppTheme.dimensions.spacing.small.toPx() }
    val fadeEnd = with(density) { AppTheme.dimensions.spacing.large.toPx() }

    // The divider fades in with the scroll offset and is left out when nothing can scroll
    val dividerAlpha: Float? = scrollState?.let { state ->
        state.maxValue.takeIf { it > 0 }?.let { maxScroll ->
            val scrollRange = maxScroll.toFloat()
            // The fade window is clamped into the real scroll range. For example, with fadeStart
            // 8px, fadeEnd 24px and maxValue 16, start stays 8 and end becomes 16. With maxValue
            // 4, start becomes 0 and end becomes 4. This lets short content still reach full
            // alpha.
            val start = if (scrollRange < fadeStart) 0f else fadeStart
            val end = if (scrollRange < fadeEnd) scrollRange else fadeEnd
            mapRange(state.value, start, end, 0f, 1f)
        }
    }

    // The Box lets the divider sit on top of the app bar's bottom edge rather than below it.
    Box {
        // The test tag and shadow are added after the caller's modifier, so they apply to the
        // whole app bar.
        val appBarModifier = modifier
            .testTag("screenToolbar")
            .shadow(elevation)

        val appBarColors = TopAppBarDefaults.topAppBarColors(
            containerColor = colors.container,
            navigationIconContentColor = colors.navigationIconContent,
            titleContentColor = colors.titleContent,
            actionIconContentColor = colors.actionIconContent)

        if (centered) {
            CenterAlignedTopAppBar(
                title = { drawStyledTitle(title) },
                modifier = appBarModifier,
                navigationIcon = { drawBasicNavigationSide(navigationSide) },
                actions = actions,
                colors = appBarColors
            )
        } else {
            TopAppBar(
                title = { drawStyledTitle(title) },
                modifier = appBarModifier,
                navigationIcon = { drawBasicNavigationSide(navigationSide) },
                actions = actions,
                colors = appBarColors
            )
        }

        // dividerAlpha is null when no ScrollState is passed or its maxValue is 0, and then no
        // divider is drawn at all.
        if (dividerAlpha != null) {
            HorizontalDivider(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .alpha(dividerAlpha),
                color = colors.scrolledSeparator
            )
        }
    }
}
