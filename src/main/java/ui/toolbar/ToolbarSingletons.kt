/*
 * Holds thirteen reassignable composable lambdas in one shared object. Nine have empty bodies, and
 * four draw a titled toolbar that pairs an inmate or visitor screen name with a close or back
 * navigation icon.
 */
package ui.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import ui.component.Components

object ToolbarSingletons {

    /**
     * This is empty RowScope content, and because it is a var, any code can replace it for every
     * reader of this object.
     */
    var lambda1: @Composable (RowScope.() -> Unit) = {

    }
    var lambda2: @Composable () -> Unit = {

    }
    var lambda3: @Composable (RowScope.() -> Unit) = {

    }
    var lambda4: @Composable (RowScope.() -> Unit) = {

    }
    var lambda5: @Composable (RowScope.() -> Unit) = {

    }
    var lambda6: @Composable (RowScope.() -> Unit) = {

    }
    var lambda7: @Composable () -> Unit = {

    }
    var lambda8: @Composable (RowScope.() -> Unit) = {

    }
    var lambda9: @Composable (RowScope.() -> Unit) = {

    }

    /**
     * Draws a toolbar with fixed title text, and lambda11 to lambda13 differ from it only in the
     * title and the icon.
     */
    var lambda10: @Composable () -> Unit = {
        Components.toolbarWithTitle(
            title = "Inmate screen name",
            navigationIcon = ToolbarNavigationIcon.CloseIcon
        )
    }
    var lambda11: @Composable () -> Unit = {
        Components.toolbarWithTitle(
            title = "Inmate screen name",
            navigationIcon = ToolbarNavigationIcon.BackIcon
        )
    }

    var lambda12: @Composable () -> Unit = {
        Components.toolbarWithTitle(
            title = "Visitor screen name",
            navigationIcon = ToolbarNavigationIcon.CloseIcon
        )
    }
    var lambda13: @Composable () -> Unit = {
        Components.toolbarWithTitle(
            title = "Visitor screen name",
            navigationIcon = ToolbarNavigationIcon.BackIcon
        )
    }
}
