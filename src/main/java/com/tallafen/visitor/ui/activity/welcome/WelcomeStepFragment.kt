/*
 * Shows one page of a three-step welcome flow. The step number comes from the fragment arguments,
 * and newInstance stores it one higher than the index it is given. onCreateView inflates and keeps
 * the binding, and onViewCreated then runs every bind method. Each bind method picks images, texts
 * and colours for the current step. The next button passes clicks to the host WelcomeActivity's
 * onContinue, and the binding is released again in onDestroyView.
 */
package com.tallafen.visitor.ui.activity.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import colors.resolveColor
import com.tallafen.visitor.R
import app.ui.binding.FragmentWelcomeBinding
import extensions.hide
import extensions.show

class WelcomeStepFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every bind method calls requireNotNull on
     * it, so they may run only while the view exists.
     */
    private var binding: FragmentWelcomeBinding? = null
    /**
     * The step number is 1-based and stays null without arguments; any value outside 1..3 matches
     * no when branch and leaves the layout defaults in place.
     */
    private var position: Int? = null

    // Drawing methods

    private fun bindHeadingIcon() {
        val binding = requireNotNull(binding)
        when (position) {
            // Steps 1, 2 and 3 each get their own heading icon.
            1 -> binding.stepImageTwo.setImageResource(R.drawable.ic_step_two_psy)
            2 -> binding.stepImageTwo.setImageResource(R.drawable.ic_step_two_phy)
            3 -> binding.stepImageTwo.setImageResource(R.drawable.ic_step_two_fin)
        }
    }

    private fun bindTitle() {
        val binding = requireNotNull(binding)
        when (position) {
            1 -> {
                // The title strings go into bodyLabel, while bindSubtitle writes into titleLabel.
                binding.bodyLabel.text = getString(R.string.common__welcome_step_one_title)
                binding.bodyLabel.setTextColor(requireContext().resolveColor(R.color.color_common__welcome_font_dark))
            }
            2 -> {
                binding.bodyLabel.text = getString(R.string.common__welcome_step_two_title)
                // Step 2 uses the light font colour; steps 1 and 3 use the dark one, matching the
                // background swap in toggleDots.
                binding.bodyLabel.setTextColor(requireContext().resolveColor(R.color.color_common__welcome_font_light))
            }
            3 -> {
                binding.bodyLabel.text = getString(R.string.common__welcome_step_three_title)
                binding.bodyLabel.setTextColor(requireContext().resolveColor(R.color.color_common__welcome_font_dark))
            }
        }
    }

    private fun bindSubtitle() {
        val binding = requireNotNull(binding)
        when (position) {
            1 -> {
                binding.titleLabel.text = getString(R.string.common__welcome_step_one_subtitle)
                binding.titleLabel.setTextColor(requireContext().resolveColor(R.color.color_common__welcome_font_dark))
            }
            2 -> {
                binding.titleLabel.text = getString(R.string.common__welcome_step_two_subtitle)
                binding.titleLabel.setTextColor(requireContext().resolveColor(R.color.color_common__welcome_font_light))
            }
            3 -> {
                binding.titleLabel.text = getString(R.string.common__welcome_step_three_subtitle)
                binding.titleLabel.setTextColor(requireContext().resolveColor(R.color.color_common__welcome_font_dark))
            }
        }
    }

    private fun bindButton() {
        val binding = requireNotNull(binding)
        when (position) {
            1 -> {
                binding.nextButton.setTextColor(requireContext().resolveColor(R.color.color_common__welcome_font_light))
                binding.nextButton.setText(R.string.common__next)
            }
            2 -> {
                // Only step 2 uses the separate button colour.
                binding.nextButton.setTextColor(requireContext().resolveColor(R.color.color_common__welcome_button))
                binding.nextButton.setText(R.string.common__next)
            }
            3 -> {
                binding.nextButton.setTextColor(requireContext().resolveColor(R.color.color_common__welcome_font_light))
                // Only the last step shows the "lets go" label instead of "next".
                binding.nextButton.setText(R.string.common__lets_go)
            }
        }
        // The listener is attached for every position, including values that matched no branch.
        binding.nextButton.setOnClickListener(::onButtonClicked)
    }

    private fun bindStepper() {
        val binding = requireNotNull(binding)
        // Unlike the other bind methods, this one falls back to step 1 when position is null
        // instead of leaving the view unchanged.
        binding.stepper.setStep(position ?: 1)
    }

    private fun bindSideImage() {
        val binding = requireNotNull(binding)
        when (position) {
            1 -> binding.stepImageOne.setImageResource(R.drawable.ic_step_avatar_one)
            2 -> binding.stepImageOne.setImageResource(R.drawable.ic_step_avatar_two)
            // Steps 1 and 3 share the same avatar.
            3 -> binding.stepImageOne.setImageResource(R.drawable.ic_step_avatar_one)
        }
    }

    private fun bindTopImage() {
        val binding = requireNotNull(binding)
        when (position) {
            1, 3 -> binding.logoImage.setImageResource(R.drawable.ic_logo_alt)
            2 -> binding.logoImage.setImageResource(R.drawable.ic_logo)
        }
    }

    /**
     * Each step reads the same position and binding, so they have no order dependency among
     * themselves.
     */
    private fun bindViews() {
        toggleDots()
        bindHeadingIcon()
        bindTitle()
        bindSubtitle()
        bindSideImage()
        bindTopImage()
        bindStepper()
        bindButton()
    }

    private fun toggleDots() {
        val binding = requireNotNull(binding)
        // Steps 1 and 3 show the background image, and step 2 swaps it for the illustration.
        if (position == 1 || position == 3) {
            binding.backgroundImage.show()
            binding.illustrationImage.hide()
        } else if (position == 2) {
            binding.backgroundImage.hide()
            binding.illustrationImage.show()
        }
    }

    // Fragment lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is absent, and 0 matches no step branch.
            position = it.getInt(POSITION_TAG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentWelcomeBinding.inflate(inflater, container, false)
            .run {
                // The reference is kept so that the bind methods can reach the views after
                // inflation.
                binding = this
                root
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment from holding views that no longer exist.
        binding = null
    }

    // Click handlers

    private fun onButtonClicked(view: View) {
        (activity as? WelcomeActivity)?.onContinue()
    }

    companion object {

        private const val POSITION_TAG = "position"

        fun newInstance(position: Int): WelcomeStepFragment {
            val fragment = WelcomeStepFragment()
            fragment.arguments = Bundle().apply {
                // The value is stored 1-based: newInstance(0) yields step 1 and newInstance(2)
                // yields step 3.
                putInt(POSITION_TAG, position + 1)
            }
            return fragment
        }

    }

}
