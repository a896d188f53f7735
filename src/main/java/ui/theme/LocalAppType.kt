package ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import appinfo.AppType

/** The app the screens are drawn for: this is the visitors' app. */
val LocalAppType = staticCompositionLocalOf { AppType.Visitor }
