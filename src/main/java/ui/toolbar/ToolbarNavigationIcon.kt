/*
 * Models the toolbar's navigation button as one of three icon kinds and renders it with an
 * IconButton. NavigationIcon maps the chosen kind to a painter, a content description and a test
 * tag through three private when-lookups. DisabledIcon keeps a disabled, empty button in the
 * layout, and every lookup throws for it.
 */
package ui.toolbar

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import compose.testing.TestTagModifier.testTag
import resources.R
import ui.component.Components

/**
 * Icons supported by default, for navigation buttons.
 */
sealed interface ToolbarNavigationIcon {
  /** Represents a disabled navigation icon. */
  data object DisabledIcon : ToolbarNavigationIcon {
    /**
     * Overrides the data object default so the text form is a short label such as Disabled.
     */
    override fun toString(): String = "Disabled"
  }

  /** Icon in the shape of a close icon. */
  data object CloseIcon : ToolbarNavigationIcon {
    override fun toString(): String = "Close"
  }

  /** Icon in the shape of a back arrow. */
  data object BackIcon : ToolbarNavigationIcon {
    override fun toString(): String = "Back"
  }
}

@Composable
internal fun Components.NavigationIcon(
    navigation: ToolbarNavigationIcon,
    onClick: (model: ToolbarNavigationIcon) -> Unit,
    modifier: Modifier = Modifier
) {
    // DisabledIcon is the only hidden kind, and this flag gates the test tag, the enabled state
    // and the Icon, so the throwing lookups are never reached for it.
    val isIconVisible = navigation !is ToolbarNavigationIcon.DisabledIcon
    IconButton(
        onClick = { onClick(navigation) },
        modifier = modifier.then(
            if (isIconVisible) Modifier.testTag(navigation.getTestTag()) else Modifier
        ),
        enabled = isIconVisible
    ) {
        if (isIconVisible) Icon(
            painter = navigation.icon(),
            contentDescription = navigation.description(),
        )
    }
}

@Composable
private fun ToolbarNavigationIcon.description() = when (this) {
    ToolbarNavigationIcon.BackIcon -> stringResource(R.string.navigation_back)
    ToolbarNavigationIcon.CloseIcon -> stringResource(R.string.navigation_close)
    // NavigationIcon never asks for this case; any other caller gets an IllegalStateException.
    ToolbarNavigationIcon.DisabledIcon -> error("Icon not supported")
}

@Composable
private fun ToolbarNavigationIcon.icon() = when (this) {
    ToolbarNavigationIcon.BackIcon -> painterResource(R.drawable.ic_navigation_back)
    ToolbarNavigationIcon.CloseIcon -> painterResource(R.drawable.ic_navigation_close)
    ToolbarNavigationIcon.DisabledIcon -> error("Icon not supported")
}

private fun ToolbarNavigationIcon.getTestTag() = when (this) {
    ToolbarNavigationIcon.BackIcon -> "toolbarNavigationGoBack"
    ToolbarNavigationIcon.CloseIcon -> "toolbarNavigationClose"
    ToolbarNavigationIcon.DisabledIcon -> error("Icon not supported")
}
