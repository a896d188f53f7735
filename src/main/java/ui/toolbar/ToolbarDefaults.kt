package ui.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import appinfo.AppType
import theme.color.toColor
import theme.dimension.Dimensions
import ui.theme.LocalAppType

/**
 * Object holding the implementation code for [ToolbarColors] and corresponding baseline values.
 */
object ToolbarDefaults {

  /**
   * This is read once, when the object is first initialized, so later changes to Dimensions are
   * not picked up here.
   */
  val height: Float = Dimensions.toolbarHeight

  /** The shadow under the toolbar. */
  val Elevation: Dp = 4.dp

  /**
   * Reading LocalAppType.current ties callers to the provided app type, so they recompose with the
   * matching palette when it changes. The color defaults resolve through toColor() on each call,
   * inside composition.
   */
  @Composable
  fun colors(): ToolbarColors =
    when(LocalAppType.current){
      AppType.Inmate -> inmateColors()
      AppType.Visitor -> visitorColors()
    }

  /**
   * Creates a [ToolbarColors] with the default implementation of inmate app colors.
   *
   * @param container the color to be used for the Toolbar container.
   * @param scrolledSeparator the color to be used for the separator line under the Toolbar when the Toolbar is scrolled.
   * @param navigationIconContent the color to be used for the navigation icon.
   * @param titleContent the color to be used for the title.
   * @param actionIconContent the color to be used for the action icons.
   */
  @Composable
  fun inmateColors(
    container: Color = ToolbarColorTokens.primaryContainer.toColor(),
    scrolledSeparator: Color = ToolbarColorTokens.outlineVariant.toColor(),
    navigationIconContent: Color = ToolbarColorTokens.onPrimaryContainer.toColor(),
    titleContent: Color = ToolbarColorTokens.secondary.toColor(),
    actionIconContent: Color = ToolbarColorTokens.tertiary.toColor(),
  ): ToolbarColors =
    ToolbarColors(
      container, scrolledSeparator, navigationIconContent, titleContent, actionIconContent
    )

  /**
   * Creates a [ToolbarColors] with the default implementation of visitor app colors.
   *
   * @param container the color to be used for the Toolbar container.
   * @param scrolledSeparator the color to be used for the separator line under the Toolbar when the Toolbar is scrolled.
   * @param navigationIconContent the color to be used for the navigation icon.
   * @param titleContent the color to be used for the title.
   * @param actionIconContent the color to be used for the action icons.
   */
  @Composable
  fun visitorColors(
    container: Color = VisitorToolbarColorTokens.primary.toColor(),
    scrolledSeparator: Color = VisitorToolbarColorTokens.outlineVariant.toColor(),
    navigationIconContent: Color = VisitorToolbarColorTokens.onPrimary.toColor(),
    titleContent: Color = VisitorToolbarColorTokens.contentOnPrimary.toColor(),
    actionIconContent: Color = VisitorToolbarColorTokens.secondary.toColor(),
  ): ToolbarColors =
    ToolbarColors(
      container, scrolledSeparator, navigationIconContent, titleContent, actionIconContent
    )
}
