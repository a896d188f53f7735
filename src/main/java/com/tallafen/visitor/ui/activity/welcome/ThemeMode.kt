/*
 * Names the two colour schemes the welcome step dots switch between.
 */
package com.tallafen.visitor.ui.activity.welcome

enum class WelcomeThemeMode {
	LIGHT,
	DARK
}
