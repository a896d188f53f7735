/*
 * Two colour themes, LIGHT and DARK, for the welcome screens.
 */
package com.tallafen.visitor.ui.activity.welcome

enum class WelcomeTheme {

    LIGHT, DARK

}
