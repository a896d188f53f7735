/*
 * Draws three dot indicators for the welcome slides and highlights the current step. setStep
 * stores the step and redraws the dots, using colours from a theme chosen by the step: light for
 * step 2 and dark otherwise. The layout is inflated into this view during construction, so the
 * dots exist before the first redraw looks them up.
 */
package com.tallafen.visitor.ui.activity.welcome

import air.HomeWAV.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

class WelcomeStepper(

	context: Context,
	attrs: AttributeSet

) : LinearLayout(context, attrs) {

	private var step: Int = 1

	private val darkDrawables = WelcomeStepThemeDrawables(
		R.drawable.circle_white,
		R.drawable.circle_green_dark
	)

	private val lightDrawables = WelcomeStepThemeDrawables(
		R.drawable.circle_green,
		R.drawable.circle_gray
	)

	/**
	 * Looked up on every access, so these only resolve after init has inflated the layout.
	 */
	private val dot1: ImageView get() = findViewById(R.id.dot1)
	private val dot2: ImageView get() = findViewById(R.id.dot2)
	private val dot3: ImageView get() = findViewById(R.id.dot3)

	init {
		inflateLayout(attrs, 0)
	}

	private fun inflateLayout(attrs: AttributeSet, defStyle: Int) {

		val inflater =
			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

		inflater.inflate(R.layout.welcome_stepper, this, true)

		// Draws the default step 1 straight after inflation, so the dots show a state from the
		// start.
		updateIndicators()
	}

	fun setStep(step: Int) {
		this.step = step
		updateIndicators()
	}

	/**
	 * Every step other than 2, including out-of-range values, uses the dark drawable pair.
	 */
	private val currentTheme: WelcomeThemeMode
		get() =
			when (step) {
				1, 3 -> WelcomeThemeMode.DARK
				2 -> WelcomeThemeMode.LIGHT
				else -> WelcomeThemeMode.DARK
			}

	private fun updateIndicators() {

		val drawables =
			if (currentTheme == WelcomeThemeMode.DARK) darkDrawables else lightDrawables

		// For steps outside 1 to 3, the dots keep whatever images they already had.
		when (step) {

			1 -> {

				dot1.setImageResource(drawables.active)
				dot2.setImageResource(drawables.inactive)
				dot3.setImageResource(drawables.inactive)

			}

			2 -> {

				dot1.setImageResource(drawables.inactive)
				dot2.setImageResource(drawables.active)
				dot3.setImageResource(drawables.inactive)

			}

			3 -> {

				dot1.setImageResource(drawables.inactive)
				dot2.setImageResource(drawables.inactive)
				dot3.setImageResource(drawables.active)

			}

		}

	}

}
