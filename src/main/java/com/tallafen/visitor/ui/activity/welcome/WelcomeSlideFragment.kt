/*
 * Renders one of three welcome slides, choosing images, text, colours and the step indicator from
 * a 1-based position stored in its arguments. The factory stores the pager's zero-based index plus
 * one, onCreate reads it back, and onViewCreated runs every binder once the layout exists. Slides
 * 1 and 3 use bg_green with welcomeTitleGray text, and slide 2 uses bg_white with white text. The
 * action button hands control back to the hosting WelcomeActivity.
 */
package com.tallafen.visitor.ui.activity.welcome

import air.HomeWAV.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import android.widget.ImageView
import android.widget.TextView
import resources.resolveColor
import utils.ViewUtils

class WelcomeSlideFragment : Fragment() {

	/**
	 * Holds the 1-based slide number. It stays null when no arguments were set; then no when-case
	 * below matches, and the stepper falls back to step 1.
	 */
	private var position: Int? = null

	/**
	 * Each view getter looks the view up again on every access through requireView, so they can
	 * only be used while the fragment's view exists.
	 */
	private val arrowOnGreen: View
		get() = requireView().findViewById(R.id.arrowOnGreen)

	private val arrowOnWhite: View
		get() = requireView().findViewById(R.id.arrowOnWhite)

	private val phoneImage: ImageView
		get() = requireView().findViewById(R.id.phoneImage)

	private val titleText: TextView
		get() = requireView().findViewById(R.id.titleText)

	private val subtitleText: TextView
		get() = requireView().findViewById(R.id.subtitleText)

	private val handIcon: ImageView
		get() = requireView().findViewById(R.id.handIcon)

	private val backgroundImage: ImageView
		get() = requireView().findViewById(R.id.backgroundImage)

	private val stepper: WelcomeStepper
		get() = requireView().findViewById(R.id.stepper)

	private val actionButton: TextView
		get() = requireView().findViewById(R.id.actionButton)

	companion object Factory {
		fun newInstance(position: Int): WelcomeSlideFragment {
			val fragment = WelcomeSlideFragment()
			val args = Bundle()
			// Stored 1-based: pager index 0 becomes slide 1 and index 2 becomes slide 3, matching
			// the cases in every binder below.
			args.putInt("position", position + 1)
			fragment.arguments = args
			return fragment
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// If the key is missing, Bundle.getInt returns 0, which matches no slide case.
		arguments?.let { position = it.getInt("position") }
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_welcome_slide, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Binding happens here and not earlier because every getter calls requireView, which
		// throws before the view is created.
		bindSlide()
	}

	private fun bindSlide() {
		toggleArrowVisibility()
		updatePhoneImage()
		updateTitle()
		updateSubtitle()
		updateHandIcon()
		updateBackground()
		updateStepper()
		updateActionButton()
	}

	/**
	 * arrowOnGreen is shown on slides 1 and 3 and arrowOnWhite on slide 2, and each case hides the
	 * other arrow. Any other position leaves both arrows as the layout defines them.
	 */
	private fun toggleArrowVisibility() {

		when (position) {

			1, 3 -> {

				ViewUtils.show(arrowOnGreen)

				ViewUtils.hide(arrowOnWhite)

			}

			2 -> {

				ViewUtils.show(arrowOnWhite)

				ViewUtils.hide(arrowOnGreen)

			}

		}

	}

	private fun updatePhoneImage() {

		when (position) {

			1 -> phoneImage.setImageResource(R.drawable.step_1_phone)

			2 -> phoneImage.setImageResource(R.drawable.step_2_phone)

			3 -> phoneImage.setImageResource(R.drawable.step_3_phone)

		}

	}

	/**
	 * Slide 2 gets white text and slides 1 and 3 get welcomeTitleGray. Each colour resource goes
	 * through resolveColor before it reaches setTextColor.
	 */
	private fun updateTitle() {

		when (position) {

			1 -> {

				titleText.text = getString(R.string.welcome_title_1)

				titleText.setTextColor(
					resolveColor(
						requireContext(),
						R.color.welcomeTitleGray
					)
				)
			}

			2 -> {

				titleText.text = getString(R.string.welcome_title_2)

				titleText.setTextColor(
					resolveColor(
						requireContext(),
						R.color.white
					)
				)
			}

			3 -> {

				titleText.text = getString(R.string.welcome_title_3)

				titleText.setTextColor(
					resolveColor(
						requireContext(),
						R.color.welcomeTitleGray
					)
				)
			}

		}

	}

	/**
	 * Uses the same per-slide colour rule as updateTitle.
	 */
	private fun updateSubtitle() {

		when (position) {

			1 -> {

				subtitleText.text = getString(R.string.welcome_subtitle_1)

				subtitleText.setTextColor(
					resolveColor(
						requireContext(),
						R.color.welcomeTitleGray
					)
				)
			}

			2 -> {

				subtitleText.text = getString(R.string.welcome_subtitle_2)

				subtitleText.setTextColor(
					resolveColor(
						requireContext(),
						R.color.white
					)
				)
			}

			3 -> {

				subtitleText.text = getString(R.string.welcome_subtitle_3)

				subtitleText.setTextColor(
					resolveColor(
						requireContext(),
						R.color.welcomeTitleGray
					)
				)
			}

		}

	}

	private fun updateHandIcon() {

		when (position) {

			1, 3 -> handIcon.setImageResource(R.drawable.hand_icon_grey)

			2 -> handIcon.setImageResource(R.drawable.hand_icon_white)

		}

	}

	private fun updateBackground() {

		when (position) {

			1, 3 -> backgroundImage.setImageResource(R.drawable.bg_green)

			2 -> backgroundImage.setImageResource(R.drawable.bg_white)

		}

	}

	private fun updateStepper() {

		// Falls back to step 1 only when position is null. A position of 0 is passed through
		// unchanged, and the stepper then leaves its dots as they are.
		stepper.setStep(position ?: 1)

	}

	/**
	 * Only slide 2 uses colorAccent for the button text, and only slide 3 shows start_label
	 * instead of skip_label.
	 */
	private fun updateActionButton() {

		when (position) {

			1 -> {

				actionButton.setTextColor(
					resolveColor(
						requireContext(),
						R.color.white
					)
				)

				actionButton.setText(R.string.skip_label)

			}

			2 -> {

				actionButton.setTextColor(
					resolveColor(
						requireContext(),
						R.color.colorAccent
					)
				)

				actionButton.setText(R.string.skip_label)

			}

			3 -> {

				actionButton.setTextColor(
					resolveColor(
						requireContext(),
						R.color.white
					)
				)

				actionButton.setText(R.string.start_label)

			}

		}

		// The listener is set for every position, including unmatched ones. The as? cast makes the
		// click do nothing when the host activity is not a WelcomeActivity.
		actionButton.setOnClickListener {
			(activity as? WelcomeActivity)?.onContinue()
		}

	}

}
