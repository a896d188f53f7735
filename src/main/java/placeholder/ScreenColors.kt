/*
 * Exposes three screen color slots, each a getter returning one fixed ColorRole constant.
 */
package placeholder

import theme.color.ColorRole

object ScreenColors {

    val background: ColorRole
        get() = ColorRole.Background

    val onBackground: ColorRole
        get() = ColorRole.OnBackground

    val secondaryText: ColorRole
        get() = ColorRole.SecondaryText
}
