package ui.toolbar

import theme.color.ColorRole

/**
 * Class holding color roles which may be used to construct a [ToolbarColors].
 */
object ToolbarColorTokens {
  /**
   * Only the inmate defaults in ToolbarDefaults read these roles; visitor defaults use
   * VisitorToolbarColorTokens.
   */
  val primaryContainer: ColorRole = ColorRole.PrimaryContainer

  val outlineVariant: ColorRole = ColorRole.OutlineVariant

  val onPrimaryContainer: ColorRole = ColorRole.OnPrimaryContainer

  val secondary: ColorRole = ColorRole.Secondary

  val tertiary: ColorRole = ColorRole.Tertiary
}
