/*
 * Reuses the sign-up step screen from AccountSignUpFragmentBase to add a connection: after the
 * base builds the view, it retitles the toolbar, hides the stepper, the Apple and Facebook buttons
 * and the sign-in button, and relabels the submit button. Moxy injects an AddConnectionPresenter
 * that createPresenter hands to the base, and the base's presenter property is cast back to that
 * type for back handling. showPhotoIdRequirement toggles a nested photo editor child fragment and
 * enables the submit button only when photos are not required or complete.
 */
package com.tallafen.visitor.ui.fragment.account

import air.HomeWAV.R
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.tallafen.visitor.presentation.presenter.account.AddConnectionPresenter
import com.tallafen.visitor.ui.views.StepperView
import app.ui.util.setupCloseMenu
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.navigation.screens.BackHandler
import app.base.ViewIds
import utils.ViewUtils

class AddConnectionFragment : AccountSignUpFragmentBase(), BackHandler {

    @InjectPresenter
    lateinit var addConnectionPresenter: AddConnectionPresenter

    @ProvidePresenter
    override fun createPresenter(): AddConnectionPresenter {
        return addConnectionPresenter
    }

    /**
     * Ignores which button was pressed: any button of a dialog using this listener leads to
     * navigateToSummary.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        presenter.navigateToSummary()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The sign-up step's binding inflates fragment_add_connection; its views are the ones bound.
        return requireNotNull(super.onCreateView(inflater, container, savedInstanceState))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar: Toolbar = requireView().findViewById(ViewIds.toolbar)
        toolbar.setTitle(R.string.label_add_inmate)

        // The sign-up presenter of this screen is the one provided above
        toolbar.setupCloseMenu { (presenter as AddConnectionPresenter).handleBack() }

        val stepView: StepperView = requireView().findViewById(ViewIds.stepper)
        // GONE, unlike INVISIBLE, removes the stepper from the layout so it leaves no blank space.
        stepView.visibility = View.GONE

        ViewUtils.hide(requireView().findViewById(ViewIds.continueWithapple))
        ViewUtils.hide(requireView().findViewById(ViewIds.continueWithfacebook))

        requireView().findViewById<Button>(ViewIds.signUpButton).text = getString(R.string.label_add_connection)
        ViewUtils.hide(requireView().findViewById(ViewIds.signInButton))
    }

    fun clearViewCache() { }

    /**
     * For example: shouldShow=true, isComplete=false adds or shows the editor and disables the
     * button; shouldShow=true, isComplete=true hides an existing editor and enables it;
     * shouldShow=false hides any editor and enables the button.
     */
    override fun showPhotoIdRequirement(shouldShow: Boolean, isComplete: Boolean) {
        val photosFragment = childFragmentManager.findFragmentById(R.id.editPhotosContainer)

        // The photo editor is only shown while photos are required and not yet complete
        if (shouldShow && !isComplete) {
            // The editor is added only once; later calls find it in editPhotosContainer and show
            // it again, so repeated calls do not stack copies.
            if (photosFragment == null) {
                childFragmentManager.beginTransaction()
                    .add(R.id.editPhotosContainer, NestedEditPhotosFragment())
                    .commit()
            } else {
                childFragmentManager.beginTransaction().show(photosFragment).commit()
            }
        } else if (photosFragment != null) {
            childFragmentManager.beginTransaction().hide(photosFragment).commit()
        }

        val button: Button = requireView().findViewById(ViewIds.signUpButton)
        button.isEnabled = !shouldShow || isComplete
    }

    /**
     * Hides both buttons; signInButton is already hidden by onViewCreated, so only the submit
     * button changes here.
     */
    fun hideActions() {
        ViewUtils.hide(requireView().findViewById(ViewIds.signUpButton))
        ViewUtils.hide(requireView().findViewById(ViewIds.signInButton))
    }

    override fun handleBackPress(): Boolean {
        (presenter as AddConnectionPresenter).handleBack()
        // Always reports the press as consumed; where back leads is left to handleBack.
        return true
    }

}
