/*
 * Pairs the drawable resource ids for the active and inactive step dots of one theme.
 */
package com.tallafen.visitor.ui.activity.welcome

data class WelcomeStepThemeDrawables(
	val active: Int,
	val inactive: Int
)
