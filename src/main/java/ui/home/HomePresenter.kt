/*
 * Turns home-screen events into actions: handleEvent routes each Event either to a HomeNavigation
 * call or to a local step that shows a snackbar or a confirm dialog. The presenter keeps no state
 * of its own. It relies on the fragment it is given, using that fragment's view and resources for
 * snackbars and its view model to apply mivatia after confirmation. All visible text comes from
 * HomeStrings.
 */
package ui.home

import androidx.fragment.app.Fragment
import app.chat.Inmate
import app.home.HomeStrings
import app.util2.showErrorSnackbarView
import app.util2.showSnackbar
import dialog.ConfirmDialogHelper

class HomePresenter(
    private val fragment: Fragment,
    private val navigation: HomeNavigation,
    private val resources: HomeStrings,
    private val warningDialog: ConfirmDialogHelper
) {
    /**
     * Each subtype has exactly one branch in handleEvent, so a new subtype also needs a branch
     * there. Data classes carry the argument their target needs, and objects carry none.
     */
    sealed class Event {
        data class ShowWarningDialog(val mivatia: List<Inmate>) : Event()
        object NavigateToSchedule : Event()
        object NavigateToSettings : Event()
        object NavigateToInmateList : Event()
        data class NavigateToConversation(val inmateId: String) : Event()
        object NavigateToMessages : Event()
        data class NavigateToInmateDetails(val inmate: Inmate) : Event()
        data class VisibilityStatusChanged(val changed: Boolean) : Event()
        data class NavigateToVisitDetails(val slotId: String) : Event()
    }

    fun handleEvent(event: Event) {
        when (event) {
            is Event.ShowWarningDialog -> showWarningDialog(event.mivatia)
            is Event.NavigateToSchedule -> navigation.navigateToSchedule()
            is Event.NavigateToSettings -> navigation.navigateToSettings()
            is Event.NavigateToInmateList -> navigation.navigateToInmateList()
            is Event.NavigateToConversation -> navigation.navigateToConversation(event.inmateId)
            is Event.NavigateToMessages -> navigation.navigateToMessages()
            is Event.NavigateToInmateDetails -> navigation.navigateToInmateDetails(event.inmate)
            is Event.VisibilityStatusChanged -> showStatusMessage(event.changed)
            is Event.NavigateToVisitDetails -> navigation.navigateToVisitDetails(event.slotId)
        }
    }

    /**
     * requireView throws when the fragment has no view, so this must run while the view exists.
     * For example, changed = false shows the getVisibilityChangeError text as an error snackbar.
     */
    private fun showStatusMessage(changed: Boolean) {
        if (changed)
            showSnackbar(resources.getVisibilityChangeSuccess(), fragment.requireView(), fragment.resources)
        else
            showErrorSnackbarView(resources.getVisibilityChangeError(), fragment.requireView(), fragment.resources)
    }

    /**
     * The mivatia are applied only on confirm; cancel leaves them unchanged. Confirming casts the
     * fragment to HomeFragment, so this presenter must be given one.
     */
    private fun showWarningDialog(mivatia: List<Inmate>) {
        // The same list builds the message text and, on OK, is passed whole to setMivatia. An
        // empty list still shows the dialog.
        warningDialog.show(
            title = resources.getVisibilityTitle(),
            message = resources.getVisibilityMessage(mivatia),
            okClickCallback = { (fragment as HomeFragment).viewModel.setMivatia(mivatia) },
            cancelClickCallback = { }
        )
    }
}
