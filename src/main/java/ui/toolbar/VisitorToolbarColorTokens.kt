/*
 * Names the colour roles the visitor toolbar draws with. Each getter returns the same fixed
 * ColorRole on every read, and no colour values are held here.
 */
package ui.toolbar

import theme.color.ColorRole

internal object VisitorToolbarColorTokens {
    val secondary: ColorRole
        get() = ColorRole.Secondary

    val primary: ColorRole
        get() = ColorRole.Primary

    val onPrimary: ColorRole
        get() = ColorRole.OnPrimary

    val outlineVariant: ColorRole
        get() = ColorRole.OutlineVariant

    /**
     * Resolves to the same role as onPrimary.
     */
    val contentOnPrimary: ColorRole
        get() = ColorRole.OnPrimary
}
